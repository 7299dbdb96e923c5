/*
 * Stand-in for the app's backend: one request as an endpoint sees it. Query-string, url-encoded
 * and multipart fields are all params (repeated keys kept in order); multipart files are kept in
 * memory. user()/clubId() look up the session of param "token" and fail with 100003 without one.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Request {
	/** A file sent in a multipart body. */
	public static class Upload {
		public final String field, filename, contentType;
		public final byte[] bytes;

		Upload(String field, String filename, String contentType, byte[] bytes) {
			this.field = field;
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	public final String path;
	private final StubServer server;
	private final Map<String, List<String>> params = new LinkedHashMap<>();
	private final List<Upload> files = new ArrayList<>();

	Request(StubServer server, HttpExchange ex) throws IOException {
		this.server = server;
		path = ex.getRequestURI().getPath();
		parseForm(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, attr(type, "boundary"));
		} else if (type == null || type.toLowerCase().contains("urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	public State state() {
		return server.state();
	}

	public String origin() {
		return server.origin();
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The first value of a param, or "" when it was not sent. */
	public String param(String name) {
		List<String> values = params.get(name);
		return values == null ? "" : values.get(0);
	}

	/** Every value of a repeated param, in the order sent. */
	public List<String> params(String name) {
		List<String> values = params.get(name);
		return values == null ? new ArrayList<String>() : values;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The first file sent under a field name, or null. */
	public Upload file(String field) {
		for (Upload f : files) {
			if (f.field.equals(field)) return f;
		}
		return null;
	}

	public List<Upload> files() {
		return files;
	}

	/** The session {userId, clubId} of param token; an unknown or missing token fails with 100003. */
	public JSONObject session() {
		JSONObject s = state().session(param("token"));
		if (s == null) throw new Fail(Fail.EXPIRED, "登录已过期，请重新登录");
		return s;
	}

	/** The logged-in user's record (state "users"). */
	public JSONObject user() {
		return state().get("users", "id", session().optString("userId"));
	}

	/** The club the session is bound to. */
	public String clubId() {
		return session().optString("clubId");
	}

	private void parseForm(String form) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void add(String key, String value) {
		params.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
	}

	private void parseMultipart(byte[] body, String boundary) {
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
			start += 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name"), filename = attr(head, "filename");
			if (filename != null) {
				Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
				files.add(new Upload(name, filename, m.find() ? m.group(1).trim() : "", content));
			} else if (name != null) {
				add(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	/** key="value" or key=value after a ';' or a space in a header. */
	private static String attr(String header, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
		if (!m.find()) return null;
		return m.group(2) != null ? m.group(2) : m.group(1);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
