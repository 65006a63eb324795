// Part of the backend stand-in (see BackendServer): favourites lists, browsing history and messages.
package backend;

final class CollectEndpoints {

    private CollectEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
