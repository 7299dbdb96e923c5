package app.model;

/**
 * The totals row of the order detail: the payable and the unpaid amount, as given.
 */
public class StatisticsItem extends OrderStatus {
	private String totalMoney;

	private String unpaidMoney;

	public StatisticsItem(String totalMoney, String unpaidMoney, String category) {
		this.totalMoney = totalMoney;
		this.unpaidMoney = unpaidMoney;
		setCategory(category);
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getUnpaidMoney() {
		return unpaidMoney;
	}
}
