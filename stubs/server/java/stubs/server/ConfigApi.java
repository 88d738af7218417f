// Stand-in for the app's backend (stub server, not the real service): start-up configuration.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Configuration area: the dynamic base-URL list and the CDN base (both this server's own address
 * as the client reached it), the files under that CDN base, the version record per client type,
 * the ad switch and the self-run ad (ApiService.getBaseUrl/getCdnUrl/getVersionInfo/getAdConfig/
 * getSelfAdInfo and their StarApiService, PetApiService and HttpApi twins).
 */
final class ConfigApi {
    private ConfigApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/url/url.txt", ConfigApi::baseUrls);
        s.route("GET", "/applet/mine/index/getCdnUrl", ConfigApi::cdnUrl);
        s.route("GET", "/cdn/**", ConfigApi::cdnFile);
        s.route("GET", "/applet/app/user/app_settings/V2", ConfigApi::version);
        s.route("GET", "/applet/mf/advertising/integral/which", r -> r.ok(r.store.seed.get("adConfig")));
        s.route("GET", "/applet/mf/advertising/getDetail", r -> r.ok(r.store.seed.get("selfAd")));
        s.route("GET", "/applet/mf/user/activity/add", ConfigApi::activity);
        s.route("POST", "/applet/mf/advertising/log/add", ConfigApi::dspLog);
        s.route("GET", "/__stub/ad-records", ConfigApi::adRecords);
        s.route("POST", "/__stub/ad-config", ConfigApi::setAdConfig);
    }

    /** [{url, ifAvailable}]: this server, as the host the request was sent to. */
    static Reply baseUrls(Req r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("url", r.base);
        entry.addProperty("ifAvailable", true);
        JsonArray list = new JsonArray();
        list.add(entry);
        return r.ok(list);
    }

    /** The app reads this value from {@code msg} (BaseResp.fetchCdnData), so it goes in both. */
    static Reply cdnUrl(Req r) {
        String cdn = r.base + "cdn/";
        return r.ok(cdn, cdn);
    }

    /** Images under the CDN base: a placeholder PNG per path (covers, banners, ad images). */
    static Reply cdnFile(Req r) {
        String file = r.pathVars.get("**");
        if (!file.matches("(?i).+\\.(png|jpe?g|webp)")) throw new Reply.Halt(new Reply(404, "text/plain", new byte[0]));
        boolean banner = file.startsWith("banner/");
        return new Reply(200, "image/png", Png.placeholder(file, banner ? 750 : 300, banner ? 300 : 400));
    }

    /** {@code ?type}: a user activity (the reward ad reports 1 when it starts, the player 3); answers PublicResult. */
    static Reply activity(Req r) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", r.user().get("userId").getAsString());
        a.addProperty("type", r.integer("type", 0));
        a.addProperty("time", java.time.LocalDateTime.now().format(UserApi.TIME));
        r.store.activities.add(a);
        return r.ok(UserApi.result(true, "操作成功"));
    }

    /** The self-run ad's view (type 1) or click (type 2) of one creative (the app's DspLogInfoReq). */
    static Reply dspLog(Req r) {
        JsonObject ad = r.store.seed.getAsJsonObject("selfAd");
        String adId = r.required("mfAdvertisingId", "广告id");
        if (!adId.equals(ad.getAsJsonObject("mfAdvertisingCreativity").get("mfAdvertisingId").getAsString())) {
            throw r.halt(500, "广告不存在");
        }
        JsonObject user = r.userOrNull();
        JsonObject log = new JsonObject();
        log.addProperty("userId", user == null ? null : user.get("userId").getAsString());
        log.addProperty("mfAdvertisingId", adId);
        log.addProperty("mfAdvertisingCreativityId", r.str("mfAdvertisingCreativityId"));
        log.addProperty("type", r.integer("type", 1));
        log.addProperty("time", java.time.LocalDateTime.now().format(UserApi.TIME));
        r.store.dspLogs.add(log);
        return r.ok("操作成功");
    }

    /** For tests and manual runs (the app never calls it): the ad looks recorded so far. */
    static Reply adRecords(Req r) {
        JsonObject o = new JsonObject();
        o.add("activities", Req.GSON.toJsonTree(r.store.activities));
        o.add("dspLogs", Req.GSON.toJsonTree(r.store.dspLogs));
        o.add("adLogs", Req.GSON.toJsonTree(r.store.adLogs.values()));
        return r.ok(o);
    }

    /**
     * For tests and manual runs (what the operator sets in the real backend): {@code advertiserType} (4 the
     * self-run ad, else an SDK) and {@code advertising} (the SDK platform) of the ad config; the seed's on reset.
     */
    static Reply setAdConfig(Req r) {
        JsonObject config = new JsonObject();
        config.addProperty("advertiserType", r.integer("advertiserType", 1));
        JsonArray list = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("advertising", r.integer("advertising", 1));
        list.add(entry);
        config.add("advertisingList", list);
        r.store.seed.add("adConfig", config);
        return r.ok(config);
    }

    /** {@code ?type}: the published version record for that client type. */
    static Reply version(Req r) {
        String type = r.required("type", "type");
        JsonElement v = r.store.seed.getAsJsonObject("versions").get(type);
        if (v == null) throw r.halt(500, "未知的客户端类型 " + type);
        return r.ok(v);
    }
}
