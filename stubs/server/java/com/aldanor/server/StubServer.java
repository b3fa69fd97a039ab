// Stand-in for the app's server (not the real one): a small HTTP server on 127.0.0.1 that answers every
// call of the app's Retrofit interfaces (com.aldanor.app.api) from in-memory state, loaded from
// server-data.json. Answers are {"status":1|0,"msg":...,"data":...}; login starts a cookie session.
package com.aldanor.server;

import com.aldanor.server.Store.Activity;
import com.aldanor.server.Store.Club;
import com.aldanor.server.Store.Comment;
import com.aldanor.server.Store.Job;
import com.aldanor.server.Store.Mood;
import com.aldanor.server.Store.News;
import com.aldanor.server.Store.Pic;
import com.aldanor.server.Store.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
    /** The port of the app's setting server_url (http://127.0.0.1:8765). */
    public static final int DEFAULT_PORT = 8765;
    private static final String COOKIE = "SID";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // session id -> uid
    private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> latest code
    private final Map<String, Integer> failures = new HashMap<>(); // path -> HTTP code of its next answer
    private Store db;

    private interface Endpoint { Object call(Req r); }

    /** A refusal: answered as status 0 with this message. */
    private static class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refuse(String msg) { super(msg, null, false, false); }
    }

    /** One API call: its query (or form) parameters, its session and its body. */
    private class Req {
        final Map<String, String> q = new HashMap<>();
        /** The caller: the app adds the signed-in user's uid, randcode and token after a call's own parameters. */
        String callerUid;
        final String sid;
        final byte[] body;
        final String contentType;
        String setCookie;

        Req(HttpExchange ex, byte[] body) {
            this.body = body;
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parseQuery(ex.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8));
            String found = null;
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) found = kv[1];
                }
            }
            sid = found;
        }

        private void parseQuery(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                String key = decode(kv[0]), value = kv.length > 1 ? decode(kv[1]) : "";
                if (key.equals("uid")) callerUid = value;
                q.putIfAbsent(key, value);
            }
        }

        String p(String key) { return q.getOrDefault(key, "").trim(); }

        int i(String key, int def) {
            try { return Integer.parseInt(p(key)); } catch (NumberFormatException e) { return def; }
        }

        /** The signed-in user, or null. */
        User user() {
            if (sid != null && sessions.containsKey(sid)) return db.user(sessions.get(sid));
            return p("token").isEmpty() || callerUid == null ? null : db.user(callerUid);
        }

        /** The signed-in user; refuses the call when there is none. */
        User me() {
            User u = user();
            if (u == null) throw new Refuse("请先登录");
            return u;
        }

        void signIn(User u) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder s = new StringBuilder();
            for (byte x : b) s.append(String.format("%02x", x));
            sessions.put(s.toString(), u.uid);
            setCookie = COOKIE + "=" + s + "; Path=/; HttpOnly";
        }

        /** The rows of list selected by offset (default 0) and row (default all). */
        <T> List<T> page(List<T> list) {
            int offset = Math.max(0, i("offset", 0)), row = i("row", Integer.MAX_VALUE);
            if (row < 0) row = Integer.MAX_VALUE;
            return list.subList(Math.min(offset, list.size()), (int) Math.min((long) offset + row, list.size()));
        }
    }

    private StubServer(int port) throws IOException {
        db = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        routes();
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 with fresh starting data; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The latest SMS code sent to a mobile (also printed on the console), or null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** Reloads the starting data and forgets sessions, SMS codes and pending failures. */
    public synchronized void reset() {
        db = Store.load();
        sessions.clear();
        smsCodes.clear();
        failures.clear();
    }

    /** The next call to path fails: with code 200 it is refused (status 0), else it gets that HTTP error. */
    public synchronized void failNext(String path, int code) { failures.put(path, code); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server for the app listening on " + s.baseUrl());
    }

    // ------------------------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/pic/")) {
                Pic pic;
                synchronized (this) { pic = db.pic(path.substring(5).replaceFirst("\\..*$", "")); }
                if (pic == null) send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, pic.type, pic.bytes);
                return;
            }
            if (path.startsWith("/news/")) {
                String page;
                synchronized (this) { page = newsPage(path.substring(6).replaceFirst("\\..*$", "")); }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8",
                        (page == null ? "no such page" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex, body);
            Endpoint e = routes.get(path);
            Object answer;
            Integer failure;
            synchronized (this) { failure = failures.remove(path); }
            if (failure != null && failure != 200) {
                send(ex, failure, "text/plain", "failed on purpose".getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (this) {
                try {
                    answer = failure != null ? fail("服务器繁忙") : e == null ? fail("没有这个接口: " + path) : e.call(r);
                } catch (Refuse x) {
                    answer = fail(x.getMessage());
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            send(ex, e == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException x) {
            x.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (IOException | IllegalArgumentException e) { return s; }
    }

    // ------------------------------------------------------------------------------------ helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Object ok(Object data, String msg) { return m("status", 1, "msg", msg, "data", data); }

    private static Object ok(Object data) { return ok(data, "成功"); }

    private static Object fail(String msg) { return m("status", 0, "msg", msg); }

    private static void need(boolean condition, String msg) { if (!condition) throw new Refuse(msg); }

    private void on(String path, Endpoint e) { routes.put(path, e); }

    private static <T> List<T> where(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    private static <T, R> List<R> map(List<T> list, Function<T, R> f) { return list.stream().map(f).collect(Collectors.toList()); }

    /** Newest first; of two with the same time, the one added later first. */
    private static <T> List<T> newest(List<T> list, Function<T, Long> time) {
        List<T> sorted = new ArrayList<>(list);
        Collections.reverse(sorted);
        sorted.sort(Comparator.comparing(time).reversed());
        return sorted;
    }

    private static double num(String s) {
        try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; }
    }

    private static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The absolute URL of a picture, "" for none. */
    private String url(String picId) {
        Pic p = picId == null ? null : db.pic(picId);
        return p == null ? "" : baseUrl() + "/pic/" + p.id + (p.type.equals("image/jpeg") ? ".jpg" : ".png");
    }

    private List<String> urls(List<String> picIds) { return map(picIds, this::url); }

    /** HTML of the data file, whose links and images name this server as {base}. */
    private String html(String s) { return s == null ? "" : s.replace("{base}", baseUrl()); }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private String commentCount(int type, String aid) {
        return String.valueOf(db.comments.stream().filter(c -> c.type == type && c.aid.equals(aid)).count());
    }

    private String nick(String uid) { User u = db.user(uid); return u == null ? "" : u.nickname; }

    private String avatar(String uid) { User u = db.user(uid); return u == null ? "" : url(u.header_pic); }

    private String title(Store.Area a) { return a == null ? "" : a.title; }

    // ------------------------------------------------------------------------------------ shapes (app's models)

    /** model.User */
    private Object user(User u) {
        return m("uid", u.uid, "username", u.mobile, "nickname", u.nickname, "mobile", u.mobile, "school_id", u.school_id,
                "profe", u.profe, "sex", u.sex, "header_pic", url(u.header_pic), "birthday", u.birthday);
    }

    /** model.SelfInfo plus UserUpdateInfoApi.UserInfo's birthday, sheng, shi. */
    private Object selfInfo(User u) {
        Store.School s = db.school(u.school_id);
        String sheng = title(db.area(u.sheng)), shi = title(db.area(u.shi));
        return m("uid", u.uid, "nickname", u.nickname, "sex", u.sex, "header_pic", url(u.header_pic),
                "jiaxiang", sheng + shi, "school_id", u.school_id, "school_title", s == null ? "" : s.title, "score", u.score,
                "sheng_text", sheng, "shi_text", shi, "shetuan", map(where(db.clubs, c -> c.members.contains(u.uid)), c -> club(c, u)),
                "birthday", u.birthday, "sheng", u.sheng, "shi", u.shi);
    }

    /** model.FollowingUser */
    private Object following(User u) { return m("uid", u.uid, "nickname", u.nickname, "headerurl", url(u.header_pic)); }

    /** model.Club: both the school list's id/title and the followed lists' shetuan_id/shetuan_title. */
    private Object club(Club c, User me) {
        return m("id", c.id, "title", c.title, "shetuan_id", c.id, "shetuan_title", c.title, "logo", url(c.logo),
                "is_sub", me != null && c.subs.contains(me.uid) ? 1 : 0);
    }

    /** model.Mood */
    private Object mood(Mood o) {
        return m("id", o.id, "uid", o.uid, "content", o.content, "pics", urls(o.pics), "comment_count", commentCount(4, o.id),
                "create_time", o.create_time, "nickname", nick(o.uid), "headerurl", avatar(o.uid));
    }

    /** model.Comment; puid/p_nickname name the author of the comment replied to. */
    private Object comment(Comment c) {
        Comment parent = c.pid.isEmpty() ? null : db.comment(c.pid);
        return m("id", c.id, "uid", c.uid, "nickname", nick(c.uid), "headerurl", avatar(c.uid), "create_time", c.create_time,
                "content", c.content, "puid", parent == null ? "0" : parent.uid, "p_nickname", parent == null ? "" : nick(parent.uid));
    }

    /** api.UserComment: whom the comment answers and the title of what it is on. */
    private Object userComment(Comment c) {
        Comment parent = c.pid.isEmpty() ? null : db.comment(c.pid);
        String[] item = item(c.type, c.aid);
        return m("p_nickname", parent != null ? nick(parent.uid) : item == null ? "" : item[1], "title", item == null ? "" : item[0],
                "type", c.type, "aid", c.aid, "content", c.content, "create_time", c.create_time);
    }

    /** {title, owner's name} of a commented item, or null when it does not exist. */
    private String[] item(int type, String aid) {
        switch (type) {
            case 1: { Activity a = db.activity(aid); return a == null ? null : new String[]{a.title, nick(a.uid)}; }
            case 2: { Store.Company c = db.company(aid); return c == null ? null : new String[]{c.title, c.title}; }
            case 3: {
                News n = db.news(aid);
                Store.School s = n == null ? null : db.school(n.school_id);
                return n == null ? null : new String[]{n.title, s == null ? "校园快报" : s.title};
            }
            case 4: {
                Mood o = db.mood(aid);
                return o == null ? null : new String[]{o.content.length() > 30 ? o.content.substring(0, 30) + "…" : o.content, nick(o.uid)};
            }
            default: return null;
        }
    }

    /** model.ActivityNewsModel, or model.ActivityInfoModel when full (with is_regis for me). */
    private Object activity(Activity a, boolean full, User me) {
        Map<String, Object> o = m("id", a.id, "uid", a.uid, "title", a.title, "cate_id", a.cate_id, "start_time", a.start_time,
                "pic_url", url(a.pic), "address", a.address, "comment_count", commentCount(1, a.id),
                "regis_count", String.valueOf(a.regis.size()), "nickanme", nick(a.uid));
        if (full) {
            o.put("description", a.description);
            o.put("content", html(a.content));
            o.put("is_regis", me != null && a.regis.stream().anyMatch(x -> x.uid.equals(me.uid)) ? "1" : "0");
        }
        return o;
    }

    /** model.News, or model.NewsDetail when full. */
    private Object news(News n, boolean full) {
        Map<String, Object> o = m("id", n.id, "title", n.title, "create_time", date(n.create_time, "yyyy-MM-dd"),
                "pics", urls(n.pics), "comment_count", commentCount(3, n.id));
        if (full) o.put("content", html(n.content));
        return o;
    }

    /** MainPage.MainItem of an activity. */
    private Object mainItem(Activity a) {
        return m("id", a.id, "pics", urls(Arrays.asList(a.pic)), "title", a.title,
                "create_time", date(a.start_time, "yyyy-MM-dd HH:mm"), "description", a.description);
    }

    /** MainPage.MainNewsItem of a news item. */
    private Object mainItem(News n) {
        String text = n.content.replaceAll("<[^>]*>", "").trim();
        return m("id", n.id, "pics", urls(n.pics), "title", n.title, "create_time", date(n.create_time, "yyyy-MM-dd"),
                "description", text.length() > 40 ? text.substring(0, 40) + "…" : text);
    }

    /** model.Job (type int), or api.JobInfo when full (type String). */
    private Object job(Job j, boolean full) {
        Store.Company c = db.company(j.cid);
        Map<String, Object> o = m("id", j.id, "title", j.title, "cid", j.cid, "dis", j.dis, "num", j.num,
                "update_time", j.update_time, "type", full ? (Object) String.valueOf(j.type) : j.type, "pay_type", j.pay_type,
                "qu_title", title(db.area(j.qu)), "company_title", c == null ? "" : c.title, "day_salary", j.day_salary,
                "shi", j.shi, "claim", j.claim, "qu", j.qu, "view_count", String.valueOf(j.view_count));
        if (full) {
            o.put("is_long", j.is_long);
            o.put("address", j.address != null ? j.address : c == null ? "" : c.address);
            o.put("description", j.description);
            o.put("last_time", j.last_time);
            o.put("tel", j.tel != null ? j.tel : c == null ? "" : c.tel);
            o.put("company_comment", commentCount(2, j.cid));
        }
        return o;
    }

    /** A news item as a plain web page (the target of the links in news content). */
    private String newsPage(String id) {
        News n = db.news(id);
        return n == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(n.title) + "</title></head><body><h1>"
                + escape(n.title) + "</h1><p>" + date(n.create_time, "yyyy-MM-dd") + "</p>" + html(n.content) + "</body></html>";
    }

    // ------------------------------------------------------------------------------------ endpoints

    private void routes() {
        userRoutes();
        areaRoutes();
        homeAndActivityRoutes();
        commentRoutes();
        jobAndNewsRoutes();
        moodRoutes();
        clubRoutes();
    }

    private void userRoutes() {
        on("/Api/User/login", r -> {
            User u = db.userByMobile(r.p("username"));
            need(u != null && u.password.equalsIgnoreCase(r.p("password")), "手机号或密码错误");
            r.signIn(u);
            return ok(user(u), "登录成功");
        });
        on("/Api/User/send_sms", r -> {
            String mobile = r.p("mobile");
            need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
            return ok(null, "验证码已发送");
        });
        on("/Api/User/register", r -> {
            String mobile = r.p("mobile");
            need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
            need(r.p("code").equals(smsCodes.get(mobile)), "验证码错误");
            need(db.userByMobile(mobile) == null, "该手机号已注册");
            need(!r.p("nickname").isEmpty(), "请填写昵称");
            need(!r.p("password").isEmpty(), "请填写密码");
            Store.School school = db.school(r.p("school_id"));
            need(school != null, "请选择学校");
            User u = new User();
            u.uid = db.newId();
            u.mobile = mobile;
            u.password = r.p("password");
            u.nickname = r.p("nickname");
            u.school_id = school.id;
            u.profe = r.p("profe");
            db.users.add(u);
            smsCodes.remove(mobile);
            r.signIn(u);
            return ok(user(u), "注册成功");
        });
        on("/Api/User/reset_password", r -> {
            String mobile = r.p("mobile");
            User u = db.userByMobile(mobile);
            need(u != null, "该手机号未注册");
            need(r.p("code").equals(smsCodes.get(mobile)), "验证码错误");
            need(!r.p("password").isEmpty() && r.p("password").equals(r.p("repassword")), "两次输入的密码不一致");
            u.password = r.p("password");
            smsCodes.remove(mobile);
            return ok(null, "密码已重置");
        });
        on("/Api/User/self_info", r -> ok(selfInfo(r.me())));
        on("/Api/User/update_info", r -> {
            User u = r.me();
            if (!r.p("nickname").isEmpty()) u.nickname = r.p("nickname");
            u.birthday = r.p("birthday");
            int sex = r.i("sex", 0);
            u.sex = String.valueOf(sex == 1 || sex == 2 ? sex : 0);
            if (db.area(r.p("sheng")) != null) u.sheng = r.p("sheng");
            if (db.area(r.p("shi")) != null) u.shi = r.p("shi");
            return ok(selfInfo(u), "保存成功");
        });
        on("/Api/User/update_avatar", r -> {
            User u = r.me();
            need(db.pic(r.p("pic_id")) != null, "图片不存在");
            u.header_pic = r.p("pic_id");
            return ok(selfInfo(u), "头像已更新");
        });
        on("/Api/User/info", r -> {
            User u = db.user(r.p("uid")), me = r.user();
            need(u != null, "用户不存在");
            Store.School s = db.school(u.school_id);
            return ok(m("uid", u.uid, "nickname", u.nickname, "school_id", u.school_id, "school_title", s == null ? "" : s.title,
                    "header_pic", url(u.header_pic), "is_sub", me != null && me.follows.contains(u.uid) ? "1" : "0",
                    "shetuan", map(where(db.clubs, c -> c.members.contains(u.uid)), c -> club(c, me))));
        });
        on("/Api/User/sub", r -> {
            User me = r.me();
            String uid = r.p("uid");
            need(db.user(uid) != null, "用户不存在");
            need(!uid.equals(me.uid), "不能关注自己");
            need(!me.follows.contains(uid), "已经关注过了");
            me.follows.add(uid);
            return ok(null, "关注成功");
        });
        on("/Api/User/cancel_sub", r -> {
            User me = r.me();
            need(me.follows.remove(r.p("uid")), "还没有关注");
            return ok(null, "已取消关注");
        });
        on("/Api/User/sub_lists", r -> {
            User me = r.me();
            return ok(map(r.page(where(db.users, u -> me.follows.contains(u.uid))), this::following));
        });
    }

    private void areaRoutes() {
        // The root of the area tree (provinces) is pid "0" (an empty pid means the same).
        on("/Api/Area/lists", r -> {
            String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
            return ok(map(where(db.areas, a -> a.pid.equals(pid)), a -> m("id", a.id, "title", a.title)));
        });
        on("/Api/School/lists", r -> ok(map(where(db.schools, s -> s.shi.equals(r.p("shi"))
                && (r.p("sheng").isEmpty() || s.sheng.equals(r.p("sheng")))), s -> m("id", s.id, "title", s.title))));
        on("/Api/School/profe_lists", r -> {
            Store.School s = db.school(r.p("school_id"));
            need(s != null, "学校不存在");
            List<Object> majors = new ArrayList<>();
            for (int i = 0; i < s.profes.size(); i++) majors.add(m("id", s.id + "-" + (i + 1), "title", s.profes.get(i)));
            return ok(r.page(majors));
        });
    }

    private void homeAndActivityRoutes() {
        on("/Api/Module/index", r -> {
            String school = db.school(r.p("school_id")) == null ? null : r.p("school_id");
            List<Activity> acts = newest(where(db.activities, a -> school == null || school.equals(db.user(a.uid).school_id)),
                    a -> Long.parseLong(a.id));
            List<News> news = newest(db.news, n -> n.create_time);
            List<News> mine = where(news, n -> !n.school_id.equals("0") && (school == null || n.school_id.equals(school)));
            return ok(m("banner", map(where(db.banners, b -> b.school_id.equals("0") || b.school_id.equals(school)),
                            b -> m("id", b.id, "url", b.url, "action_id", b.action_id, "type", b.type, "pic", url(b.pic), "title", b.title)),
                    "activity1", map(acts.subList(0, Math.min(3, acts.size())), this::mainItem),
                    "activity2", map(acts.subList(Math.min(3, acts.size()), Math.min(7, acts.size())), this::mainItem),
                    "news1", map(where(news, n -> n.school_id.equals("0")).stream().limit(3).collect(Collectors.toList()), this::mainItem),
                    "news2", map(mine.subList(0, Math.min(2, mine.size())), this::mainItem)));
        });
        on("/Api/Module/upload_pic", r -> {
            byte[] bytes = multipartPart(r, "pic");
            need(bytes != null && bytes.length > 0, "没有收到图片");
            Pic p = new Pic();
            p.id = db.newId();
            p.bytes = bytes;
            p.type = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
            db.pics.add(p);
            return ok(m("id", p.id, "pic_url", url(p.id)), "上传成功");
        });
        on("/Api/Activity/cate_lists", r -> ok(map(db.cates, c -> m("id", c.id, "title", c.title, "pic_url", url(c.pic)))));
        on("/Api/Activity/lists", r -> {
            String cate = r.p("cate_id"), key = r.p("keyword");
            List<Activity> list = where(db.activities, a -> (cate.isEmpty() || a.cate_id.equals(cate))
                    && (key.isEmpty() || a.title.contains(key) || a.address.contains(key) || a.description.contains(key)));
            return ok(map(r.page(newest(list, a -> a.start_time)), a -> activity(a, false, null)));
        });
        on("/Api/Activity/info", r -> {
            Activity a = db.activity(r.p("id"));
            need(a != null, "活动不存在");
            return ok(activity(a, true, r.user()));
        });
        on("/Api/Activity/regis", r -> {
            User me = r.me();
            Activity a = db.activity(r.p("id"));
            need(a != null, "活动不存在");
            need(a.regis.stream().noneMatch(x -> x.uid.equals(me.uid)), "您已经报名了");
            need(!r.p("name").isEmpty() && !r.p("tel").isEmpty(), "请填写姓名和电话");
            need(r.p("tel").matches("1\\d{10}"), "请填写正确的手机号");
            Store.Regis x = new Store.Regis();
            x.uid = me.uid;
            x.name = r.p("name");
            x.tel = r.p("tel");
            a.regis.add(x);
            return ok(null, "报名成功");
        });
        on("/Api/Activity/add", r -> {
            User me = r.me();
            need(!r.p("title").isEmpty(), "请填写活动名称");
            need(db.cate(r.p("cate_id")) != null, "请选择活动类型");
            need(db.pic(r.p("cover_id")) != null, "请上传活动图片");
            need(!r.p("address").isEmpty(), "请填写活动地点");
            Activity a = new Activity();
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                f.setLenient(false);
                a.start_time = f.parse(r.p("start_time")).getTime() / 1000;
            } catch (ParseException e) {
                throw new Refuse("活动时间格式不对");
            }
            String text = r.p("content");
            a.id = db.newId();
            a.uid = me.uid;
            a.cate_id = r.p("cate_id");
            a.title = r.p("title");
            a.pic = r.p("cover_id");
            a.address = r.p("address");
            a.description = text.length() > 40 ? text.substring(0, 40) + "…" : text;
            a.content = "<p>" + escape(text) + "</p>";
            db.activities.add(a);
            return ok(activity(a, true, me), "发布成功");
        });
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private static byte[] multipartPart(Req r, String name) {
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = r.contentType.substring(at + 9).replaceFirst(";.*$", "").replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private void commentRoutes() {
        on("/Api/Comment/add", r -> {
            User me = r.me();
            int type = r.i("type", 0);
            String aid = r.p("id"), pid = r.p("pid");
            need(item(type, aid) != null, "评论的内容不存在");
            need(!r.p("content").isEmpty(), "请输入评论内容");
            Comment parent = pid.isEmpty() || pid.equals("0") ? null : db.comment(pid);
            need(parent != null || pid.isEmpty() || pid.equals("0"), "回复的评论不存在");
            Comment c = new Comment();
            c.id = db.newId();
            c.type = type;
            c.aid = aid;
            c.uid = me.uid;
            c.content = r.p("content");
            c.pid = parent == null ? "" : parent.id;
            c.create_time = System.currentTimeMillis() / 1000;
            db.comments.add(c);
            return ok(comment(c), "评论成功");
        });
        on("/Api/Comment/lists", r -> {
            int type = r.i("type", 0);
            String aid = r.p("id"), pid = r.p("pid").equals("0") ? "" : r.p("pid");
            boolean all = r.p("pid").isEmpty(); // pid "0": top-level comments only; another pid: the replies to that comment
            List<Comment> list = where(db.comments, c -> c.type == type && c.aid.equals(aid) && (all || c.pid.equals(pid)));
            Mood mine = type == 4 && r.user() != null ? db.mood(aid) : null; // the author reading a mood's comments has read them
            if (mine != null && mine.uid.equals(r.user().uid)) unread(mine).forEach(c -> c.read = true);
            return ok(map(r.page(newest(list, c -> c.create_time)), this::comment));
        });
        on("/Api/Comment/user_lists", r -> {
            String uid = r.p("uid").isEmpty() ? r.me().uid : r.p("uid");
            return ok(map(r.page(newest(where(db.comments, c -> c.uid.equals(uid)), c -> c.create_time)), this::userComment));
        });
        // My moods that have comments I have not read yet (reading a mood's detail marks them read).
        on("/Api/Comment/my_mood_lists", r -> {
            User me = r.me();
            return ok(map(r.page(newest(where(db.moods, o -> o.uid.equals(me.uid) && unread(o).count() > 0), o -> o.create_time)), this::mood));
        });
    }

    /** Comments by others on a mood that its author has not read. */
    private Stream<Comment> unread(Mood o) {
        return db.comments.stream().filter(c -> c.type == 4 && c.aid.equals(o.id) && !c.read && !c.uid.equals(o.uid));
    }

    private void jobAndNewsRoutes() {
        on("/Api/Company/info", r -> {
            Store.Company c = db.company(r.p("id"));
            need(c != null, "公司不存在");
            return ok(m("id", c.id, "title", c.title, "logo", url(c.logo), "address", c.address, "reg_time", c.reg_time,
                    "tel", c.tel, "content", c.content, "comment_count", commentCount(2, c.id)));
        });
        // cid is the company id; type 1 兼职, 2 全职, 3 实习; order time / price / near.
        on("/Api/Company/job_lists", r -> {
            String key = r.p("keyword"), cid = r.p("cid"), shi = r.p("shi"), qu = r.p("qu");
            int type = r.i("type", -1);
            List<Job> list = where(db.jobs, j -> (cid.isEmpty() || j.cid.equals(cid)) && (shi.isEmpty() || j.shi.equals(shi))
                    && (qu.isEmpty() || j.qu.equals(qu)) && (type <= 0 || j.type == type)
                    && (key.isEmpty() || j.title.contains(key) || db.company(j.cid).title.contains(key)));
            switch (r.p("order")) {
                case "price": list.sort(Comparator.comparing((Job j) -> num(j.day_salary)).reversed()); break;
                case "near": list.sort(Comparator.comparing((Job j) -> num(j.dis))); break;
                default: list = newest(list, j -> j.update_time);
            }
            return ok(map(r.page(list), j -> job(j, false)));
        });
        on("/Api/Company/job_info", r -> {
            Job j = db.job(r.p("id"));
            need(j != null, "职位不存在");
            j.view_count++;
            return ok(job(j, true));
        });
        on("/Api/SchoolNews/lists", r -> {
            String school = r.p("school_id");
            return ok(map(r.page(newest(where(db.news, n -> n.school_id.equals(school)), n -> n.create_time)), n -> news(n, false)));
        });
        on("/Api/SchoolNews/info", r -> {
            News n = db.news(r.p("id"));
            need(n != null, "新闻不存在");
            return ok(news(n, true));
        });
    }

    private void moodRoutes() {
        on("/Api/Mood/find_new", r -> {
            User me = r.me();
            return ok(db.moods.stream().filter(o -> o.uid.equals(me.uid)).mapToLong(o -> unread(o).count()).sum());
        });
        on("/Api/Mood/lists", r -> {
            String school = r.p("school_id").isEmpty() ? r.me().school_id : r.p("school_id");
            return ok(moods(r, o -> { User u = db.user(o.uid); return u != null && school.equals(u.school_id); }));
        });
        // A club's circle: the moods of its members.
        on("/Api/Mood/st_lists", r -> {
            Club c = db.club(r.p("shetuan_id"));
            need(c != null, "社团不存在");
            return ok(moods(r, o -> c.members.contains(o.uid)));
        });
        on("/Api/Mood/sub_lists", r -> {
            User me = r.me();
            return ok(moods(r, o -> me.follows.contains(o.uid)));
        });
        on("/Api/Mood/my_lists", r -> {
            User me = r.me();
            return ok(moods(r, o -> o.uid.equals(me.uid)));
        });
        on("/Api/Mood/user_lists", r -> {
            need(db.user(r.p("uid")) != null, "用户不存在");
            return ok(moods(r, o -> o.uid.equals(r.p("uid"))));
        });
        on("/Api/Mood/info", r -> {
            Mood o = db.mood(r.p("id"));
            need(o != null, "心情不存在");
            User me = r.user();
            if (me != null && me.uid.equals(o.uid)) unread(o).forEach(c -> c.read = true);
            return ok(mood(o));
        });
        on("/Api/Mood/add", r -> {
            User me = r.me();
            List<String> pics = where(Arrays.asList(r.p("cover").split(",")), s -> !s.trim().isEmpty());
            pics = map(pics, String::trim);
            need(!r.p("content").isEmpty() || !pics.isEmpty(), "请输入内容");
            for (String id : pics) need(db.pic(id) != null, "图片不存在");
            Mood o = new Mood();
            o.id = db.newId();
            o.uid = me.uid;
            o.content = r.p("content");
            o.pics = new ArrayList<>(pics);
            o.create_time = System.currentTimeMillis() / 1000;
            db.moods.add(o);
            return ok(mood(o), "发布成功");
        });
        on("/Api/Mood/add_like", r -> {
            User me = r.me();
            Mood o = db.mood(r.p("id"));
            need(o != null, "心情不存在");
            need(!o.likes.contains(me.uid), "已经赞过了");
            o.likes.add(me.uid);
            return ok(o.likes.size(), "点赞成功");
        });
        on("/Api/Mood/delete", r -> {
            User me = r.me();
            Mood o = db.mood(r.p("id"));
            need(o != null, "心情不存在");
            need(o.uid.equals(me.uid), "只能删除自己的心情");
            db.moods.remove(o);
            db.comments.removeIf(c -> c.type == 4 && c.aid.equals(o.id));
            return ok(null, "删除成功");
        });
    }

    private List<Object> moods(Req r, Predicate<Mood> which) {
        return map(r.page(newest(where(db.moods, which), o -> o.create_time)), this::mood);
    }

    private void clubRoutes() {
        on("/Api/Shetuan/lists", r -> {
            User me = r.me();
            return ok(map(r.page(where(db.clubs, c -> c.school_id.equals(me.school_id))), c -> club(c, me)));
        });
        on("/Api/Shetuan/sub_lists", r -> {
            User me = r.me();
            return ok(map(r.page(where(db.clubs, c -> c.subs.contains(me.uid))), c -> club(c, me)));
        });
        // is_user: 0 signed out, 1 may ask to join, 2 waiting for approval, 3 member.
        on("/Api/Shetuan/info", r -> {
            Club c = db.club(r.p("id"));
            need(c != null, "社团不存在");
            User me = r.user(), head = db.user(c.uid);
            int isUser = me == null ? 0 : c.members.contains(me.uid) ? 3 : c.pending.contains(me.uid) ? 2 : 1;
            return ok(m("id", c.id, "title", c.title, "description", c.description, "logo", url(c.logo),
                    "headerurl", head == null ? "" : url(head.header_pic), "is_user", isUser, "nickname", head == null ? "" : head.nickname,
                    "count_p", String.valueOf(c.members.size()), "school_id", c.school_id,
                    "is_sub", me != null && c.subs.contains(me.uid) ? "1" : "0", "uid", c.uid));
        });
        on("/Api/Shetuan/member_lists", r -> {
            Club c = db.club(r.p("id"));
            need(c != null, "社团不存在");
            return ok(map(where(db.users, u -> c.members.contains(u.uid)), this::following));
        });
        on("/Api/Shetuan/sub", r -> {
            User me = r.me();
            Club c = db.club(r.p("id"));
            need(c != null, "社团不存在");
            need(!c.subs.contains(me.uid), "已经关注过了");
            c.subs.add(me.uid);
            return ok(null, "关注成功");
        });
        on("/Api/Shetuan/cancel_sub", r -> {
            User me = r.me();
            Club c = db.club(r.p("id"));
            need(c != null, "社团不存在");
            need(c.subs.remove(me.uid), "还没有关注");
            return ok(null, "已取消关注");
        });
        on("/Api/Shetuan/add", r -> {
            User me = r.me();
            Club c = db.club(r.p("id"));
            need(c != null, "社团不存在");
            need(!c.members.contains(me.uid), "你已经是社团成员了");
            need(!c.pending.contains(me.uid), "已经申请过了，请等待审核");
            c.pending.add(me.uid);
            return ok(null, "申请已提交，等待审核");
        });
    }
}
