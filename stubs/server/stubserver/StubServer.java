/*
 * serve strips slashes from the path and sends uploaded or generated PNGs for cover/ and img/
 * routes. Any other path gets a Req built from the query string and the body, then is answered by
 * a registered handler, else a page from the data file, else an error envelope, in that order, and
 * a Req.Fail thrown by a handler becomes its body. Strings go back as HTML and anything else as
 * JSON in which server-relative paths get the Host address. All of these go out with status 200,
 * error envelopes included, and only a RuntimeException gives 500; generated images are cached per
 * route.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's routes
 * from in-memory state seeded from stubs/server/data.json (or the file named by the system
 * property "stubserver.data"). Every JSON answer is the envelope {"code","msg","data"}; the
 * `sign` parameter is not checked. Requests are handled one at a time on the server thread.
 */
public final class StubServer {

    /** One route: computes the answer (an envelope Map, or a String of HTML) from the request. */
    interface Handler {
        Object handle(Req r);
    }

    private final HttpServer http;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        AppRoutes.register(this);
        ShelfRoutes.register(this);
        BookRoutes.register(this);
        FindRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port (0 = a free one), seeded from the data file. */
    public static StubServer start(int port) throws IOException {
        File data = new File(System.getProperty("stubserver.data", "stubs/server/data.json"));
        return new StubServer(port, Store.load(data));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    void on(String route, Handler h) {
        routes.put(route, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (route.startsWith("cover/") || route.startsWith("img/")) {
                send(ex, 200, "image/png", image(route));
                return;
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(store, route, base);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            readBody(ex, r);
            Object out;
            Handler h = routes.get(route);
            List<String> page = store.data.pages.get(route);
            try {
                out = h != null ? h.handle(r) : page != null ? Req.html(page.get(0), page.get(1))
                        : Req.err(404, "接口不存在: " + route);
            } catch (Req.Fail f) {
                out = f.body;
            }
            if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonElement json = Store.GSON.toJsonTree(out);
                send(ex, 200, "application/json; charset=utf-8",
                        absolute(json, base).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Strings in the data that start with one "/" are paths on this server: they get its address. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && !s.startsWith("//")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            kv = kv.replaceAll("^\\?+", "");
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Form bodies add to the parameters; multipart bodies add their text fields and keep their files. */
    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
            return;
        }
        // Parts are split on the boundary line; ISO-8859-1 keeps one char per byte.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4).replaceAll("\r\n$", "");
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) r.files.add(value.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Covers (/cover/<articleid>.png) take the book's colour; other images a colour from their name. */
    private byte[] image(String route) throws IOException {
        byte[] up = store.uploads.get(route);
        if (up != null) return up;
        if (!images.containsKey(route)) {
            String name = route.replaceAll(".*/|\\.png$", "");
            Store.Book bk = route.startsWith("cover/") ? store.book(Req.toInt(name, 0)) : null;
            int rgb = bk != null && bk.color != null ? Integer.parseInt(bk.color.substring(1), 16)
                    : (name.hashCode() & 0x7f7f7f) + 0x303030;
            images.put(route, bk != null ? png(120, 160, rgb) : png(160, 90, rgb));
        }
        return images.get(route);
    }

    /** A plain PNG: one colour with a darker band at the top. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            int c = y < h / 5 ? (rgb >> 1) & 0x7f7f7f : rgb;
            for (int x = 0; x < w; x++) {
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
