package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Req.err;
import static stubserver.Req.m;
import static stubserver.Req.ok;

/** Choice channel, rankings, book library, search and author routes. */
final class FindRoutes {

    static void register(StubServer s) {
        s.on("bestChoice/getList", FindRoutes::section);
        // short books one a page: the data holds only two, and the app pages them
        s.on("bestChoice/getShortBook", r -> {
            List<Store.Book> l = new ArrayList<>();
            for (Store.Book b : r.st.data.books) if ("2".equals(b.length_type)) l.add(b);
            return page(r, l, 1);
        });
        s.on("bestChoice/getIndexBook", r -> ok(r.st.data.config.get("indexBook")));
        s.on("bestChoice/getCartoonBanner", r -> ok(r.st.data.config.get("cartoonBanner")));
        s.on("bestChoice/getCenterBanner", r -> ok(r.st.data.config.get("centerBanner")));
        s.on("bestChoice/getMidBanner", r -> ok(r.st.data.config.get("midBanner")));
        s.on("bestChoice/getBottomBanner", r -> ok(r.st.data.config.get("bottomBanner")));
        s.on("bestChoice/getBannerImg", r -> ok(r.st.data.config.get("startBanner")));
        s.on("bestChoice/addBestChoiceView", r -> {
            r.book("").totalviews++;
            return ok("");
        });
        s.on("bestChoice/getAuthorInfo", FindRoutes::author);
        s.on("pack/getPackMonth", r -> pack(r, "month", 0)); // the month tab asks for one page, with no load-more
        s.on("pack/getPackYear", r -> pack(r, "year", 2));
        s.on("pack/getBanner", r -> ok(r.st.data.config.get("centerBanner")));
        s.on("bookTop/getTopMenu", r -> ok(r.st.data.config.get("topMenu")));
        s.on("bookTop/getTopList", FindRoutes::ranking);
        s.on("discover/getCategory", FindRoutes::category);
        s.on("discover/bookLibrary", FindRoutes::library);
        s.on("search/getHotSearch", FindRoutes::hotSearch);
        s.on("search/getBook", FindRoutes::search);
        s.on("search/getOneWeekHotSearch", r -> {
            List<Store.Book> l = new ArrayList<>(r.st.data.books);
            l.sort(Comparator.comparingInt((Store.Book b) -> -r.st.searches.getOrDefault(b.title, 0))
                    .thenComparingInt(b -> -b.totalviews));
            return ok(r.st.booksJson(l.subList(0, Math.min(6, l.size())), r.user()));
        });
    }

    private static Object page(Req r, List<Store.Book> l, int size) {
        List<Store.Book> p = Req.page(l, r.i("page", 1), size);
        return p.isEmpty() ? err(201, "没有更多了", new ArrayList<>()) : ok(r.st.booksJson(p, r.user()));
    }

    /**
     * A section of the choice page for `channel` (all channels when absent): 7 banner and 15 midnight
     * by views, 1 editor's picks by grade, 2 masters by recommend tickets, 3 hot by sales,
     * 6 limited free (all channels), 11 finished, 12 new by update, 14 short stories first.
     * `limit` caps the count; `page` pages by 10.
     */
    private static Object section(Req r) {
        int sec = r.i("section", 0), channel = r.i("channel", 0);
        List<Store.Book> l = sec == 6 ? new ArrayList<>() : r.st.channel(channel);
        Comparator<Store.Book> views = Comparator.comparingInt(b -> -b.totalviews);
        switch (sec) {
            case 1: l.sort(Comparator.comparingDouble(b -> -Double.parseDouble(r.st.grade(b)))); break;
            case 2: l.sort(Comparator.comparingInt(b -> -b.voters)); break;
            case 3: l.sort(Comparator.comparingInt(b -> -b.sales)); break;
            case 6: for (Store.Book b : r.st.data.books) if (r.st.freeNow(b)) l.add(b); break;
            case 11: l.removeIf(b -> !"1".equals(b.finishflag)); break;
            case 12: l.sort(Comparator.comparing((Store.Book b) -> b.lastupdate).reversed()); break;
            case 14: l.sort(Comparator.comparing((Store.Book b) -> b.length_type).reversed()); break;
            case 7: case 15: l.sort(views); break;
            default: return err(201, "栏目不存在", new ArrayList<>());
        }
        int limit = r.i("limit", 0);
        if (limit > 0 && l.size() > limit) l = l.subList(0, limit);
        return r.s("page").isEmpty() ? ok(r.st.booksJson(l, r.user())) : page(r, l, 10);
    }

