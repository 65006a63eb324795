// Part of the backend stand-in (see BackendServer): orders and their actions.
package backend;

final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
