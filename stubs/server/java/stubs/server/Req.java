// Stand-in for the app's backend (stub server, not the real service): one parsed request.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One request: query string, JSON or form body merged into one parameter map (the app sends
 * {@code @QueryMap} values in the query and {@code @Body} objects as JSON), path variables, the
 * {@code sessionId} header, and the envelope helpers every handler answers with.
 */
final class Req {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> pathVars = new HashMap<>();
    final Store store;
    /** The request body as sent (a multipart upload is read from it). */
    final byte[] raw;
    /** This server as the client reached it, e.g. {@code http://10.0.2.2:8080/}. */
    final String base;
    private final HttpExchange ex;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.store = store;
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        this.base = "http://" + host + "/";
        parseForm(ex.getRequestURI().getRawQuery());
        raw = ex.getRequestBody().readAllBytes();
        if (raw.length > 0) {
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                JsonElement el = JsonParser.parseString(body);
                if (el.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v.isJsonNull()) continue;
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(body);
            }
        }
    }

    private void parseForm(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            params.put(k, v);
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A parameter, or null when absent or empty. */
    String str(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    int integer(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw halt(400, "参数" + name + "格式错误");
        }
    }

    Integer integerOrNull(String name) {
        return str(name) == null ? null : integer(name, 0);
    }

    boolean bool(String name) {
        String v = str(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    String required(String name, String what) {
        String v = str(name);
        if (v == null) throw halt(400, "请输入" + what);
        return v;
    }

    /** The user the {@code sessionId} header names, or null. */
    JsonObject userOrNull() {
        String token = header("sessionId");
        if (token == null || token.isEmpty()) return null;
        return store.userBySession(token);
    }

    /** The session's user; a request without a valid session is answered with code 403. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Reply.Halt(envelope(403, "请先登录", null));
        return u;
    }

    Reply ok(Object data) {
        return envelope(200, "操作成功", data);
    }

    Reply ok(Object data, String msg) {
        return envelope(200, msg, data);
    }

    /** A business failure: HTTP 200, code other than 200 (never -1, which the app drops silently). */
    Reply.Halt halt(int code, String msg) {
        return new Reply.Halt(envelope(code, msg, null));
    }

    Reply envelope(int code, String msg, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        env.addProperty("requestId", UUID.randomUUID().toString());
        env.addProperty("expiretime", 0);
        return Reply.json(200, GSON.toJson(env));
    }

    /**
     * One page of a list in the superset shape the app's paged models read:
     * {@code {current,pageNum,pageSize,rowCount,total,endRow,pages,rows,list}}.
     */
    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int from = Math.min((pageNum - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray rows = new JsonArray();
        for (JsonObject o : all.subList(from, to)) rows.add(o);
        JsonObject p = new JsonObject();
        p.addProperty("current", pageNum);
        p.addProperty("pageNum", pageNum);
        p.addProperty("pageSize", pageSize);
        p.addProperty("rowCount", pageSize);
        p.addProperty("total", all.size());
        p.addProperty("endRow", to);
        p.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        p.add("rows", rows);
        p.add("list", rows.deepCopy());
        return p;
    }
}
