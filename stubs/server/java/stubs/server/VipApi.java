// Stand-in for the app's backend (stub server, not the real service): VIP, MT-coin recharge and AI material packs.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Pay area of the 会员 tab and the recharge centre (ApiService getVipRechargeList/vipRecharge/
 * getVipCenterPlaylet, getRechargeList/honeyRecharge, getMtRechargeList/mtRecharge, tradeLog, the materialPackage routes and the three
 * {@code ybZfbSm/check} routes of those kinds). Packages and prices come from the seed
 * ({@code vipTypes}, {@code mbRecharges}, {@code mtdRecharges}, {@code materialPackages}); an order is priced from the
 * seed, never from the client's {@code money}, and is stored unpaid. Nothing here pays an order:
 * {@code /__stub/pay/{orderNo}} (what scanning the QR code or a test does) settles it, and only then
 * does it take effect: VIP days (and the order centre's VIP order turns paid), gold or MT coins in the
 * wallet with a ledger row, or material count.
 */
final class VipApi {
    static final String VIP = "vip";
    static final String MTD = "mtd";
    static final String GOLD = "gold";
    static final String MATERIAL = "material";
    /** The trade log's currencyCategory of gold coins (RechargeLogActivity type 1). */
    static final int CURRENCY_GOLD = 3;
    /** The trade log's currencyCategory of MT coins (RechargeLogActivity type 2). */
    static final int CURRENCY_MTD = 8;
    static final int AD_RECEIVES_PER_DAY = 3;
    static final int AD_RECEIVE_NUM = 1;
    static final int NEW_USER_RECEIVE_NUM = 3;

    private VipApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/system/type/list", r -> r.ok(r.store.seedArray("vipTypes")));
        s.route("GET", "/applet/system/type/vip/playlet/recommend", VipApi::vipPlaylets);
        s.route("POST", "/applet/system/type/buyVip", VipApi::buyVip);
        s.route("GET", "/applet/system/type/ybZfbSm/check", r -> check(r, VIP));
        s.route("GET", "/applet/mine/userHoneyMbrecharge/list", r -> r.ok(r.store.seedArray("mbRecharges")));
        s.route("POST", "/applet/mine/honey/mbOrder", VipApi::mbOrder);
        s.route("GET", "/applet/mine/userHoneyMbrecharge/mtd/list", r -> r.ok(r.store.seedArray("mtdRecharges")));
        s.route("POST", "/applet/mine/honey/mtdOrder", VipApi::mtdOrder);
        s.route("GET", "/applet/mine/honey/ybZfbSm/check", r -> check(r, MTD));
        s.route("GET", "/applet/mine/newWallet/list", VipApi::tradeLog);
        s.route("GET", "/applet/materialPackage/list", r -> r.ok(r.store.seedArray("materialPackages")));
        s.route("GET", "/applet/materialPackage/userMaterialInfo", VipApi::materialInfo);
        s.route("POST", "/applet/materialPackage/order/buy", VipApi::materialBuy);
        s.route("GET", "/applet/materialPackage/order/ybZfbSm/check", r -> check(r, MATERIAL));
        s.route("GET", "/applet/materialPackage/advertisementReceive", VipApi::materialByAd);
        s.route("GET", "/applet/materialPackage/newUReceive", VipApi::materialByNewUser);
        s.route("GET", "/__stub/pay/{orderNo}", VipApi::settle);
        s.route("POST", "/__stub/pay/{orderNo}", VipApi::settle);
    }

    /** The playlets only members may watch. */
    static Reply vipPlaylets(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store.playlets()) {
            if (p.get("needVip").getAsInt() == 1) out.add(CatalogApi.model(r, p));
        }
        return r.ok(out);
    }

    /** {@code typeId, payType}: an order for one of the seed's VIP types that is on sale. */
    static Reply buyVip(Req r) {
        JsonObject user = r.user();
        JsonObject type = seedItem(r, "vipTypes", "id", r.required("typeId", "会员套餐"));
        if (type == null || type.get("typeStatus").getAsInt() != 0) throw r.halt(500, "会员套餐不存在");
        return order(r, user, VIP, type.get("id").getAsString(), type.get("typePrice").getAsDouble());
    }

    /** {@code mtdrechargeId, payType}: an order for one of the seed's MT-coin packages on sale. */
    static Reply mtdOrder(Req r) {
        JsonObject user = r.user();
        JsonObject item = seedItem(r, "mtdRecharges", "id", r.required("mtdrechargeId", "充值金额"));
        if (item == null || item.get("status").getAsInt() != 0) throw r.halt(500, "充值套餐不存在");
        return order(r, user, MTD, item.get("id").getAsString(), item.get("money").getAsDouble());
    }

    /** {@code money, payType}: an order for the seed's gold-coin package of that price on sale. */
    static Reply mbOrder(Req r) {
        JsonObject user = r.user();
        if (r.str("isPayFull") != null) return PlayletApi.unlockOrder(r, user);
        String money = r.required("money", "充值金额");
        JsonObject item = null;
        for (JsonElement e : r.store.seedArray("mbRecharges")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("status").getAsInt() == 0 && o.get("money").getAsDouble() == Double.parseDouble(money)) item = o;
        }
        if (item == null) throw r.halt(500, "充值金额不存在");
        return order(r, user, GOLD, item.get("id").getAsString(), item.get("money").getAsDouble());
    }

    /** {@code id, payType}: an order for a material pack; a new user pays the pack's new-user price. */
    static Reply materialBuy(Req r) {
        JsonObject user = r.user();
        JsonObject pack = seedItem(r, "materialPackages", "id", r.required("id", "素材套餐"));
        if (pack == null) throw r.halt(500, "素材套餐不存在");
        boolean newUserPrice = pack.has("isNewUser") && pack.get("isNewUser").getAsInt() == 1
                && isNewMaterialUser(r.store, user.get("userId").getAsString());
        double amount = pack.get(newUserPrice ? "newUserPrice" : "price").getAsDouble();
        return order(r, user, MATERIAL, pack.get("id").getAsString(), amount);
    }

    /**
     * Stores the unpaid order and answers what the app's pay step needs for {@code payType}: the
     * Alipay order string (1, 2), the order number for the bank-card code (4, 16), the UnionPay tn
     * (19), or the order number and the QR code's URL (20).
     */
    static Reply order(Req r, JsonObject user, String kind, String productId, double amount) {
        int payType = r.integer("payType", 0);
        if (payType != 1 && payType != 2 && payType != 4 && payType != 16 && payType != 19 && payType != 20) {
            throw r.halt(400, "不支持的支付方式");
        }
        String orderNo = kind.toUpperCase() + LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + r.store.digits(6);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("kind", kind);
        o.addProperty("userId", user.get("userId").getAsString());
        o.addProperty("productId", productId);
        o.addProperty("amount", amount);
        o.addProperty("payType", payType);
        o.addProperty("status", 0);
        o.addProperty("createTime", LocalDateTime.now().format(UserApi.TIME));
        r.store.payOrders.put(orderNo, o);
        if (kind.equals(VIP)) {
            // The order centre (MineApi) lists VIP orders as type 2, unpaid (0) until settled.
            JsonArray orders = MineApi.account(r.store, user.get("userId").getAsString()).getAsJsonArray("orders");
            int orderId = 1;
            for (JsonElement e : orders) orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsInt() + 1);
            JsonObject type = seedItem(r, "vipTypes", "id", productId);
            JsonObject centre = new JsonObject();
            centre.addProperty("orderId", orderId);
            centre.addProperty("orderNo", orderNo);
            centre.addProperty("orderStatus", 0);
            centre.addProperty("type", 2);
            centre.addProperty("typeName", type.get("typeName").getAsString());
            centre.addProperty("imgUrl", "cover/vip.png");
            centre.addProperty("payMoney", amount);
            centre.addProperty("counts", type.get("days").getAsDouble());
            orders.add(centre);
        }
        String amountText = String.format("%.2f", amount);
        switch (payType) {
            case 4, 16 -> {
                return r.ok(orderNo);
            }
            case 19 -> {
                JsonObject ret = new JsonObject();
                JsonObject chl = new JsonObject();
                chl.addProperty("tn", orderNo);
                ret.add("chlRetParam", chl);
                return r.ok(ret.toString());
            }
            case 20 -> {
                JsonObject ret = new JsonObject();
                ret.addProperty("orderNo", orderNo);
                ret.addProperty("url", r.base + "__stub/pay/" + orderNo);
                return r.ok(ret.toString());
            }
            default -> {
                return r.ok("orderNo=" + orderNo + "&amount=" + amountText);
            }
        }
    }

    /** {@code orderNo}: code 200 once the caller's order of this kind is paid, 500 before. */
    static Reply check(Req r, String kind) {
        JsonObject user = r.user();
        JsonObject o = r.store.payOrders.get(r.required("orderNo", "订单号"));
        if (o == null || !o.get("kind").getAsString().equals(kind)
                || !o.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw r.halt(500, "订单不存在");
        }
        if (o.get("status").getAsInt() != 1) throw r.halt(500, "未支付");
        return r.ok(o.get("orderNo").getAsString(), "支付成功");
    }

    /** Pays the order (once) and applies it. */
    static Reply settle(Req r) {
        JsonObject o = r.store.payOrders.get(r.pathVars.get("orderNo"));
        if (o == null) throw r.halt(404, "订单不存在");
        if (o.get("status").getAsInt() == 1) throw r.halt(500, "订单已支付");
        o.addProperty("status", 1);
        o.addProperty("payTime", LocalDateTime.now().format(UserApi.TIME));
        String userId = o.get("userId").getAsString();
        JsonObject user = r.store.users.get(userId);
        String productId = o.get("productId").getAsString();
        switch (o.get("kind").getAsString()) {
            case VIP -> {
                addVipDays(user, seedItem(r, "vipTypes", "id", productId).get("days").getAsInt());
                for (JsonElement e : MineApi.account(r.store, userId).getAsJsonArray("orders")) {
                    JsonObject centre = e.getAsJsonObject();
                    if (centre.get("orderNo").getAsString().equals(o.get("orderNo").getAsString())) centre.addProperty("orderStatus", 1);
                }
            }
            case MTD -> {
                JsonObject item = seedItem(r, "mtdRecharges", "id", productId);
                double coins = item.get("rechargeNumber").getAsDouble() + item.get("giveNumber").getAsDouble();
                addLedger(r.store, userId, CURRENCY_MTD, "蜜糖充值", coins, 2);
            }
            case GOLD -> {
                JsonObject item = seedItem(r, "mbRecharges", "id", productId);
                double coins = item.get("rechargeNumber").getAsDouble() + item.get("giveNumber").getAsDouble();
                addLedger(r.store, userId, CURRENCY_GOLD, "金币充值", coins, 2);
            }
            case MATERIAL -> {
                JsonObject pack = seedItem(r, "materialPackages", "id", productId);
                JsonObject m = material(r.store, userId);
                int give = pack.has("giveNum") && !pack.get("giveNum").isJsonNull() ? pack.get("giveNum").getAsInt() : 0;
                m.addProperty("surplusNum", m.get("surplusNum").getAsInt() + pack.get("num").getAsInt() + give);
                m.addProperty("paid", true);
                if (pack.has("vipDays") && !pack.get("vipDays").isJsonNull() && !pack.get("vipDays").getAsString().isEmpty()) {
                    addVipDays(user, Integer.parseInt(pack.get("vipDays").getAsString()));
                }
            }
            case PlayletApi.UNLOCK -> PlayletApi.settleUnlock(r.store, o);
            case WelfareApi.WELFARE -> {
                // A mall order (blind box) only turns paid; the mall page shows it.
            }
            case CsjApi.DRAMA -> CsjApi.settled(r.store, userId, productId);
            default -> throw r.halt(500, "未知订单");
        }
        return r.ok(o);
    }

    /** Extends the member's expiry by {@code days}, from now when it has run out. */
    static void addVipDays(JsonObject user, int days) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = now;
        if (user.has("vipExpiresTime") && !user.get("vipExpiresTime").isJsonNull()) {
            LocalDateTime expires = LocalDateTime.parse(user.get("vipExpiresTime").getAsString(), UserApi.TIME);
            if (expires.isAfter(now)) from = expires;
        }
        user.addProperty("vipExpiresTime", from.plusDays(days).format(UserApi.TIME));
    }

    /**
     * A balance change of the user's wallet in one currency ({@code flowDirection} 1 out, 2 in): the
     * wallet balance (mbBalance for gold, mtdBalance for MT coins) moves and a ledger row records it.
     */
    static void addLedger(Store store, String userId, int currency, String name, double number, int flowDirection) {
        JsonObject wallet = MineApi.account(store, userId).getAsJsonObject("wallet");
        String field = currency == CURRENCY_GOLD ? "mbBalance" : "mtdBalance";
        double balance = Double.parseDouble(wallet.get(field).getAsString());
        balance += flowDirection == 2 ? number : -number;
        if (currency == CURRENCY_GOLD) {
            wallet.addProperty(field, balance);
        } else {
            wallet.addProperty(field, String.valueOf(balance));
        }
        JsonObject row = new JsonObject();
        row.addProperty("currencyCategory", currency);
        row.addProperty("tradeName", name);
        row.addProperty("tradeNumber", number);
        row.addProperty("flowDirection", flowDirection);
        row.addProperty("balance", balance);
        row.addProperty("userBalance", balance);
        row.addProperty("createTime", LocalDateTime.now().format(UserApi.TIME));
        store.ledger.computeIfAbsent(userId, k -> new ArrayList<>()).add(row);
    }

    /** {@code currencyCategory, pageNum}: the user's balance changes in that currency, newest first. */
    static Reply tradeLog(Req r) {
        JsonObject user = r.user();
        Integer currency = r.integerOrNull("currencyCategory");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.ledger.getOrDefault(user.get("userId").getAsString(), List.of())) {
            if (currency == null || row.get("currencyCategory").getAsInt() == currency) rows.add(0, row);
        }
        JsonObject page = Req.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 10));
        JsonObject out = new JsonObject();
        out.add("mpUserHoneyDetailVOPageBean", page);
        out.add("rows", page.get("rows").deepCopy());
        return r.ok(out);
    }

    static JsonObject material(Store store, String userId) {
        return store.materials.computeIfAbsent(userId, k -> {
            JsonObject m = new JsonObject();
            m.addProperty("surplusNum", 0);
            m.addProperty("adDay", "");
            m.addProperty("adCount", 0);
            m.addProperty("newUReceived", false);
            m.addProperty("paid", false);
            return m;
        });
    }

    /** A user who has bought no material pack yet. */
    static boolean isNewMaterialUser(Store store, String userId) {
        return !material(store, userId).get("paid").getAsBoolean();
    }

    static int adReceivesToday(JsonObject m) {
        return m.get("adDay").getAsString().equals(LocalDate.now().toString()) ? m.get("adCount").getAsInt() : 0;
    }

    static Reply materialInfo(Req r) {
        String userId = r.user().get("userId").getAsString();
        JsonObject m = material(r.store, userId);
        JsonObject o = new JsonObject();
        o.addProperty("surplusNum", m.get("surplusNum").getAsInt());
        o.addProperty("isAdvertisementReceive", adReceivesToday(m));
        o.addProperty("isNewUReceive", m.get("newUReceived").getAsBoolean() ? 1 : 0);
        o.addProperty("isNewUser", isNewMaterialUser(r.store, userId) ? 1 : 0);
        o.addProperty("isOpenMaterial", m.get("surplusNum").getAsInt() > 0 ? 1 : 0);
        return r.ok(o);
    }

    /** One material for a watched ad, at most {@value #AD_RECEIVES_PER_DAY} times a day. */
    static Reply materialByAd(Req r) {
        JsonObject m = material(r.store, r.user().get("userId").getAsString());
        int today = adReceivesToday(m);
        if (today >= AD_RECEIVES_PER_DAY) throw r.halt(500, "今日领取次数已用完");
        m.addProperty("adDay", LocalDate.now().toString());
        m.addProperty("adCount", today + 1);
        m.addProperty("surplusNum", m.get("surplusNum").getAsInt() + AD_RECEIVE_NUM);
        return r.ok(String.valueOf(AD_RECEIVE_NUM), "领取成功");
    }

    /** The new user's free materials, once. */
    static Reply materialByNewUser(Req r) {
        String userId = r.user().get("userId").getAsString();
        JsonObject m = material(r.store, userId);
        if (m.get("newUReceived").getAsBoolean() || !isNewMaterialUser(r.store, userId)) {
            throw r.halt(500, "已领取过新用户福利");
        }
        m.addProperty("newUReceived", true);
        m.addProperty("surplusNum", m.get("surplusNum").getAsInt() + NEW_USER_RECEIVE_NUM);
        return r.ok(String.valueOf(NEW_USER_RECEIVE_NUM), "领取成功");
    }

    /** The seed entry of {@code list} whose {@code key} equals {@code value} (compared as text). */
    static JsonObject seedItem(Req r, String list, String key, String value) {
        JsonArray items = r.store.seedArray(list);
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }
}
