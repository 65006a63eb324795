// Part of the backend stand-in (see BackendServer): orders and their actions.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State: orders (schema in BackendServer's brief), read together with shops and refunds. The list
 * (api/order/listNew) and the details (api/order/listMerge) are built from it; the actions move an
 * order on: cancel (wait_buyer_pay_all -> cancel), remind the seller (wait_seller_send, once),
 * extend receipt (wait_buyer_receive, once), confirm receipt (wait_buyer_receive -> success), the
 * recycle bin (deleteStatus 0 -> 1 -> 0 restored or 2 gone) and asking customer service to step in.
 * An unpaid order is closed once its pay window has passed. Seeded times below zero are taken as
 * "that many ms before the server started", so the seed's orders stay recent.
 * Failures carry "data": null as well, because the screens read data before they look at status.
 */
final class OrderEndpoints {

    /** How long an order waits for payment before it is closed. */
    static final long PAY_WINDOW = 24L * 60 * 60 * 1000;

    private static final List<String> FINISHED = Arrays.asList("success", "cancel", "closed");

    private OrderEndpoints() {
    }

    static void register(BackendServer server) {
        long now = System.currentTimeMillis();
        for (JsonElement element : server.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            for (String field : new String[]{"gmtCreate", "gmtPay", "gmtSend"}) {
                if (order.has(field) && order.get(field).getAsLong() < 0) {
                    order.addProperty(field, now + order.get(field).getAsLong());
                }
            }
        }

        // 订单列表: deleteStatus (0 normal, 1 recycle bin), orderStatusList (statuses, comma-separated;
        // exchange_goods = orders with a refund), page_no (from 1), page_size -> data.total_count, data.result[]
        server.on("/api/order/listNew", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return fail("请先登录");
            }
            int deleteStatus = request.intParam("deleteStatus", 0);
            String filter = request.param("orderStatusList");
            List<String> statuses = filter == null || filter.isEmpty() ? null : Arrays.asList(filter.split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : orders(server)) {
                if (order.get("userId").getAsInt() != userId || intOf(order, "deleteStatus") != deleteStatus) {
                    continue;
                }
                if (statuses == null || statuses.contains(order.get("status").getAsString())
                        || statuses.contains("exchange_goods") && firstRefunded(order) != null) {
                    found.add(order);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("gmtCreate").getAsLong(), a.get("gmtCreate").getAsLong()));
            int pageNo = Math.max(1, request.intParam("page_no", 1));
            int pageSize = Math.max(1, request.intParam("page_size", 15));
            JsonArray result = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                result.add(row(server, found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_count", found.size());
            data.add("result", result);
            return BackendServer.ok(data);
        });

        // 订单详情: orderIds (comma-separated) -> data.totalPay (分), data.orders[]
        server.on("/api/order/listMerge", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return fail("请先登录");
            }
            orders(server);
            JsonArray details = new JsonArray();
            long totalCents = 0;
            for (String id : String.valueOf(request.param("orderIds")).split(",")) {
                JsonObject order = ownOrder(server, userId, id);
                if (order == null) {
                    return fail("订单不存在");
                }
                details.add(detail(server, order));
                totalCents += cents(order.get("totalPrice").getAsDouble());
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalPay", String.valueOf(totalCents));
            data.add("orders", details);
            return BackendServer.ok(data);
        });

        // 取消订单: order_id, cancel_reason_type, cancel_reason_msg
        server.on("/api/order/cancel", request -> {
            JsonObject order = actionOrder(server, request, "order_id");
            if (order == null) {
                return fail(refusal(server, request));
            }
            if (!"wait_buyer_pay_all".equals(order.get("status").getAsString())) {
                return fail("只有待付款的订单可以取消");
            }
            order.addProperty("status", "cancel");
            order.addProperty("cancelReason", request.param("cancel_reason_type"));
            order.addProperty("cancelReasonMsg", request.param("cancel_reason_msg"));
            return BackendServer.ok(null);
        });

        // 提醒卖家发货: orderId (the seller gets an SMS: the gateway is a stand-in that prints it)
        server.on("/remind/sms", request -> {
            JsonObject order = actionOrder(server, request, "orderId");
            if (order == null) {
                return fail(refusal(server, request));
            }
            if (!"wait_seller_send".equals(order.get("status").getAsString())) {
                return fail("订单不是待发货状态");
            }
            if (boolOf(order, "hasRemindSend")) {
                return fail("已经提醒过卖家发货");
            }
            order.addProperty("hasRemindSend", true);
            JsonObject shop = server.find("shops", "id", order.get("shopId").getAsLong());
            System.out.println("[sms] " + (shop == null ? "" : shop.get("phone").getAsString())
                    + ": 买家提醒您尽快发货，订单号 " + order.get("id").getAsInt());
            return BackendServer.ok(null);
        });

