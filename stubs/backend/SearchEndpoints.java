// Part of the backend stand-in (see BackendServer): search, suggestions, guess-you-like.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SearchEndpoints {

    /** Most suggestions, guesses and hot keywords one answer holds. */
    private static final int MAX_ITEMS = 10;

    private SearchEndpoints() {
    }

    static void register(BackendServer server) {
        // goods search (SearchProductActivity, CategoryFragment): keyword, category, brand, price
        // range, least sales, city, sort column and direction, page "from" (1-based) of "count"
        server.on("/items/customQuery", request -> {
            String subject = text(request.param("subject"));
            int page = Math.max(1, request.intParam("from", 1));
            int count = Math.max(1, request.intParam("count", 10));
            int catId = request.intParam("catId", 0);
            int brandId = request.intParam("brandId", 0);
            int cityId = request.intParam("cityId", 0);
            int minOrder = request.intParam("minOrder", Integer.MIN_VALUE);
            double minPrice = number(request.param("minPrice"), Double.NEGATIVE_INFINITY);
            double maxPrice = number(request.param("maxPrice"), Double.POSITIVE_INFINITY);
            if (!subject.isEmpty() && page == 1) {
                countSearch(server, subject);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("products")) {
                JsonObject product = element.getAsJsonObject();
                double price = product.get("price").getAsDouble();
                if (matches(server, product, subject)
                        && (catId == 0 || inCategory(server, product, catId))
                        && (brandId == 0 || product.get("brandId").getAsInt() == brandId)
                        && (cityId == 0 || cityId == cityOf(server, product.get("shopId").getAsInt()))
                        && price >= minPrice && price <= maxPrice
                        && product.get("salAmount").getAsInt() >= minOrder) {
                    found.add(product);
                }
            }
            String column = text(request.param("orderColum"));
            boolean descending = "1".equals(request.param("orderType"));
            if ("1".equals(column)) {
                found.sort(Comparator.comparingInt((JsonObject p) -> p.get("salAmount").getAsInt()).reversed());
            } else if ("2".equals(column)) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
                found.sort(descending ? byPrice.reversed() : byPrice);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * count; i < found.size() && i < page * count; i++) {
                JsonObject product = found.get(i);
                JsonObject item = new JsonObject();
                item.add("id", product.get("id"));
                item.add("subject", product.get("subject"));
                item.add("price", product.get("price"));
                item.add("salAmount", product.get("salAmount"));
                item.add("mainpic", product.get("mainpic"));
                item.add("promotionTags", product.get("promotionTags"));
                item.add("tags", product.get("tags"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentPage", page);
            // the page size, as the shop page reads this bean's pageCount
            data.addProperty("pageCount", count);
            data.addProperty("total", found.size());
            data.add("list", list);
            return BackendServer.ok(data);
        });

        // goods suggestions while typing: subjects, brands and sub-categories that hold the text
        server.on("/search/productName", request -> {
            String name = text(request.param("name"));
            Set<String> words = new LinkedHashSet<>();
            if (!name.isEmpty()) {
                for (JsonElement element : server.list("products")) {
                    addIfHolds(words, element.getAsJsonObject().get("subject").getAsString(), name);
                }
                for (JsonElement element : server.list("brands")) {
                    addIfHolds(words, element.getAsJsonObject().get("brandName").getAsString(), name);
                }
                for (JsonElement element : server.list("categories")) {
                    for (JsonElement son : element.getAsJsonObject().getAsJsonArray("categorySon")) {
                        addIfHolds(words, son.getAsJsonObject().get("name").getAsString(), name);
                    }
                }
            }
            return BackendServer.ok(first(words));
        });

        // shop suggestions while typing: names of the shops that the text finds
        server.on("/shop/suggestName", request -> {
            String suggest = text(request.param("suggest"));
            Set<String> names = new LinkedHashSet<>();
            if (!suggest.isEmpty()) {
                for (JsonElement element : server.list("shops")) {
                    JsonObject shop = element.getAsJsonObject();
                    if (shopMatches(shop, suggest)) {
                        names.add(shop.get("shopName").getAsString());
                    }
                }
            }
            return BackendServer.ok(first(names));
        });

        // shop search (SearchShopActivity): keyword, page "pageNo" (1-based) of "pageSize"
        server.on("/shop/list", request -> {
            String condition = text(request.param("shopCondition"));
            int pageNo = Math.max(1, request.intParam("pageNo", 1));
            int pageSize = Math.max(1, request.intParam("pageSize", 10));
            if (!condition.isEmpty() && pageNo == 1) {
                countSearch(server, condition);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("shops")) {
                if (shopMatches(element.getAsJsonObject(), condition)) {
                    found.add(element.getAsJsonObject());
                }
            }
            JsonArray shops = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
                shops.add(shopVo(server, found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", found.size());
            data.addProperty("pageNo", pageNo);
            data.addProperty("pageSize", pageSize);
            data.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
            data.add("shopVoList", shops);
            return BackendServer.ok(data);
        });

        // guess-you-like and hot keywords: goods near the browsing history the app sends (the
        // brands, categories and shops of what was seen), else the best sellers
        server.on("/guess/youlike", request -> {
            Set<Integer> seen = ids(request.param("historyProduct"));
            Set<Integer> brands = ids(request.param("historyBrand"));
            Set<Integer> categories = ids(request.param("historyCategory"));
            Set<Integer> shops = ids(request.param("historyShop"));
            for (int productId : seen) {
                JsonObject product = server.find("products", "id", productId);
                if (product != null) {
                    brands.add(product.get("brandId").getAsInt());
                    categories.add(product.get("categoryId").getAsInt());
                    shops.add(product.get("shopId").getAsInt());
                }
            }
            List<JsonObject> near = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement element : server.list("products")) {
                JsonObject product = element.getAsJsonObject();
                all.add(product);
                if (seen.contains(product.get("id").getAsInt())) {
                    continue;
                }
                boolean inCategory = false;
                for (int category : categories) {
                    inCategory |= inCategory(server, product, category);
                }
                if (inCategory || brands.contains(product.get("brandId").getAsInt())
                        || shops.contains(product.get("shopId").getAsInt())) {
                    near.add(product);
                }
            }
            List<JsonObject> guesses = near.isEmpty() ? all : near;
            guesses.sort(Comparator.comparingInt((JsonObject p) -> p.get("salAmount").getAsInt()).reversed());
            JsonArray guessYouLike = new JsonArray();
            for (JsonObject product : guesses.subList(0, Math.min(MAX_ITEMS, guesses.size()))) {
                JsonObject item = new JsonObject();
                item.add("productId", product.get("id"));
                item.add("subject", product.get("subject"));
                item.addProperty("price", String.format(Locale.ROOT, "%.2f", product.get("price").getAsDouble()));
                item.add("saleAmount", product.get("salAmount"));
                item.add("productImage", product.get("mainpic"));
                item.add("promotionTags", product.get("promotionTags"));
                item.add("tags", product.get("tags"));
                guessYouLike.add(item);
            }
            List<Map.Entry<String, JsonElement>> counts = new ArrayList<>(searchCounts(server).entrySet());
            counts.sort(Comparator.comparingInt((Map.Entry<String, JsonElement> e) -> e.getValue().getAsInt()).reversed());
            JsonArray hotKeys = new JsonArray();
            for (int i = 0; i < counts.size() && i < MAX_ITEMS; i++) {
                hotKeys.add(counts.get(i).getKey());
            }
            JsonObject data = new JsonObject();
            data.add("guessYouLike", guessYouLike);
            data.add("hotKeys", hotKeys);
            return BackendServer.ok(data);
        });
    }

    /** Whether every word of the keyword is found in the product's subject, brand, categories or tags. */
    private static boolean matches(BackendServer server, JsonObject product, String keyword) {
        StringBuilder fields = new StringBuilder(product.get("subject").getAsString());
        JsonObject brand = server.find("brands", "id", product.get("brandId").getAsInt());
        if (brand != null) {
            fields.append(' ').append(brand.get("brandName").getAsString());
        }
        for (JsonElement element : server.list("categories")) {
            for (JsonElement son : element.getAsJsonObject().getAsJsonArray("categorySon")) {
                if (son.getAsJsonObject().get("id").getAsInt() == product.get("categoryId").getAsInt()) {
                    fields.append(' ').append(element.getAsJsonObject().get("name").getAsString())
                            .append(' ').append(son.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        for (String tags : new String[]{"tags", "promotionTags"}) {
            for (JsonElement tag : product.getAsJsonArray(tags)) {
                fields.append(' ').append(tag.getAsString());
            }
        }
        String haystack = fields.toString().toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the product's sub-category is the category or one of its sons. */
    private static boolean inCategory(BackendServer server, JsonObject product, int categoryId) {
        int own = product.get("categoryId").getAsInt();
        if (own == categoryId) {
            return true;
        }
        JsonObject category = server.find("categories", "id", categoryId);
        if (category != null) {
            for (JsonElement son : category.getAsJsonArray("categorySon")) {
                if (son.getAsJsonObject().get("id").getAsInt() == own) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The city id (as in the app's area.json) where a shop is, from the seed's "shopCities"; 0 = unknown. */
    private static int cityOf(BackendServer server, int shopId) {
        JsonObject cities = server.state.has("shopCities") ? server.state.getAsJsonObject("shopCities") : new JsonObject();
        return cities.has(String.valueOf(shopId)) ? cities.get(String.valueOf(shopId)).getAsInt() : 0;
    }

    /** Whether the shop's name or one of its main industries holds the keyword (an empty one finds all). */
    private static boolean shopMatches(JsonObject shop, String keyword) {
        String word = keyword.toLowerCase(Locale.ROOT);
        if (shop.get("shopName").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        if (shop.has("mainIndustry")) {
            for (JsonElement industry : shop.getAsJsonArray("mainIndustry")) {
                if (industry.getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One shop of the shop search: fans from the favourites, sales and its newest goods from the products. */
    private static JsonObject shopVo(BackendServer server, JsonObject shop) {
        int shopId = shop.get("id").getAsInt();
        int fans = 0;
        for (JsonElement element : server.list("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.has("type") && "shop".equals(favorite.get("type").getAsString())
                    && favorite.get("itemId").getAsInt() == shopId) {
                fans++;
            }
        }
        int sales = 0;
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.list("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("shopId").getAsInt() == shopId) {
                sales += product.get("salAmount").getAsInt();
                goods.add(product);
            }
        }
        // the newest goods are the ones added last (highest id); the app shows three in a row
        goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed());
        JsonArray newest = new JsonArray();
        for (JsonObject product : goods.subList(0, Math.min(3, goods.size()))) {
            JsonObject item = new JsonObject();
            item.add("id", product.get("id"));
            item.add("subject", product.get("subject"));
            item.add("mainpic", product.get("mainpic"));
            item.addProperty("shopid", shopId);
            item.add("price", product.get("price"));
            item.add("salAmount", product.get("salAmount"));
            newest.add(item);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("id", shopId);
        vo.add("shopName", shop.get("shopName"));
        vo.add("filePath", shop.get("filePath"));
        vo.addProperty("fanCount", fans);
        vo.addProperty("totalSale", sales);
        vo.add("productNewestInfoList", newest);
        return vo;
    }

    /** The keyword counts behind the hot keywords (seed key "searchCounts"); each search adds one. */
    private static JsonObject searchCounts(BackendServer server) {
        if (!server.state.has("searchCounts")) {
            server.state.add("searchCounts", new JsonObject());
        }
        return server.state.getAsJsonObject("searchCounts");
    }

    private static void countSearch(BackendServer server, String keyword) {
        JsonObject counts = searchCounts(server);
        counts.addProperty(keyword, counts.has(keyword) ? counts.get(keyword).getAsInt() + 1 : 1);
    }

    private static void addIfHolds(Set<String> words, String word, String part) {
        if (word.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT))) {
            words.add(word);
        }
    }

    private static List<String> first(Set<String> words) {
        List<String> list = new ArrayList<>(words);
        return list.subList(0, Math.min(MAX_ITEMS, list.size()));
    }

    /** The ids of a comma-joined list; what is not a number is skipped. */
    private static Set<Integer> ids(String joined) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : text(joined).split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // an empty or foreign value names no item
            }
        }
        return ids;
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static double number(String value, double otherwise) {
        try {
            return value == null || value.trim().isEmpty() ? otherwise : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
