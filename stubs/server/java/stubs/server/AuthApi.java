// Stand-in for the app's backend (stub server, not the real service): login, codes, sessions.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Login area (ApiService.appLogin/loginOne/getCode/getCodeByImgCode/logout/deleteAccount/
 * cancelDeleteAccount, StarApiService.getCode, HttpApi.login/loginOne): image code, SMS code,
 * login by SMS code or password (an SMS login with a password also sets it: registration),
 * one-key login by a carrier token, sessions. No SMS leaves this process: the code is printed and
 * readable at {@code /__stub/sms?phone=}.
 */
final class AuthApi {
    private AuthApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "/applet/captcha/graphics", AuthApi::captchaImage);
        s.route("GET", "/applet/app/user/captcha/send/code", AuthApi::sendCodeWithCaptcha);
        s.route("GET", "/applet/app/user/send_code", AuthApi::sendCode);
        s.route("GET", "/applet/app/user/register_or_login", AuthApi::login);
        s.route("GET", "/applet/app/user/one_click_login", AuthApi::oneClickLogin);
        s.route("POST", "/applet/app/user/logout", AuthApi::logout);
        s.route("GET", "/applet/app/user/close/account", r -> setStatus(r, 2));
        s.route("GET", "/applet/app/user/close/cancel", r -> setStatus(r, 0));
    }

    /** {@code ?uid=<client id>&type=png}: a new 4-digit code for that uid, drawn as a PNG. */
    static Reply captchaImage(Req r) {
        String uid = r.required("uid", "uid");
        String code = r.store.digits(4);
        r.store.captchas.put(uid, code);
        System.out.println("[stub] image code for uid " + uid + ": " + code);
        return new Reply(200, "image/png", Png.captcha(code, r.store.random));
    }

    /** {@code ?phone&code&uid}: the image code shown for uid must match; it is used up either way. */
    static Reply sendCodeWithCaptcha(Req r) {
        String phone = phone(r);
        String code = r.required("code", "图形验证码");
        String uid = r.required("uid", "uid");
        String expected = r.store.captchas.remove(uid);
        if (expected == null) throw r.halt(500, "图形验证码已失效，请刷新");
        if (!expected.equalsIgnoreCase(code)) throw r.halt(500, "图形验证码错误");
        return issueSms(r, phone);
    }

    static Reply sendCode(Req r) {
        return issueSms(r, phone(r));
    }

    private static String phone(Req r) {
        String phone = r.required("phone", "手机号");
        if (!phone.matches("1\\d{10}")) throw r.halt(500, "手机号格式错误");
        return phone;
    }

    static Reply issueSms(Req r, String phone) {
        long now = System.currentTimeMillis();
        long[] last = r.store.smsCodes.get(phone);
        if (last != null && now - last[1] < Store.SMS_RESEND_MS) throw r.halt(500, "验证码发送过于频繁，请稍后再试");
        String code = r.store.digits(6);
        r.store.smsCodes.put(phone, new long[]{Long.parseLong(code), now});
        System.out.println("[stub] SMS code for " + phone + ": " + code);
        return r.ok(phone.substring(0, 3) + "****" + phone.substring(7), "验证码已发送");
    }

    /** Checks and uses up the SMS code sent to phone. */
    static void useSms(Req r, String phone, String code) {
        long[] sent = r.store.smsCodes.get(phone);
        if (sent == null || System.currentTimeMillis() - sent[1] > Store.SMS_TTL_MS) {
            throw r.halt(500, "验证码已失效，请重新获取");
        }
        if (!String.format("%06d", sent[0]).equals(code)) throw r.halt(500, "验证码错误");
        r.store.smsCodes.remove(phone);
    }

    /**
     * {@code ?phone&code} logs in by SMS code, creating the account on first login (with
     * {@code password} too it sets the password); {@code ?phone&password} logs in by password.
     */
    static Reply login(Req r) {
        String phone = phone(r);
        String code = r.str("code");
        String password = r.str("password");
        JsonObject user = r.store.userByPhone(phone);
        boolean created = false;
        if (code != null) {
            useSms(r, phone, code);
            if (user == null) {
                user = r.store.createUser(phone, inviterId(r));
                created = true;
            }
            if (password != null) {
                if (!password.matches("[\\x21-\\x7e]{6,18}")) throw r.halt(500, "密码格式错误，只能由数字、英文大小写、符号组成，6-18位");
                r.store.setPassword(user.get("userId").getAsString(), password);
            }
        } else if (password != null) {
            if (user == null) throw r.halt(500, "账号不存在，请先注册");
            if (!r.store.checkPassword(user.get("userId").getAsString(), password)) throw r.halt(500, "账号或密码错误");
        } else {
            throw r.halt(500, "请输入验证码");
        }
        return r.ok(session(r, user, created), "登录成功");
    }

    /** {@code ?token}: a token the carrier issued for a phone (see {@code /__stub/onekey-token}); single use. */
    static Reply oneClickLogin(Req r) {
        String token = r.required("token", "token");
        String phone = r.store.oneKeyTokens.remove(token);
        if (phone == null) throw r.halt(500, "一键登录失败，请使用其他方式登录");
        JsonObject user = r.store.userByPhone(phone);
        boolean created = user == null;
        if (created) user = r.store.createUser(phone, inviterId(r));
        return r.ok(session(r, user, created), "登录成功");
    }

    /** The inviter named by {@code inviteCode}, if it is a known code; an unknown one is ignored. */
    private static String inviterId(Req r) {
        String code = r.str("inviteCode");
        JsonObject inviter = code == null ? null : r.store.userByInviteCode(code);
        return inviter == null ? null : inviter.get("userId").getAsString();
    }

    /** A login opens the user's one session: sessions from earlier logins end (their requests get 403). */
    private static JsonObject session(Req r, JsonObject user, boolean created) {
        String id = user.get("userId").getAsString();
        r.store.sessions.values().removeIf(id::equals);
        String token = r.store.newSession(id);
        JsonObject info = UserApi.userInfo(r.store, user);
        info.addProperty("sessionId", token);
        info.addProperty("isRegister", created ? 1 : 0);
        return info;
    }

    static Reply logout(Req r) {
        r.user();
        r.store.sessions.remove(r.header("sessionId"));
        return r.ok(UserApi.result(true, "已退出登录"));
    }

    /** close/account marks the account as being deleted (userStatus 2); close/cancel undoes it. */
    private static Reply setStatus(Req r, int status) {
        JsonObject user = r.user();
        user.addProperty("userStatus", status);
        return r.ok(UserApi.result(true, status == 2 ? "注销申请已提交" : "已取消注销"));
    }
}
