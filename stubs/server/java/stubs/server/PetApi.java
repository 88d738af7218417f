// Stand-in for the app's backend (stub server, not the real service): the pet module's routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pet area (PetApiService, paths under {@code /applet/}): the pet itself (create, info), the chat with
 * its daily quota (a reply table from the seed, no language model) and chat counts bought with points,
 * the dress-up catalogue and what a user owns of it (exchange for diamonds, use, wear, merge digital
 * shows into a suit), the daily tasks (sign-in, ad, video), the trends feed where a user asks for a
 * digital show for 蜜糖 (the wallet's {@code mtdBalance}, held from release until given or deleted),
 * giving and picking up, friends (users invited by the user), and the points/diamond ledger.
 *
 * <p>State lives here, keyed to the store's seed object: {@link Store#reset()} loads a new seed, and
 * the first request after it starts the pet state afresh.
 */
final class PetApi {
    private static final String P = "/applet/";
    /** Ledger types as the app's PageListReq.type names them: 1 points, 2 diamonds. */
    private static final int POINTS = 1;
    private static final int DIAMONDS = 2;

    private JsonObject seenSeed;
    private JsonObject cfg;
    /** userId → pet {sex, level, activity, ...}; absent until created. */
    private final Map<String, JsonObject> pets = new HashMap<>();
    /** userId → {points, diamond}. */
    private final Map<String, JsonObject> balances = new HashMap<>();
    /** userId → {day, used, bought}. */
    private final Map<String, JsonObject> chats = new HashMap<>();
    /** userId → {signDays, lastSign, day, ad, video}. */
    private final Map<String, JsonObject> taskState = new HashMap<>();
    /** userId → ledger rows {type, createTime, flowDirection, remark, value}, newest first. */
    private final Map<String, List<JsonObject>> ledger = new HashMap<>();
    /** Owned dress-ups: {id, userId, dressUpId, status, isUse, useDay, hash, number, isGive}. */
    private final List<JsonObject> owned = new ArrayList<>();
    /** Trends: {id, userId, dressUpId, amount, serviceFee, status "0" open / "1" given, createTime}. */
    private final List<JsonObject> dynamics = new ArrayList<>();
    /** Gifts waiting for pick-up: {id, giverId, userId, userDressUpId, dynamicId, status, createTime}. */
    private final List<JsonObject> gifts = new ArrayList<>();
    private long nextId;

    private PetApi() {
    }

    static void register(StubServer s) {
        PetApi a = new PetApi();
        s.route("GET", P + "dPUser/info", r -> a.fresh(r).info(r));
        s.route("POST", P + "dPUser/create", r -> a.fresh(r).create(r));
        s.route("GET", P + "dPUser/chat/count", r -> a.fresh(r).chatCount(r));
        s.route("POST", P + "dPUser/chat", r -> a.fresh(r).chat(r));
        s.route("GET", P + "dPChatExchangeItem/page", r -> r.ok(a.fresh(r).cfg.get("chatExchangeItems")));
        s.route("GET", P + "dPChatExchangeItem/tips/list", r -> r.ok(a.fresh(r).cfg.get("chatTips")));
        s.route("POST", P + "dPUser/chat/count/buy", r -> a.fresh(r).chatBuy(r));
        s.route("POST", P + "dPDressUp/page", r -> a.fresh(r).catalogue(r));
        s.route("POST", P + "dPUser/dress/up/buy", r -> a.fresh(r).exchange(r));
        s.route("POST", P + "dPUser/dress/up/use", r -> a.fresh(r).use(r));
        s.route("POST", P + "dPUser/dress/up/update", r -> a.fresh(r).wear(r));
        s.route("GET", P + "dPUser/dress/up/list", r -> a.fresh(r).backpack(r));
        s.route("GET", P + "dPUserDressUp/dress/up/list", r -> a.fresh(r).showsOf(r));
        s.route("GET", P + "dPUserDressUp/dress/up/synthesis/list", r -> a.fresh(r).recipe(r));
        s.route("POST", P + "dPUserDressUp/dress/up/synthesis", r -> a.fresh(r).merge(r));
        s.route("GET", P + "dPUserDressUp/tips", r -> r.ok(a.fresh(r).cfg.get("detailInfo")));
        s.route("GET", P + "dPUserTask/list", r -> a.fresh(r).tasks(r));
        s.route("POST", P + "dPUserTask/done", r -> a.fresh(r).sign(r));
        s.route("POST", P + "dPUserTask/advertising/done", r -> a.fresh(r).countedTask(r, 2, "ad"));
        s.route("POST", P + "dPUserTask/video/done", r -> a.fresh(r).countedTask(r, 3, "video"));
        s.route("POST", P + "dPUser/dynamic/list", r -> a.fresh(r).trends(r));
        s.route("POST", P + "dPUser/dynamic/release", r -> a.fresh(r).release(r));
        s.route("POST", P + "dPUser/dynamic/delete", r -> a.fresh(r).deleteTrend(r));
        s.route("POST", P + "dPUser/dress/up/give", r -> a.fresh(r).give(r));
        s.route("POST", P + "dPUser/dress/up/give/list", r -> a.fresh(r).giftList(r));
        s.route("POST", P + "dPUser/dress/up/pickUp", r -> a.fresh(r).pickUp(r));
        s.route("GET", P + "dPUser/friend/list", r -> a.fresh(r).friends(r));
        s.route("POST", P + "dPUser/wallet/detail/page", r -> a.fresh(r).walletDetail(r));
    }

    /** Starts the pet state again when the store has loaded its seed anew. */
    private PetApi fresh(Req r) {
        if (seenSeed != r.store.seed) {
            seenSeed = r.store.seed;
            cfg = seenSeed.getAsJsonObject("pet");
            pets.clear();
            balances.clear();
            chats.clear();
            taskState.clear();
            ledger.clear();
            owned.clear();
            dynamics.clear();
            gifts.clear();
            nextId = 1000;
        }
        return this;
    }

    // ---- the pet

    private Reply info(Req r) {
        String uid = uid(r);
        JsonObject pet = pets.get(uid);
        return r.ok(pet == null ? null : petInfo(r, uid));
    }

    private Reply create(Req r) {
        String uid = uid(r);
        if (pets.containsKey(uid)) throw r.halt(500, "已创建宠物");
        int sex = r.integer("sex", -1);
        if (sex != 0 && sex != 1) throw r.halt(400, "请选择性别");
        JsonObject pet = cfg.getAsJsonObject("start").deepCopy();
        pet.addProperty("sex", sex);
        pets.put(uid, pet);
        return r.ok(petInfo(r, uid));
    }

    /** The app's UserInfoModel of a user's pet. */
    private JsonObject petInfo(Req r, String uid) {
        JsonObject pet = pets.get(uid);
        JsonObject o = pet.deepCopy();
        int sex = pet.get("sex").getAsInt();
        JsonObject worn = null;
        for (JsonObject d : ownedBy(uid)) {
            int type = item(d).get("type").getAsInt();
            if (type != 0 && num(d, "isUse") == 1) worn = d;
        }
        o.addProperty("imgPoolUrl", "digital/" + sex + "/" + (worn == null ? "0" : str(worn, "dressUpId")) + ".png");
        JsonObject b = balance(uid);
        o.addProperty("points", fmt(b.get("points").getAsDouble()));
        o.addProperty("diamond", fmt(b.get("diamond").getAsDouble()));
        JsonObject wallet = MineApi.account(r.store, uid).getAsJsonObject("wallet");
        o.add("mbBalance", wallet.get("mbBalance"));
        o.add("mtdBalance", wallet.get("mtdBalance"));
        String parent = MineApi.text(r.store.users.get(uid), "inviterId");
        if (parent != null) o.addProperty("parentUserId", parent);
        o.addProperty("taskRate", String.valueOf(taskRate(uid)));
        return o;
    }

    /** Share of today's ad and video tasks done, in percent. */
    private int taskRate(String uid) {
        JsonObject t = today(uid);
        int need = 0;
        int done = 0;
        for (JsonObject task : list(cfg.getAsJsonArray("tasks"))) {
            int type = task.get("type").getAsInt();
            if (type == 2 || type == 3) {
                need += task.get("count").getAsInt();
                done += Math.min(task.get("count").getAsInt(), num(t, type == 2 ? "ad" : "video"));
            }
        }
        return need == 0 ? 0 : done * 100 / need;
    }

    // ---- chat

    private JsonObject chatState(String uid) {
        JsonObject c = chats.computeIfAbsent(uid, k -> new JsonObject());
        String day = LocalDate.now().toString();
        if (!day.equals(str(c, "day"))) {
            c.addProperty("day", day);
            c.addProperty("used", 0);
        }
        if (!c.has("bought")) c.addProperty("bought", 0);
        return c;
    }

    private int freeLeft(JsonObject c) {
        return Math.max(0, cfg.get("freeChatsPerDay").getAsInt() - num(c, "used"));
    }

    private Reply chatCount(Req r) {
        JsonObject c = chatState(uid(r));
        JsonObject o = new JsonObject();
        o.addProperty("chatCount", freeLeft(c) + num(c, "bought"));
        o.addProperty("free", freeLeft(c) > 0);
        return r.ok(o);
    }

    private Reply chat(Req r) {
        String text = r.required("text", "聊天内容");
        JsonObject c = chatState(uid(r));
        if (freeLeft(c) > 0) {
            c.addProperty("used", num(c, "used") + 1);
        } else if (num(c, "bought") > 0) {
            c.addProperty("bought", num(c, "bought") - 1);
        } else {
            throw r.halt(500, "今日聊天次数已用完");
        }
        String reply = cfg.get("chatDefaultReply").getAsString();
        String lower = text.toLowerCase();
        outer:
        for (JsonObject row : list(cfg.getAsJsonArray("chatReplies"))) {
            for (JsonElement k : row.getAsJsonArray("keywords")) {
                if (lower.contains(k.getAsString().toLowerCase())) {
                    reply = row.get("reply").getAsString();
                    break outer;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("text", reply);
        o.addProperty("contentType", 1);
        JsonObject pet = pets.get(uid(r));
        if (pet != null) o.add("sex", pet.get("sex"));
        return r.ok(o);
    }

    /** Chat counts are exchanged for points (the item's unit). */
    private Reply chatBuy(Req r) {
        String uid = uid(r);
        String itemId = r.required("exchangeItemId", "兑换项");
        JsonObject item = null;
        for (JsonObject i : list(cfg.getAsJsonArray("chatExchangeItems"))) {
            if (itemId.equals(str(i, "id"))) item = i;
        }
        if (item == null) throw r.halt(500, "兑换项不存在");
        double cost = Double.parseDouble(str(item, "amount"));
        spend(r, uid, POINTS, cost, "兑换聊天次数" + item.get("count").getAsInt() + "次", "积分不足");
        JsonObject c = chatState(uid);
        c.addProperty("bought", num(c, "bought") + item.get("count").getAsInt());
        return r.ok(true);
    }

    // ---- dress-ups

    private JsonObject catalogueItem(String id) {
        if (id == null) return null;
        for (JsonObject d : list(cfg.getAsJsonArray("dressUps"))) {
            if (id.equals(str(d, "id"))) return d;
        }
        return null;
    }

    private JsonObject item(JsonObject ownedRow) {
        return catalogueItem(str(ownedRow, "dressUpId"));
    }

    /** The catalogue page of {@code type} (0 single items of {@code itemType}, 1 suits, 2 digital shows). */
    private Reply catalogue(Req r) {
        int type = r.integer("type", 0);
        Integer itemType = r.integerOrNull("itemType");
        String uid = uid(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : list(cfg.getAsJsonArray("dressUps"))) {
            if (d.get("type").getAsInt() != type) continue;
            if (type == 0 && itemType != null && d.get("itemType").getAsInt() != itemType) continue;
            JsonObject o = d.deepCopy();
            o.remove("recipe");
            int have = 0;
            for (JsonObject own : ownedBy(uid)) {
                if (str(d, "id").equals(str(own, "dressUpId"))) have++;
            }
            o.addProperty("userCount", have);
            o.addProperty("isOwn", have > 0);
            rows.add(o);
        }
        JsonObject page = Req.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 10));
        return r.ok(page);
    }

    /** Exchange for diamonds: price (+ service charge for a digital show) per piece; answers the new ids. */
    private Reply exchange(Req r) {
        String uid = uid(r);
        requirePet(r, uid);
        String raw = r.str("dressUpBuyList");
        if (raw == null) throw r.halt(400, "请选择装扮");
        List<JsonObject[]> buys = new ArrayList<>();
        double cost = 0;
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            JsonObject d = catalogueItem(str(b, "dressUpId"));
            int count = b.has("count") ? b.get("count").getAsInt() : 1;
            if (d == null) throw r.halt(500, "装扮不存在");
            if (count < 1) throw r.halt(400, "兑换数量有误");
            double each = Double.parseDouble(str(d, "price"))
                    + (d.has("serviceCharge") ? Double.parseDouble(str(d, "serviceCharge")) : 0);
            cost += each * count;
            JsonObject n = new JsonObject();
            n.addProperty("count", count);
            buys.add(new JsonObject[]{d, n});
        }
        StringBuilder names = new StringBuilder();
        for (JsonObject[] b : buys) names.append(names.length() == 0 ? "" : "、").append(str(b[0], "name"));
        spend(r, uid, DIAMONDS, cost, "兑换" + names, "钻石不足");
        JsonArray ids = new JsonArray();
        for (JsonObject[] b : buys) {
            for (int i = 0; i < b[1].get("count").getAsInt(); i++) ids.add(newOwned(uid, str(b[0], "id")));
        }
        return r.ok(ids);
    }

    private String newOwned(String uid, String dressUpId) {
        JsonObject d = catalogueItem(dressUpId);
        JsonObject o = new JsonObject();
        String id = String.valueOf(++nextId);
        o.addProperty("id", id);
        o.addProperty("userId", uid);
        o.addProperty("dressUpId", dressUpId);
        boolean show = d.get("type").getAsInt() == 2;
        // a digital show needs no using; an item or suit waits in the backpack until used
        o.addProperty("status", show ? 1 : 0);
        o.addProperty("isUse", 0);
        if (show) {
            o.addProperty("number", id);
            o.addProperty("hash", hash(dressUpId + "/" + id));
        }
        owned.add(o);
        return id;
    }

    private JsonObject ownedRow(Req r, String uid, String id) {
        for (JsonObject o : owned) {
            if (o.get("id").getAsString().equals(id) && uid.equals(str(o, "userId"))) return o;
        }
        throw r.halt(500, "装扮不存在");
    }

    /** Using starts an item's or suit's days (a suit's daily diamonds count from the next day). */
    private Reply use(Req r) {
        String uid = uid(r);
        JsonObject o = ownedRow(r, uid, r.required("userDressUpId", "装扮"));
        if (num(o, "status") == 1) throw r.halt(500, "该装扮已在使用中");
        o.addProperty("status", 1);
        o.addProperty("useDay", LocalDate.now().toString());
        return r.ok(o.get("id").getAsString());
    }

    /** Wear ({@code flag} true) or take off; wearing replaces what was worn in the same place. */
    private Reply wear(Req r) {
        String uid = uid(r);
        requirePet(r, uid);
        JsonObject o = ownedRow(r, uid, r.required("userDressUpId", "装扮"));
        if (num(o, "status") != 1) throw r.halt(500, "请先使用该装扮");
        boolean on = r.bool("flag");
        if (on) {
            JsonObject d = item(o);
            for (JsonObject other : ownedBy(uid)) {
                JsonObject od = item(other);
                boolean samePlace = d.get("type").getAsInt() == 0
                        ? od.get("type").getAsInt() == 0 && od.get("itemType").getAsInt() == d.get("itemType").getAsInt()
                        : od.get("type").getAsInt() != 0;
                if (samePlace) other.addProperty("isUse", 0);
            }
        }
        o.addProperty("isUse", on ? 1 : 0);
        return r.ok(on ? "穿戴成功" : "已脱下");
    }

    /** The backpack of {@code type}; digital shows come one row per show with their count. */
    private Reply backpack(Req r) {
        String uid = uid(r);
        int type = r.integer("type", 0);
        Integer itemType = r.integerOrNull("itemType");
        JsonArray rows = new JsonArray();
        Map<String, JsonObject> shows = new HashMap<>();
        for (JsonObject o : ownedBy(uid)) {
            JsonObject d = item(o);
            if (d.get("type").getAsInt() != type) continue;
            if (type == 0 && itemType != null && d.get("itemType").getAsInt() != itemType) continue;
            if (type == 2) {
                JsonObject row = shows.get(str(d, "id"));
                if (row != null) {
                    row.addProperty("count", String.valueOf(Integer.parseInt(str(row, "count")) + 1));
                    if (num(o, "isUse") == 1) {
                        row.addProperty("isUse", 1);
                        row.addProperty("id", str(o, "id"));
                    }
                    continue;
                }
                row = view(o);
                row.addProperty("count", "1");
                shows.put(str(d, "id"), row);
                rows.add(row);
            } else {
                rows.add(view(o));
            }
        }
        return r.ok(rows);
    }

    /** An owned row as the app's DressUpModel: catalogue fields plus the row's own. */
    private JsonObject view(JsonObject o) {
        JsonObject d = item(o).deepCopy();
        d.remove("recipe");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) d.add(e.getKey(), e.getValue());
        if (num(o, "status") == 1 && d.has("effectiveDays") && o.has("useDay")) {
            long used = LocalDate.parse(str(o, "useDay")).until(LocalDate.now()).getDays();
            d.addProperty("daysLeft", String.valueOf(Math.max(0, d.get("effectiveDays").getAsInt() - used)));
        }
        return d;
    }

    /** The user's pieces of one digital show (those not worn), for the detail page and for giving. */
    private Reply showsOf(Req r) {
        String uid = uid(r);
        String dressUpId = r.required("dressUpId", "数字秀");
        JsonArray rows = new JsonArray();
        for (JsonObject o : ownedBy(uid)) {
            if (dressUpId.equals(str(o, "dressUpId"))) rows.add(view(o));
        }
        return r.ok(rows);
    }

    /** The digital shows a suit merges from: how many are needed and how many the user has free. */
    private Reply recipe(Req r) {
        String uid = uid(r);
        JsonObject suit = catalogueItem(r.required("dressUpId", "套装"));
        if (suit == null || !suit.has("recipe")) throw r.halt(500, "套装不存在");
        JsonArray rows = new JsonArray();
        for (JsonObject part : list(suit.getAsJsonArray("recipe"))) {
            JsonObject d = catalogueItem(str(part, "skinId")).deepCopy();
            d.addProperty("dressUpId", str(d, "id"));
            d.addProperty("needCount", String.valueOf(part.get("needCount").getAsInt()));
            d.addProperty("count", String.valueOf(free(uid, str(d, "id")).size()));
            rows.add(d);
        }
        return r.ok(rows);
    }

    /** Pieces of a digital show that are not worn. */
    private List<JsonObject> free(String uid, String dressUpId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : ownedBy(uid)) {
            if (dressUpId.equals(str(o, "dressUpId")) && num(o, "isUse") == 0) l.add(o);
        }
        return l;
    }

    /** Merging uses up the needed pieces of one digital show and gives the suit; answers its id. */
    private Reply merge(Req r) {
        String uid = uid(r);
        requirePet(r, uid);
        JsonObject suit = catalogueItem(r.required("dressUpId", "套装"));
        String skinId = r.required("skinId", "数字秀");
        if (suit == null || !suit.has("recipe")) throw r.halt(500, "套装不存在");
        JsonObject part = null;
        for (JsonObject p : list(suit.getAsJsonArray("recipe"))) {
            if (skinId.equals(str(p, "skinId"))) part = p;
        }
        if (part == null) throw r.halt(500, "该数字秀不能合成此套装");
        List<JsonObject> pieces = free(uid, skinId);
        int need = part.get("needCount").getAsInt();
        if (pieces.size() < need) throw r.halt(500, "数字秀数量不足");
        owned.removeAll(pieces.subList(0, need));
        return r.ok(newOwned(uid, str(suit, "id")));
    }

    // ---- tasks

    private JsonObject today(String uid) {
        JsonObject t = taskState.computeIfAbsent(uid, k -> new JsonObject());
        String day = LocalDate.now().toString();
        if (!day.equals(str(t, "day"))) {
            t.addProperty("day", day);
            t.addProperty("ad", 0);
            t.addProperty("video", 0);
        }
        return t;
    }

    /** The day of the sign-in streak today falls on (1..7), and whether today is signed. */
    private int[] signDay(String uid) {
        JsonObject t = today(uid);
        String last = str(t, "lastSign");
        int days = num(t, "signDays");
        LocalDate now = LocalDate.now();
        if (now.toString().equals(last)) return new int[]{days, 1};
        boolean streak = now.minusDays(1).toString().equals(last);
        return new int[]{streak ? days % 7 + 1 : 1, 0};
    }

    private Reply tasks(Req r) {
        String uid = uid(r);
        JsonObject t = today(uid);
        JsonArray rows = new JsonArray();
        for (JsonObject task : list(cfg.getAsJsonArray("tasks"))) {
            JsonObject o = task.deepCopy();
            int type = task.get("type").getAsInt();
            int done;
            if (type == 1) {
                int[] s = signDay(uid);
                o.addProperty("days", s[0]);
                o.addProperty("status", s[1]);
                o.addProperty("amount", task.getAsJsonArray("value").get(s[0] - 1).getAsString());
                done = s[1];
            } else if (type == 4) {
                done = friendsOf(r, uid).size();
            } else {
                done = num(t, type == 2 ? "ad" : "video");
            }
            int count = task.get("count").getAsInt();
            o.addProperty("userCount", Math.min(done, count));
            if (type != 1) o.addProperty("status", done >= count ? 1 : 0);
            if (task.has("amount") && type != 1) {
                o.addProperty("totalAmount", fmt(Double.parseDouble(str(task, "amount")) * count));
            }
            rows.add(o);
        }
        return r.ok(rows);
    }

    /** Sign-in: the day's points, plus the daily diamonds of suits in use since before today. */
    private Reply sign(Req r) {
        String uid = uid(r);
        requirePet(r, uid);
        JsonObject task = null;
        for (JsonObject t : list(cfg.getAsJsonArray("tasks"))) {
            if (t.get("id").getAsString().equals(r.required("taskId", "任务"))) task = t;
        }
        if (task == null || task.get("type").getAsInt() != 1) throw r.halt(500, "任务不存在");
        int[] s = signDay(uid);
        if (s[1] == 1) throw r.halt(500, "今日已签到");
        double points = Double.parseDouble(task.getAsJsonArray("value").get(s[0] - 1).getAsString());
        JsonObject t = today(uid);
        t.addProperty("signDays", s[0]);
        t.addProperty("lastSign", LocalDate.now().toString());
        earn(uid, POINTS, points, "签到第" + s[0] + "天");
        double bonus = 0;
        for (JsonObject o : ownedBy(uid)) {
            JsonObject d = item(o);
            if (d.get("type").getAsInt() == 1 && num(o, "status") == 1 && o.has("useDay")
                    && LocalDate.parse(str(o, "useDay")).isBefore(LocalDate.now())) {
                bonus += Double.parseDouble(str(d, "dailyDiamond"));
            }
        }
        if (bonus > 0) earn(uid, DIAMONDS, bonus, "套装加成");
        return r.ok(fmt(bonus));
    }

    /** An ad (type 2) or video (type 3) task: signed like the app signs it, counted per day. */
    private Reply countedTask(Req r, int type, String counter) {
        String uid = uid(r);
        checkSign(r);
        JsonObject task = null;
        for (JsonObject t : list(cfg.getAsJsonArray("tasks"))) {
            if (t.get("type").getAsInt() == type) task = t;
        }
        JsonObject t = today(uid);
        if (num(t, counter) >= task.get("count").getAsInt()) throw r.halt(500, "今日任务已完成");
        t.addProperty(counter, num(t, counter) + 1);
        double amount = Double.parseDouble(str(task, "amount"));
        if (pets.containsKey(uid)) earn(uid, DIAMONDS, amount, str(task, "title"));
        return r.ok(fmt(amount));
    }

    /** {@code sign = md5(timestamp + sessionId + salt)}, a salt the app uses, timestamp within 10 minutes. */
    private void checkSign(Req r) {
        String sign = r.str("sign");
        String ts = r.str("timestamp");
        if (sign == null || ts == null) throw r.halt(400, "签名错误");
        long t = (long) Double.parseDouble(ts);
        if (Math.abs(System.currentTimeMillis() - t) > 10 * 60_000) throw r.halt(400, "请求已过期");
        String session = String.valueOf(r.header("sessionId"));
        for (JsonElement salt : cfg.getAsJsonArray("signSalts")) {
            if (md5(t + session + salt.getAsString()).equalsIgnoreCase(sign)) return;
        }
        throw r.halt(400, "签名错误");
    }

    // ---- trends, giving, picking up

    private JsonObject trendView(Req r, JsonObject dyn) {
        JsonObject d = catalogueItem(str(dyn, "dressUpId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(dyn, "id"));
        JsonObject asker = r.store.users.get(str(dyn, "userId"));
        o.addProperty("title", MineApi.text(asker, "nickName") + "想要一个“" + str(d, "name") + "”");
        o.addProperty("remark", "送TA可得" + fmt(Double.parseDouble(str(dyn, "amount")) - Double.parseDouble(str(dyn, "serviceFee"))) + "蜜糖");
        o.addProperty("imgUrl", str(d, "imgUrl"));
        o.addProperty("status", str(dyn, "status"));
        o.addProperty("amount", str(dyn, "amount"));
        o.addProperty("serviceFee", str(dyn, "serviceFee"));
        o.addProperty("dressUpId", str(dyn, "dressUpId"));
        return o;
    }

    /** Without {@code userId}: others' open asks; with the user's own id: all of the user's asks. */
    private Reply trends(Req r) {
        String uid = uid(r);
        String of = r.str("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            JsonObject dyn = dynamics.get(i);
            boolean mine = uid.equals(str(dyn, "userId"));
            if (of == null ? !mine && "0".equals(str(dyn, "status")) : of.equals(str(dyn, "userId")) && mine) {
                rows.add(trendView(r, dyn));
            }
        }
        JsonArray page = Req.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)).getAsJsonArray("rows");
        return r.ok(page);
    }

    /** Asking for a digital show holds the offered 蜜糖 until it is given or the ask is deleted. */
    private Reply release(Req r) {
        String uid = uid(r);
        requirePet(r, uid);
        JsonObject d = catalogueItem(r.required("dressUpId", "数字秀"));
        if (d == null || d.get("type").getAsInt() != 2) throw r.halt(500, "请选择数字秀");
        double amount = number(r, r.required("amount", "蜜糖数量"));
        if (amount <= 0) throw r.halt(400, "蜜糖数量有误");
        JsonObject wallet = MineApi.account(r.store, uid).getAsJsonObject("wallet");
        double have = Double.parseDouble(wallet.get("mtdBalance").getAsString());
        if (have < amount) throw r.halt(500, "蜜糖不足");
        wallet.addProperty("mtdBalance", fmt(have - amount));
        JsonObject dyn = new JsonObject();
        dyn.addProperty("id", String.valueOf(++nextId));
        dyn.addProperty("userId", uid);
        dyn.addProperty("dressUpId", str(d, "id"));
        dyn.addProperty("amount", fmt(amount));
        dyn.addProperty("serviceFee", fmt(amount * cfg.get("giveFeeRate").getAsDouble()));
        dyn.addProperty("status", "0");
        dyn.addProperty("createTime", MineApi.now());
        dynamics.add(dyn);
        return r.ok(true);
    }

    private JsonObject dynamic(Req r, String id) {
        for (JsonObject d : dynamics) {
            if (str(d, "id").equals(id)) return d;
        }
        throw r.halt(500, "动态不存在");
    }

    private Reply deleteTrend(Req r) {
        String uid = uid(r);
        JsonObject dyn = dynamic(r, r.required("id", "动态"));
        if (!uid.equals(str(dyn, "userId"))) throw r.halt(500, "只能删除自己的动态");
        if ("0".equals(str(dyn, "status"))) {
            JsonObject wallet = MineApi.account(r.store, uid).getAsJsonObject("wallet");
            wallet.addProperty("mtdBalance",
                    fmt(Double.parseDouble(wallet.get("mtdBalance").getAsString()) + Double.parseDouble(str(dyn, "amount"))));
        }
        dynamics.remove(dyn);
        return r.ok(true);
    }

    /** Giving a piece to an open ask: the giver gets the 蜜糖 less the fee, the asker a gift to pick up. */
    private Reply give(Req r) {
        String uid = uid(r);
        JsonObject dyn = dynamic(r, r.required("userDressUpDynamicId", "动态"));
        JsonObject piece = ownedRow(r, uid, r.required("userDressUpId", "数字秀"));
        if (uid.equals(str(dyn, "userId"))) throw r.halt(500, "不能赠送给自己");
        if (!"0".equals(str(dyn, "status"))) throw r.halt(500, "该动态已被赠送");
        if (!str(dyn, "dressUpId").equals(str(piece, "dressUpId"))) throw r.halt(500, "数字秀不符");
        if (num(piece, "isUse") == 1) throw r.halt(500, "请先脱下该数字秀");
        owned.remove(piece);
        dyn.addProperty("status", "1");
        JsonObject wallet = MineApi.account(r.store, uid).getAsJsonObject("wallet");
        double got = Double.parseDouble(str(dyn, "amount")) - Double.parseDouble(str(dyn, "serviceFee"));
        wallet.addProperty("mtdBalance", fmt(Double.parseDouble(wallet.get("mtdBalance").getAsString()) + got));
        JsonObject gift = new JsonObject();
        gift.addProperty("id", String.valueOf(++nextId));
        gift.addProperty("giverId", uid);
        gift.addProperty("giverDressUpId", str(piece, "id"));
        gift.addProperty("userId", str(dyn, "userId"));
        gift.add("piece", piece);
        gift.addProperty("amount", str(dyn, "amount"));
        gift.addProperty("serviceFee", str(dyn, "serviceFee"));
        gift.addProperty("status", 0);
        gift.addProperty("createTime", MineApi.now());
        gifts.add(gift);
        return r.ok(true);
    }

    private Reply giftList(Req r) {
        String uid = uid(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            JsonObject g = gifts.get(i);
            if (!uid.equals(str(g, "userId"))) continue;
            JsonObject piece = g.getAsJsonObject("piece");
            JsonObject d = item(piece);
            JsonObject o = g.deepCopy();
            o.remove("piece");
            o.addProperty("userDressUpId", str(piece, "id"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("imgUrl", str(d, "imgUrl"));
            JsonObject giver = r.store.users.get(str(g, "giverId"));
            o.addProperty("phone", MineApi.text(giver, "phone"));
            o.addProperty("desc", "来自" + MineApi.text(giver, "nickName") + "的赠送");
            rows.add(o);
        }
        return r.ok(Req.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
    }

    private Reply pickUp(Req r) {
        String uid = uid(r);
        String id = r.required("tradeId", "赠送记录");
        for (JsonObject g : gifts) {
            if (!str(g, "id").equals(id) || !uid.equals(str(g, "userId"))) continue;
            if (num(g, "status") != 0) throw r.halt(500, "已领取");
            g.addProperty("status", 1);
            JsonObject piece = g.getAsJsonObject("piece").deepCopy();
            piece.addProperty("userId", uid);
            piece.addProperty("isUse", 0);
            owned.add(piece);
            return r.ok(str(piece, "id"));
        }
        throw r.halt(500, "赠送记录不存在");
    }

    // ---- friends and ledger

    private List<JsonObject> friendsOf(Req r, String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : r.store.users.values()) {
            if (uid.equals(MineApi.text(u, "inviterId"))) l.add(u);
        }
        return l;
    }

    /** Users the user invited; {@code taskStatus} 0 today's tasks not done, 1 done; {@code search} in name or phone. */
    private Reply friends(Req r) {
        String uid = uid(r);
        Integer status = r.integerOrNull("taskStatus");
        String search = r.str("search");
        JsonArray rows = new JsonArray();
        for (JsonObject u : friendsOf(r, uid)) {
            String id = u.get("userId").getAsString();
            int rate = taskRate(id);
            if (status != null && (rate >= 100 ? 1 : 0) != status) continue;
            String name = MineApi.text(u, "nickName");
            String phone = MineApi.text(u, "phone");
            if (search != null && !(String.valueOf(name).contains(search) || String.valueOf(phone).contains(search))) continue;
            JsonObject pet = pets.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("phone", phone);
            o.addProperty("imgUrl", MineApi.text(u, "avatarUrl"));
            o.addProperty("invitationTime", MineApi.text(u, "createTime") == null ? "" : MineApi.text(u, "createTime"));
            o.addProperty("activity", pet == null ? "0" : str(pet, "activity"));
            o.addProperty("starContribution", pet == null ? "0" : str(pet, "starContribution"));
            o.addProperty("taskRate", String.valueOf(rate));
            rows.add(o);
        }
        return r.ok(rows);
    }

    private Reply walletDetail(Req r) {
        String uid = uid(r);
        int type = r.integer("type", POINTS);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : ledger.getOrDefault(uid, List.of())) {
            if (row.get("type").getAsInt() == type) {
                JsonObject o = row.deepCopy();
                o.remove("type");
                rows.add(o);
            }
        }
        return r.ok(Req.page(rows, r.integer("pageNum", 1), r.integer("pageSize", 20)));
    }

    // ---- balances

    private JsonObject balance(String uid) {
        return balances.computeIfAbsent(uid, k -> {
            JsonObject seeded = cfg.getAsJsonObject("balances").getAsJsonObject(k);
            JsonObject b = new JsonObject();
            b.addProperty("points", seeded == null ? 0 : seeded.get("points").getAsDouble());
            b.addProperty("diamond", seeded == null ? 0 : seeded.get("diamond").getAsDouble());
            return b;
        });
    }

    private static String field(int type) {
        return type == POINTS ? "points" : "diamond";
    }

    private void earn(String uid, int type, double value, String remark) {
        JsonObject b = balance(uid);
        b.addProperty(field(type), b.get(field(type)).getAsDouble() + value);
        record(uid, type, 0, value, remark);
    }

    private void spend(Req r, String uid, int type, double value, String remark, String notEnough) {
        JsonObject b = balance(uid);
        double have = b.get(field(type)).getAsDouble();
        if (have < value) throw r.halt(500, notEnough);
        b.addProperty(field(type), have - value);
        record(uid, type, 1, value, remark);
    }

    private void record(String uid, int type, int direction, double value, String remark) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("createTime", MineApi.now());
        row.addProperty("flowDirection", direction);
        row.addProperty("remark", remark);
        row.addProperty("value", fmt(value));
        ledger.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, row);
    }

    // ---- helpers

    private static String uid(Req r) {
        return r.user().get("userId").getAsString();
    }

    private void requirePet(Req r, String uid) {
        if (!pets.containsKey(uid)) throw r.halt(500, "请先创建宠物");
    }

    private List<JsonObject> ownedBy(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : owned) {
            if (uid.equals(str(o, "userId"))) l.add(o);
        }
        return l;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) l.add(it.next().getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    private static int num(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsInt() : 0;
    }

    private static double number(Req r, String v) {
        try {
            return Double.parseDouble(v.replace("蜜糖", "").trim());
        } catch (NumberFormatException e) {
            throw r.halt(400, "蜜糖数量有误");
        }
    }

    /** 12.0 → "12", 12.5 → "12.5". */
    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(String s) {
        try {
            return "0x" + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))).substring(0, 40);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
