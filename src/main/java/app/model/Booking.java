/*
 * Adds a room booking's room type, check-in, check-out and price to what OrderStatus carries. All
 * four are plain strings kept exactly as set, with no parsing or checks, so any price arithmetic
 * needs conversion by the caller.
 */
package app.model;

public class Booking extends OrderStatus {

	private String roomType;

	private String checkIn;

	private String checkOut;

	private String price;

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
