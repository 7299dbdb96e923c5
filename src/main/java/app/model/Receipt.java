/*
 * Extends OrderStatus with eight descriptive strings and an int level. Setters store values
 * unchanged and getters return them, with no validation or link between fields.
 */
package app.model;

public class Receipt extends OrderStatus {
	private String code;

	private String type;

	private String status;

	private String owner;

	private String createdBy;

	private String note;

	private String region;

	private String label;

	/**
	 * As an int, level reads 0 when never set, while the string fields read null.
	 */
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLabel() {
		return label;
	}

	public void setCode(String v) {
		code = v;
	}

	public String getCode() {
		return code;
	}

	public void setType(String v) {
		type = v;
	}

	public String getType() {
		return type;
	}

	public void setStatus(String v) {
		status = v;
	}

	public String getStatus() {
		return status;
	}

	public void setOwner(String v) {
		owner = v;
	}

	public String getOwner() {
		return owner;
	}

	public void setCreatedBy(String v) {
		createdBy = v;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setNote(String v) {
		note = v;
	}

	public String getNote() {
		return note;
	}

	public void setRegion(String v) {
		region = v;
	}

	public String getRegion() {
		return region;
	}

}
