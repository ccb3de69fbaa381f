package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request (query, form and multipart fields merged) and the helpers that build answers. */
final class Req {

    /** Thrown by a handler to answer at once with the given envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Object body;

        Fail(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    final Store st;
    final String route, base;
    final Map<String, String> p = new HashMap<>();
    final List<byte[]> files = new ArrayList<>();           // every file part, in order

    Req(Store st, String route, String base) {
        this.st = st;
        this.route = route;
        this.base = base;
    }

    /** A parameter, "" when absent. */
    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    int i(String k, int def) {
        return toInt(s(k), def);
    }

    /** The user named by `userid`, or null. */
    Store.User user() {
        return st.user(i("userid", 0));
    }

    /** The user named by `userid`; answers "please log in" when there is none. */
    Store.User need() {
        Store.User u = user();
        if (u == null) throw new Fail(err(201, "请先登录"));
        return u;
    }

    /** The book named by `articleid`; answers an error with the given data when there is none. */
    Store.Book book(Object errData) {
        Store.Book b = st.book(i("articleid", 0));
        if (b == null) throw new Fail(err(201, "书籍不存在", errData));
        return b;
    }

    static int toInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A map from key/value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("success", data);
    }

    static Map<String, Object> ok(String msg, Object data) {
        return m("code", 200, "msg", msg, "data", data);
    }

    static Map<String, Object> err(int code, String msg) {
        return err(code, msg, "");
    }

    static Map<String, Object> err(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    /** Items of a page (1-based, `size` per page). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
