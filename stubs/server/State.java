/*
 * Stand-in for the app's backend: its whole state, in memory. The seed (seed.json) is one JSON
 * object of named lists ("users", "tours", "orders"...) and maps ("tokens"); endpoints read and
 * change those live objects, so a save shows in every later answer. Files (seeded "files" and
 * uploads) are kept by name. Helpers: row look-up, paging, a keyword filter, ids, sessions.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class State {
	public final JSONObject data;
	final Map<String, byte[]> files = new HashMap<>();
	private int seq = 1000;

	State(JSONObject seed) {
		data = seed;
		JSONObject seedFiles = (JSONObject) seed.remove("files");
		if (seedFiles != null) {
			for (Iterator<String> it = seedFiles.keys(); it.hasNext();) {
				String name = it.next();
				files.put(name, Base64.getDecoder().decode(seedFiles.optString(name)));
			}
		}
	}

	/** The named list, created empty when the seed has none. */
	public JSONArray list(String kind) {
		JSONArray list = data.optJSONArray(kind);
		if (list == null) {
			list = new JSONArray();
			put(data, kind, list);
		}
		return list;
	}

	/** The named map (e.g. "tokens"), created empty when the seed has none. */
	public JSONObject map(String kind) {
		JSONObject map = data.optJSONObject(kind);
		if (map == null) {
			map = new JSONObject();
			put(data, kind, map);
		}
		return map;
	}

	/** The live objects of a list, in order. */
	public List<JSONObject> rows(String kind) {
		JSONArray list = list(kind);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) rows.add(list.optJSONObject(i));
		return rows;
	}

	/** The rows whose field equals value. */
	public List<JSONObject> where(String kind, String field, String value) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : rows(kind)) {
			if (row.optString(field).equals(value)) rows.add(row);
		}
		return rows;
	}

	/** The first row whose field equals value, or null. */
	public JSONObject find(String kind, String field, String value) {
		List<JSONObject> rows = where(kind, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Like find, but a missing row is an error answer. */
	public JSONObject get(String kind, String field, String value) {
		JSONObject row = find(kind, field, value);
		if (row == null) throw new Fail("记录不存在");
		return row;
	}

	public void add(String kind, JSONObject row) {
		list(kind).put(row);
	}

	public boolean remove(String kind, JSONObject row) {
		JSONArray list = list(kind);
		for (int i = 0; i < list.length(); i++) {
			if (list.opt(i) == row) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	/** A new id such as prefix + "1001", unique in this run. */
	public String newId(String prefix) {
		return prefix + (++seq);
	}

	/** One page of rows: params pageNo (1-based, default 1) and pageSize (missing or 0 = all). */
	public static List<JSONObject> page(List<JSONObject> rows, Request req) {
		int size = req.intParam("pageSize", 0);
		if (size <= 0) return rows;
		int from = Math.max(0, req.intParam("pageNo", 1) - 1) * size;
		return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** True when keyword is empty or any of the fields contains it (case-insensitive). */
	public static boolean matches(JSONObject row, String keyword, String... fields) {
		if (keyword == null || keyword.trim().isEmpty()) return true;
		String k = keyword.trim().toLowerCase();
		for (String f : fields) {
			if (row.optString(f).toLowerCase().contains(k)) return true;
		}
		return false;
	}

	/** Checks an account's password and opens a session; see Accounts. */
	public String login(String account, String password) {
		return Accounts.login(this, account, password);
	}

	/** A fresh token bound to a user and a club. */
	public String issueToken(String userId, String clubId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		put(map("tokens"), token, obj("userId", userId, "clubId", clubId));
		return token;
	}

	/** The session {userId, clubId} of a token, or null. */
	public JSONObject session(String token) {
		return token == null || token.isEmpty() ? null : map("tokens").optJSONObject(token);
	}

	/** A fresh upload token (the app's picToken) for POST /upload. */
	public String issueUploadToken(String userId) {
		String token = "up-" + UUID.randomUUID().toString().replace("-", "");
		put(map("uploadTokens"), token, userId);
		return token;
	}

	public byte[] file(String name) {
		return files.get(name);
	}

	public void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	/** Lowercase MD5 hex, the app's password encoding (PasswordEncoder.encode / MD5.md5Hex). */
	public static String md5Hex(String text) {
		return md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String md5Hex(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A JSON object from key, value pairs. */
	public static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) put(o, (String) keyValues[i], keyValues[i + 1]);
		return o;
	}

	/** put without the checked exception (org.json only throws it for a null name or NaN); a List goes in as a JSONArray. */
	public static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value instanceof List ? arr((List<?>) value) : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** True when the array (may be null) holds the text value. */
	public static boolean contains(JSONArray values, String value) {
		for (int i = 0; values != null && i < values.length(); i++) {
			if (values.optString(i).equals(value)) return true;
		}
		return false;
	}

	/** A JSON array of the given rows or values. */
	public static JSONArray arr(List<?> values) {
		JSONArray a = new JSONArray();
		for (Object v : values) a.put(v);
		return a;
	}
}
