package app.model;

import app.json.JsonModelParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One AA deal. direction is "pay" or "income", category the expense type and dealType the pay
 * way code; every value is a string stored as given.
 */
public class AaGroup implements Serializable {
	private String id;

	private String category;

	private String date;

	private String dealDetail;

	private String memberCount;

	private String amount;

	private String dealPerson;

	private String dealStatus;

	private String direction;

	private String dealType;

	/**
	 * Same rows as JsonModelParser.parseDealRecords reads.
	 */
	public static List parseAaGroups(JSONArray array) {
		// A row that is not an object gives no rows, since the list screens' callbacks cannot
		// throw.
		try {
			return JsonModelParser.parseDealRecords(array);
		} catch (JSONException e) {
			return new ArrayList();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDealDetail() {
		return dealDetail;
	}

	public void setDealDetail(String dealDetail) {
		this.dealDetail = dealDetail;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDealPerson(String dealPerson) {
		this.dealPerson = dealPerson;
	}

	public void setDealStatus(String dealStatus) {
		this.dealStatus = dealStatus;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDealType() {
		return dealType;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
}
