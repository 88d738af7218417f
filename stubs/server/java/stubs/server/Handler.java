// Stand-in for the app's backend (stub server, not the real service): a route's handler.
package stubs.server;

/** Computes the answer to one route from the request and the server's state. */
interface Handler {
    Reply handle(Req r) throws Exception;
}
