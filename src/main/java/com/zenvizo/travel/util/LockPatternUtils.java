package com.zenvizo.travel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import app.util.PasswordEncoder;

/**
 * The app lock's pattern: the cells (0-8, row by row) joined in drawing order, kept as an MD5
 * hex in the preferences.
 */
public class LockPatternUtils {
	/** A pattern joins at least this many cells. */
	public static final int MIN_PATTERN_SIZE = 4;
	private final SharedPreferences prefs;

	public LockPatternUtils(Context context) {
		prefs = context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
	}

	public boolean savedPatternExists() {
		return prefs.contains("pattern");
	}

	public void clearLock() {
		prefs.edit().remove("pattern").commit();
	}

	public void saveLockPattern(List<Integer> pattern) {
		prefs.edit().putString("pattern", PasswordEncoder.encode(pattern.toString())).commit();
	}

	public boolean checkPattern(List<Integer> pattern) {
		return PasswordEncoder.encode(pattern.toString()).equals(prefs.getString("pattern", null));
	}
}
