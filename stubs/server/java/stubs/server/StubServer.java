// Stand-in for the app's backend (stub server, not the real service). The real backend can't be
// had; this answers the app's Retrofit calls from an in-memory state loaded from seed.json.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: {@code com.sun.net.httpserver} plus Gson, one router, handlers grouped by
 * area ({@link AuthApi}, {@link UserApi}, {@link MineApi}, {@link ConfigApi}, {@link CatalogApi}, {@link AdminApi}).
 * Every answer is HTTP 200 with the app's envelope {@code {code,msg,data,requestId,expiretime}};
 * code 403 when a route needs a session and the {@code sessionId} header names none. Unknown
 * routes get HTTP 404.
 *
 * <p>In tests: {@code StubServer s = new StubServer(); s.start(0); ... s.url(); s.stop();}.
 * By hand: {@code main [port] [--host h] [--seed file]} or {@code -Dstub.port= -Dstub.host= -Dstub.seed=}.
 */
public final class StubServer {
    private final Store store;
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered;
    private String host = "127.0.0.1";

    public StubServer() {
        this(defaultSeed());
    }

    public StubServer(String seedJson) {
        store = new Store(seedJson);
        AuthApi.register(this);
        UserApi.register(this);
        MineApi.register(this);
        ConfigApi.register(this);
        CatalogApi.register(this);
        PlayletApi.register(this);
        VipApi.register(this);
        WelfareApi.register(this);
        StarApi.register(this);
        PetApi.register(this);
        AdminApi.register(this);
        CsjApi.register(this);
    }

    /** Starts listening; port 0 picks a free port. Returns this. */
    public synchronized StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Base URL with a trailing slash, e.g. {@code http://127.0.0.1:41234/}. */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** Drops all state and reloads the seed. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    void route(String method, String path, Handler h) {
        if (path.contains("{") || path.contains("*")) {
            patterns.add(new Object[]{method, path.split("/"), h});
        } else {
            exact.put(method + " " + path, h);
        }
    }

    /**
     * Waits until no request has been in flight for {@code quietMs} (at most {@code timeoutMs}): a test's last
     * requests are answered from its own state before the next test resets it.
     */
    public void awaitQuiet(long quietMs, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end
                && (inFlight.get() > 0 || System.currentTimeMillis() - lastAnswered < quietMs)) {
            Thread.sleep(20);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        try {
            Req r = new Req(ex, path, store);
            Handler h = find(r);
            if (h == null) {
                reply = r.envelope(404, "no route " + r.method + " " + path, null);
                reply = new Reply(404, reply.contentType, reply.body);
            } else {
                synchronized (store) {
                    try {
                        reply = h.handle(r);
                    } catch (Reply.Halt halt) {
                        reply = halt.reply;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, "{\"code\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Handler find(Req r) {
        Handler h = exact.get(r.method + " " + r.path);
        if (h != null) return h;
        String[] parts = r.path.split("/");
        for (Object[] p : patterns) {
            String[] pat = (String[]) p[1];
            boolean prefix = pat[pat.length - 1].equals("**");
            if (!p[0].equals(r.method) || (prefix ? parts.length < pat.length : parts.length != pat.length)) continue;
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) {
                if (pat[i].equals("**")) {
                    vars.put("**", String.join("/", java.util.Arrays.copyOfRange(parts, i, parts.length)));
                    break;
                } else if (pat[i].startsWith("{")) {
                    vars.put(pat[i].substring(1, pat[i].length() - 1), parts[i]);
                } else {
                    match = pat[i].equals(parts[i]);
                }
            }
            if (match) {
                r.pathVars.putAll(vars);
                return (Handler) p[2];
            }
        }
        return null;
    }

    static String defaultSeed() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IllegalStateException("stubs/server/seed.json not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        // -Dstub.port / -Dstub.host / -Dstub.seed as well, for exec:java (its exec.args would also
        // reach the build's own exec step)
        int port = Integer.getInteger("stub.port", 8080);
        String seedFile = System.getProperty("stub.seed");
        String seed = seedFile == null ? null : Files.readString(Path.of(seedFile));
        String host = System.getProperty("stub.host", "127.0.0.1");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--host" -> host = args[++i];
                case "--seed" -> seed = Files.readString(Path.of(args[++i]));
                default -> port = Integer.parseInt(args[i]);
            }
        }
        StubServer s = seed == null ? new StubServer() : new StubServer(seed);
        s.host = host;
        s.start(port);
        System.out.println("[stub] backend stand-in listening on " + s.url()
                + " (point the app's api_url at it; SMS codes: GET " + s.url() + "__stub/sms?phone=...)");
    }
}
