// Stand-in for the app's backend (stub server, not the real service): its state in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state of the stand-in: reference data read from {@code seed.json} (catalogue, banners,
 * versions, ad config, demo accounts) and what requests change (users, sessions, SMS and image
 * codes, search history, watch records and collect/like sets). Handlers run one at a time under
 * the server's lock, so nothing here synchronises by itself.
 */
final class Store {
    static final long SMS_TTL_MS = 5 * 60_000;
    static final long SMS_RESEND_MS = 60_000;

    final SecureRandom random = new SecureRandom();
    private final String seedText;

    JsonObject seed;
    /** userId → user record (the fields of the app's UserInfo, less the computed ones, and its createTime). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwordHashes = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** phone → {code, sentAt} */
    final Map<String, long[]> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    /** one-key login token → phone, for tokens the carrier would have issued. */
    final Map<String, String> oneKeyTokens = new HashMap<>();
    /** orderNo → pay order {orderNo, kind, userId, productId, amount, payType, status, createTime} (VipApi). */
    final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    /** userId → wallet balance changes {currencyCategory, tradeName, tradeNumber, flowDirection, balance, createTime} (VipApi). */
    final Map<String, List<JsonObject>> ledger = new HashMap<>();
    /** userId → AI material state {surplusNum, adDay, adCount, newUReceived} (VipApi). */
    final Map<String, JsonObject> materials = new HashMap<>();
    final Map<String, Deque<String>> searchHistory = new HashMap<>();
    /** userId → playletId → watch record {playletId, num, progressBar, total, recordTime}. */
    final Map<String, Map<Long, JsonObject>> watchRecords = new HashMap<>();
    /** userId → action (1 like, 2 collect, ...) → playlet ids, newest last. */
    final Map<String, Map<Integer, Set<Long>>> actions = new HashMap<>();
    /** userId → wallet, bank cards, orders, reward/withdraw/金豆 logs (MineApi). */
    final Map<String, JsonObject> accounts = new HashMap<>();
    /** "userId/playletType/playletId" → episode numbers unlocked by ads or coins (type 1 self-hosted, 2 drama SDK). */
    final Map<String, Set<Integer>> unlockedEpisodes = new HashMap<>();
    /** adLogId → the ad log {userId, playletId, playletNum, playletType, clicked}. */
    final Map<String, JsonObject> adLogs = new HashMap<>();
    /** User activity reports {userId, type, time} (ConfigApi: activity/add). */
    final List<JsonObject> activities = new ArrayList<>();
    /** Self-run ad view/click logs {userId, mfAdvertisingId, mfAdvertisingCreativityId, type, time} (ConfigApi). */
    final List<JsonObject> dspLogs = new ArrayList<>();
    private long nextUserId;

    Store(String seedText) {
        this.seedText = seedText;
        reset();
    }

    /** Drops all state and loads the seed again. */
    void reset() {
        seed = JsonParser.parseString(seedText).getAsJsonObject();
        users.clear();
        passwordHashes.clear();
        sessions.clear();
        smsCodes.clear();
        captchas.clear();
        oneKeyTokens.clear();
        payOrders.clear();
        ledger.clear();
        materials.clear();
        searchHistory.clear();
        watchRecords.clear();
        unlockedEpisodes.clear();
        adLogs.clear();
        activities.clear();
        dspLogs.clear();
        actions.clear();
        accounts.clear();
        nextUserId = 100000;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String password = u.has("password") ? u.remove("password").getAsString() : null;
            String id = u.get("userId").getAsString();
            users.put(id, u);
            if (password != null) passwordHashes.put(id, hash(id, password));
            nextUserId = Math.max(nextUserId, Long.parseLong(id));
        }
    }

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    List<JsonObject> playlets() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArray("playlets")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject playlet(long playletId) {
        for (JsonObject p : playlets()) {
            if (p.get("playletId").getAsLong() == playletId) return p;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(u.get("phone").getAsString())) return u;
        }
        return null;
    }

    JsonObject userByInviteCode(String code) {
        for (JsonObject u : users.values()) {
            if (u.has("inviteCode") && code.equalsIgnoreCase(u.get("inviteCode").getAsString())) return u;
        }
        return null;
    }

    JsonObject userBySession(String token) {
        String id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    JsonObject createUser(String phone, String inviterId) {
        String id = String.valueOf(++nextUserId);
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("phone", phone);
        u.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("gender", 0);
        u.addProperty("userStatus", 0);
        u.addProperty("isRealName", 0);
        u.addProperty("inviteCode", newInviteCode());
        u.addProperty("createTime", MineApi.now());
        if (inviterId != null) u.addProperty("inviterId", inviterId);
        users.put(id, u);
        return u;
    }

    private String newInviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (userByInviteCode(sb.toString()) == null) return sb.toString();
        }
    }

    String newSession(String userId) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        sessions.put(token, userId);
        return token;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    void setPassword(String userId, String password) {
        passwordHashes.put(userId, hash(userId, password));
    }

    boolean checkPassword(String userId, String password) {
        String h = passwordHashes.get(userId);
        return h != null && h.equals(hash(userId, password));
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Deque<String> searchHistory(String userId) {
        return searchHistory.computeIfAbsent(userId, k -> new ArrayDeque<>());
    }

    Set<Integer> unlocked(String userId, int playletType, long playletId) {
        return unlockedEpisodes.computeIfAbsent(userId + "/" + playletType + "/" + playletId,
                k -> new java.util.TreeSet<>());
    }

    Set<Long> actionSet(String userId, int action) {
        return actions.computeIfAbsent(userId, k -> new HashMap<>())
                .computeIfAbsent(action, k -> new java.util.LinkedHashSet<>());
    }
}
