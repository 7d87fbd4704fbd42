package cn.fenvelio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop backend that the app's APIRequest / APIFunction talk to: an HTTP server on
 * 127.0.0.1 answering their POST paths from its own in-memory Store (seeded from
 * stubs/backend/data/shop.json). Plain Java, no Android; runs in tests (see AppTestRunner) and on its own:
 * main([port]) prints the URL to give the app as system property fenvelio.backend.
 *
 * How to add paths (one class per area, e.g. CartArea):
 * 1. Write {@code final class CartArea { static void register(ShopBackend b) { ... } }} in this package and
 *    register each path there: {@code b.user("shopkeeper/portal/api/mall/cart/findmallcart", r -> Req.ok(...))}
 *    for paths that need a logged-in session (without the session cookie they answer status 2),
 *    {@code b.open(path, handler)} for the others. A leading "/" on the path does not matter.
 * 2. Add {@code CartArea.register(this);} to the constructor below.
 * 3. A handler gets a {@link Req} (JSON body, store, r.user) and returns what the app parses: Req.ok(data) /
 *    Req.fail(msg) where the app expects BaseEntity, the bean itself (JsonObject or any object) where it
 *    expects a bare bean. It must do the real work on r.store (tables of JsonObject rows); handlers run one
 *    at a time.
 * 4. Seed rows go into the area's table in shop.json (add the table if missing); keep the field names the
 *    app's beans read. Pay paths create a payment with store.newPayment and answer unpaid; what paying does
 *    is registered with store.onPaid(kind, effect); only tests mark payments paid (Store.markPaid).
 */
public final class ShopBackend {

    /** Answers one request; see the class comment. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final String SESSION_COOKIE = "JSESSIONID";
    private static ShopBackend shared;

    private final Map<String, Handler> openPaths = new HashMap<>();
    private final Map<String, Handler> userPaths = new HashMap<>();
    private final Map<String, RawHandler> rawPaths = new HashMap<>();
    private final Store store;
    private HttpServer server;
    private int port;

    public ShopBackend() throws IOException {
        try (InputStream in = ShopBackend.class.getResourceAsStream("/shop.json")) {
            store = new Store(new String(readAll(in), StandardCharsets.UTF_8));
        }
        AccountArea.register(this);
        AdvertArea.register(this);
        UserArea.register(this);
        MyArea.register(this);
        OrderListArea.register(this);
        AddressArea.register(this);
        MessageArea.register(this);
        ListArea.register(this);
        MarketingArea.register(this);
        HomeArea.register(this);
        GoodsArea.register(this);
        CartArea.register(this);
        OrderPayArea.register(this);
        WalletArea.register(this);
        MemberArea.register(this);
        ShopArea.register(this);
    }

    /** A path anyone may call. */
    public void open(String path, Handler handler) {
        openPaths.put(normalise(path), handler);
    }

    /** A path that needs the session cookie of a logged-in user. */
    public void user(String path, Handler handler) {
        userPaths.put(normalise(path), handler);
    }

    /** Answers a request other than the app's POSTs (e.g. an object store's PUT/GET) on its own. */
    public interface RawHandler {
        void handle(HttpExchange exchange, Store store) throws IOException;
    }

    /** Every request (any method) whose path starts with pathPrefix goes to the handler. */
    public void raw(String pathPrefix, RawHandler handler) {
        rawPaths.put(normalise(pathPrefix), handler);
    }

    public Store store() {
        return store;
    }

    /** Listens on 127.0.0.1:port (0 = a free port); after a stop, start(0) takes the same port again. */
    public synchronized void start(int wantedPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port != 0 ? port : wantedPort), 50);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** The one backend of this JVM, started on a free port at the first call. */
    public static synchronized ShopBackend shared() {
        if (shared == null) {
            try {
                shared = new ShopBackend();
                shared.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        ShopBackend backend = new ShopBackend();
        backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop backend stand-in listening on " + backend.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        for (Map.Entry<String, RawHandler> raw : rawPaths.entrySet()) {
            if (normalise(exchange.getRequestURI().getPath()).startsWith(raw.getKey())) {
                synchronized (store) {
                    raw.getValue().handle(exchange, store);
                }
                return;
            }
        }
        int code = 200;
        Object answer;
        Req req = null;
        try {
            String path = normalise(exchange.getRequestURI().getPath());
            Handler open = openPaths.get(path);
            Handler user = userPaths.get(path);
            if (!"POST".equals(exchange.getRequestMethod()) || (open == null && user == null)) {
                code = 404;
                answer = Req.fail("no such path: " + exchange.getRequestMethod() + " /" + path);
            } else {
                req = new Req(store, path, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                        sessionCookie(exchange));
                synchronized (store) {
                    if (user != null) {
                        req.user = store.sessionUser(req.session);
                        answer = req.user == null ? Req.envelope(2, "用户未登录", null) : user.handle(req);
                    } else {
                        answer = open.handle(req);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = Req.fail(String.valueOf(e));
        }
        if (req != null && req.setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", req.setCookie);
        }
        byte[] bytes = Req.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sessionCookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    if (part.trim().startsWith(SESSION_COOKIE + "=")) {
                        return part.trim().substring(SESSION_COOKIE.length() + 1);
                    }
                }
            }
        }
        return null;
    }

    private static String normalise(String path) {
        return path.replaceAll("^/+", "");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
