/*
 * Serializable holder for a user's nickname, email, phone, address, birthday and avatar link. Each
 * field starts null, and setters store values as given with no format checks.
 */
package app.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	private String nickname;

	private String email;

	private String phone;

	private String address;

	/**
	 * Birthday is a free-form string; nothing here parses it or enforces a date format.
	 */
	private String birthday;
	
	private String avatarUrl;
	
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
