// Part of the backend stand-in (see BackendServer): delivery addresses.
package backend;

final class AddressEndpoints {

    private AddressEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
