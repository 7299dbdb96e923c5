/*
 * Stand-in for the app's backend: routes, route types and dates (catalog 12).
 * Endpoints are added here with server.on(path, req -> payload).
 */
package server;

class Routes {
	static void register(StubServer server) {
	}
}
