// Part of the backend stand-in (see BackendServer): goods detail, comments, favourites of goods and shops, add to cart.
package backend;

final class ProductEndpoints {

    private ProductEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
