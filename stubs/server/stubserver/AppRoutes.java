/*
 * Maps app request paths to handlers through register. Each handler takes a Req and answers with
 * ok(...) or err(code, text[, data]), mostly using code 201 for refusals. Handlers read parameters
 * with r.s and r.i and get the caller from r.user(), which may be null, or from r.need(). They
 * share state through r.st: users, the config JSON, counters and pending SMS codes. A code stored
 * by sms is used up by the first register, findPassword or bindPhone call that matches it.
 * One-time claims are kept as keys in u.done, such as "gift", "popup:<id>", "task:<id>@<today>"
 * and "plan:<type>@<week>", so a repeat is skipped or refused.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Req.err;
import static stubserver.Req.m;
import static stubserver.Req.ok;

/** Start-up, account, user, activity, task and billing routes. */
final class AppRoutes {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on("function/init", AppRoutes::init);
        s.on("function/addCounter", AppRoutes::addCounter);
        s.on("function/getFeedbackNotice", r -> ok(r.st.cfg("feedNotice")));
        s.on("function/shareBook", AppRoutes::shareBook);
        s.on("function/addShareView", r -> {
            r.st.counters.merge("shareView:" + r.s("articleid"), 1, Integer::sum);
            return ok("");
        });
        s.on("function/addShareFinish", AppRoutes::shareFinish);
        s.on("activity/shareFinish", AppRoutes::shareFinish);
        s.on("activity/activityShare", AppRoutes::activityShare);
        s.on("user/login", AppRoutes::login);
        // Sign-in through other services: the app sends the id that the service gave it (a stored
        // login way replays it at start); the account bound to it logs in, a first one is opened.
        s.on("user/wxLogin", r -> otherLogin(r, "wx:" + (r.s("unionid").isEmpty() ? r.s("openid") : r.s("unionid"))));
        s.on("user/qqLogin", r -> otherLogin(r, "qq:" + r.s("openid")));
        s.on("user/sinaLogin", r -> otherLogin(r, "sina:" + r.s("openid")));
        s.on("user/sendRegisterCode", r -> sendCode(r, false));
        s.on("user/register", AppRoutes::registerUser);
        s.on("user/sendFindPwdCode", r -> sendCode(r, true));
        s.on("user/findPassword", AppRoutes::findPassword);
        s.on("user/sendBindPhoneCode", AppRoutes::sendBindCode);
        s.on("user/bindUserPhone", AppRoutes::bindPhone);
        s.on("user/getMyRemainder", r -> {
            Store.User u = r.need();
            return ok(m("remain", "" + u.remain, "remain2", "" + r.st.couponTotal(u)));
        });
        s.on("user/addInvitationCode", r -> {
            Store.User u = r.need();
            if (u.done.contains("invited")) return err(201, "已经填写过邀请码");
            if (!invited(r, u, r.s("invitationcode"))) return err(201, "邀请码不存在");
            u.done.add("invited");
            return ok("填写成功，获得" + r.st.cfgInt("inviteReward") + "书券", "");
        });
        s.on("user/syncUpdate", AppRoutes::syncUpdate);
        s.on("my/getMyInfo", r -> ok(r.st.userJson(r.need())));
        s.on("my/getUserData", r -> {
            Store.User u = r.need();
            return ok(m("nickname", u.username, "sex", u.sex, "age", u.age, "logo", r.st.userJson(u).get("logo"), "mobile", u.mobile));
        });
        s.on("my/setMyInfo", AppRoutes::setMyInfo);
        s.on("my/addFeedback", AppRoutes::feedback);
        s.on("my/getMyXsbList", AppRoutes::coupons);
        s.on("my/getMyStarRecord", AppRoutes::voteRecords);
        s.on("my/getMySub", AppRoutes::subList);
        s.on("my/delAutoSub", r -> {
            Store.User u = r.need();
            u.autoSub.remove(r.book("").articleid);
            return ok("取消成功", "");
        });
        s.on("my/getConsumeRecord", r -> {
            List<Map<String, Object>> l = Req.page(r.need().consumes, r.i("page", 1), 20);
            return l.isEmpty() ? err(201, "暂无消费记录", l) : ok(l);
        });
        s.on("my/getRechargeRecord", r -> {
            JsonElement l = r.st.data.config.getAsJsonObject("recharges").get("" + r.need().userid);
            return l == null || r.i("page", 1) > 1 ? err(201, "暂无充值记录", new ArrayList<>()) : ok(l);
        });
        s.on("my/getMessage", AppRoutes::messages);
        s.on("activity/getActivity", AppRoutes::popups);
        s.on("activity/getGift", AppRoutes::gift);
        s.on("activity/getXsbByCode", AppRoutes::redeem);
        s.on("activity/getLotteryToken", r -> ok(Store.md5(r.need().userid + ":" + System.nanoTime()).substring(0, 16)));
        s.on("activity/getInviteDetail", AppRoutes::invites);
        s.on("special/getSpecial", AppRoutes::topics);
        s.on("special/getSpecialMore", AppRoutes::topicBooks);
        s.on("task/getUserTaskFin", AppRoutes::taskFin);
        s.on("task/getTaskList", r -> ok(m("task", tasks(r.st, r.user()), "readplan", plan(r.st, r.user()))));
        s.on("discover/getTaskList", r -> {
            Map<String, Object> plan = plan(r.st, r.user());
            return ok(m("weekreadtime", plan.get("weekreadtime"), "readtarget", plan.get("readtarget"),
                    "rewardlist", plan.get("rewardlist"), "tasklist", tasks(r.st, r.user())));
        });
        s.on("task/completeTask", AppRoutes::completeTask);
        s.on("task/getReadPlan", r -> ok(plan(r.st, r.need())));
        s.on("task/getReadPlanLog", AppRoutes::claimPlan);
        // Billing: paying real money never succeeds here.
        s.on("pay/checkLastOrder", r -> err(201, "未查询到已支付的订单"));
    }

    private static Object init(Req r) {
        Store.User u = r.user();
        if (u != null && u.pwdChanged) return err(403, "您的密码已修改，请重新登录");
        JsonObject c = r.st.data.config;
        return ok(m("key_word", c.get("key_word"), "free_time", r.st.cfg("free_time"),
                "forcibly_update", r.st.cfg("forcibly_update"), "latest_version", r.st.cfg("latest_version"),
                "message", r.st.cfg("message"), "update_msg", r.st.cfg("update_msg"),
                "cartoon_status", r.st.cfg("cartoon_status"), "jump", c.get("jump"),
                "is_read_author_say", r.st.cfg("is_read_author_say"), "shelf_order", r.st.cfg("shelf_order"),
                "book_coupon", ""));
    }

    private static Object shareBook(Req r) {
        Store.Book b = r.book("");
        return ok(m("title", "《" + b.title + "》", "content", b.description,
                "img", "/cover/" + b.articleid + ".png", "url", "/bookDetails/share?articleid=" + b.articleid));
    }

    /** type "share" (the invite page) or "lottery" (the prize wheel): that page, with the asking user's invite code. */
    private static Object activityShare(Req r) {
        String page = "lottery".equals(r.s("type")) ? "activity/rewardDial" : "share".equals(r.s("type")) ? "activity/invite" : null;
        if (page == null) return err(201, "分享内容不存在");
        Store.User u = r.user();
        String code = u == null ? "" : "填写我的邀请码" + u.inviteCode + "，";
        return ok(m("title", r.st.data.pages.get(page).get(0), "content", code + "双方各得" + r.st.cfgInt("inviteReward") + "书券",
                "img", "/img/share.png", "url", "/" + page + (u == null ? "" : "?code=" + u.inviteCode)));
    }

    private static Object shareFinish(Req r) {
        Store.User u = r.user();
        if (u != null) r.st.mark(u, "share");
        return ok("分享成功", "");
    }

    // ---- login, register, password, phone

    private static Object login(Req r) {
        Store.User u = r.st.userByMobile(r.s("username"));
        if (u == null) u = r.st.user(r.i("username", 0)); // the account number: an account not bound to a phone has no other
        if (u == null || !u.password.equalsIgnoreCase(r.s("password"))) return err(201, "账号或密码错误");
        addReading(u, r.i("readTime", 0));
        u.pwdChanged = false;
        return ok("登录成功", r.st.userJson(u));
    }

    private static Object otherLogin(Req r, String bound) {
        if (bound.endsWith(":")) return err(201, "登录失败");
        Store.User u = null;
        for (Store.User o : r.st.data.users) if (bound.equals(o.bound)) u = o;
        if (u == null) {
            u = new Store.User();
            for (Store.User o : r.st.data.users) u.userid = Math.max(u.userid, o.userid + 1);
            u.bound = bound;
            u.username = r.s("nickname").isEmpty() ? "书友" + u.userid : r.s("nickname");
            u.inviteCode = "RD" + u.userid;
            u.isbind = "0";
            u.newuser = "1";
            r.st.data.users.add(u);
        }
        addReading(u, r.i("readTime", 0));
        return ok("登录成功", r.st.userJson(u));
    }

    static void addReading(Store.User u, int minutes) {
        if (minutes > 0) u.readLog.merge(Store.today(), minutes, Integer::sum);
    }

    private static boolean badMobile(String m) {
        return !m.matches("\\d{11}");
    }

    /** Makes a 4-digit code for the mobile and prints it (the stand-in for the SMS). */
    private static Object sms(Req r, String mobile) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.st.smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return ok("验证码已发送", "");
    }

    private static boolean codeOk(Req r, String mobile) {
        String code = r.st.smsCodes.get(mobile);
        if (code == null || !code.equals(r.s("code"))) return false;
        r.st.smsCodes.remove(mobile);
        return true;
    }

    private static Object sendCode(Req r, boolean mustExist) {
        String mobile = r.s("mobile");
        if (badMobile(mobile)) return err(201, "请输入正确的手机号");
        if (mustExist != (r.st.userByMobile(mobile) != null))
            return err(201, mustExist ? "该手机号未注册" : "该手机号已注册");
        return sms(r, mobile);
    }

    private static Object registerUser(Req r) {
        String mobile = r.s("mobile");
        if (r.st.userByMobile(mobile) != null) return err(201, "该手机号已注册");
        if (r.s("password").isEmpty()) return err(201, "请输入密码");
        if (!codeOk(r, mobile)) return err(201, "验证码错误");
        Store.User u = new Store.User();
        for (Store.User o : r.st.data.users) u.userid = Math.max(u.userid, o.userid + 1);
        u.mobile = mobile;
        u.password = r.s("password").toLowerCase();
        u.username = "书友" + mobile.substring(7);
        u.inviteCode = "RD" + u.userid;
        u.newuser = "1";
        r.st.data.users.add(u);
        r.st.addCoupon(u, r.st.cfgInt("registerCoupon"), "注册礼包", 30);
        invited(r, u, r.s("invitationcode"));
        Map<String, Object> json = r.st.userJson(u);
        u.newuser = "0";
        return ok("注册成功", json);
    }

    private static Object findPassword(Req r) {
        Store.User u = r.st.userByMobile(r.s("mobile"));
        if (u == null) return err(201, "该手机号未注册");
        if (r.s("password").isEmpty()) return err(201, "请输入新密码");
        if (!codeOk(r, u.mobile)) return err(201, "验证码错误");
        u.password = r.s("password").toLowerCase();
        u.pwdChanged = true;
        return ok("密码已重置", "");
    }

    private static Object sendBindCode(Req r) {
        Store.User u = r.need();
        String mobile = r.s("mobile");
        if (badMobile(mobile)) return err(201, "请输入正确的手机号");
        Store.User other = r.st.userByMobile(mobile);
        if (other != null && other != u) return err(201, "该手机号已被绑定");
        return sms(r, mobile);
    }

    private static Object bindPhone(Req r) {
        Store.User u = r.need();
        String mobile = r.s("mobile");
        Store.User other = r.st.userByMobile(mobile);
        if (other != null && other != u) return err(201, "该手机号已被绑定");
        if (!codeOk(r, mobile)) return err(201, "验证码错误");
        u.mobile = mobile;
        u.isbind = "1";
        invited(r, u, r.s("invitationcode"));
        return ok("绑定成功", "");
    }

    /** A valid invite code from another user gives both of them the invite reward. */
    private static boolean invited(Req r, Store.User u, String code) {
        for (Store.User o : r.st.data.users) {
            if (o == u || code.isEmpty() || !code.equalsIgnoreCase(o.inviteCode)) continue;
            int n = r.st.cfgInt("inviteReward");
            r.st.addCoupon(o, n, "邀请奖励", 30);
            r.st.addCoupon(u, n, "受邀奖励", 30);
            Store.Invite i = new Store.Invite();
            i.username = u.username;
            i.invite_xsb = "" + n;
            i.time = System.currentTimeMillis();
            o.invites.add(0, i);
            return true;
        }
        return false;
    }

    private static Object syncUpdate(Req r) {
        Store.User u = r.need();
        JsonObject info;
        try {
            info = Store.GSON.fromJson(r.s("readInfo"), JsonObject.class);
        } catch (JsonParseException e) {
            return err(201, "参数错误");
        }
        if (info != null) {
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                Store.Book b = r.st.book(Req.toInt(e.getKey(), 0));
                if (b == null) continue;
                int ch = Req.toInt(e.getValue().getAsJsonObject().get("chapterid").getAsString(), 1);
                u.recent.put("" + b.articleid, Math.max(1, Math.min(b.chapters.size(), ch)));
                u.readAt.put(b.articleid, System.currentTimeMillis());
            }
        }
        for (String id : r.s("localbooks").split(",")) {
            Store.Book b = r.st.book(Req.toInt(id, 0));
            if (b != null && !u.shelf.contains(b.articleid)) {
                u.shelf.add(b.articleid);
                u.shelfAt.put(b.articleid, System.currentTimeMillis());
            }
        }
        if (!r.s("preference").isEmpty()) u.preference = r.s("preference");
        return ok("同步成功", "");
    }

    // ---- account

    private static Object setMyInfo(Req r) {
        Store.User u = r.need();
        if (!r.s("nickname").isEmpty()) u.username = r.s("nickname");
        if (!r.s("sex").isEmpty()) u.sex = r.s("sex");
        if (!r.s("age").isEmpty()) u.age = r.s("age");
        for (byte[] img : r.files) {
            String route = "img/upload" + u.userid + "-" + System.currentTimeMillis() + ".png";
            r.st.uploads.put(route, img);
            u.logo = "/" + route;
        }
        return ok("保存成功", m("nickname", u.username, "sex", u.sex, "age", u.age, "logo", r.st.userJson(u).get("logo")));
    }

    /** data is {"name":"1"}: each name's count goes up by its value; the log shows the new total. */
    private static Object addCounter(Req r) {
        JsonObject data = Store.GSON.fromJson(r.s("data"), JsonObject.class);
        if (data == null) return err(201, "缺少参数");
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            int total = r.st.counters.merge(e.getKey(), e.getValue().getAsInt(), Integer::sum);
            System.out.println("[counter] " + e.getKey() + " " + total);
        }
        return ok("");
    }

    private static Object feedback(Req r) {
        if (r.s("message").isEmpty()) return err(201, "请填写反馈内容");
        List<String> images = new ArrayList<>();
        for (byte[] img : r.files) {
            String route = "img/feedback" + r.st.feedback.size() + "-" + images.size() + ".png";
            r.st.uploads.put(route, img);
            images.add(route);
        }
        r.st.feedback.add(m("userid", r.s("userid"), "message", r.s("message"), "contacts", r.s("contacts"),
                "images", images, "time", Store.time(System.currentTimeMillis())));
        return ok(images.isEmpty() ? "反馈成功，感谢您的建议" : "反馈成功，" + images.size() + "张图片已收到", "");
    }

    /** is_expire=0: coupons still usable; 1: expired or used up. expire_time in seconds. */
    private static Object coupons(Req r) {
        Store.User u = r.need();
        boolean expired = "1".equals(r.s("is_expire"));
        List<Map<String, Object>> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Store.Coupon c : u.coupons) {
            boolean usable = c.expire > now && c.remain > 0;
            if (usable == expired) continue;
            l.add(m("remain", "" + c.remain, "num", "" + c.num, "note", c.note,
                    "status", usable ? "可用" : c.remain > 0 ? "已过期" : "已用完", "expire_time", "" + c.expire / 1000));
        }
        return ok(l);
    }

    private static Object voteRecords(Req r) {
        Store.User u = r.need();
        String channel = r.s("channel_type"), expend = r.s("expend_type");
        List<Map<String, Object>> rec = new ArrayList<>();
        for (Store.Vote v : u.votes)
            if (v.channel_type.equals(channel) && v.expend_type.equals(expend))
                rec.add(m("description", v.description, "time", "" + v.time / 1000, "num", "" + v.num));
        String name = "1".equals(channel) ? "星钻" : "推荐票";
        List<Map<String, Object>> help = new ArrayList<>();
        help.add(m("title", "如何获得" + name, "content", "每日签到、完成任务都可以获得" + name + "。"));
        help.add(m("title", name + "有什么用", "content", "把" + name + "投给喜欢的作品，帮它在榜单上前进。"));
        List<Store.Book> books = new ArrayList<>(r.st.data.books);
        books.sort((a, b) -> b.voters - a.voters);
        Map<String, Object> data = m("record", rec, "help", help, "title", name + "说明",
                "rec", r.st.booksJson(books.subList(0, 3), u));
        return rec.isEmpty() ? err(500, "暂无记录", data) : ok(data);
    }

    private static Object subList(Req r) {
        Store.User u = r.need();
        List<Store.Book> l = new ArrayList<>();
        for (int id : u.autoSub) l.add(r.st.book(id));
        return l.isEmpty() ? err(201, "暂无自动订阅的书籍", new ArrayList<>()) : ok(r.st.booksJson(l, u));
    }

    /** type=reply: replies others left on my comments (mymessage = my comment); type=system: notices (then all read). */
    private static Object messages(Req r) {
        Store.User u = r.need();
        List<Map<String, Object>> l = new ArrayList<>();
        int unread = r.st.data.config.getAsJsonArray("notices").size() - u.noticesRead;
        if ("system".equals(r.s("type"))) {
            for (JsonElement n : r.st.data.config.getAsJsonArray("notices")) {
                JsonObject o = n.getAsJsonObject();
                l.add(0, m("id", o.get("id").getAsString(), "title", o.get("title").getAsString(),
                        "content", o.get("message").getAsString(), "dateline", o.get("time").getAsString()));
            }
            u.noticesRead += unread;
        } else {
            for (Store.Comment c : r.st.data.comments) {
                if (c.authorid != u.userid) continue;
                for (Store.Reply rp : c.replies) {
                    if (rp.authorid == u.userid) continue;
                    Map<String, Object> x = r.st.replyJson(rp);
                    x.put("pid", "" + c.pid);
                    x.put("mymessage", c.message);
                    x.put("articleid", "" + c.articleid);
                    x.put("title", r.st.book(c.articleid).title);
                    l.add(x);
                }
            }
        }
        return ok(m("data", Req.page(l, r.i("page", 1), 20), "systemnum", "" + unread));
    }

    // ---- activity

    /** Pop-ups of the given type (and of the reader's channel, for those that name one), each shown once to a user. */
    private static Object popups(Req r) {
        Store.User u = r.need();
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : r.st.data.config.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String id = p.remove("id").getAsString(), when = p.remove("when").getAsString();
            JsonElement channel = p.remove("channel");
            boolean match = "deeplink".equals(r.s("type")) ? id.equals(r.s("activityid"))
                    : when.equals(r.s("type")) && (channel == null || channel.getAsString().equals(r.s("channel")));
            if (match && u.done.add("popup:" + id)) l.add(p);
        }
        return ok(l);
    }

    /** A `request` pop-up's route: the gift's coupons, once a user; answers the pop-up that tells of them. */
    private static Object gift(Req r) {
        Store.User u = r.need();
        JsonObject g = r.st.data.config.getAsJsonObject("giftCoupon");
        if (!u.done.add("gift")) return err(201, "已经领取过了", new ArrayList<>());
        r.st.addCoupon(u, g.get("num").getAsInt(), g.get("note").getAsString(), g.get("days").getAsInt());
        List<Object> l = new ArrayList<>();
        l.add(m("type", "3", "title", "获得" + g.get("num").getAsInt() + "书券，现有" + r.st.couponTotal(u) + "书券",
                "content", "/img/gift.png", "target", "account", "location", ""));
        return ok(l);
    }

    private static Object redeem(Req r) {
        Store.User u = r.need();
        String code = r.s("code");
        for (JsonElement e : r.st.data.config.getAsJsonArray("redeemCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("code").getAsString().equalsIgnoreCase(code)) continue;
            if (!u.done.add("code:" + code.toUpperCase())) return err(201, "该兑换码已使用", new ArrayList<>());
            r.st.addCoupon(u, c.get("num").getAsInt(), c.get("note").getAsString(), c.get("days").getAsInt());
            Store.Coupon n = u.coupons.get(u.coupons.size() - 1);
            List<Object> data = new ArrayList<>();
            data.add(m("remain", "" + n.remain, "num", "" + n.num, "note", n.note, "status", "可用", "expire_time", "" + n.expire / 1000));
            return ok("兑换成功", data);
        }
        return err(201, "兑换码错误", new ArrayList<>());
    }

    private static Object invites(Req r) {
        Store.User u = r.need();
        List<Map<String, Object>> l = new ArrayList<>();
        int total = 0;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        for (Store.Invite i : u.invites) {
            cal.setTimeInMillis(i.time);
            l.add(m("week", "第" + cal.get(java.util.Calendar.WEEK_OF_YEAR) + "周", "time", Store.date(i.time),
                    "username", i.username, "invite_xsb", i.invite_xsb));
            total += Req.toInt(i.invite_xsb, 0);
        }
        return ok(m("total", "" + total, "msg", "已邀请" + l.size() + "位好友", "list", l));
    }

    /** Topics: type "1" 专题, "2" 专享; each with its books. */
    private static Object topics(Req r) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : r.st.data.config.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            l.add(m("id", t.get("id").getAsString(), "type", t.get("type").getAsString(), "title", t.get("title").getAsString(),
                    "description", t.get("description").getAsString(), "imagefname", t.get("imagefname").getAsString(),
                    "books", r.st.booksJson(topicBooks(r.st, t), r.user())));
        }
        return ok(l);
    }

    private static List<Store.Book> topicBooks(Store st, JsonObject t) {
        List<Store.Book> l = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("books")) l.add(st.book(id.getAsInt()));
        return l;
    }

    /** `type` = the topic id; its books, 10 a page. */
    private static Object topicBooks(Req r) {
        for (JsonElement e : r.st.data.config.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("id").getAsString().equals(r.s("type"))) continue;
            List<Map<String, Object>> l = Req.page(r.st.booksJson(topicBooks(r.st, t), r.user()), r.i("page", 1), 10);
            return l.isEmpty() ? err(201, "已全部加载", l) : ok(l);
        }
        return err(201, "专题不存在", new ArrayList<>());
    }

    // ---- tasks and reading plan

    /** Tasks with status "0" to do, "1" done and not yet claimed, "2" claimed. */
    static List<Map<String, Object>> tasks(Store st, Store.User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : st.data.config.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.get("id").getAsString(), status = "0";
            if (u != null) {
                if (u.done.contains(claimKey(t))) status = "2";
                else if (taskDone(st, u, t)) status = "1";
            }
            l.add(m("id", id, "title", t.get("title").getAsString(), "desc", t.get("desc").getAsString(),
                    "reward", "" + t.get("reward").getAsInt(), "status", status, "target", t.get("target").getAsString(),
                    "url", ""));
        }
        return l;
    }

    private static String claimKey(JsonObject t) {
        return "task:" + t.get("id").getAsString() + (t.has("once") ? "" : "@" + Store.today());
    }

    private static boolean taskDone(Store st, Store.User u, JsonObject t) {
        switch (t.get("kind").getAsString()) {
            case "sign": return u.signs.contains(Store.today());
            case "read": return u.readLog.getOrDefault(Store.today(), 0) >= t.get("need").getAsInt();
            case "bind": return "1".equals(u.isbind);
            default: return st.didToday(u, t.get("kind").getAsString());
        }
    }

    private static Object taskFin(Req r) {
        int n = 0;
        for (Map<String, Object> t : tasks(r.st, r.need())) if ("1".equals(t.get("status"))) n++;
        return ok(m("task", "" + n, "message", n > 0 ? "有" + n + "个任务奖励待领取" : ""));
    }

    /** Claims a task's reward, or a reading-plan reward for the ids "p<type>". */
    private static Object completeTask(Req r) {
        Store.User u = r.need();
        if (r.s("id").startsWith("p")) {
            r.p.put("type", r.s("id").substring(1));
            return claimPlan(r);
        }
        for (JsonElement e : r.st.data.config.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("id").getAsString().equals(r.s("id"))) continue;
            if (u.done.contains(claimKey(t))) return err(201, "奖励已领取");
            if (!taskDone(r.st, u, t)) return err(201, "任务尚未完成");
            u.done.add(claimKey(t));
            u.remain += t.get("reward").getAsInt();
            String msg = "领取成功，获得" + t.get("reward").getAsInt() + r.st.cfg("gold");
            return ok(msg, msg);
        }
        return err(201, "任务不存在");
    }

    /** This week's reading (minutes) and the plan's rewards (ids "p<type>"), with the same status codes as tasks. */
    static Map<String, Object> plan(Store st, Store.User u) {
        JsonObject p = st.data.config.getAsJsonObject("readPlan");
        int week = u == null ? 0 : st.weekMinutes(u);
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("rewardlist")) {
            JsonObject x = e.getAsJsonObject();
            String status = u != null && u.done.contains(planKey(x)) ? "2" : week >= x.get("time").getAsInt() ? "1" : "0";
            l.add(m("id", "p" + x.get("type").getAsString(), "type", x.get("type").getAsString(), "target", "selected",
                    "title", x.get("title").getAsString(),
                    "time", "" + x.get("time").getAsInt(), "reward", x.get("reward").getAsInt() + "书券", "status", status));
        }
        int target = Req.toInt(p.get("readtarget").getAsString(), 0);
        return m("weekreadtime", "" + week, "readtime", "" + (u == null ? 0 : st.totalMinutes(u)),
                "readtarget", "" + target, "msg", week >= target ? "本周目标已完成" : "本周还差" + (target - week) + "分钟",
                "rewardlist", l);
    }

    private static String planKey(JsonObject x) {
        return "plan:" + x.get("type").getAsString() + "@" + Store.thisWeek().get(0);
    }

    private static Object claimPlan(Req r) {
        Store.User u = r.need();
        for (JsonElement e : r.st.data.config.getAsJsonObject("readPlan").getAsJsonArray("rewardlist")) {
            JsonObject x = e.getAsJsonObject();
            if (!x.get("type").getAsString().equals(r.s("type"))) continue;
            if (u.done.contains(planKey(x))) return err(201, "本周奖励已领取");
            if (r.st.weekMinutes(u) < x.get("time").getAsInt()) return err(201, "阅读时长不足");
            u.done.add(planKey(x));
            r.st.addCoupon(u, x.get("reward").getAsInt(), "阅读计划奖励", 7);
            String msg = x.get("reward").getAsInt() + "书券";
            return ok(msg, msg);
        }
        return err(201, "奖励不存在");
    }
}
