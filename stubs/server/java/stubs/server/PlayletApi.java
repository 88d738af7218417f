// Stand-in for the app's backend (stub server, not the real service): the self-hosted player's detail and watch log.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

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
    /** The runs of episodes offered to unlock at once ("continue watching"). */
    static final int[] RUNS = {10, 20};

    private PlayletApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/playlet/detail/{playletId}", PlayletApi::detail);
        s.route("POST", "/applet/playlet/watch/record/save", PlayletApi::saveRecord);
        s.route("GET", "/applet/playlet/purchasedEpisodes/list", PlayletApi::unlockConfig);
    }

    /** {@code /{playletId}}: the playlet as the app's PlayletDetailByIdModel. */
    static Reply detail(Req r) {
        long id = Long.parseLong(r.pathVars.get("playletId"));
        JsonObject p = r.store.playlet(id);
        if (p == null) throw r.halt(500, "短剧不存在");
        JsonObject user = r.userOrNull();
        boolean vip = user != null && "1".equals(UserApi.userInfo(r.store, user).get("vipStatus").getAsString());
        int vipNum = p.get("vipNum").getAsInt();
        boolean free = p.get("needVip").getAsInt() == 0;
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
            boolean open = free || num < vipNum || vip;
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
        return r.ok(m);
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

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
