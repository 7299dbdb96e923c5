/*
 * Holds one leg of travel: origin, destination, and departure and arrival times, all as strings.
 * Times are not parsed, so nothing checks that arrival follows departure.
 */
package app.model;

import java.io.Serializable;

public class Segment implements Serializable {
	
	private String from;
	
	private String to;
	
	private String departTime;
	
	private String arriveTime;
	
	/**
	 * Sets all four fields at once; each may be null and can be replaced later through its setter.
	 */
	public Segment(String from, String to, String departTime, String arriveTime) {
		this.from = from;
		this.to = to;
		this.departTime = departTime;
		this.arriveTime = arriveTime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
}
