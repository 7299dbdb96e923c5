package app.model;

/**
 * One section of a route's detail: its key, such as "introduction", and its text.
 */
public class DetailEntry {
	private String key;

	private String content;

	public DetailEntry(String key, String content) {
		this.key = key;
		this.content = content;
	}

	public String getKey() {
		return key;
	}

	public String getContent() {
		return content;
	}
}
