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

    /** {@code ?type}: the published version record for that client type. */
    static Reply version(Req r) {
        String type = r.required("type", "type");
        JsonElement v = r.store.seed.getAsJsonObject("versions").get(type);
        if (v == null) throw r.halt(500, "未知的客户端类型 " + type);
        return r.ok(v);
    }
}
