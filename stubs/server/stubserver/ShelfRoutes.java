package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Req.err;
import static stubserver.Req.m;
import static stubserver.Req.ok;

/** Bookshelf, sign-in, reading record and chapter routes (catalogue, content, purchase). */
final class ShelfRoutes {

    static void register(StubServer s) {
        s.on("bookshelf/getMyShelf", ShelfRoutes::shelf);
        s.on("bookshelf/getNewIntelligent", r -> ok(recommend(r, 6, true)));
        s.on("bookshelf/GuessYouLike", r -> ok(recommend(r, 6, false)));
        s.on("bookshelf/getOutBookRec", r -> {
            r.need();
            List<Map<String, Object>> l = recommend(r, 1, false);
            return l.isEmpty() ? err(201, "暂无推荐", l) : ok(l);
        });
        s.on("bookshelf/recentlyRead", ShelfRoutes::recent);
        s.on("bookshelf/delRecentlyRead", r -> {
            Store.User u = r.need();
            u.recent.remove("" + r.book("").articleid);
            return ok("删除成功", "");
        });
        s.on("bookshelf/getAffiche", r -> ok(r.st.data.config.get("affiche")));
        s.on("bookshelf/getBookUpdateStatus", ShelfRoutes::updateStatus);
        s.on("bookshelf/delMyCollect", ShelfRoutes::delete);
        s.on("bookshelf/getBookInfo", ShelfRoutes::bookInfo);
        s.on("bookshelf/signIn", ShelfRoutes::signIn);
        s.on("bookshelf/signTime", r -> {
            Store.User u = r.need();
            int n = 0;
            for (String d : Store.thisWeek()) if (u.signs.contains(d)) n++;
            return ok("" + n);
        });
        s.on("bookshelf/getMonthSign", ShelfRoutes::monthSign);
        s.on("bookshelf/getUserReadLength", r -> ok(m("readlength", "" + r.st.totalMinutes(r.need()))));
        s.on("chapter/getChapterList", ShelfRoutes::catalogue);
        s.on("chapter/getContent", ShelfRoutes::content);
        s.on("chapter/getCartoonContent", ShelfRoutes::cartoon);
        s.on("chapter/subChapter", ShelfRoutes::buy);
        s.on("chapter/subChapters", ShelfRoutes::buyMany);
        s.on("chapter/getAuthorSay", r -> {
            Store.Book b = r.book("");
            return ok(m("authorsay", b.authorsay, "chapterpostscount", "" + r.st.comments(b.articleid, r.i("chapterid", 0)).size()));
        });
        s.on("chapter/addRecentlyRead", ShelfRoutes::addRecent);
        s.on("chapter/updUserReadLength", r -> {
            AppRoutes.addReading(r.need(), 1);
            return ok("");
        });
        s.on("chapter/getRedPacket", ShelfRoutes::redPacket);
    }

    // ---- bookshelf

    private static Object shelf(Req r) {
        Store.User u = r.user();
        if (u == null) return err(201, "请先登录", new ArrayList<>());
        List<Store.Book> l = new ArrayList<>();
        for (int id : u.shelf) l.add(r.st.book(id));
        l.sort((a, b) -> Long.compare(touched(u, b), touched(u, a)));
        return ok(r.st.booksJson(l, u));
    }

    private static long touched(Store.User u, Store.Book b) {
        return Math.max(u.shelfAt.getOrDefault(b.articleid, 0L), u.readAt.getOrDefault(b.articleid, 0L));
    }

