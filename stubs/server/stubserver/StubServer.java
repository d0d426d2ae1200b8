// Part of the server stand-in (stubs/server): the HTTP server, request parsing, routing and answer helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend. Paths are matched after "/index.php" (e.g. "/Api/Login/Login").
 * Handlers run one at a time (under the Store lock), so route classes need no locking of their own.
 */
public final class StubServer {

    /** A route: gets the request's form/query/multipart fields, returns the object sent back as JSON. */
    public interface Handler {
        Object handle(Map<String, String> p) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final Pattern IMAGE = Pattern.compile("^/(public|uploads)/.*\\.(png|jpe?g|gif)$", Pattern.CASE_INSENSITIVE);
    private static volatile String base;
    /** Paths whose requests are dropped with no answer, as when the network fails (tests add and remove them). */
    public static final java.util.Set<String> DOWN = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger UPLOAD_COUNT = new AtomicInteger();

    private StubServer() {
    }

    /** Starts the server once (later calls return the same base), sets System property "ip_host" and returns it. */
    public static synchronized String start() {
        if (base != null) return base;
        Store.get();
        AccountRoutes.register();
        HomeRoutes.register();
        TaskRoutes.register();
        MeRoutes.register();
        ShopRoutes.register();
        GoodsRoutes.register();
        LibraryRoutes.register();
        OrderRoutes.register();
        try {
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread so the dispatcher thread is a daemon too and never holds the JVM open
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        System.setProperty("ip_host", base);
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("[stubserver] " + start());
        Thread.currentThread().join();
    }

    // ---- API for route classes ----

    /** Registers a handler for a path after "/index.php", e.g. "/Api/Login/Login". */
    public static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** The handler registered for a path, or null (tests keep it to put it back after a change). */
    public static Handler handler(String path) {
        return ROUTES.get(path);
    }

    /** {"code":100,"info":"成功","data":data}; data left out when null. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 100);
        m.put("info", "成功");
        if (data != null) m.put("data", data);
        return m;
    }

    /** {"code":101,"info":info}. */
    public static Map<String, Object> fail(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 101);
        m.put("info", info);
        return m;
    }

    /** Absolute URL of a served image for a relative path like "/uploads/a.png" (URLs starting with http pass through). */
    public static String img(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return (base != null ? base : start()) + (path.startsWith("/") ? path : "/" + path);
    }

    /** The value of p[key], or throws so the answer is fail(info) when it is missing or empty. */
    public static String need(Map<String, String> p, String key, String info) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new IllegalArgumentException(info);
        return v.trim();
    }

    /** Rows of one page, by params "page" (from 1, default 1) and "num" (default 10). */
    public static JsonArray page(JsonArray all, Map<String, String> p) {
        int page = Math.max(1, num(p.get("page"), 1)), num = Math.max(1, num(p.get("num"), 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < all.size() && i < page * num; i++) out.add(all.get(i));
        return out;
    }

    /** Bytes of an uploaded file by the path its field got (e.g. "/uploads/u1.png"), or null. */
    public static byte[] upload(String path) {
        if (path != null && path.startsWith("/public/uploads/")) path = path.substring("/public".length());
        return path == null ? null : UPLOADS.get(path);
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---- serving ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/index.php")) path = path.substring("/index.php".length());
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (IMAGE.matcher(path).matches()) {
                byte[] bytes = upload(path);
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                if (bytes == null) send(ex, 200, "image/png", resource("/placeholder.png"));
                else send(ex, 200, ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg", bytes);
                return;
            }
            if (DOWN.contains(path)) {
                ex.close();
                return;
            }
            Handler h = ROUTES.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) parseMultipart(type, body, p);
            else parseForm(new String(body, StandardCharsets.UTF_8), p);
            Object answer;
            synchronized (Store.get()) {
                try {
                    answer = h.handle(p);
                } catch (Exception e) {
                    answer = fail(e.getMessage() != null ? e.getMessage() : e.toString());
                }
            }
            if (Boolean.getBoolean("stubserver.log")) System.out.println("[stubserver] " + path + " " + p);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer == null ? ok(null) : answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Fields go in as text; a file part is kept as an upload and its field gets the upload's path (+ "<name>.filename"). */
    private static void parseMultipart(String type, byte[] body, Map<String, String> p) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                byte[] data = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String field = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
                if (file.find()) {
                    String fn = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    p.put(field, saveUpload(fn, data));
                    p.put(field + ".filename", fn);
                } else {
                    p.put(field, new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static String saveUpload(String filename, byte[] data) {
        String ext = filename.matches("(?i).*\\.(png|jpe?g|gif)$") ? filename.substring(filename.lastIndexOf('.')) : ".png";
        String path = "/uploads/u" + UPLOAD_COUNT.incrementAndGet() + ext.toLowerCase(Locale.ROOT);
        UPLOADS.put(path, data);
        return path;
    }

    static byte[] resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("missing class path resource " + name);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
