// Stand-in for the SDK's backend (test side): one area's services; returns null when the request is not its own.
package localserver;

public interface Routes {
    Reply handle(Request req) throws Exception;
}
