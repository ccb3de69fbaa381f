/*
 * Holds the data file's records as plain Gson-filled classes and turns them into the maps the
 * routes answer with. load reads the file, hashes each user's password with MD5 and turns the
 * relative day counts (daysAgo, days, freeDays) into millisecond times measured from the moment of
 * loading, so seeded dates move with the clock. Look-ups scan their list and give null when no id
 * matches. Book coupons are spent before the balance, earliest expiry first, and each purchase
 * goes to the head of the user's consumes list. The *Json methods build maps with Req.m whose keys
 * follow the app's names.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Req.m;

/** The server's in-memory state: the data file's content, then every change the requests make. */
final class Store {
    static final Gson GSON = new Gson();
    static final long DAY = 24 * 3600 * 1000L;

    static class User {
        int userid, remain, diamond, recommendedVotes;
        String mobile, password, username, sex = "0", age = "", logo, vip_level = "0", level = "1", inviteCode,
                isbind = "1", newuser = "0", preference = "";
        List<Integer> shelf = new ArrayList<>();
        Map<String, Integer> recent = new HashMap<>();          // articleid -> last chapter read
        Map<Integer, Long> readAt = new HashMap<>(), shelfAt = new HashMap<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Vote> votes = new ArrayList<>();
        List<Invite> invites = new ArrayList<>();
        List<Map<String, Object>> consumes = new ArrayList<>();
        Set<String> signs = new TreeSet<>();                    // yyyy-MM-dd
        Map<String, Integer> readLog = new HashMap<>();         // yyyy-MM-dd -> minutes
        Set<String> bought = new HashSet<>();                   // articleid-chapter
        Set<Integer> autoSub = new HashSet<>();
        Set<String> done = new HashSet<>();                     // events and claims, e.g. "share@2024-06-01"
        int noticesRead;
        String bound;                                           // the other service's id it signs in with ("wx:...")
        boolean pwdChanged;                                     // reset since the last login: log in again
    }

    static class Coupon {
        int num, remain, days;
        String note;
        long expire;
    }

    static class Vote {
        String channel_type, expend_type, description;
        int num, daysAgo;
        long time;
    }

    static class Invite {
        String username, invite_xsb;
        int daysAgo;
        long time;
    }

    static class Book {
        int articleid, channel, bookType, gradeSum, gradeNum, totalviews, voters, star, sales, freeDays, relate;
        String title, author, sortid, sort, finishflag, length_type, is_free = "0", description, color,
                bookMark = "1", pack = "", lastupdate, authorsay;
        List<String> keyword = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        long freeUntil;
    }

    static class Chapter {
        String t, text;
        int price, red;
    }

    static class Comment {
        int pid, articleid, chapterid, authorid, grade, money, daysAgo;
        String message, top = "0", elite = "0";
        List<Integer> likes = new ArrayList<>();
        List<Reply> replies = new ArrayList<>();
        long time;
    }

    static class Reply {
        int authorid, touserid, money, daysAgo;
        String message = "";
        long time;
    }

    static class Data {
        JsonObject config;
        List<User> users;
        List<Book> books;
        List<Comment> comments;
        Map<String, List<String>> pages;
        List<Gift> rewards;
    }

    /** A gift (itemid 1-6, `num` of them) or, with no itemid, recommend tickets given to a book. */
    static class Gift {
        int articleid, userid, num, daysAgo;
        String itemid = "";
        long time;
    }

    Data data;
    final Map<String, String> smsCodes = new HashMap<>();        // mobile -> last code sent
    final Map<String, Integer> searches = new HashMap<>();       // keyword -> times searched
    final Map<String, Integer> counters = new HashMap<>();       // event name -> times counted (addCounter, share views)
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();         // image route -> uploaded bytes
    int rotation;                                                // "换一换" turns of the recommendations

    static Store load(File file) throws IOException {
        Store s = new Store();
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            s.data = GSON.fromJson(r, Data.class);
        }
        long now = System.currentTimeMillis();
        for (User u : s.data.users) {
            u.password = md5(u.password);
            for (int id : u.shelf) u.shelfAt.put(id, now - 7 * DAY);
            for (String id : u.recent.keySet()) u.readAt.put(Integer.parseInt(id), now - DAY);
            for (Coupon c : u.coupons) c.expire = now + c.days * DAY;
            for (Vote v : u.votes) v.time = now - v.daysAgo * DAY;
            for (Invite i : u.invites) i.time = now - i.daysAgo * DAY;
        }
        for (Book b : s.data.books) b.freeUntil = now + b.freeDays * DAY;
        for (Gift g : s.data.rewards) g.time = now - g.daysAgo * DAY;
        for (Comment c : s.data.comments) {
            c.time = now - c.daysAgo * DAY;
            for (Reply r : c.replies) r.time = now - r.daysAgo * DAY;
        }
        return s;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- look-ups

