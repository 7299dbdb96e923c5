/*
 * Stand-in for the app's backend (the real server cannot be had): one endpoint. It reads the
 * request and the server's State and returns the payload; StubServer wraps it in the envelope.
 */
package server;

import org.json.JSONObject;

public interface Endpoint {
	JSONObject handle(Request req) throws Exception;
}
