package app.model;

/**
 * A traveller row of the order detail; the name comes from OrderStatus.
 */
public class Visitor extends OrderStatus {
	private String orderItemId;

	private String startAddress;

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
}
