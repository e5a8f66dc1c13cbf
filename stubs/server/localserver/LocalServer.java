// Stand-in for the SDK's backend and the game's config/CDN server: one small HTTP/1.0 server on loopback.
// Each area answers its services in its own localserver.<Area>Routes class; answers are computed from the request and stored state.
package localserver;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {
    public static final int DEFAULT_PORT = 18080;
    static final String[] ROUTES = {"localserver.CoreRoutes", "localserver.AccountRoutes", "localserver.WebRoutes",
            "localserver.PayRoutes", "localserver.ChannelRoutes", "localserver.GameRoutes"};

    /** State two areas share (e.g. "accounts"). */
    public final Map<String, Object> shared = new ConcurrentHashMap<>();
    private final int port;
    private final List<Routes> routes = new ArrayList<>();
    private ServerSocket socket;
    private ExecutorService pool;

    public LocalServer() {
        this(DEFAULT_PORT);
    }

    public LocalServer(int port) {
        this.port = port;
        for (String name : ROUTES) {
            try {
                routes.add((Routes) Class.forName(name).getConstructor(LocalServer.class).newInstance(this));
            } catch (ClassNotFoundException e) {
                // that area has no routes (yet)
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + name, e);
            }
        }
    }

    /** Base address, e.g. http://127.0.0.1:18080 */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return socket != null ? socket.getLocalPort() : port;
    }

    @SuppressWarnings("unchecked")
    public <T extends Routes> T routes(Class<T> type) {
        for (Routes r : routes) {
            if (type.isInstance(r)) return (T) r;
        }
        return null;
    }

    public synchronized LocalServer start() throws java.io.IOException {
        if (socket != null) return this;
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        socket = s;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    pool.execute(() -> serve(c));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        return this;
    }

    public synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (Exception ignored) {
        }
        socket = null;
        if (pool != null) pool.shutdownNow();
        pool = null;
    }

    /** Answers one request without the network (also used by serve). */
    public Reply dispatch(Request req) {
        try {
            for (Routes r : routes) {
                Reply rep = r.handle(req);
                if (rep != null) return rep;
            }
            return Reply.text("no route for " + req.method + " " + req.path + " service=" + req.service).status(404);
        } catch (Exception e) {
            return Reply.text("error: " + e).status(500);
        }
    }

    private void serve(Socket c) {
        try (Socket sock = c) {
            sock.setSoTimeout(30000);
            Request req = Request.read(new BufferedInputStream(sock.getInputStream()));
            if (req == null) return;
            req.remoteAddr = sock.getInetAddress().getHostAddress();
            Reply rep = dispatch(req);
            StringBuilder h = new StringBuilder("HTTP/1.0 ").append(rep.status).append(rep.status < 400 ? " OK" : " Error").append("\r\n");
            if (rep.contentType != null) h.append("Content-Type: ").append(rep.contentType).append("\r\n");
            for (Map.Entry<String, String> e : rep.headers.entrySet()) {
                if (!e.getKey().equalsIgnoreCase("content-length")) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            h.append("Content-Length: ").append(rep.body.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = sock.getOutputStream();
            out.write(h.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(req.method)) out.write(rep.body);
            out.flush();
            sock.shutdownOutput();
        } catch (Exception e) {
            // client went away
        }
    }

    public static void main(String[] args) throws Exception {
        LocalServer s = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("localserver listening on " + s.base());
        Thread.currentThread().join();
    }
}
