/*
 * Stand-in for the app's backend: orders, their travellers, payments and statuses (catalogs 11, 12).
 * Endpoints are added here with server.on(path, req -> payload).
 */
package server;

class Orders {
	static void register(StubServer server) {
	}
}
