/*
 * JUnit tests of the StubServer's SMS login over real HTTP with java.net.http, starting a fresh
 * server on a free port for each test and stopping it afterwards. get() sends the sessionId
 * header, requires HTTP 200 and parses the body as JSON. The app-level result is then read from
 * the body's code field. The test asks for a code, reads it back through the server's __stub/sms
 * route, logs in with it, and checks that the returned sessionId unlocks getUserInfo while an
 * empty one does not.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's login flow over HTTP: SMS code, login, then a session-only route. */
public class StubServerLoginTest {
    /**
     * One client for all requests in the test instance.
     */
    private final HttpClient http = HttpClient.newHttpClient();
    private StubServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; url() then gives the actual address.
        server = new StubServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The header is always sent, with an empty value standing for no session.
     */
    private JsonObject get(String path, String sessionId) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("sessionId", sessionId).GET().build();
        HttpResponse<String> resp = http.send(req, HttpResponse.BodyHandlers.ofString());
        // The transport status is always 200; success or refusal is read from the body's code
        // field.
        assertEquals(200, resp.statusCode());
        return JsonParser.parseString(resp.body()).getAsJsonObject();
    }

    @Test
    public void smsLoginGivesATokenThatUserInfoNeeds() throws Exception {
        String phone = "13912345678";
        assertEquals(200, get("applet/app/user/send_code?phone=" + phone, "").get("code").getAsInt());
        // The server's test route hands back the code it generated for that phone, so no SMS is
        // needed.
        String code = get("__stub/sms?phone=" + phone, "").get("data").getAsString();

        JsonObject login = get("applet/app/user/register_or_login?phone=" + phone + "&code=" + code, "");
        assertEquals(200, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("sessionId").getAsString();
        assertNotNull(token);

        JsonObject info = get("applet/system/type/getUserInfo", token);
        assertEquals(200, info.get("code").getAsInt());
        assertEquals(phone, info.getAsJsonObject("data").get("phone").getAsString());

        // Without a session the same route answers code 403 in the body while the HTTP status
        // stays 200.
        assertEquals(403, get("applet/system/type/getUserInfo", "").get("code").getAsInt());
    }
}
