package app.model;

/**
 * One home feed message. type is "order", "route" or "other"; code is the message id that marks
 * it read, id the order or group it opens.
 */
public class HomeItem {
	private String person;

	private String type;

	private String code;

	private String id;

	private String title;

	private String date;

	private String detail;

	public HomeItem(String person, String type, String code, String id,
			String title, String date, String detail) {
		this.person = person;
		this.type = type;
		this.code = code;
		this.id = id;
		this.title = title;
		this.date = date;
		this.detail = detail;
	}

	public String getPerson() {
		return person;
	}

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getDetail() {
		return detail;
	}
}
