// Part of the backend stand-in (see BackendServer): the user profile, avatar upload and order counts of the Me tab.
package backend;

import static backend.BackendServer.intOf;
import static backend.BackendServer.textOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        // the profile the Me tab and the settings show (UserDetailInfoBean)
        server.on("/user/detail", request -> {
            JsonObject user = userOf(server, request);
            if (user == null) {
                return BackendServer.error("请先登录");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", user.get("userId").getAsInt());
            data.put("nickname", textOf(user, "nickname"));
            data.put("gender", textOf(user, "gender"));
            data.put("logoPic", textOf(user, "logoPic"));
            return BackendServer.ok(data);
        });

        // nickname and/or gender (UpdateUserInfoResultBean)
        server.on("/user/update", request -> {
            JsonObject user = userOf(server, request);
            if (user == null) {
                return BackendServer.error("请先登录");
            }
            String nickname = request.param("nickname");
            String gender = request.param("gender");
            if (nickname == null && gender == null) {
                return BackendServer.error("没有要修改的信息");
            }
            if (nickname != null && (nickname.trim().isEmpty() || nickname.trim().length() > 20)) {
                return BackendServer.error("昵称须为1—20个字符");
            }
            if (gender != null && !"男".equals(gender) && !"女".equals(gender)) {
                return BackendServer.error("性别只能是男或女");
            }
            if (nickname != null) {
                user.addProperty("nickname", nickname.trim());
            }
            if (gender != null) {
                user.addProperty("gender", gender);
            }
            return BackendServer.ok(null);
        });

        // the new avatar: a multipart image under "imgFile"; it becomes the user's logoPic
        server.on("/user/upload", request -> {
            JsonObject user = userOf(server, request);
            if (user == null) {
                return BackendServer.error("请先登录");
            }
            byte[] image = request.files.containsKey("imgFile") ? request.files.get("imgFile").get(0) : null;
            if (image == null || image.length == 0) {
                return BackendServer.error("没有收到图片");
            }
            String type = isPng(image) ? "png" : isJpeg(image) ? "jpg" : null;
            if (type == null) {
                return BackendServer.error("图片格式不支持");
            }
            String logoPic = "http://img.example/avatar/" + user.get("userId").getAsInt() + "_" + server.nextId("avatars") + "." + type;
            user.addProperty("logoPic", logoPic);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logoPic", logoPic);
            data.put("size", image.length);
            return BackendServer.ok(data);
        });

        // the badges of the Me tab: the user's orders counted by status (StateOrderCountBean)
        server.on("/order/statistic", request -> {
            JsonObject user = userOf(server, request);
            if (user == null) {
                return BackendServer.error("请先登录");
            }
            int userId = user.get("userId").getAsInt();
            int waitPay = 0, waitSend = 0, waitReceive = 0, waitComment = 0, exchange = 0;
            for (JsonElement element : server.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsInt() != userId || intOf(order, "deleteStatus") != 0) {
                    continue;
                }
                switch (textOf(order, "status")) {
                    case "wait_buyer_pay_all":
                        waitPay++;
                        break;
                    case "wait_seller_send":
                        waitSend++;
                        break;
                    case "wait_buyer_receive":
                        waitReceive++;
                        break;
                    case "success":
                        if (!order.has("commented") || !order.get("commented").getAsBoolean()) {
                            waitComment++;
                        }
                        break;
                    default:
                        break;
                }
                if (order.has("items")) {
                    for (JsonElement item : order.getAsJsonArray("items")) {
                        if (intOf(item.getAsJsonObject(), "refundId") != 0) {
                            exchange++;
                            break;
                        }
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("waitPayNumber", waitPay);
            data.put("waitSendNumber", waitSend);
            data.put("waitClaimStatusesNumber", waitReceive);
            data.put("waitCommentNumber", waitComment);
            data.put("exchangeNumber", exchange);
            return BackendServer.ok(data);
        });
    }

    /** The user record the request speaks for (its session cookie or user id), or null. */
    private static JsonObject userOf(BackendServer server, BackendServer.Request request) {
        Integer userId = server.userOf(request);
        return userId == null ? null : server.find("users", "userId", userId);
    }



    static boolean isPng(byte[] data) {
        return data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    static boolean isJpeg(byte[] data) {
        return data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
    }
}
