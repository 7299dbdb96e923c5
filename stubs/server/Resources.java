/*
 * Stand-in for the app's backend: resources, tags, comments and pictures (catalog 14).
 * Endpoints are added here with server.on(path, req -> payload).
 */
package server;

class Resources {
	static void register(StubServer server) {
	}
}
