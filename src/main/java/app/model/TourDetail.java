/*
 * Mutable holder for a tour's destination, leader, guide, hotel, notes and day schedule. All
 * fields start null and are stored unchecked.
 */
package app.model;

import java.util.ArrayList;

public class TourDetail {
	private String destination;

	private String leader;

	private String guide;

	private String hotel;

	private String notes;

	/**
	 * A raw ArrayList with no fixed element type. setSchedule keeps the caller's list and
	 * getSchedule returns that same list, so edits on either side show through.
	 */
	private ArrayList schedule;

	public String getHotel() {
		return hotel;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public void setSchedule(ArrayList schedule) {
		this.schedule = schedule;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getLeader() {
		return leader;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public String getGuide() {
		return guide;
	}

	public void setGuide(String guide) {
		this.guide = guide;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public ArrayList getSchedule() {
		return schedule;
	}

}
