/*
 * Adds an outbound and an inbound Segment to OrderStatus. Either stays null until set, and setters
 * keep the given reference.
 */
package app.model;

public class Itinerary extends OrderStatus {
	private Segment outbound;

	private Segment inbound;

	public Segment getOutbound() {
		return outbound;
	}

	public void setOutbound(Segment outbound) {
		this.outbound = outbound;
	}

	public Segment getInbound() {
		return inbound;
	}

	public void setInbound(Segment inbound) {
		this.inbound = inbound;
	}
}
