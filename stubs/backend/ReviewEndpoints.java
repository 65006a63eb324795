// Part of the backend stand-in (see BackendServer): order reviews.
package backend;

final class ReviewEndpoints {

    private ReviewEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