    /**
     * Books not on the user's shelf (and not the book asked about), the `channel` (1 boys, 2 girls,
     * 3 comics) first. As shelf recommendations they carry an empty latest_chapter; asked about a
     * book (end of book, "换一换") each call starts further down the list.
     */
    private static List<Map<String, Object>> recommend(Req r, int max, boolean shelfRow) {
        Store.User u = r.user();
        int channel = r.i("channel", 0), self = r.i("articleid", 0);
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : r.st.data.books)
            if (b.articleid != self && (u == null || !u.shelf.contains(b.articleid))) l.add(b);
        l.sort((a, b) -> (b.channel == channel ? 1 : 0) - (a.channel == channel ? 1 : 0));
        if (self != 0 && !l.isEmpty()) java.util.Collections.rotate(l, -(r.st.rotation++ * max % l.size()));
        List<Map<String, Object>> out = r.st.booksJson(l.subList(0, Math.min(max, l.size())), u);
        if (shelfRow) for (Map<String, Object> b : out) b.put("latest_chapter", "");
        return out;
    }

    private static Object recent(Req r) {
        Store.User u = r.need();
        List<Store.Book> l = new ArrayList<>();
        for (String id : u.recent.keySet()) l.add(r.st.book(Integer.parseInt(id)));
        l.sort((a, b) -> Long.compare(u.readAt.getOrDefault(b.articleid, 0L), u.readAt.getOrDefault(a.articleid, 0L)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : l.subList(0, Math.min(l.size(), r.i("count", 20)))) {
            Map<String, Object> j = r.st.bookJson(b, u);
            j.put("content", "读到：" + b.chapters.get(u.recent.get("" + b.articleid) - 1).t);
            out.add(j);
        }
        return out.isEmpty() ? err(201, "暂无阅读记录", out) : ok(out);
    }

    /** "1" for a shelf book updated after the user last read it, else "" (no badge). */
    private static Object updateStatus(Req r) {
        Store.User u = r.need();
        Map<String, String> out = new LinkedHashMap<>();
        for (String id : r.s("articleids").split(",")) {
            Store.Book b = r.st.book(Req.toInt(id, 0));
            if (b != null)
                out.put(id, Store.parseDate(b.lastupdate) > u.readAt.getOrDefault(b.articleid, 0L) ? "1" : "");
        }
        return ok(out);
    }

    private static Object delete(Req r) {
        Store.User u = r.need();
        int n = 0;
        for (String id : r.s("articleid").split(","))
            if (u.shelf.remove(Integer.valueOf(Req.toInt(id, 0)))) n++;
        return n == 0 ? err(201, "书架中没有这本书") : ok("删除成功", "");
    }

    /** The book for the reader; `recentlyRead` is the chapter the user read last (null when none). */
    private static Object bookInfo(Req r) {
        Store.User u = r.user();
        Store.Book b = r.book(new JsonObject());
        Map<String, Object> j = r.st.bookJson(b, u);
        Integer read = u == null ? null : u.recent.get("" + b.articleid);
        j.put("recentlyRead", read == null ? null : "" + read);
        return ok(j);
    }

    private static Object signIn(Req r) {
        Store.User u = r.need();
        if (!u.signs.add(Store.today())) return err(201, "今天已经签过到了");
        int n = r.st.cfgInt("signReward"), votes = r.st.cfgInt("signVotes");
        r.st.addCoupon(u, n, "签到奖励", 7);
        u.diamond += votes;
        Store.Vote v = new Store.Vote();
        v.channel_type = "1";
        v.expend_type = "0";
        v.description = "每日签到赠送";
        v.num = votes;
        v.time = System.currentTimeMillis();
        u.votes.add(0, v);
        return ok("签到成功", "" + n);
    }

    private static Object monthSign(Req r) {
        Store.User u = r.need();
        Calendar c = Calendar.getInstance();
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(c.getTime());
        List<Integer> days = new ArrayList<>();
        for (String d : u.signs) if (d.startsWith(month)) days.add(Integer.parseInt(d.substring(8)));
        return ok(m("month", month, "today", c.get(Calendar.DAY_OF_MONTH), "days", days, "count", days.size(),
                "is_sign", u.signs.contains(Store.today()) ? "1" : "0"));
    }

    // ---- chapters

    private static Store.Chapter chapter(Req r, Store.Book b) {
        int ch = r.i("chapterid", 0);
        if (ch < 1 || ch > b.chapters.size()) throw new Req.Fail(err(202, "章节不存在"));
        return b.chapters.get(ch - 1);
    }

    private static boolean redOpen(Store.User u, Store.Book b, int ch) {
        return u != null && b.chapters.get(ch - 1).red > 0 && !u.done.contains("red:" + b.articleid + "-" + ch);
    }

    private static Object catalogue(Req r) {
        Store.User u = r.user();
        Store.Book b = r.book(new ArrayList<>());
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 1; i <= b.chapters.size(); i++) {
            Store.Chapter c = b.chapters.get(i - 1);
            l.add(m("subhead", c.t, "displayorder", "" + i, "is_vip", c.price > 0 ? "1" : "0",
                    "is_paid", u != null && u.bought.contains(b.articleid + "-" + i) ? "1" : "0", "price", "" + c.price,
                    "is_redpacket", redOpen(u, b, i) ? "1" : "0", "update_time", b.lastupdate, "size", c.text.length()));
        }
        return ok(l);
    }

    /** With auto-subscribe on, reading a locked chapter buys it when the balance allows. */
    private static boolean readableOrAutoBuy(Req r, Store.User u, Store.Book b, int ch) {
        if (r.st.readable(u, b, ch)) return true;
        if (u == null || !u.autoSub.contains(b.articleid)) return false;
        Store.Chapter c = b.chapters.get(ch - 1);
        if (!r.st.spend(u, c.price, "订阅《" + b.title + "》" + c.t)) return false;
        u.bought.add(b.articleid + "-" + ch);
        b.sales++;
        return true;
    }

    /** 200: the text; 500: locked (a preview, the price, the recharge options; id keys the app's stored preview row); 202: no such chapter. */
    private static Object content(Req r) {
        Store.User u = r.user();
        Store.Book b = r.book("");
        Store.Chapter c = chapter(r, b);
        int ch = r.i("chapterid", 0), before = 0;
        for (int i = 0; i < ch - 1; i++) before += b.chapters.get(i).text.length();
        if (readableOrAutoBuy(r, u, b, ch))
            return ok(m("content", c.text, "title", c.t, "word", "" + c.text.length(), "words_until", "" + before,
                    "is_redpacket", redOpen(u, b, ch) ? "1" : "0"));
        return err(500, "本章需要订阅后阅读", m("id", b.articleid * 1000L + ch, "articleid", "" + b.articleid, "chapterid", "" + ch, "displayorder", "" + ch,
                "subhead", c.t, "title", c.t, "content", c.text.substring(0, c.text.length() / 3) + "……",
                "price", "" + c.price, "remain", u == null ? "0" : "" + u.remain,
                "remain2", u == null ? "0" : "" + r.st.couponTotal(u), "config", r.st.data.config.get("payConfig")));
    }

    /** A comic chapter: its pages (isVip 1 = a page to show), or one pay page (isVip 0) while locked. */
    private static Object cartoon(Req r) {
        Store.User u = r.user();
        Store.Book b = r.book("");
        Store.Chapter c = chapter(r, b);
        int ch = r.i("chapterid", 0);
        List<Map<String, Object>> pages = new ArrayList<>();
        if (readableOrAutoBuy(r, u, b, ch)) {
            for (int i = 1; i <= 3; i++)
                pages.add(m("isVip", 1, "img_path", "/img/c" + b.articleid + "_" + ch + "_" + i + ".png",
                        "subhead", c.t, "totalPrice", "0"));
        } else {
            pages.add(m("isVip", 0, "img_path", "", "subhead", c.t, "totalPrice", "" + c.price));
        }
        return ok(m("chapterid", "" + ch, "subhead", c.t, "content", pages));
    }

    /** Buys one chapter with coupons then balance; `ispaid` "1"/"0" also turns auto-subscribe on/off. */
    private static Object buy(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        Store.Chapter c = chapter(r, b);
        int ch = r.i("chapterid", 0);
        if (r.st.readable(u, b, ch)) return ok("本章无需订阅", "");
        if (!r.st.spend(u, c.price, "订阅《" + b.title + "》" + c.t)) return err(201, "余额不足，请充值");
        u.bought.add(b.articleid + "-" + ch);
        b.sales++;
        if ("1".equals(r.s("ispaid"))) u.autoSub.add(b.articleid);
        else if ("0".equals(r.s("ispaid"))) u.autoSub.remove(b.articleid);
        return ok("订购成功", m("remain", "" + u.remain, "remain2", "" + r.st.couponTotal(u)));
    }

    /** Buys several chapters (`chapterids`, comma list) at once, all or none. */
    private static Object buyMany(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        List<Integer> todo = new ArrayList<>();
        int price = 0;
        for (String id : r.s("chapterids").split(",")) {
            int ch = Req.toInt(id, 0);
            if (ch < 1 || ch > b.chapters.size() || r.st.readable(u, b, ch) || todo.contains(ch)) continue;
            todo.add(ch);
            price += b.chapters.get(ch - 1).price;
        }
        if (todo.isEmpty()) return ok("所选章节无需订阅", "");
        if (!r.st.spend(u, price, "批量订阅《" + b.title + "》" + todo.size() + "章")) return err(201, "余额不足，请充值");
        for (int ch : todo) u.bought.add(b.articleid + "-" + ch);
        b.sales += todo.size();
        return ok("订购成功", m("remain", "" + u.remain, "remain2", "" + r.st.couponTotal(u)));
    }

    private static Object addRecent(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        chapter(r, b);
        u.recent.put("" + b.articleid, r.i("chapterid", 1));
        u.readAt.put(b.articleid, System.currentTimeMillis());
        b.totalviews++;
        return ok("");
    }

    private static Object redPacket(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        Store.Chapter c = chapter(r, b);
        int ch = r.i("chapterid", 0);
        if (c.red == 0) return err(500, "本章没有红包");
        if (!u.done.add("red:" + b.articleid + "-" + ch)) return err(500, "红包已经领过了");
        u.remain += c.red;
        return ok("领取成功", m("money", "" + c.red));
    }
}
