package app.model;

/**
 * A route category filter: the name shown and the id sent. The constructor takes the name first.
 */
public class CategoryOption {
	private String name;

	private String id;

	public CategoryOption(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
