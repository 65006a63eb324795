// Part of the backend stand-in (see BackendServer): the user profile, avatar upload and order counts of the Me tab.
package backend;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