        // 延长收货: order_id, delayDays (once per order)
        server.on("/delay/receive", request -> {
            JsonObject order = actionOrder(server, request, "order_id");
            if (order == null) {
                return fail(refusal(server, request));
            }
            if (!"wait_buyer_receive".equals(order.get("status").getAsString())) {
                return fail("订单不是待收货状态");
            }
            if (intOf(order, "delayDays") > 0) {
                return fail("每个订单只能延长一次收货时间");
            }
            order.addProperty("delayDays", Math.max(1, request.intParam("delayDays", 7)));
            return BackendServer.ok(null);
        });

        // 确认收货: order_id, products
        server.on("/pay/buyer_receive", request -> {
            JsonObject order = actionOrder(server, request, "order_id");
            if (order == null) {
                return fail(refusal(server, request));
            }
            if (!"wait_buyer_receive".equals(order.get("status").getAsString())) {
                return fail("订单不是待收货状态");
            }
            order.addProperty("status", "success");
            order.addProperty("gmtReceive", System.currentTimeMillis());
            return BackendServer.ok(null);
        });

        // 删除订单: orderIds (comma-separated), deleteStatus 1 = to the recycle bin, 0 = restore, 2 = for good
        server.on("/orderdelete/delete", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return fail("请先登录");
            }
            int deleteStatus = request.intParam("deleteStatus", -1);
            if (deleteStatus < 0 || deleteStatus > 2) {
                return fail("deleteStatus 不正确");
            }
            orders(server);
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : String.valueOf(request.param("orderIds")).split(",")) {
                JsonObject order = ownOrder(server, userId, id);
                if (order == null) {
                    return fail("订单不存在");
                }
                if (deleteStatus == 1 && (intOf(order, "deleteStatus") != 0 || !FINISHED.contains(order.get("status").getAsString()))) {
                    return fail("只有已完成或已取消的订单可以删除");
                }
                if (deleteStatus != 1 && intOf(order, "deleteStatus") != 1) {
                    return fail("订单不在回收站中");
                }
                chosen.add(order);
            }
            for (JsonObject order : chosen) {
                order.addProperty("deleteStatus", deleteStatus);
            }
            return BackendServer.ok(null);
        });

        // 申请客服介入: order_id, refund_id (0 = about the order itself)
        server.on("/refund/apply_help", request -> {
            JsonObject order = actionOrder(server, request, "order_id");
            if (order == null) {
                return fail(refusal(server, request));
            }
            JsonObject about = order;
            int refundId = request.intParam("refund_id", 0);
            if (refundId != 0) {
                about = server.find("refunds", "id", refundId);
                if (about == null || about.get("orderId").getAsInt() != order.get("id").getAsInt()) {
                    return fail("退款不存在");
                }
            }
            if (boolOf(about, "applyHelp")) {
                return fail("已经申请过客服介入");
            }
            about.addProperty("applyHelp", true);
            return BackendServer.ok(null);
        });
    }

    /** Every order, after closing the unpaid ones whose pay window has passed. */
    private static List<JsonObject> orders(BackendServer server) {
        List<JsonObject> orders = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement element : server.list("orders")) {
            JsonObject order = element.getAsJsonObject();
            if ("wait_buyer_pay_all".equals(order.get("status").getAsString())
                    && order.get("gmtCreate").getAsLong() + PAY_WINDOW <= now) {
                order.addProperty("status", "closed");
                order.addProperty("cancelReason", "超时未付款");
            }
            orders.add(order);
        }
        return orders;
    }

    /** The user's order of that id, unless it is gone for good; null otherwise. */
    private static JsonObject ownOrder(BackendServer server, int userId, String id) {
        JsonObject order;
        try {
            order = server.find("orders", "id", Long.parseLong(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        return order == null || order.get("userId").getAsInt() != userId || intOf(order, "deleteStatus") == 2 ? null : order;
    }

    /** The order an action names under that parameter, when the request's user owns it. */
    private static JsonObject actionOrder(BackendServer server, BackendServer.Request request, String param) {
        Integer userId = server.userOf(request);
        orders(server);
        return userId == null ? null : ownOrder(server, userId, request.param(param));
    }

    private static String refusal(BackendServer server, BackendServer.Request request) {
        return server.userOf(request) == null ? "请先登录" : "订单不存在";
    }

    /** One row of the order list, in the names of OrderListBean.DataBean.ResultBean. */
    private static JsonObject row(BackendServer server, JsonObject order) {
        JsonObject row = new JsonObject();
        row.addProperty("id", order.get("id").getAsInt());
        row.addProperty("shopName", shopName(server, order));
        row.addProperty("totalPrice", order.get("totalPrice").getAsDouble());
        row.addProperty("preOrderStatus", order.get("status").getAsString());
        JsonObject refunded = firstRefunded(order);
        row.addProperty("refundId", refunded == null ? 0 : refunded.get("refundId").getAsInt());
        row.addProperty("refundStatus", refunded == null ? null : refundStatus(server, refunded));
        row.addProperty("hasRemindSend", boolOf(order, "hasRemindSend"));
        row.addProperty("commented", boolOf(order, "commented"));
        // one group per product, its items one per SKU
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.addProperty("productName", item.get("title").getAsString());
            shown.addProperty("count", item.get("count").getAsInt());
            shown.addProperty("price", item.get("price").getAsDouble());
            shown.add("skuVal", item.get("skuVals"));
            shown.addProperty("skuPic", item.get("pic").getAsString());
            shown.addProperty("skuId", item.get("skuId").getAsInt());
            int refundId = intOf(item, "refundId");
            shown.addProperty("refundId", refundId == 0 ? null : String.valueOf(refundId));
            shown.addProperty("refundStatus", refundId == 0 ? null : refundStatus(server, item));
            groups.computeIfAbsent(item.get("productId").getAsInt(), k -> new JsonArray()).add(shown);
        }
        JsonArray itemGroups = new JsonArray();
        for (Map.Entry<Integer, JsonArray> group : groups.entrySet()) {
            JsonObject itemGroup = new JsonObject();
            itemGroup.addProperty("productId", group.getKey());
            itemGroup.add("items", group.getValue());
            itemGroups.add(itemGroup);
        }
        row.add("orderItemGroups", itemGroups);
        return row;
    }

    /** One order of the details, in the names of OrderDetails.OrdersBean (amounts in 分 as text). */
    private static JsonObject detail(BackendServer server, JsonObject order) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", order.get("id").getAsInt());
        detail.addProperty("shopId", order.get("shopId").getAsInt());
        detail.addProperty("shopName", shopName(server, order));
        detail.addProperty("orderStatus", order.get("status").getAsString());
        JsonObject address = order.getAsJsonObject("address");
        JsonObject buyer = new JsonObject();
        buyer.addProperty("buyerName", textOf(address, "contactName"));
        buyer.addProperty("buyerMobile", textOf(address, "tel"));
        buyer.addProperty("address", textOf(address, "province") + textOf(address, "city")
                + textOf(address, "area") + textOf(address, "address"));
        detail.add("buyer", buyer);
        detail.addProperty("disCountAmount", String.valueOf(cents(doubleOf(order, "discount"))));
        detail.addProperty("carriage", String.valueOf(cents(doubleOf(order, "carriage"))));
        detail.addProperty("gmtCreate", order.get("gmtCreate").getAsLong());
        detail.addProperty("gmtPayAll", longOf(order, "gmtPay"));
        JsonArray delivery = new JsonArray();
        if (order.has("delivery") && order.get("delivery").isJsonObject()) {
            JsonObject sent = new JsonObject();
            sent.addProperty("gmtGoodsSend", longOf(order, "gmtSend"));
            sent.addProperty("deliveryNumber", textOf(order.getAsJsonObject("delivery"), "number"));
            sent.addProperty("deliveryCompany", textOf(order.getAsJsonObject("delivery"), "company"));
            delivery.add(sent);
        }
        detail.add("delivery", delivery);
        JsonArray skus = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject sku = new JsonObject();
            sku.addProperty("productId", item.get("productId").getAsInt());
            sku.addProperty("skuId", item.get("skuId").getAsInt());
            sku.addProperty("title", item.get("title").getAsString());
            sku.addProperty("pic", item.get("pic").getAsString());
            sku.addProperty("skuAmount", item.get("count").getAsInt());
            sku.addProperty("skuPrice", item.get("price").getAsDouble());
            sku.add("skuVals", item.get("skuVals"));
            sku.addProperty("refundId", intOf(item, "refundId"));
            sku.addProperty("refundStatus", intOf(item, "refundId") == 0 ? null : refundStatus(server, item));
            skus.add(sku);
        }
        detail.add("mergedSkuVO", skus);
        boolean unpaid = "wait_buyer_pay_all".equals(order.get("status").getAsString());
        detail.addProperty("timeOut", unpaid ? Math.max(0, order.get("gmtCreate").getAsLong() + PAY_WINDOW - System.currentTimeMillis()) : 0);
        detail.addProperty("hasRemindSend", boolOf(order, "hasRemindSend"));
        detail.addProperty("hasCommented", boolOf(order, "commented"));
        return detail;
    }

    /** The first item of the order with a refund, or null. */
    private static JsonObject firstRefunded(JsonObject order) {
        for (JsonElement element : order.getAsJsonArray("items")) {
            if (intOf(element.getAsJsonObject(), "refundId") != 0) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** An item's refund status: the refund's own where the refund is kept, else the item's copy. */
    private static String refundStatus(BackendServer server, JsonObject item) {
        JsonObject refund = server.find("refunds", "id", intOf(item, "refundId"));
        if (refund != null && refund.has("status") && !refund.get("status").isJsonNull()) {
            return refund.get("status").getAsString();
        }
        return textOf(item, "refundStatus").isEmpty() ? null : textOf(item, "refundStatus");
    }

    private static String shopName(BackendServer server, JsonObject order) {
        JsonObject shop = server.find("shops", "id", order.get("shopId").getAsLong());
        return shop == null ? "" : shop.get("shopName").getAsString();
    }

    /** A refusal the screens can read: they take "data" before they look at "status". */
    private static String fail(String msg) {
        JsonObject answer = BackendServer.error(msg);
        answer.add("data", JsonNull.INSTANCE);
        return answer.toString();
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }
}
