// Part of the backend stand-in (see BackendServer): refunds and returns.
package backend;

import static backend.BackendServer.present;
import static backend.BackendServer.intOf;
import static backend.BackendServer.longOf;
import static backend.BackendServer.doubleOf;
import static backend.BackendServer.boolOf;
import static backend.BackendServer.textOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

/**
 * State: refunds (schema in BackendServer's brief), each on one item of a paid order of its user; the
 * refund's id and status are copied onto that item (orders[].items[].refundId / refundStatus), so the
 * order screens show it. A refund starts at wait_seller_agree; the buyer may change it there or at
 * wait_buyer_modify, or cancel it (refund_cancel), and sends the goods back at wait_buyer_send
 * (-> wait_seller_receive). The seller has no screen here, so the seller's part is taken by its
 * deadlines: a refund left unanswered for SELLER_WINDOW is agreed (wait_buyer_send when the goods go
 * back, else refund_success), a return not sent within BUYER_WINDOW is closed (refund_close), and goods
 * sent back are taken in and the money refunded (refund_success) after RECEIVE_WINDOW. timeOut is what
 * is left of the running deadline. Besides the brief's fields a refund keeps count (items refunded)
 * and gmtStatus (ms its status began); timeOut is worked out when asked. Failures carry "data": null,
 * as the screens read data before they look at status.
 */
final class RefundEndpoints {

    static final long SELLER_WINDOW = 5L * 24 * 60 * 60 * 1000;
    static final long BUYER_WINDOW = 7L * 24 * 60 * 60 * 1000;
    static final long RECEIVE_WINDOW = 10L * 24 * 60 * 60 * 1000;

    private static final List<String> PAID = Arrays.asList("wait_seller_send", "wait_buyer_receive", "success");
    private static final List<String> EDITABLE = Arrays.asList("wait_seller_agree", "wait_buyer_modify");
    private static final List<String> FINISHED = Arrays.asList("refund_success", "refund_cancel", "refund_close");
    private static final List<String> REASONS = Arrays.asList("BUYER_FILL_WRONG_ADDRESS", "BUYER_NEED_MODIFY_ORDER",
            "BUYER_FIND_CHEAPER_PRODUCT", "BUYER_CARRIAGE_EXPENSIVE", "BUYER_WONT_BUY", "BUYER_DUPLICATE_ORDER",
            "BUYER_TEST_ORDER", "BUYER_OTHER");

    private RefundEndpoints() {
    }

