// Stand-in for the app's backend (stub server, not the real service): one HTTP answer.
package stubs.server;

import java.nio.charset.StandardCharsets;

/** An HTTP answer: status, content type and body. Handlers build them through {@link Req}. */
final class Reply {
    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(int status, String json) {
        return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Thrown by a handler to answer at once (403 without a session, a failed check). */
    static final class Halt extends RuntimeException {
        final Reply reply;

        Halt(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
