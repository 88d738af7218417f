// Stand-in for the app's backend (stub server, not the real service): the content-SDK ("armadillo") dramas' watch log,
// watch counts, likes and collections, and buying a drama's locked episodes (unlock sets, unpaid orders, cash info).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What CsjPlayletDetailActivityDark, its history sheet, UnlockCsjPlayletDialog and PayMethodDialog ask for a drama of the
 * drama SDK (ids are the SDK's, apart from the self-hosted catalogue's): the per-user watch record of each drama
 * (newest first), a watch count per drama, the like (action 1) and collect (action 2) lists, which a second add of the
 * same drama toggles off, and the purchase of a drama through one of the seed's {@code dramaUnlockSets}. A purchase is
 * a pay order of kind {@link #DRAMA} (VipApi.order), unpaid until {@code /__stub/pay/{orderNo}} settles it; only then
 * is the drama unlocked ({@link #settled}): a whole-drama set marks the SDK drama's unlocked episodes with -1 (all).
 * Records live in the user's account (MineApi.account): {@code dramaRecords}, {@code dramaActions},
 * {@code dramaWatchCounts}.
 */
final class CsjApi {
    static final String DRAMA = "drama";
    /** Episodes the app always lets a user watch (CheckUtil.isUnlockCsjVideo). */
    static final int FREE_EPISODES = 10;

    private CsjApi() {
    }

    static void register(StubServer s) {
        s.route("POST", "/applet/armadillo/playlet/watch/record/save", CsjApi::saveRecord);
        s.route("POST", "/applet/armadillo/playlet/watch/num/record/add", CsjApi::addWatchCount);
        s.route("GET", "/applet/armadillo/playlet/watch/record/last", CsjApi::records);
        s.route("POST", "/applet/armadillo/playlet/action/record/add", CsjApi::action);
        s.route("GET", "/applet/armadillo/playlet/action/record/list", CsjApi::actions);
        s.route("GET", "/applet/mf/advertising/integral/unlock/playlet/set", r -> r.ok(r.store.seedArray("dramaUnlockSets")));
        s.route("GET", "/applet/mf/advertising/integral/unlock/playlet/list", CsjApi::bought);
        s.route("POST", "/applet/mf/advertising/integral/pay", CsjApi::pay);
        s.route("POST", "/applet/mf/advertising/integral/bf/confirmPay", CsjApi::confirmBankCardPay);
        s.route("GET", "/applet/mf/advertising/integral/ybZfbSm/check", r -> VipApi.check(r, DRAMA));
        s.route("POST", "/applet/mf/advertising/integral/info", CsjApi::cashInfo);
    }

    private static JsonObject part(Req r, String name) {
        JsonObject a = MineApi.account(r);
        if (!a.has(name)) a.add(name, new JsonObject());
        return a.getAsJsonObject(name);
    }

    /** The drama the request names, as a record: id, name, cover, episode and total as sent. */
    private static JsonObject record(Req r) {
        long id;
        try {
            id = Long.parseLong(r.required("playletId", "短剧id"));
        } catch (NumberFormatException e) {
            throw r.halt(500, "短剧id错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("playletId", id);
        o.addProperty("playletName", r.str("playletName"));
        o.addProperty("cover", r.str("cover"));
        o.addProperty("num", r.integer("num", 1));
        Integer total = r.integerOrNull("total");
        if (total != null) o.addProperty("total", total);
        o.addProperty("createTime", MineApi.now());
        return o;
    }

    /** Newest first; with {@code playletId} only that drama's entry. */
    private static List<JsonElement> newestFirst(JsonObject byDrama, String playletId) {
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : byDrama.entrySet()) {
            if (playletId == null || playletId.equals(e.getKey())) out.add(0, e.getValue());
        }
        return out;
    }

    /** The user's last episode of a drama (a drama watched again moves to the front). */
    static Reply saveRecord(Req r) {
        JsonObject rec = record(r);
        rec.addProperty("progressBar", r.integer("progressBar", 0));
        rec.addProperty("recordTime", rec.get("createTime").getAsString());
        JsonObject records = part(r, "dramaRecords");
        String key = rec.get("playletId").getAsString();
        records.remove(key);
        records.add(key, rec);
        return r.ok("保存成功");
    }

    static Reply addWatchCount(Req r) {
        String key = String.valueOf(record(r).get("playletId").getAsLong());
        JsonObject counts = part(r, "dramaWatchCounts");
        counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
        return r.ok("保存成功");
    }

    static Reply records(Req r) {
        return r.ok(newestFirst(part(r, "dramaRecords"), r.str("playletId")));
    }

    private static JsonObject actionList(Req r) {
        int action = r.integer("action", 0);
        if (action != 1 && action != 2) throw r.halt(500, "操作类型错误");
        JsonObject all = part(r, "dramaActions");
        String key = String.valueOf(action);
        if (!all.has(key)) all.add(key, new JsonObject());
        return all.getAsJsonObject(key);
    }

    /** Adds the drama to the like (1) or collect (2) list, or takes it off when it is there. */
    static Reply action(Req r) {
        JsonObject list = actionList(r);
        JsonObject rec = record(r);
        String key = rec.get("playletId").getAsString();
        if (list.has(key)) {
            list.remove(key);
            return r.ok("已取消");
        }
        list.add(key, rec);
        return r.ok("操作成功");
    }

    static Reply actions(Req r) {
        return r.ok(newestFirst(actionList(r), r.str("playletId")));
    }

    /** The SDK dramas the user has episodes of (numList empty: the whole drama). */
    static Reply bought(Req r) {
        String prefix = r.user().get("userId").getAsString() + "/" + PlayletApi.DRAMA_SDK + "/";
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<Integer>> e : r.store.unlockedEpisodes.entrySet()) {
            if (!e.getKey().startsWith(prefix) || e.getValue().isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("playletId", e.getKey().substring(prefix.length()));
            JsonArray nums = new JsonArray();
            if (!e.getValue().contains(-1)) e.getValue().forEach(nums::add);
            o.add("numList", nums);
            out.add(o);
        }
        return r.ok(out);
    }

    static JsonObject unlockSet(Req r, int id) {
        for (JsonElement e : r.store.seedArray("dramaUnlockSets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw r.halt(500, "解锁方案不存在");
    }

    /**
     * PayForUnlockOrVipReq: an unpaid order for the unlock set {@code unlockSetId} of drama {@code playletId} at the
     * set's price; a bank-card payment (16) needs a card of the user's that is signed.
     */
    static Reply pay(Req r) {
        JsonObject user = r.user();
        String playletId = r.required("playletId", "短剧id");
        Integer setId = r.integerOrNull("unlockSetId");
        if (setId == null) throw r.halt(500, "请选择解锁方案");
        JsonObject set = unlockSet(r, setId);
        if (r.integer("payType", 0) == 16) {
            JsonObject card = MineApi.card(r, r.required("bankId", "银行卡"));
            if (card.get("bfState").getAsInt() != 1) throw r.halt(500, "银行卡未签约");
        }
        return VipApi.order(r, user, DRAMA, playletId + "/" + setId, set.get("amount").getAsDouble());
    }

    /** The bank's SMS code for a card payment: taken, and the order waits for the bank (stays unpaid). */
    static Reply confirmBankCardPay(Req r) {
        JsonObject user = r.user();
        JsonObject o = r.store.payOrders.get(r.required("orderNo", "订单号"));
        if (o == null || !o.get("kind").getAsString().equals(DRAMA)
                || !o.get("userId").getAsString().equals(user.get("userId").getAsString())) {
            throw r.halt(500, "订单不存在");
        }
        r.required("phoneCode", "验证码");
        if (o.get("status").getAsInt() == 1) throw r.halt(500, "订单已支付");
        return r.ok("支付处理中");
    }

    /** A settled drama order: its whole drama (-1) or its next run of locked episodes is unlocked. */
    static void settled(Store store, String userId, String productId) {
        String[] p = productId.split("/");
        Set<Integer> set = store.unlocked(userId, PlayletApi.DRAMA_SDK, Long.parseLong(p[0]));
        JsonObject unlock = null;
        for (JsonElement e : store.seedArray("dramaUnlockSets")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(p[1])) unlock = e.getAsJsonObject();
        }
        if (unlock == null || unlock.get("allFlag").getAsInt() == 1) {
            set.add(-1);
            return;
        }
        int n = unlock.get("number").getAsInt();
        for (int num = FREE_EPISODES + 1; n > 0; num++) {
            if (set.add(num)) n--;
        }
    }

    /** Whether the user has paid anything and how much, and the price of unlocking a whole drama. */
    static Reply cashInfo(Req r) {
        String uid = r.user().get("userId").getAsString();
        double paid = 0;
        boolean paying = false;
        for (JsonObject o : r.store.payOrders.values()) {
            if (o.get("userId").getAsString().equals(uid) && o.get("status").getAsInt() == 1) {
                paying = true;
                paid += o.get("amount").getAsDouble();
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("payingUser", paying ? 1 : 0);
        info.addProperty("payingUserMoney", Math.round(paid * 100) / 100.0);
        for (JsonElement e : r.store.seedArray("dramaUnlockSets")) {
            if (e.getAsJsonObject().get("allFlag").getAsInt() == 1) {
                info.addProperty("unlockPayMoney", e.getAsJsonObject().get("amount").getAsDouble());
            }
        }
        info.addProperty("nextPopPayingTime", 0);
        return r.ok(info);
    }
}
