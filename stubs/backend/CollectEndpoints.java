// Part of the backend stand-in (see BackendServer): favourites lists, browsing history and messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CollectEndpoints {

    /** Goods pictures a favourite shop's row shows. */
    private static final int SHOP_PICTURES = 4;

    private CollectEndpoints() {
    }

    static void register(BackendServer server) {
        // GoodsCollectFragment: POST userId, pageNum (from 1), pageSize -> GoodsCollectBean
        // (data.items of the newest favourites first, data.page.curPage / totalPage)
        server.on("/favorite/getFavorteProduct", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            List<JsonObject> goods = favorites(server, userId, "product");
            int page = Math.max(1, request.intParam("pageNum", 1));
            int size = Math.max(1, request.intParam("pageSize", 10));
            JsonArray items = new JsonArray();
            for (JsonObject product : page(goods, page, size)) {
                JsonObject item = new JsonObject();
                item.add("itemId", product.get("id"));
                item.add("mainpic", product.get("mainpic"));
                item.add("subject", product.get("subject"));
                item.addProperty("price", product.get("price").getAsString());
                item.add("salAmount", product.get("salAmount"));
                items.add(item);
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("curPage", page);
            pageInfo.addProperty("totalPage", (goods.size() + size - 1) / size);
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.add("page", pageInfo);
            return BackendServer.ok(data);
        });

        // ShopCollectFragment: POST userId, pageNum (from 1), pageSize -> ShopCollectBean (data[] of
        // shop {id, filePath, shopName}, sellNum (the shop's sales), funNum (its fans), pager.list of
        // its newest goods {id, mainpic})
        server.on("/favorite/getFavorteShop", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            int page = Math.max(1, request.intParam("pageNum", 1));
            int size = Math.max(1, request.intParam("pageSize", 10));
            JsonArray data = new JsonArray();
            for (JsonObject shop : page(favorites(server, userId, "shop"), page, size)) {
                int shopId = shop.get("id").getAsInt();
                JsonObject shopBean = new JsonObject();
                shopBean.addProperty("id", shopId);
                shopBean.add("filePath", shop.get("filePath"));
                shopBean.add("shopName", shop.get("shopName"));
                List<JsonObject> goods = ShopEndpoints.productsOf(server, shopId);
                goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed());
                JsonArray pictures = new JsonArray();
                for (JsonObject product : goods.subList(0, Math.min(SHOP_PICTURES, goods.size()))) {
                    JsonObject picture = new JsonObject();
                    picture.add("id", product.get("id"));
                    picture.add("mainpic", product.get("mainpic"));
                    pictures.add(picture);
                }
                JsonObject pager = new JsonObject();
                pager.add("list", pictures);
                JsonObject row = new JsonObject();
                row.add("shop", shopBean);
                row.addProperty("sellNum", ShopEndpoints.totalSale(server, shopId));
                row.addProperty("funNum", fans(server, shopId));
                row.add("pager", pager);
                data.add(row);
            }
            return BackendServer.ok(data);
        });

        // MyStepActivity: POST historyProduct = [{time: "yyyy-MM-dd", productIds: "id,id"}] (the ids the
        // app keeps per browsing day) -> MyStepBean (data[] of time and its products, newest day first;
        // ids of goods no longer sold are left out, and so is a day left with none)
        server.on("/history/record", request -> {
            List<JsonObject> days = new ArrayList<>();
            try {
                for (JsonElement element : JsonParser.parseString(request.param("historyProduct")).getAsJsonArray()) {
                    days.add(element.getAsJsonObject());
                }
            } catch (RuntimeException e) {
                return BackendServer.error("参数错误");
            }
            days.sort(Comparator.comparing((JsonObject day) -> day.get("time").getAsString()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject day : days) {
                JsonArray products = new JsonArray();
                for (String id : day.get("productIds").getAsString().split(",")) {
                    JsonObject product = id.trim().matches("\\d+") ? server.find("products", "id", Long.parseLong(id.trim())) : null;
                    if (product != null) {
                        JsonObject item = new JsonObject();
                        item.add("productId", product.get("id"));
                        item.add("productImage", product.get("mainpic"));
                        item.add("subject", product.get("subject"));
                        item.add("promotionTags", product.get("promotionTags"));
                        item.add("tags", product.get("tags"));
                        item.addProperty("price", product.get("price").getAsString());
                        item.add("saleAmount", product.get("salAmount"));
                        products.add(item);
                    }
                }
                if (products.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.add("time", day.get("time"));
                    group.add("products", products);
                    data.add(group);
                }
            }
            return BackendServer.ok(data);
        });

        // MsgCenterActivity: GET uid, pageNo (from 1), pageSize, the login token as the cookie
        // "production&_token" -> MessageCenterBean (status, message, data.totalPage, data.result[] of
        // one row per sender: its latest letter, the newest sender first)
        server.on("/api/activity/letter/list", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return letterAnswer(BackendServer.error("请先登录"));
            }
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject letter : letters(server, userId)) {
                latest.putIfAbsent(letter.get("senduid").getAsInt() + "/" + letter.get("sendType").getAsString(), letter);
            }
            List<JsonObject> senders = new ArrayList<>(latest.values());
            int page = Math.max(1, request.intParam("pageNo", 1));
            int size = Math.max(1, request.intParam("pageSize", 10));
            JsonArray result = new JsonArray();
            for (JsonObject letter : page(senders, page, size)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"senduid", "sendType", "sendPicUrl", "title", "sendTag", "gmtmodify", "content"}) {
                    row.add(key, letter.get(key));
                }
                result.add(row);
            }
            JsonObject data = new JsonObject();
            // an empty list is still one (empty) page
            data.addProperty("totalPage", Math.max(1, (senders.size() + size - 1) / size));
            data.add("result", result);
            return letterAnswer(BackendServer.ok(data));
        });

        // MyMessageActivity: GET uid, pageNo (from 1), pageSize, senduid, sendType (and the cookie above)
        // -> MessageListBean (status, message, data[] of that sender's letters, the newest first)
        server.on("/api/activity/letter/index", request -> {
            Integer userId = server.userOf(request);
            if (userId == null) {
                return letterAnswer(BackendServer.error("请先登录"));
            }
            int sender = request.intParam("senduid", -1);
            String type = request.param("sendType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject letter : letters(server, userId)) {
                if (letter.get("senduid").getAsInt() == sender && letter.get("sendType").getAsString().equals(type)) {
                    found.add(letter);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject letter : page(found, Math.max(1, request.intParam("pageNo", 1)), Math.max(1, request.intParam("pageSize", 10)))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"sendPicUrl", "gmtmodify", "title", "content"}) {
                    row.add(key, letter.get(key));
                }
                data.add(row);
            }
            return letterAnswer(BackendServer.ok(data));
        });
    }

    /** The goods or shops (type "product" | "shop") a user keeps as favourites, the newest first. */
    private static List<JsonObject> favorites(BackendServer server, int userId, String type) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : server.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("userId").getAsInt() == userId && type.equals(favorite.get("type").getAsString())) {
                kept.add(favorite);
            }
        }
        kept.sort(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject favorite : kept) {
            JsonObject item = server.find(type + "s", "id", favorite.get("itemId").getAsInt());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private static int fans(BackendServer server, int shopId) {
        int fans = 0;
        for (JsonElement element : server.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if ("shop".equals(favorite.get("type").getAsString()) && favorite.get("itemId").getAsInt() == shopId) {
                fans++;
            }
        }
        return fans;
    }

    /** A user's letters, the newest first. */
    private static List<JsonObject> letters(BackendServer server, int userId) {
        List<JsonObject> letters = new ArrayList<>();
        for (JsonElement element : server.list("letters")) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                letters.add(element.getAsJsonObject());
            }
        }
        letters.sort(Comparator.comparingLong((JsonObject l) -> l.get("gmtmodify").getAsLong()).reversed());
        return letters;
    }

    /** Page number page (from 1) of size items. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The letter API's beans read the message as "message" rather than "msg". */
    private static JsonObject letterAnswer(JsonObject answer) {
        answer.add("message", answer.get("msg"));
        return answer;
    }
}
