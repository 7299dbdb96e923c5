package app.model;

import app.json.JsonModelParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One company or personal bill line. date is the day the line is listed under, type is 支出 or
 * 收入 and dealType the pay way code. groupId is the line's own id, by which it is edited and
 * deleted.
 */
public class CompanyPaymentRecord implements Serializable {
	public String groupId;

	private String date;

	private String dealDate;

	private String dealDetail;

	private String amount;

	private String dealPerson;

	private String type;

	private String resourceId;

	private String resourceName;

	private String dealType;

	/**
	 * Same rows as JsonModelParser.parseDealDetails reads: each with a date and its detail lines.
	 */
	public static List parseRecords(JSONArray array) {
		// A row that is not an object gives no rows, since the list screens' callbacks cannot
		// throw.
		try {
			return JsonModelParser.parseDealDetails(array);
		} catch (JSONException e) {
			return new ArrayList();
		}
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public String getDealDetail() {
		return dealDetail;
	}

	public void setDealDetail(String dealDetail) {
		this.dealDetail = dealDetail;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDealPerson() {
		return dealPerson;
	}

	public void setDealPerson(String dealPerson) {
		this.dealPerson = dealPerson;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
}