    static void register(BackendServer server) {
        // 可退款金额 (BackGoodsActivity): orderId, sku_id -> data.canRefundPayment (元): the item's share
        // of what the order paid
        server.on("/refund/detail2/v1", request -> {
            Integer userId = server.userOf(request);
            JsonObject order = userId == null ? null : ownOrder(server, userId, request.intParam("orderId", 0));
            JsonObject item = item(order, request.intParam("sku_id", 0));
            String refusal = refusal(userId, order, item);
            if (refusal != null) {
                return fail(refusal);
            }
            JsonObject data = new JsonObject();
            data.addProperty("canRefundPayment", maximum(order, item));
            return BackendServer.ok(data);
        });

        // 申请退款 / 修改退款申请: order_id, products (the skuId), refund_counts, amount (元), reason,
        // detail, goods_received, refundGoods ("true"/"false"); goods_status is the client's view and
        // not needed. An item's refund still open to the buyer is changed, else a new one is made.
        server.on("/refund/apply", request -> {
            Integer userId = server.userOf(request);
            JsonObject order = userId == null ? null : ownOrder(server, userId, request.intParam("order_id", 0));
            JsonObject item = item(order, request.intParam("products", 0));
            String refusal = refusal(userId, order, item);
            if (refusal != null) {
                return fail(refusal);
            }
            if (!REASONS.contains(request.param("reason"))) {
                return fail("请选择退款原因");
            }
            double max = maximum(order, item);
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(request.param("amount")).trim());
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (amount <= 0 || amount > max) {
                return fail(String.format("退款金额应大于0且不超过%.2f元", max));
            }
            int count = request.intParam("refund_counts", intOf(item, "count"));
            if (count < 1 || count > intOf(item, "count")) {
                return fail("退款数量不正确");
            }
            JsonObject refund = refundOf(server, item);
            if (refund != null && "refund_success".equals(textOf(refund, "status"))) {
                return fail("该商品已退款");
            }
            if (refund != null && !FINISHED.contains(textOf(refund, "status")) && !EDITABLE.contains(textOf(refund, "status"))) {
                return fail("退款正在处理中，不能修改");
            }
            if (refund == null || FINISHED.contains(textOf(refund, "status"))) {
                refund = new JsonObject();
                refund.addProperty("id", server.nextId("refunds"));
                refund.addProperty("orderId", order.get("id").getAsInt());
                refund.addProperty("skuId", item.get("skuId").getAsInt());
                refund.addProperty("userId", userId);
                refund.add("delivery", JsonNull.INSTANCE);
                server.list("refunds").add(refund);
            }
            boolean received = "true".equals(request.param("goods_received"));
            refund.addProperty("reason", request.param("reason"));
            refund.addProperty("amount", amount);
            refund.addProperty("max_refund_amount", max);
            refund.addProperty("detail", textOrEmpty(request.param("detail")));
            refund.addProperty("goods_received", received);
            refund.addProperty("return_item", received && "true".equals(request.param("refundGoods")));
            refund.addProperty("count", count);
            refund.addProperty("submit_time", System.currentTimeMillis());
            move(server, refund, "wait_seller_agree", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("refundId", refund.get("id").getAsInt());
            return BackendServer.ok(data);
        });

        // 退款详情 (RefundPlanActivity, BackGoodsActivity): refund_id -> Refunddetails
        server.on("/refund/detail", request -> {
            JsonObject refund = ownRefund(server, request, request.param("refund_id"), null);
            if (refund == null) {
                return fail(server.userOf(request) == null ? "请先登录" : "退款不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", refund.get("id").getAsInt());
            data.addProperty("order_id", refund.get("orderId").getAsInt());
            data.addProperty("status", textOf(refund, "status"));
            data.addProperty("reason", textOf(refund, "reason"));
            data.addProperty("amount", doubleOf(refund, "amount"));
            data.addProperty("max_refund_amount", doubleOf(refund, "max_refund_amount"));
            data.addProperty("detail", textOf(refund, "detail"));
            data.addProperty("submit_time", longOf(refund, "submit_time"));
            data.addProperty("timeOut", timeOut(refund));
            data.addProperty("goods_received", String.valueOf(boolOf(refund, "goods_received")));
            data.addProperty("return_item", String.valueOf(boolOf(refund, "return_item")));
            JsonObject product = new JsonObject();
            product.addProperty("skuId", refund.get("skuId").getAsInt());
            product.addProperty("count", intOf(refund, "count"));
            JsonArray products = new JsonArray();
            products.add(product);
            data.add("products", products);
            data.add("delivery", refund.has("delivery") ? refund.get("delivery") : JsonNull.INSTANCE);
            return BackendServer.ok(data);
        });

        // 取消退款: order_id, refund_ids (comma-separated); only while the seller has not agreed
        server.on("/refund/close", request -> {
            if (server.userOf(request) == null) {
                return fail("请先登录");
            }
            JsonArray chosen = new JsonArray();
            for (String id : String.valueOf(request.param("refund_ids")).split(",")) {
                JsonObject refund = ownRefund(server, request, id, request.param("order_id"));
                if (refund == null) {
                    return fail("退款不存在");
                }
                if (FINISHED.contains(textOf(refund, "status"))) {
                    return fail("退款已结束");
                }
                if (!EDITABLE.contains(textOf(refund, "status"))) {
                    return fail("退货处理中，不能取消退款");
                }
                chosen.add(refund);
            }
            for (JsonElement refund : chosen) {
                move(server, refund.getAsJsonObject(), "refund_cancel", System.currentTimeMillis());
            }
            return BackendServer.ok(null);
        });

        // 常用快递公司: data = the names (seed.json "logistics")
        server.on("/showLogistics/getCommonLogistics", request -> BackendServer.ok(server.list("logistics")));

        // 买家寄回商品: order_id, refund_id, logistic_company, delivery_id, reason (the buyer's 退款说明)
        server.on("/refund/buyer_send", request -> {
            JsonObject refund = ownRefund(server, request, request.param("refund_id"), request.param("order_id"));
            if (refund == null) {
                return fail(server.userOf(request) == null ? "请先登录" : "退款不存在");
            }
            if (!"wait_buyer_send".equals(textOf(refund, "status"))) {
                return fail("当前退款无需寄回商品");
            }
            String company = request.param("logistic_company");
            if (company == null || !server.list("logistics").contains(new JsonPrimitive(company))) {
                return fail("请选择快递公司");
            }
            String number = textOrEmpty(request.param("delivery_id")).trim();
            if (number.isEmpty()) {
                return fail("请输入快递号");
            }
            String reason = textOrEmpty(request.param("reason")).trim();
            if (reason.isEmpty()) {
                return fail("请输入退款说明");
            }
            JsonObject delivery = new JsonObject();
            delivery.addProperty("company", company);
            delivery.addProperty("number", number);
            delivery.addProperty("reason", reason);
            refund.add("delivery", delivery);
            move(server, refund, "wait_seller_receive", System.currentTimeMillis());
            return BackendServer.ok(null);
        });
    }

    /** Why no refund can be asked for that item, or null when it can. */
    private static String refusal(Integer userId, JsonObject order, JsonObject item) {
        if (userId == null) {
            return "请先登录";
        }
        if (order == null) {
            return "订单不存在";
        }
        if (!PAID.contains(textOf(order, "status"))) {
            return "该订单不能申请退款";
        }
        return item == null ? "订单中没有该商品" : null;
    }

    /** The most that can be refunded for an item: its share of what the order paid, in 元. */
    private static double maximum(JsonObject order, JsonObject item) {
        double goods = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            goods += doubleOf(element.getAsJsonObject(), "price") * intOf(element.getAsJsonObject(), "count");
        }
        double share = doubleOf(item, "price") * intOf(item, "count");
        return goods <= 0 ? 0 : Math.round(doubleOf(order, "totalPrice") * share / goods * 100) / 100.0;
    }

