// Part of the backend stand-in (see BackendServer): delivery addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


final class AddressEndpoints {

    private static final String[] FIELDS = {"contactName", "tel", "province", "city", "area", "address"};
    private static final String[] REQUIRED = {"contactName", "tel", "province", "address"};

    private AddressEndpoints() {
    }

    static void register(BackendServer server) {
        // GET lists the user's addresses; POST (with the address's fields) adds one
        server.on("/me/addresses", request -> {
            Integer userId = userOf(server, request);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            if (!request.params.containsKey("contactName")) {
                JsonArray mine = new JsonArray();
                for (JsonElement element : server.list("addresses")) {
                    if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                        mine.add(element);
                    }
                }
                return BackendServer.ok(mine);
            }
            for (String field : REQUIRED) {
                if (value(request, field).isEmpty()) {
                    return BackendServer.error("收货地址信息不完整");
                }
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", server.nextId("addresses"));
            address.addProperty("userId", userId);
            for (String field : FIELDS) {
                address.addProperty(field, value(request, field));
            }
            // the first address of a user is the default one
            boolean first = true;
            for (JsonElement element : server.list("addresses")) {
                first &= element.getAsJsonObject().get("userId").getAsInt() != userId;
            }
            address.addProperty("defaults", false);
            server.list("addresses").add(address);
            if (first || "true".equals(request.param("defaults"))) {
                makeDefault(server, address);
            }
            return BackendServer.ok(address);
        });

        server.on("/me/addresses/{}/update", request -> {
            JsonObject address = addressOf(server, request);
            if (address == null) {
                return BackendServer.error("收货地址不存在");
            }
            for (String field : FIELDS) {
                if (request.params.containsKey(field)) {
                    address.addProperty(field, value(request, field));
                }
            }
            if ("true".equals(request.param("defaults"))) {
                makeDefault(server, address);
            }
            return BackendServer.ok(address);
        });

        server.on("/me/addresses/{}/delete", request -> {
            JsonObject address = addressOf(server, request);
            if (address == null) {
                return BackendServer.error("收货地址不存在");
            }
            server.list("addresses").remove(address);
            return BackendServer.ok(null);
        });

        server.on("/me/addresses/{}/defaults", request -> {
            JsonObject address = addressOf(server, request);
            if (address == null) {
                return BackendServer.error("收货地址不存在");
            }
            makeDefault(server, address);
            return BackendServer.ok(address);
        });
    }

    /** The user a request speaks for: its session cookie (the address calls send no token) or user id. */
    private static Integer userOf(BackendServer server, BackendServer.Request request) {
        return server.userOf(request);
    }

    /** The address named in the path, when it is the requesting user's; else null. */
    private static JsonObject addressOf(BackendServer server, BackendServer.Request request) {
        Integer userId = userOf(server, request);
        int id;
        try {
            id = Integer.parseInt(request.pathParts.get(0));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonObject address = server.find("addresses", "id", id);
        return userId == null || address == null || address.get("userId").getAsInt() != userId ? null : address;
    }

    /** Makes the address its user's one default address. */
    private static void makeDefault(BackendServer server, JsonObject address) {
        int userId = address.get("userId").getAsInt();
        for (JsonElement element : server.list("addresses")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("userId").getAsInt() == userId) {
                other.addProperty("defaults", other == address);
            }
        }
    }

    private static String value(BackendServer.Request request, String field) {
        String value = request.param(field);
        return value == null ? "" : value.trim();
    }
}
