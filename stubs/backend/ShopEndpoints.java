// Part of the backend stand-in (see BackendServer): shop detail and a shop's goods.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ShopEndpoints {

    private ShopEndpoints() {
    }

    static void register(BackendServer server) {
        // ShopDetailActivity: GET shopId, userId -> ShopDetailBean
        server.on("/shop/detail", request -> {
            JsonObject shop = server.find("shops", "id", request.intParam("shopId", 0));
            if (shop == null) {
                return BackendServer.error("店铺不存在");
            }
            int shopId = shop.get("id").getAsInt();
            JsonObject data = new JsonObject();
            data.add("shop", shop);
            data.addProperty("isFavorite", ProductEndpoints.isFavorite(server, server.userOf(request), "shop", shopId) ? "Y" : "N");
            data.addProperty("totalSale", totalSale(server, shopId));
            data.addProperty("fanCount", ProductEndpoints.favoriteCount(server, "shop", shopId));
            data.addProperty("totalProduct", productsOf(server, shopId).size());
            data.add("score", shop.get("score"));
            return BackendServer.ok(data);
        });

        // ShopDetailActivity and SearchProductsInShopActivity: shopId, subject (a keyword, optional),
        // orderColum (1 sales, 2 price by orderType 0 ascending / 1 descending, else the shop's order),
        // from (page, from 1), count (page size) -> SearchProductBean
        server.on("/items/queryInShop/v1", request -> {
            String keyword = request.param("subject") == null ? "" : request.param("subject").trim().toLowerCase();
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : productsOf(server, request.intParam("shopId", 0))) {
                if (product.get("subject").getAsString().toLowerCase().contains(keyword)) {
                    goods.add(product);
                }
            }
            int column = request.intParam("orderColum", 3);
            if (column == 1) {
                goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("salAmount").getAsInt()).reversed());
            } else if (column == 2) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
                goods.sort(request.intParam("orderType", 0) == 1 ? byPrice.reversed() : byPrice);
            }
            int page = Math.max(1, request.intParam("from", 1));
            int count = Math.max(1, request.intParam("count", 10));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(goods.size(), page * count); i++) {
                list.add(listItem(goods.get(i)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentPage", page);
            // the page size: ShopDetailActivity stops paging once pageCount * currentPage >= total
            data.addProperty("pageCount", count);
            data.addProperty("total", goods.size());
            data.add("list", list);
            return BackendServer.ok(data);
        });
    }

    /** The products of a shop, in the catalogue's order. */
    static List<JsonObject> productsOf(BackendServer server, int shopId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : server.list("products")) {
            if (element.getAsJsonObject().get("shopId").getAsInt() == shopId) {
                products.add(element.getAsJsonObject());
            }
        }
        return products;
    }

    static int totalSale(BackendServer server, int shopId) {
        int total = 0;
        for (JsonObject product : productsOf(server, shopId)) {
            total += product.get("salAmount").getAsInt();
        }
        return total;
    }

    /** A product as the app's goods lists read it. */
    static JsonObject listItem(JsonObject product) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "subject", "price", "salAmount", "mainpic", "tags", "promotionTags"}) {
            item.add(key, product.get(key));
        }
        return item;
    }
}
