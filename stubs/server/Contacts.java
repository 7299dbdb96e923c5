/*
 * Stand-in for the app's backend: contacts (people with certificates) and labels (catalog 15).
 * Endpoints are added here with server.on(path, req -> payload).
 */
package server;

class Contacts {
	static void register(StubServer server) {
	}
}
