package app.model;

import java.io.Serializable;

/**
 * Serializable bill summary of one tour: its id, name and start date, and the income and pay
 * totals as strings.
 */
public class AccountRecord implements Serializable {
	private String id;

	private String name;

	private String date;

	private String totalIncome;

	private String totalPay;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}
}