    User user(int id) {
        for (User u : data.users) if (u.userid == id) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : data.users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    Book book(int id) {
        for (Book b : data.books) if (b.articleid == id) return b;
        return null;
    }

    Comment comment(int pid) {
        for (Comment c : data.comments) if (c.pid == pid) return c;
        return null;
    }

    String cfg(String key) {
        return data.config.get(key).getAsString();
    }

    int cfgInt(String key) {
        return data.config.get(key).getAsInt();
    }

    // ---- time

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String today() {
        return date(System.currentTimeMillis());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Days of the current week (Monday first) as yyyy-MM-dd. */
    static List<String> thisWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++, c.add(java.util.Calendar.DATE, 1)) days.add(date(c.getTimeInMillis()));
        return days;
    }

    static long parseDate(String d) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- user sums

    int weekMinutes(User u) {
        int n = 0;
        for (String d : thisWeek()) n += u.readLog.getOrDefault(d, 0);
        return n;
    }

    int totalMinutes(User u) {
        int n = 0;
        for (int m : u.readLog.values()) n += m;
        return n;
    }

    /** Book coupons (书券) still valid: their sum is the user's `remain2`. */
    List<Coupon> validCoupons(User u) {
        List<Coupon> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Coupon c : u.coupons) if (c.expire > now && c.remain > 0) l.add(c);
        l.sort((a, b) -> Long.compare(a.expire, b.expire));
        return l;
    }

    int couponTotal(User u) {
        int n = 0;
        for (Coupon c : validCoupons(u)) n += c.remain;
        return n;
    }

    void addCoupon(User u, int num, String note, int days) {
        Coupon c = new Coupon();
        c.num = c.remain = num;
        c.note = note;
        c.expire = System.currentTimeMillis() + days * DAY;
        u.coupons.add(c);
    }

    /** Pays `price` with coupons first (earliest expiry first), then the balance; false when both fall short. */
    boolean spend(User u, int price, String subject) {
        if (couponTotal(u) + u.remain < price) return false;
        int left = price;
        for (Coupon c : validCoupons(u)) {
            int take = Math.min(c.remain, left);
            c.remain -= take;
            left -= take;
        }
        u.remain -= left;
        u.consumes.add(0, m("subject", subject, "time", time(System.currentTimeMillis()), "price", "" + price));
        return true;
    }

    boolean didToday(User u, String event) {
        return u.done.contains(event + "@" + today());
    }

    void mark(User u, String event) {
        u.done.add(event + "@" + today());
    }

    // ---- books

    String grade(Book b) {
        return b.gradeNum == 0 ? "0" : String.format("%.1f", b.gradeSum * 2.0 / b.gradeNum);
    }

    int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += c.text.length();
        return n;
    }

    boolean freeNow(Book b) {
        return "1".equals(b.is_free) && b.freeUntil > System.currentTimeMillis();
    }

    /** A chapter (1-based) the user may read without paying. */
    boolean readable(User u, Book b, int chapter) {
        return b.chapters.get(chapter - 1).price == 0 || freeNow(b) || u != null && u.bought.contains(b.articleid + "-" + chapter);
    }

    List<Book> channel(int channel) {
        List<Book> l = new ArrayList<>();
        for (Book b : data.books) if (channel == 0 || b.channel == channel) l.add(b);
        return l;
    }

    // ---- JSON of the entities (field names are the app's bean names)

    Map<String, Object> userJson(User u) {
        return m("userid", u.userid, "username", u.username, "mobile", u.mobile,
                "logo", u.logo != null ? u.logo : "/img/avatar" + u.userid + ".png", "sex", u.sex, "age", u.age,
                "isbind", u.isbind, "newuser", u.newuser, "is_sign", u.signs.contains(today()) ? "1" : "0",
                "inviteCode", u.inviteCode, "sviptime", "0", "remain", "" + u.remain, "remain2", "" + couponTotal(u),
                "diamond", "" + u.diamond, "recommendedVotes", "" + u.recommendedVotes,
                "weekReadTime", "" + weekMinutes(u), "readTime", "" + totalMinutes(u), "vip_level", u.vip_level,
                "is_year_payment", "0", "badge", "0", "level", u.level,
                "msgnum", "" + (data.config.getAsJsonArray("notices").size() - u.noticesRead));
    }

    Map<String, Object> bookJson(Book b, User u) {
        int n = b.chapters.size();
        Integer read = u == null ? null : u.recent.get("" + b.articleid);
        String last = b.chapters.get(n - 1).t;
        return m("articleid", b.articleid, "title", b.title, "author", b.author,
                "imagefname", "/cover/" + b.articleid + ".png", "description", b.description, "content", b.description,
                "keyword", b.keyword, "sortid", b.sortid, "sortTitle", b.sort, "channel", b.channel,
                "bookType", b.bookType, "length_type", b.length_type, "finishflag", b.finishflag, "bookMark", b.bookMark,
                "grade", grade(b), "gradenum", b.gradeNum, "is_grade", u != null && rated(u, b) ? "1" : "0",
                "totalviews", b.totalviews, "voters", b.voters, "star", "" + b.star, "wordtotal", words(b),
                "subhead", last, "latest_chapter", last, "lastupdate", b.lastupdate, "all_chapter", n,
                "pagenum", read == null ? 0 : read, "unread_chapter", read == null ? n : n - read,
                "is_collect", u != null && u.shelf.contains(b.articleid) ? "1" : "0",
                "is_paid", u != null && u.autoSub.contains(b.articleid) ? "1" : "0",
                "is_free", freeNow(b) ? "1" : "0",
                "expiration_time", freeNow(b) ? (b.freeUntil - System.currentTimeMillis()) / 1000 : 0,
                "bookStatus", "1", "visible", "1", "cartoon_type", "0",
                "relatebook", m("articleid", b.relate > 0 ? "" + b.relate : ""));
    }

    List<Map<String, Object>> booksJson(List<Book> books, User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Book b : books) l.add(bookJson(b, u));
        return l;
    }

    boolean rated(User u, Book b) {
        for (Comment c : data.comments) if (c.articleid == b.articleid && c.authorid == u.userid && c.grade > 0) return true;
        return false;
    }

    Map<String, Object> authorJson(int userid, Map<String, Object> into) {
        User a = user(userid);
        into.put("authorid", "" + userid);
        into.put("nickname", a == null ? "书友" : a.username);
        into.put("logo", "/img/avatar" + userid + ".png");
        into.put("level", a == null ? "1" : a.level);
        into.put("vip_level", a == null ? "0" : a.vip_level);
        into.put("is_svip", "0");
        into.put("is_year_payment", "0");
        return into;
    }

    Map<String, Object> replyJson(Reply r) {
        return authorJson(r.authorid, m("message", r.message, "dateline", time(r.time), "money", "" + r.money,
                "touserid", r.touserid == 0 ? "" : "" + r.touserid));
    }

    Map<String, Object> commentJson(Comment c, User viewer) {
        List<Map<String, Object>> reply = new ArrayList<>(), money = new ArrayList<>();
        int gifts = c.money;
        for (Reply r : c.replies) {
            if (!r.message.isEmpty()) reply.add(replyJson(r));
            if (r.money > 0) {
                money.add(replyJson(r));
                gifts += r.money;
            }
        }
        return authorJson(c.authorid, m("pid", "" + c.pid, "articleid", "" + c.articleid, "chapterid", "" + c.chapterid,
                "message", c.message, "dateline", time(c.time), "join_type", "0", "grade", "" + c.grade,
                "like_num", "" + c.likes.size(), "is_like", viewer != null && c.likes.contains(viewer.userid) ? "1" : "0",
                "replyNum", "" + reply.size(), "moneyNum", "" + money.size(), "money", "" + gifts,
                "top", c.top, "elite", c.elite, "reply", reply, "moneyList", money));
    }

    /** Book comments (chapterid 0) or one chapter's comments, pinned first, newest next. */
    List<Comment> comments(int articleid, int chapterid) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : data.comments) if (c.articleid == articleid && c.chapterid == chapterid) l.add(c);
        l.sort((a, b) -> !a.top.equals(b.top) ? b.top.compareTo(a.top) : Long.compare(b.time, a.time));
        return l;
    }
}
