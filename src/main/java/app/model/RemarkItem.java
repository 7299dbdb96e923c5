/*
 * A remark row on top of OrderStatus's code, name, category and flag, adding content, date and
 * author as strings that are stored and returned unchanged.
 */
package app.model;

public class RemarkItem extends OrderStatus {
	private String content;

	private String date;

	private String author;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
