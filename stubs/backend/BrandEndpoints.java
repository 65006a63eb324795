// Part of the backend stand-in (see BackendServer): brands.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * State read: brands (recommend marks the banner, recommended and hot brands), products (a brand's goods
 * and shops), shops, favorites (a shop's fans).
 */
final class BrandEndpoints {

    /** Pictures of a shop's newest goods shown under it on a brand page. */
    private static final int NEWEST_PICTURES = 3;

    private BrandEndpoints() {
    }

    static void register(BackendServer server) {
        // 全部品牌 -> data {cars:[{id, picUrl}], recBrand:[{id, picUrl, title}],
        // allBrand:[{firstName, data:[{id, brandName, brandLogo}]}]}: groups A-Z, then "#" (the hot brands)
        server.on("/brand/getAllBrand", request -> {
            JsonArray cars = new JsonArray();
            JsonArray recBrand = new JsonArray();
            JsonArray hot = new JsonArray();
            Map<String, JsonArray> groups = new TreeMap<>();
            for (JsonElement item : server.list("brands")) {
                JsonObject brand = item.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.add("id", brand.get("id"));
                entry.add("brandName", brand.get("brandName"));
                entry.add("brandLogo", brand.get("brandLogo"));
                groups.computeIfAbsent(brand.get("firstName").getAsString(), letter -> new JsonArray()).add(entry);
                if (brand.get("recommend").getAsBoolean()) {
                    JsonObject car = new JsonObject();
                    car.add("id", brand.get("id"));
                    car.add("picUrl", brand.get("picUrl"));
                    cars.add(car);
                    JsonObject rec = new JsonObject();
                    rec.add("id", brand.get("id"));
                    rec.add("picUrl", brand.get("brandLogo"));
                    rec.add("title", brand.get("brandName"));
                    recBrand.add(rec);
                    hot.add(entry);
                }
            }
            JsonArray allBrand = new JsonArray();
            groups.forEach((letter, brands) -> allBrand.add(group(letter, brands)));
            if (hot.size() > 0) {
                allBrand.add(group("#", hot));
            }
            JsonObject data = new JsonObject();
            data.add("cars", cars);
            data.add("recBrand", recBrand);
            data.add("allBrand", allBrand);
            return BackendServer.ok(data);
        });

        // 品牌详情: brandId, pageNo, pageSize -> data {brand:{id, brandName, propagandaPic} (null when there is
        // no such brand), shopInfoList:[{id, shopName, shopLicensePic, totalSale, fanCount,
        // productNewestInfoList:[{mainpic}]}], productList:[{id, subject, price, salAmount, mainpic}]}
        server.on("/brand/brandDetail", request -> {
            int brandId = request.intParam("brandId", -1);
            int pageNo = Math.max(1, request.intParam("pageNo", 1));
            int pageSize = Math.max(1, request.intParam("pageSize", 20));
            JsonObject brand = server.find("brands", "id", brandId);
            JsonObject data = new JsonObject();
            JsonArray shopInfoList = new JsonArray();
            JsonArray productList = new JsonArray();
            if (brand == null) {
                data.add("brand", JsonNull.INSTANCE);
            } else {
                JsonObject brandInfo = new JsonObject();
                brandInfo.add("id", brand.get("id"));
                brandInfo.add("brandName", brand.get("brandName"));
                brandInfo.add("propagandaPic", brand.get("propagandaPic"));
                data.add("brand", brandInfo);
                List<JsonObject> products = new ArrayList<>();
                Set<Integer> shopIds = new LinkedHashSet<>();
                for (JsonElement item : server.list("products")) {
                    JsonObject product = item.getAsJsonObject();
                    if (product.get("brandId").getAsInt() == brandId) {
                        products.add(product);
                        shopIds.add(product.get("shopId").getAsInt());
                    }
                }
                for (int i = (pageNo - 1) * pageSize; i < Math.min(products.size(), pageNo * pageSize); i++) {
                    JsonObject entry = new JsonObject();
                    for (String field : new String[]{"id", "subject", "price", "salAmount", "mainpic"}) {
                        entry.add(field, products.get(i).get(field));
                    }
                    productList.add(entry);
                }
                for (int shopId : shopIds) {
                    JsonObject shop = server.find("shops", "id", shopId);
                    if (shop != null) {
                        shopInfoList.add(shopInfo(server, shop));
                    }
                }
            }
            data.add("shopInfoList", shopInfoList);
            data.add("productList", productList);
            return BackendServer.ok(data);
        });
    }

    private static JsonObject group(String letter, JsonArray brands) {
        JsonObject group = new JsonObject();
        group.addProperty("firstName", letter);
        group.add("data", brands);
        return group;
    }

    /** A shop as a brand page lists it: sales of all its goods, its fans, its newest goods' pictures. */
    private static JsonObject shopInfo(BackendServer server, JsonObject shop) {
        int shopId = shop.get("id").getAsInt();
        int totalSale = 0;
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement item : server.list("products")) {
            JsonObject product = item.getAsJsonObject();
            if (product.get("shopId").getAsInt() == shopId) {
                totalSale += product.get("salAmount").getAsInt();
                goods.add(product);
            }
        }
        // the newest goods are the ones added last (the highest ids)
        goods.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray newest = new JsonArray();
        for (JsonObject product : goods.subList(0, Math.min(NEWEST_PICTURES, goods.size()))) {
            JsonObject picture = new JsonObject();
            picture.add("mainpic", product.get("mainpic"));
            newest.add(picture);
        }
        int fanCount = 0;
        for (JsonElement item : server.list("favorites")) {
            JsonObject favorite = item.getAsJsonObject();
            if ("shop".equals(favorite.get("type").getAsString()) && favorite.get("itemId").getAsInt() == shopId) {
                fanCount++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", shopId);
        info.add("shopName", shop.get("shopName"));
        info.add("shopLicensePic", shop.get("shopLicensePic"));
        info.addProperty("totalSale", totalSale);
        info.addProperty("fanCount", fanCount);
        info.add("productNewestInfoList", newest);
        return info;
    }
}
