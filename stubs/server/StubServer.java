/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) answering the app's /app/... paths from in-memory State seeded from
 * stubs/server/seed.json (system property stub.seed overrides the path). Each area class
 * registers its endpoints with on(path, endpoint); an endpoint returns its payload and this class
 * answers {"statusCode":1,"info":..., <payload fields>, "data": <payload>} (Gen A reads the
 * fields beside statusCode, Gen B under "data"), or {"statusCode":code,"info":...} for a Fail.
 * It also stores uploaded files (POST /upload, the photo uploader's target) and serves them at
 * GET /files/<name>.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StubServer {
	private final HttpServer http;
	private final State state;
	private final Map<String, Endpoint> endpoints = new HashMap<>();

	private StubServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
				StandardCharsets.UTF_8);
		state = new State(new JSONObject(seed.replace("{origin}", origin())));
		on("/app/resource/token/get", req -> State.obj("picToken", state.issueUploadToken(req.session().optString("userId"))));
		Accounts.register(this);
		Tours.register(this);
		Routes.register(this);
		Orders.register(this);
		Bills.register(this);
		Resources.register(this);
		Contacts.register(this);
		http.createContext("/", this::serveApi);
		http.createContext("/files/", this::serveFile);
		http.createContext("/upload", this::serveUpload);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public static StubServer start(int port) {
		try {
			StubServer server = new StubServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.origin());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String origin() {
		return "http://127.0.0.1:" + port();
	}

	public State state() {
		return state;
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves path with an endpoint; one endpoint per path. */
	public void on(String path, Endpoint endpoint) {
		if (endpoints.put(path, endpoint) != null) throw new IllegalStateException("stub server: two endpoints for " + path);
	}

	/** Same as state().login: checks the password (as the app sends it, MD5 hex) and returns a fresh token. */
	public String login(String account, String password) {
		synchronized (state) {
			return state.login(account, password);
		}
	}

	private void serveApi(HttpExchange ex) throws IOException {
		int status = 200;
		JSONObject body;
		try {
			Request req = new Request(this, ex);
			Endpoint endpoint = endpoints.get(req.path);
			if (endpoint == null) {
				System.err.println("stub server: no endpoint for " + req.path);
				status = 404;
				body = error(404, "no endpoint for " + req.path);
			} else {
				JSONObject payload;
				synchronized (state) {
					payload = endpoint.handle(req);
				}
				body = envelope(payload == null ? new JSONObject() : payload);
			}
		} catch (Fail f) {
			body = error(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = error(500, String.valueOf(e));
		}
		send(ex, status, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JSONObject envelope(JSONObject payload) {
		JSONObject out = State.obj("statusCode", 1, "info", payload.optString("info", "成功"));
		for (Iterator<String> it = payload.keys(); it.hasNext();) {
			String key = it.next();
			if (!key.equals("info")) State.put(out, key, payload.opt(key));
		}
		return State.put(out, "data", payload);
	}

	static JSONObject error(int code, String info) {
		return State.obj("statusCode", code, "info", info == null ? "" : info);
	}

	private void serveFile(HttpExchange ex) throws IOException {
		String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), StandardCharsets.UTF_8);
		byte[] bytes;
		synchronized (state) {
			bytes = state.file(name);
		}
		ex.getRequestBody().readAllBytes();
		if (bytes == null) {
			send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String lower = name.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
				: lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
		send(ex, 200, type, bytes);
	}

	/**
	 * The photo uploader's target: multipart fields token (a picToken from
	 * /app/resource/token/get), key (the name to store under; a new one when empty) and a file.
	 * Answers {"key","hash","url"} with no envelope; a bad token or no file gets HTTP 401/400 and
	 * {"error":...}.
	 */
	private void serveUpload(HttpExchange ex) throws IOException {
		int status = 200;
		JSONObject body;
		synchronized (state) {
			Request req = new Request(this, ex);
			Request.Upload file = req.files().isEmpty() ? null : req.files().get(0);
			if (!state.map("uploadTokens").has(req.param("token"))) {
				status = 401;
				body = State.obj("error", "bad token");
			} else if (file == null) {
				status = 400;
				body = State.obj("error", "no file");
			} else {
				String key = req.param("key");
				if (key.isEmpty()) {
					int dot = file.filename.lastIndexOf('.');
					key = UUID.randomUUID() + (dot < 0 ? "" : file.filename.substring(dot));
				}
				state.putFile(key, file.bytes);
				body = State.obj("key", key, "hash", State.md5Hex(file.bytes), "url", origin() + "/files/" + key);
			}
		}
		send(ex, status, "application/json;charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
