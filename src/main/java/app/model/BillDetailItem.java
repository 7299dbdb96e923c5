package app.model;

import app.json.JsonModelParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One member's AA amount, a string that may carry a minus sign.
 */
public class BillDetailItem implements Serializable {
	private String id;

	private String name;

	private String amount;

	/**
	 * Same rows as JsonModelParser.parseMemberMoneyList reads: id, name and money.
	 */
	public static List parseAaPersons(JSONArray array) {
		// A row that is not an object gives no rows, since the list screens' callbacks cannot
		// throw.
		try {
			return JsonModelParser.parseMemberMoneyList(array);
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
