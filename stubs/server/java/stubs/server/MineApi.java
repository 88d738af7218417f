// Stand-in for the app's backend (stub server, not the real service): the 我的 area (profile, password, inviter, invite, orders, bank cards, withdraw, wallet).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * What the 我的 tab's screens ask: profile edits (UpdateUserInfoReq, nickname, real name, Alipay
 * account), password change, the inviter code, share posters and invite links, the order center
 * with copyright-presale refund and pay, bank cards (add by SMS code, sign, unbind), the invite
 * reward balance with its withdrawals and logs, and the wallet with its 金豆 log.
 *
 * <p>Profile fields live on the user record (they are UserInfo fields); the rest of a user's
 * money matters sit in {@link Store#accounts}, first copied from the seed's {@code accounts} or
 * started empty. Pay answers unpaid: a copyright pay request gets an order string and the order
 * stays unpaid.
 */
final class MineApi {
    /** Real-name checks a user may run. */
    static final int REAL_NAME_TRIES = 3;

    private MineApi() {
    }

    static void register(StubServer s) {
        // profile
        s.route("GET", "/applet/user/alipay/system/authorizationInfo", MineApi::bindStatus);
        s.route("GET", "/applet/mine/index/updateUser", MineApi::updateUser);
        s.route("PUT", "/applet/mine/info/modify/nick", MineApi::updateNick);
        s.route("POST", "/applet/mine/info/modify/avatar", MineApi::updateAvatar);
        s.route("GET", "/applet/mine/info/getTheNumberOfRealNames", r -> r.ok(realNameTriesLeft(r)));
        s.route("GET", "/applet/mine/index/realNameAuthentication", MineApi::realName);
        s.route("POST", "/applet/app/user/update/alipay", MineApi::updateAlipay);
        s.route("GET", "/applet/mine/info/getVolcanicCloudsSessionToken", MineApi::ocrSession);
        s.route("GET", "/applet/mine/info/getVolcanicCloudsH5ConfigId", r -> r.ok("ocr-" + r.user().get("userId").getAsString()));
        s.route("POST", "/applet/mine/info/saveVolcanicCloudsRealName", MineApi::ocrSave);
        s.route("GET", "/applet/region/list", MineApi::regions);
        s.route("GET", "/applet/user/alipay/system/get", MineApi::alipayAuthInfo);
        s.route("GET", "/applet/user/alipay/system/oauth", MineApi::alipayOauth);
        s.route("GET", "/applet/login/wechatAuthorization", MineApi::wechatAuth);
        // settings
        s.route("GET", "/applet/mine/index/updatePassword", MineApi::updatePassword);
        s.route("GET", "/applet/mine/index/get/invitation/code", MineApi::inviterCode);
        s.route("GET", "/applet/mine/index/bindInvitationCode", MineApi::bindInviter);
        // invite and share
        s.route("GET", "/applet/mine/recommendation/task/poster/list", MineApi::posters);
        s.route("POST", "/applet/mine/index/inviteQrcode", MineApi::inviteLink);
        s.route("POST", "/applet/mine/index/inviteQrcodeV2", MineApi::inviteLink);
        s.route("GET", "/share/download", MineApi::downloadQrcode);
        s.route("GET", "/applet/mine/recommendation/task/get/invite/info", MineApi::inviteInfo);
        // orders
        s.route("GET", "/applet/order/all/page/list", MineApi::orders);
        s.route("GET", "/applet/copyright/presale/order/refund", MineApi::refund);
        s.route("GET", "/applet/copyright/presale/pay", MineApi::copyrightPay);
        // bank cards
        s.route("GET", "/applet/user/bankInfo/list", MineApi::bankCards);
        s.route("POST", "/applet/user/bankInfo/pre/add", MineApi::prepareBankCard);
        s.route("GET", "/applet/user/bankInfo/add", MineApi::addBankCard);
        s.route("GET", "/applet/user/bankInfo/del", MineApi::deleteBankCard);
        s.route("GET", "/applet/user/bankInfo/pre/bfBinding", MineApi::signApply);
        s.route("POST", "/applet/user/bankInfo/pre/bfConfirmBinding", MineApi::signConfirm);
        s.route("POST", "/applet/user/bankInfo/readyApplyContract", MineApi::readyContract);
        // withdraw
        s.route("GET", "/applet/mf/advertising/integral/withdraw/service/charge",
                r -> r.ok(r.store.seed.get("withdrawServiceCharge").getAsString()));
        s.route("POST", "/applet/mine/recommendation/task/withdrawal", MineApi::withdraw);
        s.route("GET", "/applet/mine/recommendation/task/get/reword/list", r -> r.ok(account(r).getAsJsonArray("rewards")));
        s.route("GET", "/applet/mine/recommendation/task/get/withdraw/list", MineApi::withdrawLog);
        // wallet
        s.route("GET", "/applet/mine/newWallet/getWallet", r -> r.ok(account(r).getAsJsonObject("wallet")));
        s.route("GET", "/applet/mine/newWallet/jdList", MineApi::jdLog);
    }

    /** The session user's account: wallet, rewards, withdrawals, trade logs, orders, bank cards. */
    static JsonObject account(Req r) {
        return account(r.store, r.user().get("userId").getAsString());
    }

    /** The account of user {@code id}. */
    static JsonObject account(Store store, String id) {
        return store.accounts.computeIfAbsent(id, k -> {
            JsonObject seeded = store.seed.has("accounts") ? store.seed.getAsJsonObject("accounts") : null;
            JsonObject a = seeded != null && seeded.has(k) ? seeded.getAsJsonObject(k).deepCopy() : new JsonObject();
            if (!a.has("wallet")) a.add("wallet", new JsonObject());
            JsonObject w = a.getAsJsonObject("wallet");
            for (String f : new String[]{"balance", "honeyBalance", "mbBalance", "redBalance"}) {
                if (!w.has(f)) w.addProperty(f, 0.0);
            }
            for (String f : new String[]{"jdBalance", "mtdBalance"}) {
                if (!w.has(f)) w.addProperty(f, "0");
            }
            for (String f : new String[]{"rewards", "withdrawals", "jdLogs", "orders", "bankCards"}) {
                if (!a.has(f)) a.add(f, new JsonArray());
            }
            if (!a.has("realNameTries")) a.addProperty("realNameTries", 0);
            return a;
        });
    }

    static String now() {
        return LocalDateTime.now().format(UserApi.TIME);
    }

    static String text(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    // ---- profile

    static Reply bindStatus(Req r) {
        JsonObject u = r.user();
        JsonObject o = new JsonObject();
        o.addProperty("isRealName", u.has("isRealName") ? u.get("isRealName").getAsInt() : 0);
        o.addProperty("isRestartRealName", 0);
        o.addProperty("isAuthZfb", text(account(r), "zfbNickName") == null ? 0 : 1);
        o.addProperty("isAuthWx", text(u, "wxName") == null ? 0 : 1);
        o.addProperty("realName", text(u, "realName"));
        o.addProperty("cardId", text(u, "cardId"));
        o.addProperty("zfbNickName", text(account(r), "zfbNickName"));
        o.addProperty("wxNickName", text(u, "wxName"));
        o.addProperty("wxAvatarUrl", text(u, "wxHeadimgurl"));
        return r.ok(o);
    }

    /** Stores each UpdateUserInfoReq field the app sent (an absent field keeps its value). */
    static Reply updateUser(Req r) {
        JsonObject u = r.user();
        String[] fields = {"avatarUrl", "education", "nickName", "birthday", "province", "city", "area",
                "regionOneId", "regionTwoId", "regionThreeId"};
        for (String f : fields) {
            String v = r.str(f);
            if (v != null) u.addProperty(f, v);
        }
        Integer gender = r.integerOrNull("gender");
        if (gender != null) {
            if (gender < 0 || gender > 2) throw r.halt(500, "性别参数错误");
            u.addProperty("gender", gender);
        }
        if (r.str("avatarUrl") != null) u.addProperty("avatar", r.str("avatarUrl"));
        return r.ok("修改成功");
    }

    static Reply updateNick(Req r) {
        JsonObject u = r.user();
        String nick = r.required("nickName", "昵称");
        if (nick.length() > 16) throw r.halt(500, "昵称不能超过16个字");
        u.addProperty("nickName", nick);
        return r.ok("修改成功");
    }

    /**
     * A multipart upload with one image file part: the user's avatar becomes a new CDN path
     * (served as a placeholder image, as the CDN stand-in does for every path).
     */
    static Reply updateAvatar(Req r) {
        JsonObject u = r.user();
        String type = String.valueOf(r.header("Content-Type"));
        if (!type.startsWith("multipart/form-data")) throw r.halt(500, "请上传图片");
        String head = new String(r.raw, 0, Math.min(r.raw.length, 4096), java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("filename=\"([^\"]*)\"[\\s\\S]*?Content-Type:\\s*(image/[\\w.+-]+)?")
                .matcher(head);
        if (!m.find() || m.group(1).isEmpty()) throw r.halt(500, "请上传图片");
        int n = u.has("avatarVersion") ? u.get("avatarVersion").getAsInt() + 1 : 1;
        String path = "avatar/" + u.get("userId").getAsString() + "-" + n + ".png";
        u.addProperty("avatarVersion", n);
        u.addProperty("avatar", path);
        u.addProperty("avatarUrl", path);
        return r.ok(new JsonObject(), "头像修改成功");
    }

    static int realNameTriesLeft(Req r) {
        return Math.max(0, REAL_NAME_TRIES - account(r).get("realNameTries").getAsInt());
    }

    /** An 18-character id number (17 digits and a digit or X) passes; each try counts. */
    static Reply realName(Req r) {
        JsonObject u = r.user();
        if (u.has("isRealName") && u.get("isRealName").getAsInt() == 1) throw r.halt(500, "已实名认证");
        if (realNameTriesLeft(r) <= 0) throw r.halt(500, "实名认证次数已用完");
        String name = r.required("realName", "姓名");
        String cardId = r.required("cardId", "身份证号");
        JsonObject a = account(r);
        a.addProperty("realNameTries", a.get("realNameTries").getAsInt() + 1);
        if (!cardId.matches("\\d{17}[\\dXx]")) throw r.halt(500, "身份证号格式错误");
        u.addProperty("realName", name);
        u.addProperty("cardId", cardId.toUpperCase());
        u.addProperty("isRealName", 1);
        return r.ok("认证成功");
    }

    /** Credentials for the OCR vendor's page (an outside service: its page is not served here). */
    static Reply ocrSession(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("accessKeyId", "AK" + r.user().get("userId").getAsString());
        o.addProperty("secretAccessKey", java.util.UUID.randomUUID().toString().replace("-", ""));
        String session = java.util.UUID.randomUUID().toString().replace("-", "");
        account(r).addProperty("ocrSession", session);
        o.addProperty("sessionToken", session);
        long now = System.currentTimeMillis();
        o.addProperty("currentTime", String.valueOf(now));
        o.addProperty("expiredTime", String.valueOf(now + 3_600_000));
        return r.ok(o);
    }

    /** The vendor's result token after a session was handed out: each try counts; a token verifies the user. */
    static Reply ocrSave(Req r) {
        JsonObject u = r.user();
        if (text(account(r), "ocrSession") == null) throw r.halt(500, "请重新认证");
        if (realNameTriesLeft(r) <= 0) throw r.halt(500, "实名认证次数已用完");
        String token = r.required("bytedToken", "认证结果");
        JsonObject a = account(r);
        a.addProperty("realNameTries", a.get("realNameTries").getAsInt() + 1);
        a.remove("ocrSession");
        u.addProperty("ocrToken", token);
        u.addProperty("isRealName", 1);
        return r.ok(true);
    }

    /**
     * The regions under {@code parentId} ("0" the provinces), from the seed's region table
     * (regionLevel "0" province, "1" city, "2" area), with their ancestors.
     */
    static Reply regions(Req r) {
        String parent = r.str("parentId") == null ? "0" : r.str("parentId");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.seedArray("regions")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("parentId").getAsString().equals(parent)) out.add(o);
        }
        return r.ok(out);
    }

    /** The auth string the app hands to the Alipay SDK; its target id ties the answer to this user. */
    static Reply alipayAuthInfo(Req r) {
        JsonObject a = account(r);
        String target = r.user().get("userId").getAsString() + "-" + r.store.digits(8);
        a.addProperty("zfbAuthTarget", target);
        // The auth string uses app_id=stub and carries no sign, so the Alipay SDK cannot run a
        // real authorization with it, unlike a signed auth string; the code that alipayOauth
        // receives does not come from such an authorization.
        return r.ok("apiname=com.alipay.account.auth&app_id=stub&method=alipay.open.auth.sdk.code.get"
                + "&scope=kuaijie&target_id=" + target);
    }

    /** Binds the Alipay account the SDK's auth code names (after an auth string was asked for). */
    static Reply alipayOauth(Req r) {
        JsonObject a = account(r);
        String code = r.required("code", "授权码");
        if (text(a, "zfbAuthTarget") == null) throw r.halt(500, "请先发起支付宝授权");
        a.remove("zfbAuthTarget");
        a.addProperty("zfbNickName", "支付宝用户" + code.substring(Math.max(0, code.length() - 4)));
        return r.ok(UserApi.result(true, "绑定成功"));
    }

    /** Binds the WeChat account the auth code (from WeChat's SendAuth) names. */
    static Reply wechatAuth(Req r) {
        JsonObject u = r.user();
        String code = r.required("code", "授权码");
        u.addProperty("wxName", "微信用户" + code.substring(Math.max(0, code.length() - 4)));
        u.addProperty("wxHeadimgurl", "avatar/wx-" + u.get("userId").getAsString() + ".png");
        return r.ok(UserApi.result(true, "绑定成功"));
    }

    /** Binds the Alipay account, checked by the SMS code sent to the given phone. */
    static Reply updateAlipay(Req r) {
        JsonObject u = r.user();
        String account = r.required("aliAccount", "支付宝账号");
        String name = r.required("realName", "姓名");
        String phone = r.str("phone") != null ? r.str("phone") : u.get("phone").getAsString();
        AuthApi.useSms(r, phone, r.required("code", "验证码"));
        u.addProperty("alipay", account);
        u.addProperty("alipayname", name);
        JsonObject o = new JsonObject();
        o.addProperty("aliAccount", account);
        o.addProperty("realName", name);
        return r.ok(o);
    }

    // ---- settings

    /** Sets a new password, checked by the SMS code sent to the user's own phone. */
    static Reply updatePassword(Req r) {
        JsonObject u = r.user();
        String password = r.required("password", "密码");
        if (!password.equals(r.str("confirmPassword"))) throw r.halt(500, "两次输入的密码不一致");
        if (password.length() < 6 || password.length() > 16) throw r.halt(500, "密码长度为6-16位");
        AuthApi.useSms(r, u.get("phone").getAsString(), r.required("code", "验证码"));
        r.store.setPassword(u.get("userId").getAsString(), password);
        return r.ok(UserApi.result(true, "密码修改成功"));
    }

    /** The invite code of the user's inviter, or an empty string when none is bound. */
    static Reply inviterCode(Req r) {
        JsonObject u = r.user();
        String inviterId = text(u, "inviterId");
        JsonObject inviter = inviterId == null ? null : r.store.users.get(inviterId);
        return r.ok(inviter == null ? "" : inviter.get("inviteCode").getAsString());
    }

    static Reply bindInviter(Req r) {
        JsonObject u = r.user();
        if (text(u, "inviterId") != null) throw r.halt(500, "已绑定邀请人");
        JsonObject inviter = r.store.userByInviteCode(r.required("invitationCode", "邀请码"));
        if (inviter == null) throw r.halt(500, "邀请码不存在");
        if (inviter.get("userId").getAsString().equals(u.get("userId").getAsString())) {
            throw r.halt(500, "不能绑定自己的邀请码");
        }
        u.addProperty("inviterId", inviter.get("userId").getAsString());
        return r.ok("绑定成功");
    }

    // ---- invite and share

    static Reply posters(Req r) {
        r.user();
        JsonObject o = new JsonObject();
        o.add("url", r.store.seed.getAsJsonArray("posters"));
        return r.ok(o);
    }

    /** The download link that carries the user's invite code, on this server. */
    static Reply inviteLink(Req r) {
        JsonObject u = r.user();
        return r.ok(r.base + "share/download?inviteCode=" + u.get("inviteCode").getAsString());
    }

    /** {@code ?inviteCode}: that link as the poster shows it, a QR code (PNG) of it; a code no user has is not served. */
    static Reply downloadQrcode(Req r) {
        String code = r.str("inviteCode");
        if (code == null || r.store.userByInviteCode(code) == null) throw new Reply.Halt(new Reply(404, "text/plain", new byte[0]));
        return new Reply(200, "image/png", StarApi.qr(r.base + "share/download?inviteCode=" + code));
    }

    /** The invite reward balance and its sums (today's from the reward log dates). */
    static Reply inviteInfo(Req r) {
        JsonObject a = account(r);
        double total = 0, today = 0, freeze = 0;
        String day = now().substring(0, 10);
        for (JsonElement e : a.getAsJsonArray("rewards")) {
            JsonObject o = e.getAsJsonObject();
            double m = Double.parseDouble(o.get("money").getAsString());
            total += m;
            if (text(o, "createTime") != null && o.get("createTime").getAsString().startsWith(day)) today += m;
            if (o.has("state") && o.get("state").getAsInt() == 0) freeze += m;
        }
        JsonObject info = new JsonObject();
        info.addProperty("balance", a.getAsJsonObject("wallet").get("balance").getAsDouble());
        info.addProperty("freezeReword", freeze);
        info.addProperty("todayReword", today);
        info.addProperty("totalReword", total);
        return r.ok(info);
    }

    // ---- orders

    static Reply orders(Req r) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray orders = account(r).getAsJsonArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) all.add(orders.get(i).getAsJsonObject());
        return r.ok(Req.page(all, r.integer("pageNum", 1), 10));
    }

    static JsonObject order(Req r, int id) {
        for (JsonElement e : account(r).getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw r.halt(500, "订单不存在");
    }

    /** A paid (1) copyright presale order goes to refunding (4) with the reason kept. */
    static Reply refund(Req r) {
        JsonObject o = order(r, r.integer("id", -1));
        if (o.get("type").getAsInt() != 3) throw r.halt(500, "该订单不支持退款");
        if (o.get("orderStatus").getAsInt() != 1) throw r.halt(500, "当前订单状态不能申请退款");
        o.addProperty("orderStatus", 4);
        o.addProperty("refundReason", r.required("reason", "退款原因"));
        o.addProperty("refundTime", now());
        return r.ok(UserApi.result(true, "退款申请已提交"));
    }

    /** The Alipay order string of an unpaid (0) order; the order stays unpaid. */
    static Reply copyrightPay(Req r) {
        JsonObject o = order(r, r.integer("id", -1));
        if (o.get("orderStatus").getAsInt() != 0) throw r.halt(500, "订单无需支付");
        if (r.integer("payType", 1) != 1) throw r.halt(500, "暂不支持该支付方式");
        // The string carries fixed fields and no sign or sign_type, so the Alipay SDK cannot
        // complete a payment with it, unlike a signed app-pay order string, which the SDK needs
        // for a real payment.
        return r.ok("app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.get("orderNo").getAsString()
                + "&total_amount=" + o.get("payMoney").getAsString());
    }

    // ---- bank cards

    static Reply bankCards(Req r) {
        Integer cardType = r.integerOrNull("cardType");
        Integer bfState = r.integerOrNull("bfState");
        JsonArray out = new JsonArray();
        for (JsonElement e : account(r).getAsJsonArray("bankCards")) {
            JsonObject c = e.getAsJsonObject();
            if (cardType != null && c.get("cardType").getAsInt() != cardType) continue;
            if (bfState != null && c.get("bfState").getAsInt() != bfState) continue;
            JsonObject shown = c.deepCopy();
            String no = c.get("cardNo").getAsString();
            shown.addProperty("cardNo", "**** **** **** " + no.substring(no.length() - 4));
            out.add(shown);
        }
        return r.ok(out);
    }

    /**
     * Checks the card and sends the SMS code to its reserved phone; the answer is the unique code
     * the bind request must carry back.
     */
    static Reply prepareBankCard(Req r) {
        JsonObject a = account(r);
        String cardNo = r.required("cardNo", "银行卡号").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) throw r.halt(500, "银行卡号格式错误");
        r.required("userName", "姓名");
        r.required("idNumber", "身份证号");
        r.required("backName", "银行名称");
        String phone = r.required("phone", "预留手机号");
        if (!phone.matches("1\\d{10}")) throw r.halt(500, "手机号格式错误");
        if (r.integer("cardType", 1) == 2) {
            r.required("periodOfValidity", "有效期");
            r.required("cvv2", "校验码");
        }
        for (JsonElement e : a.getAsJsonArray("bankCards")) {
            if (e.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) throw r.halt(500, "该银行卡已绑定");
        }
        AuthApi.issueSms(r, phone);
        JsonObject pending = new JsonObject();
        pending.addProperty("uniqueCode", r.store.digits(12));
        pending.addProperty("cardNo", cardNo);
        pending.addProperty("phone", phone);
        pending.addProperty("backName", r.str("backName"));
        pending.addProperty("userName", r.str("userName"));
        pending.addProperty("cardType", r.integer("cardType", 1));
        a.add("pendingCard", pending);
        return r.ok(pending.get("uniqueCode").getAsString());
    }

    /** Binds the card the prepare step checked: its unique code and the SMS code sent then. */
    static Reply addBankCard(Req r) {
        JsonObject a = account(r);
        JsonObject pending = a.has("pendingCard") ? a.getAsJsonObject("pendingCard") : null;
        if (pending == null || !pending.get("uniqueCode").getAsString().equals(r.str("uniqueCode"))) {
            throw r.halt(500, "请先获取验证码");
        }
        String phone = pending.get("phone").getAsString();
        AuthApi.useSms(r, phone, r.required("smsCode", "验证码"));
        a.remove("pendingCard");
        JsonArray cards = a.getAsJsonArray("bankCards");
        int next = 1;
        for (JsonElement e : cards) next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()) + 1);
        JsonObject c = pending.deepCopy();
        c.remove("uniqueCode");
        c.addProperty("id", String.valueOf(next));
        c.addProperty("bfState", 0);
        c.addProperty("createTime", now());
        cards.add(c);
        return r.ok("绑定成功");
    }

    static JsonObject card(Req r, String id) {
        for (JsonElement e : account(r).getAsJsonArray("bankCards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw r.halt(500, "银行卡不存在");
    }

    static Reply deleteBankCard(Req r) {
        JsonObject c = card(r, r.required("id", "银行卡"));
        account(r).getAsJsonArray("bankCards").remove(c);
        return r.ok("解绑成功");
    }

    /** Signing a card for payments: an SMS code to its reserved phone, then the confirm. */
    static Reply signApply(Req r) {
        JsonObject c = card(r, r.required("id", "银行卡"));
        if (c.get("bfState").getAsInt() == 1) throw r.halt(500, "该银行卡已签约");
        AuthApi.issueSms(r, c.get("phone").getAsString());
        return r.ok("验证码已发送");
    }

    static Reply signConfirm(Req r) {
        JsonObject c = card(r, r.required("id", "银行卡"));
        AuthApi.useSms(r, c.get("phone").getAsString(), r.required("code", "验证码"));
        c.addProperty("bfState", 1);
        return r.ok("签约成功");
    }

    /**
     * One-key binding: the payment company's contract page (on this server; the page itself is
     * not served here) and a token for it, kept with the holder's name, id number and phone.
     */
    static Reply readyContract(Req r) {
        JsonObject a = account(r);
        JsonObject contract = new JsonObject();
        contract.addProperty("userName", r.required("userName", "姓名"));
        String idNumber = r.required("idNumber", "身份证号");
        if (!idNumber.matches("\\d{17}[\\dXx]")) throw r.halt(500, "身份证号格式错误");
        contract.addProperty("idNumber", idNumber);
        String phone = r.required("phone", "预留手机号");
        if (!phone.matches("1\\d{10}")) throw r.halt(500, "手机号格式错误");
        contract.addProperty("phone", phone);
        contract.addProperty("token", r.store.digits(16));
        a.add("pendingContract", contract);
        JsonObject o = new JsonObject();
        o.addProperty("url", r.base + "bf/contract");
        o.addProperty("token", contract.get("token").getAsString());
        return r.ok(o);
    }

    // ---- withdraw

    /**
     * Takes money out of the invite reward balance to the given Alipay account: the fee is the
     * service charge rate of the amount; the request waits for review (state 0).
     */
    static Reply withdraw(Req r) {
        JsonObject u = r.user();
        JsonObject a = account(r);
        double money;
        try {
            money = Double.parseDouble(r.required("money", "提现金额"));
        } catch (NumberFormatException e) {
            throw r.halt(500, "提现金额格式错误");
        }
        if (money <= 0) throw r.halt(500, "提现金额需大于0");
        String aliAccount = r.str("aliAccount") != null ? r.str("aliAccount") : text(u, "alipay");
        if (aliAccount == null) throw r.halt(500, "请先绑定支付宝");
        JsonObject w = a.getAsJsonObject("wallet");
        double balance = w.get("balance").getAsDouble();
        if (money > balance + 1e-9) throw r.halt(500, "可提现余额不足");
        double rate = Double.parseDouble(r.store.seed.get("withdrawServiceCharge").getAsString());
        double fee = Math.round(money * rate * 100) / 100.0;
        double remain = Math.round((balance - money) * 100) / 100.0;
        w.addProperty("balance", remain);
        JsonObject log = new JsonObject();
        log.addProperty("createTime", now());
        log.addProperty("applyMoney", money);
        log.addProperty("serviceChargeMoney", fee);
        log.addProperty("count", Math.round((money - fee) * 100) / 100.0);
        log.addProperty("state", 0);
        log.addProperty("aliAccount", aliAccount);
        a.getAsJsonArray("withdrawals").add(log);
        JsonObject result = new JsonObject();
        result.addProperty("remainMoney", remain);
        return r.ok(result);
    }

    static Reply withdrawLog(Req r) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray logs = account(r).getAsJsonArray("withdrawals");
        for (int i = logs.size() - 1; i >= 0; i--) all.add(logs.get(i).getAsJsonObject());
        return r.ok(Req.page(all, r.integer("pageNum", 1), 10));
    }

    // ---- wallet

    /** 金豆 lines, newest first, 10 a page. */
    static Reply jdLog(Req r) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray logs = account(r).getAsJsonArray("jdLogs");
        for (int i = logs.size() - 1; i >= 0; i--) all.add(logs.get(i).getAsJsonObject());
        return r.ok(Req.page(all, r.integer("pageNum", 1), 10).getAsJsonArray("list"));
    }
}
