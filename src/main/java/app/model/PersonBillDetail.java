package app.model;

/**
 * One line of a member's AA bill. An empty type marks income; otherwise it is the expense type.
 */
public class PersonBillDetail {
	private String date;

	private String amount;

	private String type;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