    /** Package books, 2 a page (`cpage`), with `maxpage`. */
    /** The books of a package kind, `size` a page (0: all on one page). */
    private static Object pack(Req r, String kind, int size) {
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : r.st.data.books) if (kind.equals(b.pack)) l.add(b);
        int n = size > 0 ? size : Math.max(1, l.size());
        List<Store.Book> p = Req.page(l, r.i("cpage", 1), n);
        return ok(m("list", r.st.booksJson(p, r.user()), "maxpage", (l.size() + n - 1) / n));
    }

    /** The author with the most books, and those books. */
    private static Object author(Req r) {
        Map<String, Integer> n = new java.util.HashMap<>();
        for (Store.Book b : r.st.data.books) n.merge(b.author, 1, Integer::sum);
        String name = r.st.data.books.get(0).author;
        for (String a : n.keySet()) if (n.get(a) > n.get(name)) name = a;
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : r.st.data.books) if (b.author.equals(name)) l.add(b);
        int fans = 0;
        for (Store.Book b : l) fans += b.voters;
        return ok(m("authorid", "" + Math.abs(name.hashCode() % 1000), "author", name, "logo", "/img/author.png", "fans", "" + fans,
                "description", name + "共有" + l.size() + "部作品", "book", r.st.booksJson(l, r.user())));
    }

    /** `type`: click (views), sale (sales), star (star tickets), update (last update). */
    private static Object ranking(Req r) {
        List<Store.Book> l = r.st.channel(r.i("channel", 0));
        switch (r.s("type")) {
            case "click": l.sort(Comparator.comparingInt(b -> -b.totalviews)); break;
            case "sale": l.sort(Comparator.comparingInt(b -> -b.sales)); break;
            case "star": l.sort(Comparator.comparingInt(b -> -b.star)); break;
            case "update": l.sort(Comparator.comparing((Store.Book b) -> b.lastupdate).reversed()); break;
            default: return err(201, "榜单不存在", new ArrayList<>());
        }
        return page(r, l, 20);
    }

    private static Map<String, Object> row(String title, Object... keyVal) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < keyVal.length; i += 2) l.add(m("key", keyVal[i], "val", keyVal[i + 1]));
        return m("title", title, "key", title, "val", "", "select", l);
    }

    /**
     * The library's filters: rows 0-3 channel (index = channel value), category of `channel`, order,
     * finish; entry 4 holds the drawer groups length_type, vip, word, update_date.
     */
    private static Object category(Req r) {
        JsonArray cats = r.st.data.config.getAsJsonObject("categories").getAsJsonArray(r.s("channel"));
        List<Object> sorts = new ArrayList<>();
        sorts.add(m("key", "全部", "val", "0"));
        if (cats != null) for (JsonElement e : cats) sorts.add(e);
        List<Object> data = new ArrayList<>();
        data.add(row("频道", "全部", "0", "男生", "1", "女生", "2", "漫画", "3"));
        data.add(m("title", "分类", "key", "分类", "val", "", "select", sorts));
        data.add(row("排序", "人气", "0", "更新", "1", "字数", "2"));
        data.add(row("状态", "全部", "0", "连载", "1", "完结", "2"));
        List<Object> drawer = new ArrayList<>();
        drawer.add(row("篇幅", "全部", "0", "长篇", "1", "短篇", "2"));
        drawer.add(row("收费", "全部", "0", "免费", "1", "收费", "2"));
        drawer.add(row("字数", "全部", "0", "千字以内", "1", "千字以上", "2"));
        drawer.add(row("更新", "全部", "0", "一月内", "1", "一年内", "2"));
        data.add(m("title", "筛选", "select", drawer));
        return ok(data);
    }

    private static Object library(Req r) {
        List<Store.Book> l = r.st.channel(r.i("channel", 0));
        long now = System.currentTimeMillis();
        l.removeIf(b -> {
            boolean paid = false;
            for (Store.Chapter c : b.chapters) paid |= c.price > 0;
            int words = r.st.words(b);
            long age = now - Store.parseDate(b.lastupdate);
            return !r.s("sortid").matches("|0|" + b.sortid)
                    || !r.s("finish").matches("|0|" + ("1".equals(b.finishflag) ? "2" : "1"))
                    || !r.s("vip").matches("|0|" + (paid ? "2" : "1"))
                    || !r.s("length_type").matches("|0|" + b.length_type)
                    || !r.s("word").matches("|0|" + (words < 1000 ? "1" : "2"))
                    || "1".equals(r.s("update_date")) && age > 30 * Store.DAY
                    || "2".equals(r.s("update_date")) && age > 365 * Store.DAY;
        });
        switch (r.s("order")) {
            case "1": l.sort(Comparator.comparing((Store.Book b) -> b.lastupdate).reversed()); break;
            case "2": l.sort(Comparator.comparingInt(b -> -r.st.words(b))); break;
            default: l.sort(Comparator.comparingInt(b -> -b.totalviews));
        }
        List<Store.Book> p = Req.page(l, r.i("page", 1), 10);
        return p.isEmpty() ? err(201, "暂无符合条件的书籍") : ok(r.st.booksJson(p, r.user()));
    }

    /** The data file's tags, then keywords that found books here, most searched first; the top two red. */
    private static Object hotSearch(Req r) {
        List<String> words = new ArrayList<>();
        for (JsonElement e : r.st.data.config.getAsJsonArray("hotSearch")) words.add(e.getAsJsonObject().get("title").getAsString());
        for (String k : r.st.searches.keySet()) if (!words.contains(k)) words.add(k);
        words.sort(Comparator.comparingInt(k -> -r.st.searches.getOrDefault(k, 0)));
        List<Object> l = new ArrayList<>();
        for (String w : words.subList(0, Math.min(10, words.size())))
            l.add(m("title", w, "recommend", l.size() < 2 ? "1" : "0"));
        return ok(l);
    }

    /** Books whose title or author contains the keyword (plain substring). */
    private static Object search(Req r) {
        String k = r.s("keyword");
        if (k.isEmpty()) return err(201, "请输入关键词", new ArrayList<>());
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : r.st.data.books) if (b.title.contains(k) || b.author.contains(k)) l.add(b);
        if (!l.isEmpty()) r.st.searches.merge(k, 1, Integer::sum);
        return ok(r.st.booksJson(l, r.user()));
    }
}
