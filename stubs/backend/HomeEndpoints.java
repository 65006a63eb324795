// Part of the backend stand-in (see BackendServer): categories, the home feed and promotion pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * State read: categories; homeModules [{cnModuleName, elements}] (the home feed: banner, shortcuts,
 * promotion grid, title, goods); activities [{id, type, title, picUrl, modules:[{cnModuleName, elements}]}].
 * An element of the seed names a catalogue object by type and id (PRODUCT_DETAIL: products, SHOP_DETAIL:
 * shops, BRAND_DETAIL: brands, B2C_APP_ACTIVITY_STYLE1/2 and B2C_APP_BRAND_LIST: activities) or a search
 * keyword (PROMOTION_TAGS_SEARCH, PROMOTION_IDS_SEARCH), with a picture of its own where it has one; the
 * element answered is composed from that object.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        // 全部分类 -> data [{id, name, categorySon:[{id, name, pic}]}]
        server.on("/category/queryAllCategory", request -> BackendServer.ok(server.list("categories")));

        // 首页 -> data.moduleDTOList [{cnModuleName, elementDTOList}]
        server.on("/b2c/app/index", request -> {
            JsonObject data = new JsonObject();
            data.add("moduleDTOList", modules(server, server.list("homeModules"), 3, 0));
            return BackendServer.ok(data);
        });

        // 活动详情: activityId, orderColum (3 默认, 1 价格, 2 销量), orderType (0 升序, 1 降序)
        server.on("/b2c/app/activity/detail", request -> {
            JsonObject activity = server.find("activities", "id", request.intParam("activityId", 0));
            if (activity == null) {
                return BackendServer.error("活动不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageId", activity.get("id").getAsInt());
            data.addProperty("cnModuleName", activity.get("title").getAsString());
            data.addProperty("pageType", activity.get("type").getAsString());
            data.addProperty("picUrl", activity.get("picUrl").getAsString());
            data.add("moduleDTOList", modules(server, activity.getAsJsonArray("modules"),
                    request.intParam("orderColum", 3), request.intParam("orderType", 0)));
            return BackendServer.ok(data);
        });
    }

    private static JsonArray modules(BackendServer server, JsonArray seedModules, int orderColum, int orderType) {
        JsonArray modules = new JsonArray();
        for (JsonElement seedModule : seedModules) {
            List<JsonObject> elements = new ArrayList<>();
            for (JsonElement spec : seedModule.getAsJsonObject().getAsJsonArray("elements")) {
                JsonObject element = element(server, spec.getAsJsonObject());
                if (element != null) {
                    elements.add(element);
                }
            }
            if (orderColum == 1 || orderColum == 2) {
                String key = orderColum == 1 ? "productPrice" : "productSalAmount";
                Comparator<JsonObject> order = Comparator.comparingDouble(e -> e.has(key) ? e.get(key).getAsDouble() : 0);
                elements.sort(orderType == 1 ? order.reversed() : order);
            }
            JsonArray elementList = new JsonArray();
            elements.forEach(elementList::add);
            JsonObject module = new JsonObject();
            module.addProperty("cnModuleName", seedModule.getAsJsonObject().get("cnModuleName").getAsString());
            module.add("elementDTOList", elementList);
            modules.add(module);
        }
        return modules;
    }

    /** The element a seed entry names, composed from the catalogue; null when its object is gone. */
    private static JsonObject element(BackendServer server, JsonObject spec) {
        String type = spec.get("type").getAsString();
        int id = spec.has("id") ? spec.get("id").getAsInt() : 0;
        JsonObject element = new JsonObject();
        element.addProperty("id", id);
        element.addProperty("type", type);
        element.addProperty("conditions", spec.has("keyword") ? spec.get("keyword").getAsString() : String.valueOf(id));
        switch (type) {
            case "PRODUCT_DETAIL": {
                JsonObject product = server.find("products", "id", id);
                if (product == null) {
                    return null;
                }
                element.addProperty("title", product.get("subject").getAsString());
                element.addProperty("picUrl", product.get("mainpic").getAsString());
                element.addProperty("productPrice", product.get("price").getAsDouble());
                element.addProperty("productSalAmount", product.get("salAmount").getAsInt());
                element.add("productPromotionTagList", product.get("promotionTags"));
                element.add("productTagList", product.get("tags"));
                break;
            }
            case "SHOP_DETAIL": {
                JsonObject shop = server.find("shops", "id", id);
                if (shop == null) {
                    return null;
                }
                element.addProperty("title", shop.get("shopName").getAsString());
                element.addProperty("picUrl", shop.get("backgroundPic").getAsString());
                element.add("shopMainIndustryList", shop.get("mainIndustry"));
                // the shop's offer: the first promotion tag among its products
                String promotion = "";
                for (JsonElement item : server.list("products")) {
                    JsonObject product = item.getAsJsonObject();
                    if (promotion.isEmpty() && product.get("shopId").getAsInt() == id && product.getAsJsonArray("promotionTags").size() > 0) {
                        promotion = product.getAsJsonArray("promotionTags").get(0).getAsString();
                    }
                }
                element.addProperty("shopPromotionInfo", promotion);
                break;
            }
            case "BRAND_DETAIL": {
                JsonObject brand = server.find("brands", "id", id);
                if (brand == null) {
                    return null;
                }
                element.addProperty("title", brand.get("brandName").getAsString());
                element.addProperty("picUrl", brand.get("picUrl").getAsString());
                break;
            }
            case "PROMOTION_TAGS_SEARCH":
            case "PROMOTION_IDS_SEARCH":
                element.addProperty("title", spec.get("keyword").getAsString());
                break;
            default: {
                JsonObject activity = server.find("activities", "id", id);
                if (activity == null) {
                    return null;
                }
                element.addProperty("title", activity.get("title").getAsString());
                element.addProperty("picUrl", activity.get("picUrl").getAsString());
                break;
            }
        }
        if (spec.has("picUrl")) {
            element.addProperty("picUrl", spec.get("picUrl").getAsString());
        }
        element.add("pageOriginPicUrl", element.get("picUrl"));
        return element;
    }
}
