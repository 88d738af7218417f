// Stand-in for the app's backend (stub server, not the real service): hooks for tests and manual runs.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Hooks under {@code /__stub/} that the app never calls: they show what a real phone or carrier
 * would receive (the last SMS code for a phone, the image code for a uid or the last one drawn), issue a carrier token
 * for one-key login, and reset the state to the seed.
 */
final class AdminApi {
    private AdminApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/__stub/sms", AdminApi::sms);
        s.route("GET", "/__stub/captcha", r -> {
            // without uid: the image code drawn last (the uid is the app's own, not shown on screen)
            String uid = r.str("uid");
            String last = null;
            for (String k : r.store.captchas.keySet()) last = k;
            String code = r.store.captchas.get(uid != null ? uid : String.valueOf(last));
            if (code == null) throw r.halt(404, "no image code for this uid");
            return r.ok(code);
        });
        s.route("GET", "/__stub/onekey-token", AdminApi::oneKeyToken);
        s.route("POST", "/__stub/reset", r -> {
            r.store.reset();
            return r.ok(null, "reset");
        });
    }

    /** {@code ?phone}: the SMS code now valid for that phone. */
    static Reply sms(Req r) {
        long[] sent = r.store.smsCodes.get(r.required("phone", "phone"));
        if (sent == null) throw r.halt(404, "no SMS code for this phone");
        return r.ok(String.format("%06d", sent[0]));
    }

    /** {@code ?phone}: a fresh single-use token that one_click_login accepts for that phone. */
    static Reply oneKeyToken(Req r) {
        String phone = r.required("phone", "phone");
        String token = "ok-" + r.store.digits(12);
        r.store.oneKeyTokens.put(token, phone);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("phone", phone);
        return r.ok(o);
    }
}
