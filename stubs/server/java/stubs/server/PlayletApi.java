// Stand-in for the app's backend (stub server, not the real service): the self-hosted player's detail and watch log.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What MhxqPlayletDetailActivity and its episode pages ask (PlayletRepository.getPlayletDetail,
 * savePlayletLog): one playlet with its episodes, and the user's watch record. An episode carries
 * its stream path ({@code m3u8url}) only when the user may watch it: the playlet is free
 * ({@code needVip} 0), the episode comes before {@code vipNum}, or the user is a member; a locked
 * episode has no path, which the app reads as "locked" and answers with its unlock dialog.
 */
final class PlayletApi {
    /** Coins an episode costs when the seed names no price. */
    static final double EPISODE_PRICE = 10.0;
    /** Yuan an episode costs to unlock by payment when the seed names no price. */
    static final double EPISODE_MONEY = 1.0;
    /** Buying the rest of a playlet, or a run of episodes, costs this share of the single prices. */
    static final double BUNDLE_RATE = 0.8;
    /** Episodes one watched ad unlocks, from the one asked for on. */
    static final int AD_UNLOCK_COUNT = 3;
    static final int SELF_HOSTED = 1;
    static final int DRAMA_SDK = 2;
    /** The runs of episodes offered to unlock at once ("continue watching"). */
    static final int[] RUNS = {10, 20};

