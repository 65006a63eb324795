// Part of the backend stand-in (see BackendServer): categories, the home feed and promotion pages.
package backend;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
