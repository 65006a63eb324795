// Part of the backend stand-in (see BackendServer): brands.
package backend;

final class BrandEndpoints {

    private BrandEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
