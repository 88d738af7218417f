// Stand-in for the app's backend (stub server, not the real service): the welfare mall.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Welfare mall of the 会员 tab (ApiService getWelfareMallConfig/getWelfareMallClassList/
 * getWelfareMallGoodsList/getWelfareMallOrderStatus), from the seed's {@code welfareMall}: the page
 * plates (1 top banner, 2 categories, 4 magic cube, 5 middle banner, 6 goods-list banner, 7 goods
 * on) with their banners, the goods categories and the goods, paged by category; and the mall
 * H5 page's blind-box orders (h5BlindBoxBuy, alipayQrcodeCheckBlindBox) for the seed's
 * {@code blindBoxes}, unpaid until settled like VipApi's orders.
 */
final class WelfareApi {
    static final String WELFARE = "welfare";

    private WelfareApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/integral/shopping/plate/bannerList", WelfareApi::plates);
        s.route("GET", "/applet/integral/shopping/product/category/list", r -> r.ok(mall(r).getAsJsonArray("categories")));
        s.route("GET", "/applet/integral/shopping/product/list", WelfareApi::products);
        s.route("GET", "/applet/integral/shopping/orders/isExistOrder", WelfareApi::orderCount);
        s.route("POST", "/applet/new/blindBox/buyV2", WelfareApi::blindBoxBuy);
        s.route("GET", "/applet/new/blindBox/ybZfbSm/check", r -> VipApi.check(r, WELFARE));
    }

    static JsonObject mall(Req r) {
        return r.store.seed.getAsJsonObject("welfareMall");
    }

    /** The plates that are on (status 1), in sort order. */
    static Reply plates(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : mall(r).getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("status").getAsInt() == 1) out.add(p);
        }
        out.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        return r.ok(out);
    }

    /** {@code categoryId, pageNum, pageSize}: the goods of one category (all without categoryId). */
    static Reply products(Req r) {
        String categoryId = r.str("categoryId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mall(r).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (categoryId == null || categoryId.equals(p.get("categoryId").getAsString())) list.add(p);
        }
        return r.ok(Req.page(list, r.integer("pageNum", 1), r.integer("pageSize", 20)));
    }

    /**
     * {@code id, payId, num, payType}: an unpaid mall order for {@code num} of the seed's blind box
     * {@code id}, priced from the seed (the page's price is not trusted); paid only through
     * {@code /__stub/pay/{orderNo}}.
     */
    static Reply blindBoxBuy(Req r) {
        JsonObject user = r.user();
        String id = r.required("id", "盲盒");
        int num = r.integer("num", 0);
        if (num < 1) throw r.halt(500, "购买数量错误");
        JsonObject box = null;
        for (JsonElement e : mall(r).getAsJsonArray("blindBoxes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) box = e.getAsJsonObject();
        }
        if (box == null) throw r.halt(500, "盲盒不存在");
        return VipApi.order(r, user, WELFARE, id, box.get("price").getAsDouble() * num);
    }

    /** How many welfare-mall orders the user has, as text. */
    static Reply orderCount(Req r) {
        String userId = r.user().get("userId").getAsString();
        int n = 0;
        for (JsonObject o : r.store.payOrders.values()) {
            if (o.get("kind").getAsString().equals(WELFARE) && o.get("userId").getAsString().equals(userId)) n++;
        }
        return r.ok(String.valueOf(n));
    }
}
