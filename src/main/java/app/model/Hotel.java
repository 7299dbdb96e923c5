/*
 * Adds a hotel's name, address and phone to what OrderStatus carries. The three are independent
 * strings that start null and are stored unchecked.
 */
package app.model;

public class Hotel extends OrderStatus {

	private String name;

	private String address;

	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