    private static JsonObject ownOrder(BackendServer server, int userId, int orderId) {
        JsonObject order = server.find("orders", "id", orderId);
        return order == null || order.get("userId").getAsInt() != userId ? null : order;
    }

    private static JsonObject item(JsonObject order, int skuId) {
        if (order != null) {
            for (JsonElement element : order.getAsJsonArray("items")) {
                if (intOf(element.getAsJsonObject(), "skuId") == skuId) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The refund the item points at, after its deadlines have been applied; null when none. */
    private static JsonObject refundOf(BackendServer server, JsonObject item) {
        JsonObject refund = server.find("refunds", "id", intOf(item, "refundId"));
        if (refund != null) {
            expire(server, refund);
        }
        return refund;
    }

    /** The request user's refund of that id (and of that order, when one is named), or null. */
    private static JsonObject ownRefund(BackendServer server, BackendServer.Request request, String id, String orderId) {
        Integer userId = server.userOf(request);
        JsonObject refund;
        try {
            refund = server.find("refunds", "id", Long.parseLong(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (userId == null || refund == null || intOf(refund, "userId") != userId
                || orderId != null && !orderId.trim().equals(String.valueOf(intOf(refund, "orderId")))) {
            return null;
        }
        expire(server, refund);
        return refund;
    }

    /** Takes the seller's part where a deadline has passed (see the class comment). */
    private static void expire(BackendServer server, JsonObject refund) {
        long now = System.currentTimeMillis();
        long deadline;
        while ((deadline = deadline(refund)) > 0 && deadline <= now) {
            String status = textOf(refund, "status");
            if ("wait_seller_agree".equals(status)) {
                move(server, refund, boolOf(refund, "return_item") ? "wait_buyer_send" : "refund_success", deadline);
            } else {
                move(server, refund, "wait_buyer_send".equals(status) ? "refund_close" : "refund_success", deadline);
            }
        }
    }

    /** When the running deadline ends (ms), or 0 when none runs (nor for a refund with no times). */
    private static long deadline(JsonObject refund) {
        long since = present(refund, "gmtStatus") ? longOf(refund, "gmtStatus") : longOf(refund, "submit_time");
        switch (since == 0 ? "" : textOf(refund, "status")) {
            case "wait_seller_agree":
                return since + SELLER_WINDOW;
            case "wait_buyer_send":
                return since + BUYER_WINDOW;
            case "wait_seller_receive":
                return since + RECEIVE_WINDOW;
            default:
                return 0;
        }
    }

    private static long timeOut(JsonObject refund) {
        long deadline = deadline(refund);
        return deadline == 0 ? 0 : Math.max(0, deadline - System.currentTimeMillis());
    }

    /** Moves a refund on, from that time, and copies its id and status onto its order item. */
    private static void move(BackendServer server, JsonObject refund, String status, long since) {
        refund.addProperty("status", status);
        refund.addProperty("gmtStatus", since);
        JsonObject item = item(server.find("orders", "id", intOf(refund, "orderId")), intOf(refund, "skuId"));
        if (item != null) {
            item.addProperty("refundId", refund.get("id").getAsInt());
            item.addProperty("refundStatus", status);
        }
    }

    private static String fail(String msg) {
        JsonObject answer = BackendServer.error(msg);
        answer.add("data", JsonNull.INSTANCE);
        return answer.toString();
    }







    private static String textOrEmpty(String text) {
        return text == null ? "" : text;
    }
}
