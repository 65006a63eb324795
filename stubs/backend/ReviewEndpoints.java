// Part of the backend stand-in (see BackendServer): order reviews.
package backend;

import static backend.BackendServer.present;
import static backend.BackendServer.textOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * State: comments (schema in BackendServer's brief), written from a review of an order of the
 * user's that is "success" and not yet commented; the order is then marked commented and keeps the
 * shop's three ratings. The goods' comments (ProductEndpoints, /b2c/comment/list) are read from
 * the same list.
 */
final class ReviewEndpoints {

    private ReviewEndpoints() {
    }

    static void register(BackendServer server) {
        // 发表评价 (NowAppraiseActivity): multipart field commentJson = AppraiseBean {productCommentVoList[]{content,
        // star, productCount, productId, skuId, skuValue[]}, isAnonymous Y/N, jghlPoint, zlmyPoint, msxfPoint, orderId,
        // userId, shopId}, and each product's photos as files "pic_<productId>_<skuId>" (they become its picList);
        // the user is the session sent as the cookie
        server.on("/b2c/comment/add", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            JsonObject review;
            try {
                review = JsonParser.parseString(String.valueOf(request.param("commentJson"))).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.error("评价内容不正确");
            }
            JsonObject order = server.find("orders", "id", intOf(review, "orderId"));
            if (order == null || order.get("userId").getAsInt() != userId || intOf(order, "deleteStatus") == 2) {
                return BackendServer.error("订单不存在");
            }
            if (!"success".equals(order.get("status").getAsString())) {
                return BackendServer.error("交易成功后才能评价");
            }
            if (order.has("commented") && order.get("commented").getAsBoolean()) {
                return BackendServer.error("该订单已经评价过了");
            }
            for (String point : new String[]{"jghlPoint", "zlmyPoint", "msxfPoint"}) {
                if (intOf(review, point) < 1 || intOf(review, point) > 5) {
                    return BackendServer.error("请为店铺打分");
                }
            }
            JsonArray products = review.has("productCommentVoList") && review.get("productCommentVoList").isJsonArray()
                    ? review.getAsJsonArray("productCommentVoList") : new JsonArray();
            if (products.size() == 0) {
                return BackendServer.error("请填写评论内容");
            }
            JsonObject user = server.find("users", "userId", userId);
            boolean anonymous = "Y".equals(textOf(review, "isAnonymous"));
            long now = System.currentTimeMillis();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement element : products) {
                JsonObject product = element.getAsJsonObject();
                if (itemOf(order, intOf(product, "productId"), intOf(product, "skuId")) == null) {
                    return BackendServer.error("订单中没有这件商品");
                }
                int star = intOf(product, "star");
                if (star < 1 || star > 5) {
                    return BackendServer.error("请为商品打分");
                }
                String content = textOf(product, "content").trim();
                if (content.isEmpty()) {
                    return BackendServer.error("请填写评论内容");
                }
                if (content.length() > 300) {
                    return BackendServer.error("评论内容不能超过300字");
                }
                List<String> skuValue = new ArrayList<>();
                if (product.has("skuValue") && product.get("skuValue").isJsonArray()) {
                    for (JsonElement value : product.getAsJsonArray("skuValue")) {
                        skuValue.add(value.getAsString());
                    }
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("productId", intOf(product, "productId"));
                comment.addProperty("skuId", intOf(product, "skuId"));
                comment.addProperty("userId", userId);
                comment.addProperty("username", textOf(user, "nickname"));
                comment.addProperty("userPic", textOf(user, "logoPic"));
                comment.addProperty("star", star);
                comment.addProperty("content", content);
                comment.addProperty("skuValue", String.join(" ", skuValue));
                JsonArray picList = new JsonArray();
                for (byte[] photo : request.files.getOrDefault("pic_" + intOf(product, "productId") + "_" + intOf(product, "skuId"), List.of())) {
                    String type = UserEndpoints.isPng(photo) ? "png" : UserEndpoints.isJpeg(photo) ? "jpg" : null;
                    if (type == null) {
                        return BackendServer.error("图片格式不支持");
                    }
                    picList.add("http://img.example/comment/" + server.nextId("commentPics") + "." + type);
                }
                comment.add("picList", picList);
                comment.addProperty("createTime", now);
                comment.addProperty("anonymous", anonymous);
                comments.add(comment);
            }
            for (JsonObject comment : comments) {
                comment.addProperty("id", server.nextId("comments"));
                server.list("comments").add(comment);
            }
            JsonObject shopRating = new JsonObject();
            for (String point : new String[]{"jghlPoint", "zlmyPoint", "msxfPoint"}) {
                shopRating.addProperty(point, intOf(review, point));
            }
            order.add("shopRating", shopRating);
            order.addProperty("commented", true);
            JsonObject answer = BackendServer.ok(null);
            answer.addProperty("msg", "评价成功");
            return answer;
        });
    }

    /** The order's item of that product and SKU, or null. */
    private static JsonObject itemOf(JsonObject order, int productId, int skuId) {
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("productId").getAsInt() == productId && item.get("skuId").getAsInt() == skuId) {
                return item;
            }
        }
        return null;
    }


    private static int intOf(JsonObject object, String field) {
        try {
            return present(object, field) ? object.get(field).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
