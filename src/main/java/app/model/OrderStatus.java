package app.model;

import java.io.Serializable;

/**
 * Serializable code and name pair, the base of the order detail rows and of the choices in the
 * selection lists. category tags the section an order detail row belongs to; flag is the short
 * text a group row shows beside its name.
 */
public class OrderStatus implements Serializable {
	private String code;

	private String name;

	private String category;

	private String flag;

	public OrderStatus() {
	}

	public OrderStatus(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
