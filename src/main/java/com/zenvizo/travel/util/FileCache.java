/*
 * Objects are stored by Java serialization in files named cache_ plus the key under the app's
 * files directory. write, readDataFromCache and deleFile all build that name through file(), and a
 * new write under an existing key replaces the earlier object.
 */
package com.zenvizo.travel.util;

import android.content.Context;

import com.zenvizo.travel.bean.Entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects in the app's files, one file per cache key.
 */
public class FileCache {

	/**
	 * The entity supplies its own key, so reading it back needs the same getCacheKey value.
	 */
	public static void writeDataToCache(Context context, Entity entity) {
		write(context, entity.getCacheKey(), entity);
	}

	/**
	 * The object last written under the key, or null.
	 */
	public static Object readDataFromCache(Context context, String cacheKey) {
		File file = file(context, cacheKey);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fis);
				return in.readObject();
			} finally {
				// Closing the file stream here also covers the case where the ObjectInputStream
				// header read throws.
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void deleFile(Context context, String cacheKey) {
		file(context, cacheKey).delete();
	}

	static void write(Context context, String cacheKey, Serializable data) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, cacheKey)));
			try {
				out.writeObject(data);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write is only printed, so callers get no sign of it.
			e.printStackTrace();
		}
	}

	private static File file(Context context, String cacheKey) {
		return new File(context.getFilesDir(), "cache_" + cacheKey);
	}
}
