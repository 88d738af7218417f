// Stand-in for the app's backend (stub server, not the real service): the playlet catalogue.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Catalogue area, what the home and theatre pages show (HomeRepository, PlayletRepository and
 * their StarApiService twins): banners, categories, lists by category, the "good drama" middle
 * list, the hot ranking, random picks, the theatre feed, the user's history/collect list, search
 * and search history. Answers use the app's PlayletInfoModel fields; {@code heat} is the seed heat
 * plus the plays recorded here, and per-user flags come from the user's collect/like sets.
 */
final class CatalogApi {
    static final int LIKE = 1;
    static final int COLLECT = 2;
    static final int SHARE = 3;

    private CatalogApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/explore/recommendList", CatalogApi::banners);
        s.route("GET", "/applet/playlet/classify/list", CatalogApi::classifies);
        s.route("GET", "/applet/explore/classifyList", CatalogApi::byClassify);
        s.route("GET", "/applet/explore/goodDramaList", CatalogApi::goodDramas);
        s.route("GET", "/applet/explore/newhotPlayTopList", CatalogApi::hotRanking);
        s.route("GET", "/applet/playlet/random", CatalogApi::random);
        s.route("GET", "/applet/drama/page", CatalogApi::dramaPage);
        s.route("GET", "/applet/drama/operation", CatalogApi::dramaAction);
        s.route("POST", "/applet/playlet/action", CatalogApi::playletAction);
        s.route("GET", "/applet/playlet/list", CatalogApi::list);
        s.route("GET", "/applet/playlet/mf/search/page/list", CatalogApi::search);
        s.route("GET", "/applet/playlet/mf/search/record/get", CatalogApi::searchLog);
        s.route("GET", "/applet/playlet/mf/search/record/clear", CatalogApi::searchLogClear);
    }

    /**
     * {@code ?type} (home: the seed's {@code position}, 1 top, 2 middle) or {@code ?place} (promotion page): banners in
     * sort order; a link on this server is answered with its address.
     */
    static Reply banners(Req r) {
        Integer type = r.integerOrNull("type");
        String place = r.str("place");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.seedArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (type != null && (!b.has("position") || b.get("position").getAsInt() != type)) continue;
            if (place != null && !place.equals(b.get("place").getAsString())) continue;
            String link = b.get("link").getAsString();
            if (!link.isEmpty() && !link.startsWith("http")) b.addProperty("link", r.base + link);
            out.add(b);
        }
        out.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        return r.ok(out);
    }

    static Reply classifies(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.seedArray("classifies")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        return r.ok(out);
    }

    /** {@code ?classifyId&type&pageNum&pageSize}: one category (all without classifyId); type 6 = newest first. */
    static Reply byClassify(Req r) {
        Integer classifyId = r.integerOrNull("classifyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : r.store.playlets()) {
            if (classifyId == null || p.get("classifyId").getAsInt() == classifyId) list.add(p);
        }
        if (r.integer("type", 0) == 6) {
            list.sort(Comparator.comparing((JsonObject p) -> p.get("createTime").getAsString()).reversed());
        }
        return r.ok(Req.page(models(r, list), r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    /** The editors' picks ("good" in the seed), paged. */
    static Reply goodDramas(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : r.store.playlets()) {
            if (p.has("good") && p.get("good").getAsBoolean()) list.add(p);
        }
        JsonObject page = Req.page(models(r, list), r.integer("pageNum", 1), r.integer("pageSize", 10));
        return r.ok(page.get("list"));
    }

    /** All playlets by heat, hottest first. */
    static Reply hotRanking(Req r) {
        List<JsonObject> list = models(r, r.store.playlets());
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("heat").getAsLong()).reversed());
        for (int i = 0; i < list.size(); i++) list.get(i).addProperty("rank", String.valueOf(i + 1));
        return r.ok(Req.page(list, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    /** {@code ?pageSize}: that many playlets (6 by default) in random order. */
    static Reply random(Req r) {
        List<JsonObject> list = models(r, r.store.playlets());
        Collections.shuffle(list, r.store.random);
        return r.ok(list.subList(0, Math.min(r.integer("pageSize", 6), list.size())));
    }

    /**
     * {@code ?pageNo&pageSize}: the theatre feed, with the counters and the user's flags; each entry is the
     * playlet's first episode as a clip (title, video path, the playlet's cover and synopsis under the feed's names), posted
     * by the seed's theatre account ({@code exploringDramaUser}).
     */
    static Reply dramaPage(Req r) {
        List<JsonObject> list = models(r, r.store.playlets());
        for (JsonObject m : list) {
            JsonObject video = m.getAsJsonObject("officialVideos");
            m.addProperty("title", video.get("title").getAsString());
            m.addProperty("videoUrl", video.get("m3u8url").getAsString());
            m.addProperty("playletCover", m.get("cover").getAsString());
            m.addProperty("playletSynopsis", m.get("synopsis").getAsString());
            m.add("exploringDramaUser", r.store.seed.get("exploringDramaUser"));
        }
        return r.ok(Req.page(list, r.integer("pageNo", 1), r.integer("pageSize", 10)));
    }

    /** The seed playlet that the parameter {@code name} names; an unknown or malformed id is refused. */
    private static long knownPlaylet(Req r, String name) {
        long id;
        try {
            id = Long.parseLong(r.required(name, "短剧"));
        } catch (NumberFormatException e) {
            throw r.halt(500, "短剧不存在");
        }
        if (r.store.playlet(id) == null) throw r.halt(500, "短剧不存在");
        return id;
    }

    /**
     * {@code ?id&type&operationType}: the user's action on a theatre-feed playlet: type 1 like and 3
     * collect (operationType 2 takes it back, otherwise it is added), 2 share.
     */
    static Reply dramaAction(Req r) {
        String uid = r.user().get("userId").getAsString();
        long id = knownPlaylet(r, "id");
        int type = r.integer("type", 0);
        int action = type == 1 ? LIKE : type == 3 ? COLLECT : type == 2 ? SHARE : 0;
        if (action == 0) throw r.halt(500, "操作类型错误");
        Set<Long> set = r.store.actionSet(uid, action);
        set.remove(id);
        if (action == SHARE || r.integer("operationType", 1) != 2) set.add(id);
        return r.ok("操作成功");
    }

    /**
     * {@code ?action&playletId}: the player's 追剧 (1, the like set) or 收藏 (2, the collect set); the app flips its button
     * on each answer, so a second call takes the playlet back out.
     */
    static Reply playletAction(Req r) {
        String uid = r.user().get("userId").getAsString();
        long id = knownPlaylet(r, "playletId");
        int action = r.integer("action", 0);
        if (action != LIKE && action != COLLECT) throw r.halt(500, "操作类型错误");
        Set<Long> set = r.store.actionSet(uid, action);
        if (!set.remove(id)) set.add(id);
        return r.ok("操作成功");
    }

    /**
     * {@code ?history=true}: the user's watched playlets, last watched first; {@code ?action=n}:
     * the user's set for that action (1 like, 2 collect), newest first; neither: all playlets.
     */
    static Reply list(Req r) {
        List<JsonObject> out = new ArrayList<>();
        Integer action = r.integerOrNull("action");
        if (r.bool("history")) {
            String uid = r.user().get("userId").getAsString();
            List<JsonObject> records = new ArrayList<>(r.store.watchRecords.getOrDefault(uid, Map.of()).values());
            records.sort(Comparator.comparing((JsonObject w) -> w.get("recordTime").getAsString()).reversed());
            for (JsonObject w : records) {
                JsonObject p = r.store.playlet(w.get("playletId").getAsLong());
                if (p == null) continue;
                JsonObject m = model(r, p);
                for (Map.Entry<String, JsonElement> e : w.entrySet()) m.add(e.getKey(), e.getValue());
                out.add(m);
            }
        } else if (action != null) {
            String uid = r.user().get("userId").getAsString();
            List<Long> ids = new ArrayList<>(r.store.actionSet(uid, action));
            Collections.reverse(ids);
            for (Long id : ids) {
                JsonObject p = r.store.playlet(id);
                if (p != null) out.add(model(r, p));
            }
        } else {
            out = models(r, r.store.playlets());
        }
        return r.ok(Req.page(out, r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    /** {@code ?searchName&pageNum&pageSize}: name, tags or category containing the words; a logged-in user's term is kept. */
    static Reply search(Req r) {
        String words = r.str("searchName");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : r.store.playlets()) {
            String text = p.get("playletName").getAsString() + " " + p.get("playletTags").getAsString()
                    + " " + classifyName(r.store, p);
            if (words == null || text.toLowerCase().contains(words.toLowerCase())) hits.add(p);
        }
        JsonObject user = r.userOrNull();
        if (user != null && words != null) {
            Deque<String> log = r.store.searchHistory(user.get("userId").getAsString());
            log.remove(words);
            log.addFirst(words);
            while (log.size() > 10) log.removeLast();
        }
        return r.ok(Req.page(models(r, hits), r.integer("pageNum", 1), r.integer("pageSize", 10)));
    }

    static Reply searchLog(Req r) {
        return r.ok(new ArrayList<>(r.store.searchHistory(r.user().get("userId").getAsString())));
    }

    static Reply searchLogClear(Req r) {
        r.store.searchHistory(r.user().get("userId").getAsString()).clear();
        return r.ok(UserApi.result(true, "已清空"));
    }

    private static List<JsonObject> models(Req r, List<JsonObject> playlets) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : playlets) out.add(model(r, p));
        return out;
    }

    static String classifyName(Store store, JsonObject p) {
        int id = p.get("classifyId").getAsInt();
        for (JsonElement e : store.seedArray("classifies")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** A seed playlet as the app's PlayletInfoModel, with counters and the caller's flags. */
    static JsonObject model(Req r, JsonObject p) {
        Store store = r.store;
        long id = p.get("playletId").getAsLong();
        JsonObject m = p.deepCopy();
        m.remove("good");
        m.addProperty("id", String.valueOf(id));
        String name = classifyName(store, p);
        m.addProperty("classifyName", name);
        m.addProperty("classify", name);
        int plays = 0;
        for (Map<Long, JsonObject> records : store.watchRecords.values()) {
            if (records.containsKey(id)) plays++;
        }
        int likes = 0, collects = 0, shares = 0;
        for (Map<Integer, Set<Long>> sets : store.actions.values()) {
            if (sets.getOrDefault(LIKE, Set.of()).contains(id)) likes++;
            if (sets.getOrDefault(COLLECT, Set.of()).contains(id)) collects++;
            if (sets.getOrDefault(SHARE, Set.of()).contains(id)) shares++;
        }
        m.addProperty("currentNum", p.get("episodeNum").getAsInt()); // every episode is out (the player serves them all)
        m.addProperty("heat", String.valueOf(p.get("heat").getAsLong() + plays));
        m.addProperty("playletPlayCount", plays);
        m.addProperty("goodNum", likes);
        m.addProperty("collectionNum", collects);
        m.addProperty("shareNum", shares);
        JsonObject user = r.userOrNull();
        if (user != null) {
            String uid = user.get("userId").getAsString();
            boolean liked = store.actionSet(uid, LIKE).contains(id);
            boolean collected = store.actionSet(uid, COLLECT).contains(id);
            m.addProperty("ifGood", liked);
            m.addProperty("isLike", liked);
            m.addProperty("ifCollection", collected);
            m.addProperty("isCollect", collected);
        }
        JsonObject video = new JsonObject();
        video.addProperty("playletId", id);
        video.addProperty("num", 1);
        video.addProperty("title", p.get("playletName").getAsString() + " 第1集");
        video.addProperty("numCover", p.get("cover").getAsString());
        video.addProperty("m3u8url", "playlet/" + id + "/1.m3u8");
        m.add("officialVideos", video);
        return m;
    }
}
