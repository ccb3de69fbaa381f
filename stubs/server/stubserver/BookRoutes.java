package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Req.err;
import static stubserver.Req.m;
import static stubserver.Req.ok;

/** Book detail, shelf add, votes, rewards and comment routes. */
final class BookRoutes {

    static void register(StubServer s) {
        s.on("bookDetails/getBookDetails", r -> {
            Store.Book b = r.book("");
            b.totalviews++;
            return ok(r.st.bookJson(b, r.user()));
        });
        s.on("bookDetails/getRelateRecommend", BookRoutes::related);
        s.on("bookDetails/addMyCollect", BookRoutes::collect);
        s.on("bookDetails/addAutoSub", r -> {
            r.need().autoSub.add(r.book("").articleid);
            return ok("开启自动订阅成功", "");
        });
        s.on("bookDetails/voteMonthTicket", BookRoutes::voteStar);
        s.on("bookDetails/addPaArticlerate", BookRoutes::voteRecommend);
        s.on("bookDetails/reward", BookRoutes::reward);
        s.on("bookDetails/getRewardList", BookRoutes::rewardList);
        s.on("bookDetails/getBookComment", BookRoutes::bookComments);
        s.on("bookDetails/getCommentCount", r -> ok(m("postsCount", "" + r.st.comments(r.book("").articleid, 0).size())));
        s.on("bookDetails/getBookOneComment", BookRoutes::oneComment);
        s.on("bookDetails/addComment", BookRoutes::addComment);
        s.on("bookDetails/commentLike", BookRoutes::like);
        s.on("bookDetails/share", r -> {
            Store.Book b = r.book("");
            return Req.html("《" + b.title + "》 " + b.author, b.description);
        });
        s.on("chapter/getChapterComment", BookRoutes::chapterComments);
        s.on("discover/getSelectComment", r -> ok(square(r, true)));
        s.on("bookComment/getBanner", r -> ok(r.st.data.config.get("midBanner")));
        s.on("bookComment/getCommentSquare", r -> {
            List<Map<String, Object>> l = Req.page(square(r, false), r.i("page", 1), 10);
            return l.isEmpty() ? err(201, "没有更多书评了", l) : ok(l);
        });
    }

    /** Books of the same channel first, then the others; never the book itself. */
    private static Object related(Req r) {
        Store.Book self = r.book(new ArrayList<>());
        List<Store.Book> l = new ArrayList<>();
        for (Store.Book b : r.st.data.books) if (b != self && b.channel == self.channel) l.add(b);
        for (Store.Book b : r.st.data.books) if (b != self && b.channel != self.channel && l.size() < 6) l.add(b);
        return ok(r.st.booksJson(l, r.user()));
    }

    private static Object collect(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        if (u.shelf.contains(b.articleid)) return err(201, "已经收藏过了");
        u.shelf.add(b.articleid);
        u.shelfAt.put(b.articleid, System.currentTimeMillis());
        r.st.mark(u, "shelf");
        return ok("加入书架成功", "");
    }

    private static void voteRecord(Store.User u, String channel, Store.Book b, int num) {
        Store.Vote v = new Store.Vote();
        v.channel_type = channel;
        v.expend_type = "1";
        v.description = b.title;
        v.num = num;
        v.time = System.currentTimeMillis();
        u.votes.add(0, v);
    }

    /** A star (月票/星钻) ticket: one from the user's `diamond`. */
    private static Object voteStar(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        if (u.diamond < 1) return err(201, "星钻不足");
        u.diamond--;
        b.star++;
        voteRecord(u, "1", b, 1);
        return ok("投票成功", m("num", "1"));
    }

    /** A recommend ticket: one from the user's `recommendedVotes`. */
    private static Object voteRecommend(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        if (u.recommendedVotes < 1) return err(201, "推荐票不足");
        u.recommendedVotes--;
        b.voters++;
        voteRecord(u, "2", b, 1);
        Store.Gift g = new Store.Gift();
        g.articleid = b.articleid;
        g.userid = u.userid;
        g.num = 1;
        g.time = System.currentTimeMillis();
        r.st.data.rewards.add(g);
        return ok("推荐成功", "");
    }

