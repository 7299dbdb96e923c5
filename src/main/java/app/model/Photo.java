package app.model;

import java.io.Serializable;

/**
 * One picture on the device. localPath is its thumbnail, which may be null or empty, path the
 * picture itself and date its time taken.
 */
public class Photo implements Serializable {
	public String localPath;

	public String path;

	public String name;

	public long date;

	public Photo(String localPath, String path, String name, long date) {
		this.localPath = localPath;
		this.path = path;
		this.name = name;
		this.date = date;
	}
}
