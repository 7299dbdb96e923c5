package app.util;

import java.io.File;

/**
 * Files under the app's folders.
 */
public class FileUtils {

	/**
	 * The named file in dir, joined with a separator; dir is made if missing so the file can be
	 * written, the file itself is left to its writer.
	 */
	public static File createFile(String dir, String name) {
		File folder = new File(dir);
		folder.mkdirs();
		return new File(folder, name);
	}

	public static String getFilePath(String dir, String name) {
		return createFile(dir, name).getPath();
	}

	public static String buildPath(String dir, String name) {
		return getFilePath(dir, name);
	}

	/**
	 * Bytes of a file, or of everything under a folder; 0 when it does not exist.
	 */
	public static long getSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getSize(child);
		}
		return size;
	}

	/**
	 * Deletes everything under the folder and keeps the folder.
	 */
	public static void clear(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				clear(child);
				child.delete();
			}
		}
	}
}
