/*
 * Holds one club entry as plain strings: token, club id and club name, together with the user name
 * and password of the log-in it came from. No checks or conversions are done.
 */
package com.zenvizo.travel.bean;

/**
 * One club a user may log in to, with the log-in it came from.
 */
public class GuideBean {
	/**
	 * Each field is set on its own, and changing the token leaves the log-in fields unchanged.
	 */
	private String token;
	private String clubid;
	private String clubName;
	private String name;
	private String password;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClubid() {
		return clubid;
	}

	public void setClubid(String clubid) {
		this.clubid = clubid;
	}

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
