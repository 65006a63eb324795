// Part of the backend stand-in (see BackendServer): refunds and returns.
package backend;

final class RefundEndpoints {

    private RefundEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
