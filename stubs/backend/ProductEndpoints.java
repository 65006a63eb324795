// Part of the backend stand-in (see BackendServer): goods detail, comments, favourites of goods and shops, add to cart.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class ProductEndpoints {

    private ProductEndpoints() {
    }

    static void register(BackendServer server) {
        // GoodsdetailActivity: POST id, usrId -> GoodsDetailBean
        server.on("/product/query_v3", request -> {
            JsonObject product = server.find("products", "id", request.intParam("id", 0));
            if (product == null) {
                return BackendServer.error("商品不存在");
            }
            Integer userId = server.userOf(request);
            if (userId == null && server.find("users", "userId", request.intParam("usrId", 0)) != null) {
                userId = request.intParam("usrId", 0);
            }
            return BackendServer.ok(detail(server, product, userId));
        });

        // GoodscommentFragment: GET commentFlag ("", GOOD, MEDIUM, BAD, WITH_PICS), productId, pageSize, pageNum -> CommentFormBean
        server.on("/b2c/comment/list", request -> {
            int productId = request.intParam("productId", 0);
            if (server.find("products", "id", productId) == null) {
                return BackendServer.error("商品不存在");
            }
            String flag = request.param("commentFlag") == null ? "" : request.param("commentFlag");
            List<JsonObject> shown = new ArrayList<>();
            int good = 0, medium = 0, bad = 0, withPics = 0, total = 0;
            for (JsonElement element : server.list("comments")) {
                JsonObject comment = element.getAsJsonObject();
                if (comment.get("productId").getAsInt() != productId) {
                    continue;
                }
                String kind = kind(comment);
                boolean hasPics = comment.has("picList") && comment.getAsJsonArray("picList").size() > 0;
                total++;
                good += "GOOD".equals(kind) ? 1 : 0;
                medium += "MEDIUM".equals(kind) ? 1 : 0;
                bad += "BAD".equals(kind) ? 1 : 0;
                withPics += hasPics ? 1 : 0;
                if (flag.isEmpty() || flag.equals(kind) || ("WITH_PICS".equals(flag) && hasPics)) {
                    shown.add(comment);
                }
            }
            shown.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
            int pageSize = Math.max(1, request.intParam("pageSize", 10));
            int pageNum = Math.max(1, request.intParam("pageNum", 1));
            JsonArray list = new JsonArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (int i = (pageNum - 1) * pageSize; i < Math.min(shown.size(), pageNum * pageSize); i++) {
                JsonObject comment = shown.get(i);
                boolean anonymous = comment.has("anonymous") && comment.get("anonymous").getAsBoolean();
                JsonObject row = new JsonObject();
                row.addProperty("id", comment.get("id").getAsInt());
                row.add("username", anonymous ? new JsonPrimitive("匿名用户") : comment.get("username"));
                row.add("userPic", anonymous ? new JsonPrimitive("") : comment.get("userPic"));
                row.addProperty("createTime", format.format(new Date(comment.get("createTime").getAsLong())));
                row.add("star", comment.get("star"));
                row.add("content", comment.get("content"));
                row.add("skuValue", comment.get("skuValue"));
                row.add("picList", comment.has("picList") ? comment.get("picList") : new JsonArray());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", total);
            data.addProperty("goodCommentCount", good);
            data.addProperty("mediumCommentCount", medium);
            data.addProperty("badCommentCount", bad);
            data.addProperty("withPicsCount", withPics);
            data.add("commentList", list);
            return BackendServer.ok(data);
        });

        // GoodsFragment, ShopDetailActivity: GET userId, itemType (PRODUCT | SHOP), itemId
        server.on("/favorite/add", request -> {
            Integer userId = server.userOf(request);
            String type = itemType(request.param("itemType"));
            int itemId = request.intParam("itemId", 0);
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            if (type == null) {
                return BackendServer.error("参数错误");
            }
            if (server.find(type + "s", "id", itemId) == null) {
                return BackendServer.error("product".equals(type) ? "商品不存在" : "店铺不存在");
            }
            if (!isFavorite(server, userId, type, itemId)) {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("userId", userId);
                favorite.addProperty("type", type);
                favorite.addProperty("itemId", itemId);
                favorite.addProperty("time", System.currentTimeMillis());
                server.list("favorites").add(favorite);
            }
            return BackendServer.ok(null);
        });

        // GoodsFragment, ShopDetailActivity: GET userId, itemType (PRODUCT | SHOP), jsonIdArray ("[id, ...]")
        server.on("/favorite/delete", request -> {
            Integer userId = server.userOf(request);
            String type = itemType(request.param("itemType"));
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            Set<Integer> ids = new LinkedHashSet<>();
            try {
                for (JsonElement id : JsonParser.parseString(request.param("jsonIdArray")).getAsJsonArray()) {
                    ids.add(id.getAsInt());
                }
            } catch (RuntimeException e) {
                return BackendServer.error("参数错误");
            }
            if (type == null || ids.isEmpty()) {
                return BackendServer.error("参数错误");
            }
            for (Iterator<JsonElement> it = server.list("favorites").iterator(); it.hasNext(); ) {
                JsonObject favorite = it.next().getAsJsonObject();
                if (favorite.get("userId").getAsInt() == userId && type.equals(favorite.get("type").getAsString())
                        && ids.contains(favorite.get("itemId").getAsInt())) {
                    it.remove();
                }
            }
            return BackendServer.ok(null);
        });

        // SKUSelectorActivity: POST userId, productId, shopId, jsonSku ([{cargoPrice, count, skuId}])
        server.on("/cargo/add", request -> {
            Integer userId = server.userOf(request);
            JsonObject product = server.find("products", "id", request.intParam("productId", 0));
            if (userId == null) {
                return BackendServer.error("请先登录");
            }
            if (product == null) {
                return BackendServer.error("商品不存在");
            }
            JsonArray skus;
            try {
                skus = JsonParser.parseString(request.param("jsonSku")).getAsJsonArray();
            } catch (RuntimeException e) {
                return BackendServer.error("参数错误");
            }
            // every sku is checked before any is added, so a refused request changes nothing
            for (int pass = 0; pass < 2; pass++) {
                for (JsonElement element : skus) {
                    int skuId = element.getAsJsonObject().get("skuId").getAsInt();
                    int count = element.getAsJsonObject().get("count").getAsInt();
                    JsonObject sku = skuOf(product, skuId);
                    JsonObject line = cartLine(server, userId, skuId);
                    if (pass == 0 && sku == null) {
                        return BackendServer.error("商品规格不存在");
                    } else if (pass == 0 && count < 1) {
                        return BackendServer.error("购买数量至少为1");
                    } else if (pass == 0 && (line == null ? 0 : line.get("count").getAsInt()) + count > sku.get("stock").getAsInt()) {
                        return BackendServer.error("库存不足");
                    } else if (pass == 1 && line != null) {
                        line.addProperty("count", line.get("count").getAsInt() + count);
                    } else if (pass == 1) {
                        line = new JsonObject();
                        line.addProperty("userId", userId);
                        line.addProperty("skuId", skuId);
                        line.addProperty("productId", product.get("id").getAsInt());
                        line.addProperty("shopId", product.get("shopId").getAsInt());
                        line.addProperty("count", count);
                        line.addProperty("selected", true);
                        line.addProperty("promotionId", 0);
                        server.list("cart").add(line);
                    }
                }
            }
            return BackendServer.ok(null);
        });
    }

    /** GoodsDetailBean.data for a product, as the user (or nobody) sees it. */
    private static JsonObject detail(BackendServer server, JsonObject product, Integer userId) {
        int productId = product.get("id").getAsInt();
        int shopId = product.get("shopId").getAsInt();
        JsonObject shop = server.find("shops", "id", shopId);
        JsonArray skus = product.getAsJsonArray("skus");
        Set<String> colors = new LinkedHashSet<>();
        Set<String> sizes = new LinkedHashSet<>();
        double min = Double.MAX_VALUE, max = 0;
        long stock = 0;
        for (JsonElement element : skus) {
            JsonObject sku = element.getAsJsonObject();
            colors.add(sku.get("value1").getAsString());
            sizes.add(sku.get("value2").getAsString());
            min = Math.min(min, sku.get("price").getAsDouble());
            max = Math.max(max, sku.get("price").getAsDouble());
            stock += sku.get("stock").getAsLong();
        }
        String minPrice = String.format(Locale.US, "%.2f", min);
        String maxPrice = String.format(Locale.US, "%.2f", max);

        JsonObject item = new JsonObject();
        item.addProperty("id", productId);
        item.addProperty("shopid", shopId);
        item.addProperty("merchantId", shopId);
        item.add("brandid", product.get("brandId"));
        item.add("categoryid", product.get("categoryId"));
        item.add("subject", product.get("subject"));
        item.add("mainpic", product.get("mainpic"));
        item.add("picture", product.get("pics"));
        item.add("detailPics", product.get("detailPics"));
        item.add("price", product.get("price"));
        item.add("salAmount", product.get("salAmount"));
        item.addProperty("stock", stock);
        item.addProperty("status", "published");
        item.addProperty("issku", 1);
        item.addProperty("minOrder", 1);

        // one sku group per colour, each listing the sizes in the same order (the selector needs it)
        JsonArray groups = new JsonArray();
        for (String color : colors) {
            JsonArray list = new JsonArray();
            for (String size : sizes) {
                for (JsonElement element : skus) {
                    JsonObject sku = element.getAsJsonObject();
                    if (color.equals(sku.get("value1").getAsString()) && size.equals(sku.get("value2").getAsString())) {
                        JsonObject entry = new JsonObject();
                        entry.add("id", sku.get("skuId"));
                        entry.addProperty("itemid", productId);
                        entry.addProperty("skuvalue", color);
                        entry.addProperty("skuValue2", size);
                        entry.addProperty("skuDesc2", "规格");
                        entry.add("price", sku.get("price"));
                        entry.add("stock", sku.get("stock"));
                        entry.add("picUrl", product.get("mainpic"));
                        list.add(entry);
                    }
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("skuKey1", color);
            group.addProperty("skuDesc1", "颜色");
            group.add("list", list);
            groups.add(group);
        }
        JsonObject skuMapVO = new JsonObject();
        skuMapVO.addProperty("productId", productId);
        skuMapVO.addProperty("shopId", shopId);
        skuMapVO.addProperty("merchantId", shopId);
        skuMapVO.addProperty("minOrder", 1);
        skuMapVO.add("productName", product.get("subject"));
        skuMapVO.addProperty("minPrice", minPrice);
        skuMapVO.addProperty("maxPrice", maxPrice);
        skuMapVO.add("skus", groups);
        JsonObject skuMap = new JsonObject();
        skuMap.add("颜色", strings(colors));
        skuMap.add("规格", strings(sizes));

        JsonObject shopBean = new JsonObject();
        shopBean.add("shopName", shop.get("shopName"));
        shopBean.add("shopPic", shop.get("filePath"));
        shopBean.add("mobile", shop.get("phone"));
        shopBean.addProperty("isFavorite", isFavorite(server, userId, "shop", shopId) ? "Y" : "N");
        shopBean.addProperty("totalSale", "" + ShopEndpoints.totalSale(server, shopId));
        shopBean.addProperty("fanCount", "" + favoriteCount(server, "shop", shopId));
        shopBean.addProperty("totalProduct", "" + ShopEndpoints.productsOf(server, shopId).size());
        JsonObject score = new JsonObject();
        for (String key : new String[]{"avgmsxf", "avgjghl", "avgzlmy"}) {
            score.add(key, shop.getAsJsonObject("score").get(key));
            score.add("bus" + key, shop.getAsJsonObject("score").get(key));
        }
        score.addProperty("shopid", "" + shopId);
        // the shop's best sellers but this one
        List<JsonObject> others = ShopEndpoints.productsOf(server, shopId);
        others.removeIf(other -> other.get("id").getAsInt() == productId);
        others.sort(Comparator.comparingInt((JsonObject p) -> p.get("salAmount").getAsInt()).reversed());
        JsonArray hotProducts = new JsonArray();
        for (JsonObject other : others.subList(0, Math.min(4, others.size()))) {
            hotProducts.add(ShopEndpoints.listItem(other));
        }
        JsonObject shopOther = new JsonObject();
        shopOther.add("score", score);
        shopOther.add("hotProducts", hotProducts);

        JsonObject collecs = new JsonObject();
        String collec = isFavorite(server, userId, "product", productId) ? "Y" : "N";
        collecs.addProperty("collec", collec);
        collecs.addProperty("isProductFavorite", collec);
        collecs.addProperty("favoriteNum", "" + favoriteCount(server, "product", productId));

        boolean freeShipping = false;
        for (JsonElement tag : product.getAsJsonArray("tags")) {
            freeShipping |= "包邮".equals(tag.getAsString());
        }
        JsonObject delivery = new JsonObject();
        delivery.addProperty("itemId", productId);
        delivery.addProperty("deliveryMethod", freeShipping ? "快递 包邮" : "快递");
        JsonArray promotions = new JsonArray();
        for (JsonElement tag : product.getAsJsonArray("promotionTags")) {
            JsonObject promotion = new JsonObject();
            promotion.addProperty("promotionTypeTag", tag.getAsString().startsWith("满") ? "满减" : "促销");
            promotion.addProperty("promotionSlogan", tag.getAsString());
            promotions.add(promotion);
        }

        JsonObject data = new JsonObject();
        data.addProperty("code", "200");
        data.add("item", item);
        data.add("skuMap", skuMap);
        data.add("productSkuMapVO", skuMapVO);
        data.addProperty("minPrice", minPrice);
        data.addProperty("maxPrice", maxPrice);
        data.add("shop", shopBean);
        data.add("shopOther", shopOther);
        data.add("collecs", collecs);
        data.add("delivery", delivery);
        data.add("promotionMainDtos", promotions);
        return data;
    }

    static boolean isFavorite(BackendServer server, Integer userId, String type, int itemId) {
        for (JsonElement element : server.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (userId != null && favorite.get("userId").getAsInt() == userId
                    && type.equals(favorite.get("type").getAsString()) && favorite.get("itemId").getAsInt() == itemId) {
                return true;
            }
        }
        return false;
    }

    static int favoriteCount(BackendServer server, String type, int itemId) {
        int count = 0;
        for (JsonElement element : server.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (type.equals(favorite.get("type").getAsString()) && favorite.get("itemId").getAsInt() == itemId) {
                count++;
            }
        }
        return count;
    }

    /** The state's favourite type of the app's itemType, or null. */
    private static String itemType(String itemType) {
        return "PRODUCT".equals(itemType) ? "product" : "SHOP".equals(itemType) ? "shop" : null;
    }

    /** GOOD (4-5 stars), MEDIUM (3) or BAD (1-2). */
    private static String kind(JsonObject comment) {
        int star = comment.get("star").getAsInt();
        return star >= 4 ? "GOOD" : star == 3 ? "MEDIUM" : "BAD";
    }

    private static JsonObject skuOf(JsonObject product, int skuId) {
        for (JsonElement element : product.getAsJsonArray("skus")) {
            if (element.getAsJsonObject().get("skuId").getAsInt() == skuId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject cartLine(BackendServer server, int userId, int skuId) {
        for (JsonElement element : server.list("cart")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("userId").getAsInt() == userId && line.get("skuId").getAsInt() == skuId) {
                return line;
            }
        }
        return null;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
