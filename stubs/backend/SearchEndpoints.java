// Part of the backend stand-in (see BackendServer): search, suggestions, guess-you-like.
package backend;

final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
