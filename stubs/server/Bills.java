/*
 * Stand-in for the app's backend: tour bills: company, personal and AA (catalog 13).
 * Endpoints are added here with server.on(path, req -> payload).
 */
package server;

class Bills {
	static void register(StubServer server) {
	}
}
