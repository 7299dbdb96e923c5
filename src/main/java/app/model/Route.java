package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable route product with its tour dates (AaMember). priceType "1" is to be fixed, "2" AA
 * and "3" from price.
 */
public class Route implements Serializable {
	private String imageUrl;

	private String price;

	private String priceType;

	private String id;

	private String title;

	private ArrayList tours;

	public Route(String imageUrl, String price, String priceType, String id, String title) {
		this.imageUrl = imageUrl;
		this.price = price;
		this.priceType = priceType;
		this.id = id;
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceType() {
		return priceType;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList getTours() {
		return tours;
	}

	/**
	 * Callers pass ArrayList instances under the List type.
	 */
	public void setTours(List tours) {
		this.tours = (ArrayList) tours;
	}
}