    /** `num` gifts of kind `itemid` (prices in data.json config.gifts), paid from the balance. */
    private static Object reward(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        int num = r.i("num", 0);
        com.google.gson.JsonElement price = r.st.data.config.getAsJsonObject("gifts").get(r.s("itemid"));
        if (price == null || num < 1) return err(201, "请选择礼物");
        int cost = price.getAsInt() * num, before = 0;
        if (u.remain < cost) return err(201, "余额不足，请充值");
        for (Store.Gift g : r.st.data.rewards) if (g.userid == u.userid && !g.itemid.isEmpty()) before++;
        u.remain -= cost;
        u.consumes.add(0, m("subject", "打赏《" + b.title + "》", "time", Store.time(System.currentTimeMillis()), "price", "" + cost));
        Store.Gift g = new Store.Gift();
        g.articleid = b.articleid;
        g.userid = u.userid;
        g.itemid = r.s("itemid");
        g.num = num;
        g.time = System.currentTimeMillis();
        r.st.data.rewards.add(g);
        if (!r.s("comment").isEmpty()) newComment(r, u, b, r.s("comment"), 0, 0, cost);
        int spent = 0;
        for (Store.Gift x : r.st.data.rewards) {
            com.google.gson.JsonElement p = r.st.data.config.getAsJsonObject("gifts").get(x.itemid);
            if (x.userid == u.userid && p != null) spent += p.getAsInt() * x.num;
        }
        return ok("打赏成功", m("is_first", before == 0 ? 1 : 0, "lucky", "" + spent, "drawNum", "" + cost / 100));
    }

    private static Object rewardList(Req r) {
        Store.Book b = r.book("");
        List<Map<String, Object>> gifts = new ArrayList<>(), tickets = new ArrayList<>();
        for (Store.Gift g : r.st.data.rewards) {
            if (g.articleid != b.articleid) continue;
            Store.User s = r.st.user(g.userid);
            Map<String, Object> x = m("sender_username", s == null ? "书友" : s.username, "num", "" + g.num,
                    "logo", "/img/avatar" + g.userid + ".png", "itemid", g.itemid);
            (g.itemid.isEmpty() ? tickets : gifts).add(0, x);
        }
        Store.User u = r.user();
        return ok(m("remain", u == null ? "0" : "" + u.remain, "recommendedVotes", u == null ? "0" : "" + u.recommendedVotes,
                "starNum", u == null ? "0" : "" + u.diamond, "rewardlist", gifts, "reclist", tickets));
    }

