// Part of the backend stand-in (see BackendServer): shop detail and a shop's goods.
package backend;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
