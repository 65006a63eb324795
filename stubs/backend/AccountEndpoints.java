// Part of the backend stand-in (see BackendServer): register, log in, SMS codes, passwords, log out (issue: account).
package backend;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
