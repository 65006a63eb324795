// Part of the backend stand-in (see BackendServer): register, log in, SMS codes, passwords, log out (issue: account).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * State: users (passwords as the SHA-256 hex the app's PasswordEncryptor sends), sessions {token: userId},
 * smsCodes {phone: code} and smsTickets {phone: ticket}. The SMS gateway is a stand-in: the code it would
 * send is kept and printed to the log. A code is good for one register / reset.
 */
final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        // 发送短信验证码: mobile, interfaceName -> data.ticket
        server.on("/genVCode", request -> {
            String phone = request.param("mobile");
            if (phone == null || !phone.matches("1[0-9]{10}")) {
                return BackendServer.error("手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String ticket = UUID.randomUUID().toString();
            map(server, "smsCodes").addProperty(phone, code);
            map(server, "smsTickets").addProperty(phone, ticket);
            System.out.println("[sms] " + phone + " (" + request.param("interfaceName") + "): 验证码 " + code);
            JsonObject data = new JsonObject();
            data.addProperty("ticket", ticket);
            return BackendServer.ok(data);
        });

        // 注册: password, confirmPwd, mPhone, ticket, checkCode
        server.on("/security/register", request -> {
            String phone = request.param("mPhone");
            String refused = checkPasswords(request.param("password"), request.param("confirmPwd"));
            if (refused == null) {
                refused = checkCode(server, phone, request.param("ticket"), request.param("checkCode"));
            }
            if (refused == null && userByPhone(server, phone) != null) {
                refused = "该手机号已注册";
            }
            if (refused != null) {
                return BackendServer.error(refused);
            }
            useCode(server, phone);
            JsonObject user = new JsonObject();
            user.addProperty("userId", server.nextId("users"));
            user.addProperty("phone", phone);
            user.addProperty("password", request.param("password").toLowerCase());
            user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
            user.addProperty("gender", "");
            user.addProperty("logoPic", "");
            server.list("users").add(user);
            return BackendServer.ok(null);
        });

        // 登录: mPhone, password -> data.token, data.tag[0].userId; the token is kept as a session
        server.on("/security/login", request -> {
            JsonObject user = userByPhone(server, request.param("mPhone"));
            if (user == null) {
                return BackendServer.error("该手机号未注册");
            }
            if (!user.get("password").getAsString().equalsIgnoreCase(String.valueOf(request.param("password")))) {
                return BackendServer.error("密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            int userId = user.get("userId").getAsInt();
            map(server, "sessions").addProperty(token, userId);
            request.setCookies.put("session", token);
            JsonObject tag = new JsonObject();
            tag.addProperty("userId", userId);
            JsonArray tags = new JsonArray();
            tags.add(tag);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.add("tag", tags);
            return BackendServer.ok(data);
        });

        // 找回密码: newPwd, confirmPwd, mPhone, ticket, vCode
        server.on("/security/setPwd", request -> {
            String phone = request.param("mPhone");
            String refused = checkPasswords(request.param("newPwd"), request.param("confirmPwd"));
            if (refused == null) {
                refused = checkCode(server, phone, request.param("ticket"), request.param("vCode"));
            }
            JsonObject user = userByPhone(server, phone);
            if (refused == null && user == null) {
                refused = "该手机号未注册";
            }
            if (refused != null) {
                return BackendServer.error(refused);
            }
            useCode(server, phone);
            user.addProperty("password", request.param("newPwd").toLowerCase());
            return BackendServer.ok(null);
        });

        // 修改密码: currentUserId (or the session), oldPwd, newPwd, confirmPwd
        server.on("/security/modifyPwd", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            JsonObject user = server.find("users", "userId", userId);
            if (!user.get("password").getAsString().equalsIgnoreCase(String.valueOf(request.param("oldPwd")))) {
                return BackendServer.error("旧密码错误");
            }
            String refused = checkPasswords(request.param("newPwd"), request.param("confirmPwd"));
            if (refused != null) {
                return BackendServer.error(refused);
            }
            user.addProperty("password", request.param("newPwd").toLowerCase());
            return BackendServer.ok(null);
        });

        // 退出登录: ends the session whose token the request sends as its cookie
        server.on("/logout", request -> {
            List<String> tokens = new ArrayList<>(request.cookies.values());
            tokens.add(request.cookieHeader.trim());
            JsonObject sessions = map(server, "sessions");
            for (String token : tokens) {
                if (sessions.has(token)) {
                    sessions.remove(token);
                    request.setCookies.put("session", "");
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.error("未登录");
        });
    }

    /** An object of the state (made empty where it is missing). */
    private static JsonObject map(BackendServer server, String key) {
        if (!server.state.has(key)) {
            server.state.add(key, new JsonObject());
        }
        return server.state.getAsJsonObject(key);
    }

    private static JsonObject userByPhone(BackendServer server, String phone) {
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Why two encrypted passwords are refused, or null: both given, as SHA-256 hex, and equal. */
    private static String checkPasswords(String password, String confirm) {
        if (password == null || !password.matches("[0-9a-fA-F]{64}")) {
            return "密码格式错误";
        }
        if (!password.equalsIgnoreCase(confirm)) {
            return "两次输入密码不同，请重新输入密码";
        }
        return null;
    }

    /** Why a code is refused, or null when it is the one last sent to that phone under that ticket. */
    private static String checkCode(BackendServer server, String phone, String ticket, String code) {
        JsonObject codes = map(server, "smsCodes");
        JsonObject tickets = map(server, "smsTickets");
        if (phone == null || !codes.has(phone) || !tickets.has(phone) || !tickets.get(phone).getAsString().equals(ticket)) {
            return "请先获取验证码";
        }
        if (!codes.get(phone).getAsString().equals(code)) {
            return "验证码错误";
        }
        return null;
    }

    private static void useCode(BackendServer server, String phone) {
        map(server, "smsCodes").remove(phone);
        map(server, "smsTickets").remove(phone);
    }
}