    private static List<Map<String, Object>> commentsJson(Req r, List<Store.Comment> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : l) out.add(r.st.commentJson(c, r.user()));
        return out;
    }

    /** Without `page`: all comments (detail page). With `page`: 10 a page, 500 past the last. */
    private static Object bookComments(Req r) {
        Store.Book b = r.book(m("commentList", new ArrayList<>(), "postsCount", 0));
        List<Store.Comment> all = r.st.comments(b.articleid, 0);
        List<Store.Comment> l = r.s("page").isEmpty() ? all : Req.page(all, r.i("page", 1), 10);
        Map<String, Object> data = m("commentList", commentsJson(r, l), "postsCount", all.size());
        return l.isEmpty() && !r.s("page").isEmpty() ? err(500, "没有更多评论了", data) : ok(data);
    }

    /** A chapter's comments, 10 a page, with the author's note; 201 past the last page. */
    private static Object chapterComments(Req r) {
        Store.Book b = r.book("");
        List<Store.Comment> all = r.st.comments(b.articleid, r.i("chapterid", 0));
        List<Store.Comment> l = Req.page(all, r.i("page", 1), 10);
        if (l.isEmpty() && r.i("page", 1) > 1) return err(201, "没有更多评论了");
        return ok(m("authorsay", b.authorsay, "count", "" + all.size(), "list", commentsJson(r, l)));
    }

    /** One comment with its replies and gifts, 10 of each a page. */
    private static Object oneComment(Req r) {
        Store.Comment c = r.st.comment(r.i("pid", 0));
        if (c == null) return err(201, "评论不存在", m());
        Map<String, Object> j = r.st.commentJson(c, r.user());
        int page = r.i("page", 1);
        @SuppressWarnings("unchecked") List<Object> reply = Req.page((List<Object>) j.get("reply"), page, 10);
        @SuppressWarnings("unchecked") List<Object> money = Req.page((List<Object>) j.get("moneyList"), page, 10);
        if (page > 1 && reply.isEmpty() && money.isEmpty()) return err(201, "没有更多评论了", m());
        j.put("reply", reply);
        j.put("moneyList", money);
        return ok(j);
    }

    /**
     * A book or chapter comment (with `grade` 1-5 it also rates the book), or with `reply_id` a reply
     * to that comment. `money` coins go from the writer's balance to the comment's author.
     */
    private static Object addComment(Req r) {
        Store.User u = r.need();
        Store.Book b = r.book("");
        String msg = r.s("message");
        int money = r.i("money", 0);
        Store.Comment to = r.st.comment(r.i("reply_id", 0));
        if (msg.isEmpty() && money <= 0) return err(201, "请输入内容");
        if (to != null && money > 0 && (to.authorid == u.userid || r.i("touserid", 0) == u.userid))
            return err(201, "不能给自己赠送");
        if (money > u.remain) return err(201, "余额不足，请充值");
        u.remain -= Math.max(money, 0);
        if (money > 0)
            u.consumes.add(0, m("subject", "书评赠送", "time", Store.time(System.currentTimeMillis()), "price", "" + money));
        if (to != null) {
            Store.Reply rp = new Store.Reply();
            rp.authorid = u.userid;
            rp.touserid = r.i("touserid", 0);
            rp.message = msg;
            rp.money = Math.max(money, 0);
            rp.time = System.currentTimeMillis();
            to.replies.add(0, rp);
            Store.User got = r.st.user(rp.touserid != 0 ? rp.touserid : to.authorid);
            if (got != null) got.remain += rp.money;
        } else {
            int grade = r.i("grade", 0);
            if (grade > 0 && !r.st.rated(u, b)) {
                b.gradeSum += Math.min(grade, 5);
                b.gradeNum++;
            } else grade = 0;
            newComment(r, u, b, msg, r.i("chapterid", 0), grade, Math.max(money, 0));
        }
        r.st.mark(u, "comment");
        return ok("发表成功", m("money", "" + Math.max(money, 0)));
    }

    private static Store.Comment newComment(Req r, Store.User u, Store.Book b, String msg, int chapter, int grade, int money) {
        Store.Comment c = new Store.Comment();
        for (Store.Comment o : r.st.data.comments) c.pid = Math.max(c.pid, o.pid + 1);
        c.articleid = b.articleid;
        c.chapterid = chapter;
        c.authorid = u.userid;
        c.message = msg;
        c.grade = grade;
        c.money = money;
        c.time = System.currentTimeMillis();
        r.st.data.comments.add(c);
        return c;
    }

    /** Likes when the user has not liked the comment yet, else takes the like back. */
    private static Object like(Req r) {
        Store.User u = r.need();
        Store.Comment c = r.st.comment(r.i("pid", 0));
        if (c == null) return err(201, "评论不存在");
        if (!c.likes.remove(Integer.valueOf(u.userid))) c.likes.add(u.userid);
        return ok(c.likes.contains(u.userid) ? "点赞成功" : "已取消点赞", m("like_num", "" + c.likes.size()));
    }

    /** Book comments across all books with their book's title and cover (featured = elite only). */
    private static List<Map<String, Object>> square(Req r, boolean elite) {
        List<Store.Comment> l = new ArrayList<>();
        for (Store.Comment c : r.st.data.comments) if (c.chapterid == 0 && (!elite || "1".equals(c.elite))) l.add(c);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : l) {
            Store.Book b = r.st.book(c.articleid);
            Map<String, Object> j = r.st.commentJson(c, r.user());
            j.put("title", b.title);
            j.put("author", b.author);
            j.put("imagefname", "/cover/" + b.articleid + ".png");
            j.put("content", c.message);
            j.put("postsCount", "" + r.st.comments(b.articleid, 0).size());
            out.add(j);
        }
        return out;
    }
}
