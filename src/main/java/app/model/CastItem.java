package app.model;

/**
 * One payer record of the order detail. Amount and pay date are strings stored as given.
 */
public class CastItem extends OrderStatus {
	private String amount;

	private String payDate;

	private String payerName;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}
}
