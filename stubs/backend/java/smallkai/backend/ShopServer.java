/*
 * Stand-in for the smallkai shop's backend, for development and tests only (a test source root: it is
 * not shipped in the app). It serves the form-encoded POST API the app calls (shared notes api.md) over
 * an in-memory store seeded from stubs/backend/seed.json (or -Dsmallkai.seed=PATH), plus a stand-in for
 * the Qiniu upload host (POST qiniu/upload, GET <key>). Listens on 127.0.0.1 only.
 *
 * Run: mvn -B -q test-compile exec:java   (port -Dsmallkai.port, default 8765)
 * Tests: ShopServer s = ShopServer.start(0); ... s.url() ... s.stop();
 * Payment endpoints only answer a charge; only a test's own call (markPaid) marks an order paid.
 */
package smallkai.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    private final Shop shop;
    private final HttpServer http;
    private final ExecutorService pool;

    private ShopServer(int port) throws IOException {
        shop = new Shop(Paths.get(System.getProperty("smallkai.seed", "stubs/backend/seed.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh store. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("shop backend cannot start on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(Integer.getInteger("smallkai.port", 8765));
        System.out.println("smallkai shop backend stand-in listening on " + s.url());
        new CountDownLatch(1).await();
    }

    // ---- for tests (direct calls, not reachable over HTTP) ----

    /** The last SMS code sent to this phone by aliyun/sendsms (even if already used), or null. */
    public String lastSmsCode(String phone) {
        return shop.lastSmsCode(phone);
    }

    /** Creates a user and returns its id: businessId 0 = a business (商家), else an electrician of that business. */
    public int createUser(String phone, String password, String name, int businessId) {
        return shop.createUser(phone, password, name, businessId);
    }

    /** Payment completed: order status 0 → 1. */
    public void markPaid(int orderId) {
        shop.markPaid(orderId);
    }

    /** Shipped by the shop: 1 → 2, with a logistics entry. */
    public void ship(int orderId) {
        shop.ship(orderId);
    }

    /** Rebate settled: 4 → 5, crediting the business with the order's commission. */
    public void settle(int orderId) {
        shop.settle(orderId);
    }

    /** The user with this phone as the app sees it (UserData JSON), or null. */
    public JsonObject user(String phone) {
        return shop.userJson(phone);
    }

    /** Cart lines of a user (ShopBean JSON). */
    public List<JsonObject> cart(int uid) {
        return shop.cartOf(uid);
    }

    /** Orders visible to a user (placed by, for or paid by them), newest first (OrderDetailBean JSON). */
    public List<JsonObject> orders(int uid) {
        return shop.ordersOf(uid);
    }

    /** An order or after-sale request by id (OrderDetailBean JSON), or null. */
    public JsonObject order(int id) {
        return shop.order(id);
    }

    /** After-sale requests made by a user (OrderDetailBean JSON), newest first. */
    public List<JsonObject> exits(int uid) {
        return shop.exitsOf(uid);
    }

    /** Addresses of a user (AddressB JSON), default first. */
    public List<JsonObject> addresses(int uid) {
        return shop.addressesOf(uid);
    }

    /** Feedback sent with add/opinion_add. */
    public List<JsonObject> feedback() {
        return shop.feedback();
    }

    public Set<String> uploadKeys() {
        return shop.uploadKeys();
    }

    /** The bytes stored under an upload key, or null. */
    public byte[] upload(String key) {
        return shop.upload(key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (ex.getRequestMethod().equals("GET")) {
                byte[] file = shop.upload(path);
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", file);
            } else if (path.equals("qiniu/upload")) {
                qiniuUpload(ex, body);
            } else {
                Map<String, String> form = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), form);
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                JsonObject res = shop.call(path, form, ex.getRequestHeaders().getFirst("authorization"));
                int code = res.get("code").getAsInt();
                if (code != Shop.OK) System.out.println("[shop-backend] " + path + " -> " + code + " " + res.get("msg").getAsString());
                sendJson(ex, code == Shop.NOT_FOUND ? 404 : 200, res);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, 200, Shop.env(500, "服务器出错了，请稍后再试"));
        } finally {
            ex.close();
        }
    }

    /** The Qiniu form upload: multipart fields token, key, file; answers {"key","hash"} like Qiniu. */
    private void qiniuUpload(HttpExchange ex, byte[] body) throws Exception {
        Map<String, byte[]> parts = multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        JsonObject res = new JsonObject();
        try {
            res.addProperty("key", shop.putUpload(token, key, parts.get("file")));
        } catch (Shop.Fail f) {
            res.addProperty("error", f.getMessage());
            sendJson(ex, 401, res);
            return;
        }
        // The hash is URL-safe Base64 of a plain SHA-1 over the whole file. That is unlike Qiniu's
        // etag, which puts a prefix byte before the SHA-1 digest and, for files over 4 MB, hashes
        // each 4 MB block separately and then hashes those results. So a client that compares this
        // hash with an etag it computed the Qiniu way will see a mismatch here, though it would
        // match against Qiniu itself.
        res.addProperty("hash", Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(parts.get("file"))));
        sendJson(ex, 200, res);
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) return parts;
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0); // the first has no CRLF before it
        while (pos >= 0) {
            int head = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int data = head < 0 ? -1 : indexOf(body, blank, head);
            int end = data < 0 ? -1 : indexOf(body, delim, data + 4);
            if (end < 0) break;
            Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(new String(body, head, data - head, StandardCharsets.UTF_8));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, data + 4, end));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty() || i == 0) continue;
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Shop.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