    private PlayletApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/playlet/detail/{playletId}", PlayletApi::detail);
        s.route("POST", "/applet/playlet/watch/record/save", PlayletApi::saveRecord);
        s.route("GET", "/applet/playlet/purchasedEpisodes/list", PlayletApi::unlockConfig);
        s.route("POST", "/applet/ad/log/add", PlayletApi::addAdLog);
        s.route("GET", "/applet/ad/log/updateIsClick", PlayletApi::adWatched);
        s.route("GET", "/applet/playlet/info/triplet", PlayletApi::adUnlocked);
        s.route("GET", "/applet/mfUser/unlockPlaylet/getList", PlayletApi::dramaUnlocked);
        s.route("POST", "/applet/mine/honey/mbPay", PlayletApi::coinBuy);
        s.route("GET", "/applet/playlet/getPlayletNumUrl", PlayletApi::episode);
    }

    /** {@code /{playletId}}: the playlet as the app's PlayletDetailByIdModel. */
    static Reply detail(Req r) {
        return r.ok(detailModel(r, Long.parseLong(r.pathVars.get("playletId"))));
    }

    static JsonObject detailModel(Req r, long id) {
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        JsonObject user = r.userOrNull();
        boolean vip = user != null && "1".equals(UserApi.userInfo(r.store, user).get("vipStatus").getAsString());
        int vipNum = p.get("vipNum").getAsInt();
        boolean free = p.get("needVip").getAsInt() == 0;
        Set<Integer> unlocked = user == null ? Set.of()
                : r.store.unlocked(user.get("userId").getAsString(), SELF_HOSTED, id);
        double price = p.has("mbNumber") ? p.get("mbNumber").getAsDouble() : EPISODE_PRICE;

        JsonObject m = new JsonObject();
        m.addProperty("playletId", id);
        m.addProperty("playletName", p.get("playletName").getAsString());
        m.addProperty("cover", p.get("cover").getAsString());
        m.addProperty("synopsis", p.get("synopsis").getAsString());
        JsonArray tags = new JsonArray();
        for (String t : p.get("playletTags").getAsString().split(",")) {
            if (t.isEmpty()) continue;
            JsonObject tag = new JsonObject();
            tag.addProperty("tag", t);
            tags.add(tag);
        }
        m.add("playletTags", tags);
        JsonArray videos = new JsonArray();
        int total = p.get("episodeNum").getAsInt();
        for (int num = 1; num <= total; num++) {
            JsonObject v = new JsonObject();
            v.addProperty("playletId", id);
            v.addProperty("num", num);
            v.addProperty("title", "第" + num + "集");
            v.addProperty("numCover", p.get("cover").getAsString());
            boolean open = free || num < vipNum || vip || unlocked.contains(num);
            if (open) v.addProperty("m3u8url", "playlet/" + id + "/" + num + ".m3u8");
            v.addProperty("isPay", open ? 0 : 1);
            v.addProperty("mbNumber", price);
            videos.add(v);
        }
        m.add("officialVideos", videos);
        JsonObject record = user == null ? null
                : r.store.watchRecords.getOrDefault(user.get("userId").getAsString(), Map.of()).get(id);
        m.addProperty("currentNum", record == null ? 1 : record.get("num").getAsInt());
        m.addProperty("vipNum", vipNum);
        m.addProperty("needVip", p.get("needVip").getAsInt());
        m.addProperty("unlockType", p.has("unlockType") ? p.get("unlockType").getAsString() : "1,2,3");
        String uid = user == null ? null : user.get("userId").getAsString();
        m.addProperty("isCollect", uid != null && r.store.actionSet(uid, CatalogApi.COLLECT).contains(id));
        m.addProperty("isLike", uid != null && r.store.actionSet(uid, CatalogApi.LIKE).contains(id));
        return m;
    }

    /** {@code ?playletId&num&progressBar}: the user's last watched episode of a playlet. */
    static Reply saveRecord(Req r) {
        String uid = r.user().get("userId").getAsString();
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        int num = r.integer("num", 1);
        JsonObject record = new JsonObject();
        record.addProperty("playletId", id);
        record.addProperty("num", num);
        record.addProperty("currentWatchNum", num);
        record.addProperty("progressBar", r.integer("progressBar", 0));
        record.addProperty("total", p.get("episodeNum").getAsInt());
        record.addProperty("recordTime", LocalDateTime.now().format(UserApi.TIME));
        r.store.watchRecords.computeIfAbsent(uid, k -> new HashMap<>()).put(id, record);
        return r.ok("保存成功");
    }

    /**
     * {@code ?playletId&num}: the ways to unlock episode {@code num} on (the app's MhxqUnlockConfigModel):
     * unlockType lists them (1 membership, 2 ad, 3 the whole rest, 4 this episode or a run of episodes),
     * with prices from the seed's {@code episodeMoney} per episode.
     */
    static Reply unlockConfig(Req r) {
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        int num = r.integer("num", 1);
        int total = p.get("episodeNum").getAsInt();
        int rest = Math.max(total - num + 1, 0);
        double each = p.has("episodeMoney") ? p.get("episodeMoney").getAsDouble() : EPISODE_MONEY;
        JsonObject m = new JsonObject();
        m.addProperty("unlockType", p.has("unlockType") ? p.get("unlockType").getAsString() : "1,2,3,4");
        m.addProperty("episodePrice", each);
        m.addProperty("unlockAllMoneyOriginal", round(each * rest));
        m.addProperty("unlockAllMoneyNow", round(each * rest * BUNDLE_RATE));
        m.addProperty("playletCount", String.valueOf(r.store.playlets().size()));
        JsonArray runs = new JsonArray();
        for (int i = 0; i < RUNS.length; i++) {
            int n = Math.min(RUNS[i], rest);
            if (n <= 1 || (i > 0 && n == Math.min(RUNS[i - 1], rest))) continue;
            JsonObject run = new JsonObject();
            run.addProperty("id", i + 1);
            run.addProperty("continueType", String.valueOf(i + 1));
            run.addProperty("number", n);
            run.addProperty("fullMoney", round(each * n));
            run.addProperty("money", round(each * n * BUNDLE_RATE));
            runs.add(run);
        }
        m.add("continueVos", runs);
        return r.ok(m);
    }

    /** An ad the user is about to watch for an episode (the app's AddLookAdLogReq): answers the log id. */
    static Reply addAdLog(Req r) {
        String uid = r.user().get("userId").getAsString();
        JsonObject log = new JsonObject();
        log.addProperty("userId", uid);
        log.addProperty("playletId", Long.parseLong(r.required("playletId", "短剧id")));
        log.addProperty("playletNum", r.integer("playletNum", 1));
        log.addProperty("playletType", r.integer("playletType", SELF_HOSTED));
        log.addProperty("clicked", false);
        String adLogId = UUID.randomUUID().toString().replace("-", "");
        r.store.adLogs.put(adLogId, log);
        return r.ok(adLogId);
    }

    /**
     * {@code ?adLogId}: the ad of that log was watched through; the episode it was for and the next ones
     * ({@link #AD_UNLOCK_COUNT} in all) are unlocked for the user. Answers the app's PublicResult.
     */
    static Reply adWatched(Req r) {
        String uid = r.user().get("userId").getAsString();
        String adLogId = r.str("adLogId");
        JsonObject log = adLogId == null ? null : r.store.adLogs.get(adLogId);
        if (log == null || !log.get("userId").getAsString().equals(uid)) {
            return r.ok(UserApi.result(false, "广告记录不存在"));
        }
        if (log.get("clicked").getAsBoolean()) return r.ok(UserApi.result(false, "该广告已使用"));
        log.addProperty("clicked", true);
        long id = log.get("playletId").getAsLong();
        int from = log.get("playletNum").getAsInt();
        Set<Integer> set = r.store.unlocked(uid, log.get("playletType").getAsInt(), id);
        for (int n = from; n < from + AD_UNLOCK_COUNT; n++) set.add(n);
        return r.ok(UserApi.result(true, "解锁成功"));
    }

    /** {@code ?playletId&playletNum}: the playlet with only the ad-unlocked episodes from playletNum on. */
    static Reply adUnlocked(Req r) {
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        int from = r.integer("playletNum", 1);
        JsonObject m = detailModel(r, id);
        JsonArray videos = new JsonArray();
        for (com.google.gson.JsonElement e : m.getAsJsonArray("officialVideos")) {
            int num = e.getAsJsonObject().get("num").getAsInt();
            if (num >= from && num < from + AD_UNLOCK_COUNT && e.getAsJsonObject().has("m3u8url")) videos.add(e);
        }
        m.add("officialVideos", videos);
        return r.ok(m);
    }

    /**
     * {@code playletId, playletNum} (the app's HoneyBuyPlayletReq): buys one episode with gold coins at the
     * seed's price (never the client's tradeNumber); the wallet pays it and the episode is the user's.
     */
    static Reply coinBuy(Req r) {
        String uid = r.user().get("userId").getAsString();
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        int num = r.integer("playletNum", 0);
        if (num < 1 || num > p.get("episodeNum").getAsInt()) throw r.halt(500, "剧集不存在");
        Set<Integer> unlocked = r.store.unlocked(uid, SELF_HOSTED, id);
        if (unlocked.contains(num)) return r.ok("已解锁");
        double price = p.has("mbNumber") ? p.get("mbNumber").getAsDouble() : EPISODE_PRICE;
        double balance = MineApi.account(r.store, uid).getAsJsonObject("wallet").get("mbBalance").getAsDouble();
        if (balance < price) throw r.halt(500, "金币余额不足");
        VipApi.addLedger(r.store, uid, VipApi.CURRENCY_GOLD, "解锁《" + p.get("playletName").getAsString() + "》第" + num + "集", price, 1);
        unlocked.add(num);
        return r.ok("解锁成功");
    }

    /** {@code ?playletId&num}: one episode as in the detail (its stream path only when the user may watch it). */
    static Reply episode(Req r) {
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        int num = r.integer("num", 1);
        for (com.google.gson.JsonElement e : detailModel(r, id).getAsJsonArray("officialVideos")) {
            if (e.getAsJsonObject().get("num").getAsInt() == num) return r.ok(e);
        }
        throw r.halt(500, "剧集不存在");
    }

    static final String UNLOCK = "unlock";

    /**
     * A pay order to unlock episodes (the app's PlayletRechargeReq with {@code isPayFull}: 1 the rest of the
     * playlet from playletNum, 2 that episode, 3 the run {@code continueId} of {@link #unlockConfig}), priced
     * as unlockConfig offers it and stored unpaid (VipApi.order); paying it unlocks the episodes.
     */
    static Reply unlockOrder(Req r, JsonObject user) {
        long id = Long.parseLong(r.required("playletId", "短剧id"));
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        int num = r.integer("playletNum", 0);
        int total = p.get("episodeNum").getAsInt();
        if (num < 1 || num > total) throw r.halt(500, "剧集不存在");
        int rest = total - num + 1;
        double each = p.has("episodeMoney") ? p.get("episodeMoney").getAsDouble() : EPISODE_MONEY;
        int count;
        double amount;
        switch (r.integer("isPayFull", 0)) {
            case 1 -> {
                count = rest;
                amount = round(each * rest * BUNDLE_RATE);
            }
            case 2 -> {
                count = 1;
                amount = each;
            }
            case 3 -> {
                int run = r.integer("continueId", 0);
                if (run < 1 || run > RUNS.length) throw r.halt(500, "解锁档位不存在");
                count = Math.min(RUNS[run - 1], rest);
                amount = round(each * count * BUNDLE_RATE);
            }
            default -> throw r.halt(500, "解锁方式不存在");
        }
        return VipApi.order(r, user, UNLOCK, id + "/" + num + "/" + count, amount);
    }

    /** A paid unlock order: its episodes become the user's. */
    static void settleUnlock(Store store, JsonObject order) {
        String[] product = order.get("productId").getAsString().split("/");
        int from = Integer.parseInt(product[1]);
        Set<Integer> set = store.unlocked(order.get("userId").getAsString(), SELF_HOSTED, Long.parseLong(product[0]));
        for (int n = from; n < from + Integer.parseInt(product[2]); n++) set.add(n);
    }

    /** {@code ?shortplayId}: the drama-SDK episodes the user unlocked, by number. */
    static Reply dramaUnlocked(Req r) {
        String uid = r.user().get("userId").getAsString();
        long id = Long.parseLong(r.required("shortplayId", "短剧id"));
        return r.ok(new java.util.ArrayList<>(r.store.unlocked(uid, DRAMA_SDK, id)));
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
