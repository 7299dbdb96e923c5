package app.model;

import java.io.Serializable;

/**
 * Serializable traveller of an order: its contact, its certificate (a TravelGroup laid out as in
 * JsonModelParser.parseOrderItems), boarding place and travel type ("adult" or "child").
 */
public class OrderItem implements Serializable {
	private String orderItemId;

	private String orderNo;

	private String startAddress;

	private String travelType;

	private ContactInfo contactInfo;

	private TravelGroup travelGroup;

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getTravelType() {
		return travelType;
	}

	public void setTravelType(String travelType) {
		this.travelType = travelType;
	}

	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public TravelGroup getTravelGroup() {
		return travelGroup;
	}

	public void setTravelGroup(TravelGroup travelGroup) {
		this.travelGroup = travelGroup;
	}
}
