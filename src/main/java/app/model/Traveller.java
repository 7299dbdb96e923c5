/*
 * Serializable record of one traveller's name, ID number, age, phone, email and ticket count.
 * Values are stored as given, with no checks.
 */
package app.model;

import java.io.Serializable;

public class Traveller implements Serializable {
	
	private String name;
	
	private String phone;
	
	private String idNumber;
	
	private int ticketCount;
	
	private String email;
	
	private int age;
	
	/**
	 * Sets only name, idNumber and age; phone and email stay null and ticketCount stays 0 until
	 * their setters run.
	 */
	public Traveller(String name, String idNumber, int age) {
		this.name = name;
		this.idNumber = idNumber;
		this.age = age;
	}

	public String getPhone() {
		return phone;
	}

	public void setTicketCount(int ticketCount) {
		this.ticketCount = ticketCount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getTicketCount() {
		return ticketCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getName() {
		return name;
	}

	public String getIdNumber() {
		return idNumber;
	}

}
