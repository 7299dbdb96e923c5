/*
 * Two methods forward to app.util.FileUtils, while deleteFile works on java.io.File directly.
 */
package com.zenvizo.travel.util;

import java.io.File;

import app.util.FileUtils;

/**
 * The older screens' file helpers (app.util.FileUtils under older names).
 */
public class FileUtil {

	public static File getTakeNewPhotoFile(String dir, String name) {
		return FileUtils.createFile(dir, name);
	}

	public static String getTakeNewPhotoFilePath(String dir, String name) {
		return FileUtils.getFilePath(dir, name);
	}

	public static void deleteFile(String path) {
		// The boolean from delete is dropped, so a missing file passes silently.
		new File(path).delete();
	}
}
