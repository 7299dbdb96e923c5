package app.model;

import java.io.Serializable;

/**
 * One stored AA expense row, also used as the per-group accumulator of the AA list. The totals
 * start at 0 and are only added to.
 */
public class AAPersonInfo implements Serializable {
	public String aaId;

	public String groupId;

	public String keepType;

	public String expendCategory;

	public String amount;

	public String payModel;

	public String payDate;

	public String receivePerson;

	public String remark;

	public String startDate;

	public String title;

	public float incomeTotal;

	public float expenseTotal;

	public float cashIncome;

	public float cashExpense;
}
