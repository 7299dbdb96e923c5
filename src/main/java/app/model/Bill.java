package app.model;

import java.util.List;

/**
 * One group bill as read by its list. direction "1" is a payment.
 */
public class Bill {
	private String amount;

	private String category;

	private String direction;

	private String payTime;

	private List members;

	private List participants;

	public String getAmount() {
		return amount;
	}

	public String getCategory() {
		return category;
	}

	public String getDirection() {
		return direction;
	}

	public String getPayTime() {
		return payTime;
	}

	public List getMembers() {
		return members;
	}

	public List getParticipants() {
		return participants;
	}
}
