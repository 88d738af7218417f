// Stand-in for the app's backend (stub server, not the real service): the user's own record.
package stubs.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * User area (ApiService.getUserInfo/getUserInfoById/getImproveRate, StarApiService and
 * PetApiService.getUserInfo, HttpApi.getUserInfo): answers with the app's {@code UserInfo}
 * fields; {@code vipStatus} ("0" none, "1" member, "2" expired) follows from {@code vipExpiresTime}.
 */
final class UserApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The profile fields the app's UpdateUserInfoReq fills, counted for completeRate. */
    private static final String[] PROFILE = {"avatarUrl", "nickName", "birthday", "gender", "province", "education"};
    private static final String[] PROFILE_NAMES = {"头像", "昵称", "生日", "性别", "地区", "学历"};

    private UserApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/system/type/getUserInfo", r -> r.ok(userInfo(r.store, r.user())));
        s.route("GET", "/applet/mine/index/list/{userId}", UserApi::userById);
        s.route("GET", "/applet/system/type/getUserDataRate", UserApi::dataRate);
    }

    /** The UserInfo of a user record: its stored fields plus the computed ones. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("inviterId");
        String id = user.get("userId").getAsString();
        info.addProperty("isSetPassword", store.passwordHashes.containsKey(id) ? 1 : 0);
        String expires = user.has("vipExpiresTime") && !user.get("vipExpiresTime").isJsonNull()
                ? user.get("vipExpiresTime").getAsString() : null;
        String vip = "0";
        if (expires != null) vip = LocalDateTime.parse(expires, TIME).isAfter(LocalDateTime.now()) ? "1" : "2";
        info.addProperty("vipStatus", vip);
        return info;
    }

    /** The app's PublicResult {success, msg, data, code}. */
    static JsonObject result(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.addProperty("code", success ? 200 : 500);
        return o;
    }

    /** Only the session's own record can be read this way. */
    static Reply userById(Req r) {
        JsonObject me = r.user();
        String id = r.pathVars.get("userId");
        if (!me.get("userId").getAsString().equals(id)) throw r.halt(500, "无权查看该用户");
        return r.ok(userInfo(r.store, me));
    }

    static Reply dataRate(Req r) {
        JsonObject u = r.user();
        int filled = 0;
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < PROFILE.length; i++) {
            String f = PROFILE[i];
            String v = u.has(f) && !u.get(f).isJsonNull() ? u.get(f).getAsString() : "";
            if (!v.isEmpty() && !(f.equals("gender") && v.equals("0"))) {
                filled++;
            } else {
                missing.append(missing.length() == 0 ? "" : "、").append(PROFILE_NAMES[i]);
            }
        }
        int rate = filled * 100 / PROFILE.length;
        JsonObject o = new JsonObject();
        o.addProperty("completeRate", String.valueOf(rate));
        o.addProperty("ifDisplay", rate < 100);
        o.addProperty("displayText", missing.toString());
        return r.ok(o);
    }
}
