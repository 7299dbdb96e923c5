package app.model;

import java.io.Serializable;

/**
 * Serializable comment waiting for its photos to upload. id is the token its photos carry.
 */
public class PhotoComment implements Serializable {
	private String resourceId;

	private String content;

	private String star;

	private String id;

	public PhotoComment(String resourceId, String content, String star, String id) {
		this.resourceId = resourceId;
		this.content = content;
		this.star = star;
		this.id = id;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getContent() {
		return content;
	}

	public String getStar() {
		return star;
	}

	public String getId() {
		return id;
	}
}
