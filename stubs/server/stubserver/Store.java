/*
 * Stand-in for the app's REST server: the in-memory state and the logic of every NetServvice
 * endpoint (StubServer does the HTTP). Users, posts, comments, follows, notices, uploads, points,
 * invites and applications are kept here and computed from the requests; only what the server owns
 * comes from stubserver/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.StubServer.Part;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

class Store {

    static final int OK = 200, REFUSED = 400, NO_USER = 403, PHONE_NULL = 1001;
    static final int TEXT = 0, IMAGE = 1, VIDEO = 2; // long-post block types (utils.PostsItemType)

    // ---------------------------------------------------------------- entities

    static final class User {
        String id, mobile, areaCode, nickName, headImg, signature, addressId, profession, birthday;
        String wechat, qq, easemobId;
        Integer sex;
        int integral, streak, auditStatus = -1;
        boolean auditSeen;
        LocalDate signDay, shareDay;
        long attentionRead;
        JsonObject apply;
        final List<String> goods = new ArrayList<>();
        final Set<String> tokens = new LinkedHashSet<>(), following = new LinkedHashSet<>(), readAnnouncements = new LinkedHashSet<>();
        final List<JsonObject> records = new ArrayList<>();
    }

    static final class Item {
        int type;
        String content;
        Integer height, width;
    }

    static final class Product {
        String id, name, picture;
        final Set<String> wantBuy = new LinkedHashSet<>();
    }

    static final class Post {
        String id, userId, title, content, cover, labels;
        int type, coverType, views, shares;
        Integer height, width;
        long created, updated;
        List<String> images = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        final Set<String> agrees = new LinkedHashSet<>(), favorites = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, postId, userId, parentId, content;
        List<String> images;
        long time;
        final Set<String> agrees = new LinkedHashSet<>();
    }

    /** A message for one user; kind is comment, agree, attention, wantBuy, system or announce. */
    static final class Notice {
        String id, to, from, kind, postId, productId, title, content;
        int sub;
        List<String> images;
        boolean read;
        long time;
    }

    static final class Invite {
        String inviter, name, phone;
        int status;
        long time;
    }

    static final class Stored {
        String contentType;
        byte[] data;
        boolean video;
    }

    /** A reply whose code/status differ from the plain ok answer. */
    static final class Reply {
        final int code;
        final String msg;
        final boolean status;
        final Object body;

        Reply(int code, String msg, boolean status, Object body) {
            this.code = code;
            this.msg = msg;
            this.status = status;
            this.body = body;
        }
    }

    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object run(Req r);
    }

    // ---------------------------------------------------------------- state

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();
    private final Map<String, String> areaParent = new HashMap<>();
    private final Map<String, String> labels = new LinkedHashMap<>(); // id -> name
    private final Map<String, String> labelOwner = new HashMap<>(); // custom label id -> user id
    private final Set<String> labelsInReview = new HashSet<>(); // custom labels whose content was submitted for review
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, Stored> files = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // "area-mobile" -> code, expiry
    private final Map<String, Integer> searched = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new LinkedHashSet<>(); // routes that need no user
    private long nextId = 1000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement c : seed.getAsJsonArray("areas")) indexArea(c.getAsJsonObject(), "0");
        for (JsonElement l : seed.getAsJsonArray("adeptLabels"))
            labels.put(str(l, "id"), str(l, "good"));
        JsonObject v = seed.getAsJsonObject("version");
        Notice a = notice(null, null, "announce");
        a.title = "新版本 " + str(v, "versionName");
        a.content = str(v, "content");
        for (JsonElement e : seed.getAsJsonArray("announcements")) {
            Notice n = notice(null, null, "announce");
            n.title = str(e, "title");
            n.content = str(e, "content");
        }
        routes();
    }

    private void indexArea(JsonObject a, String parent) {
        areas.put(str(a, "id"), a);
        areaParent.put(str(a, "id"), parent);
        if (a.has("children"))
            for (JsonElement c : a.getAsJsonArray("children")) indexArea(c.getAsJsonObject(), str(a, "id"));
    }

    synchronized Object dispatch(Req r) {
        Handler h = routes.get(r.method + " " + r.path);
        String key = r.method + " " + r.path;
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet())
                if (e.getKey().endsWith("*") && key.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                    h = e.getValue();
                    key = e.getKey();
                }
            if (h == null) return null;
        }
        try {
            r.user = r.token == null ? null : users.values().stream().filter(u -> u.tokens.contains(r.token)).findFirst().orElse(null);
            if (r.user == null && !open.contains(key)) throw new Refused(NO_USER, "请先登录");
            Object out = h.run(r);
            if (out instanceof Raw) return out;
            if (out instanceof Reply) {
                Reply p = (Reply) out;
                return reply(p.code, p.msg, p.status, p.body);
            }
            return reply(OK, "success", true, out);
        } catch (Refused e) {
            return reply(e.code, e.getMessage(), false, null);
        }
    }

    private JsonObject reply(int code, String msg, boolean status, Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("status", status);
        o.add("body", body == null ? JsonNull.INSTANCE : body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
        return o;
    }

    private void get(String path, boolean needUser, Handler h) {
        routes.put("GET " + path, h);
        if (!needUser) open.add("GET " + path);
    }

    private void post(String path, boolean needUser, Handler h) {
        routes.put("POST " + path, h);
        if (!needUser) open.add("POST " + path);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // account
        post("system/common/smsCode", false, this::smsCode);
        post("make-user/login/mobile", false, this::login);
        post("make-user/login/wechat", false, r -> platformLogin(r, true));
        post("make-user/login/qq", false, r -> platformLogin(r, false));
        post("make-user/binding/phone/wechat", false, r -> bindPhone(r, true));
        post("make-user/binding/phone/qq", false, r -> bindPhone(r, false));
        post("make-user/pushCode", true, r -> null); // pushes are delivered in process (JPushInterface.deliver): no code is kept
        get("make-user/logout", true, r -> {
            r.user.tokens.remove(r.token);
            return null;
        });
        get("make-user/user/info", true, r -> userJson(r.user, r.token));
        post("make-user/user/edit", true, this::editInfo);
        // uploads
        post("make-assets/cover/upload/image", true, r -> upload(r, false).get(0));
        post("make-assets/cover/upload/video", true, r -> upload(r, true).get(0));
        post("make-assets/upload/image", true, r -> upload(r, false).get(0));
        post("make-assets/upload/video", true, r -> upload(r, true).get(0));
        post("make-assets/upload/mulImage", true, r -> upload(r, false));
        get("files/*", false, this::file);
        // messages
        get("make-user/message/comment/list", true, r -> messages(r, "comment"));
        get("make-user/message/agree/list", true, r -> messages(r, "agree"));
        get("make-user/message/attention/list", true, r -> messages(r, "attention"));
        get("make-user/message/wantBuy/list", true, r -> messages(r, "wantBuy"));
        get("make-user/message/notice/list", true, r -> messages(r, "system"));
        get("make-user/message/announcement/list", true, r -> messages(r, "announce"));
        get("make-user/message/home", true, this::messageHome);
        get("make-user/message/countUnread", true, r -> mine(r.user, null).stream().filter(n -> !isRead(r.user, n)).count());
        get("make-posts/posts/numberOfUnreadPosts", true, r -> posts.values().stream()
                .filter(p -> r.user.following.contains(p.userId) && p.created > r.user.attentionRead).count());
        // system
        get("make-system/version/checkVersion", false, this::checkVersion);
        get("make-system/version/download/*", false, r -> apk());
        get("system/props/setting_profile", false, r -> seed.getAsJsonObject("setting"));  // SettingData: linkPhone (+ about)
        get("make-system/props/inviteRule", false, r -> seed.getAsJsonArray("inviteRules"));
        get("make-system/props/uploadInstruction", false, r -> seed.getAsJsonArray("uploadInstructions"));
        get("system/share/list", false, this::shareList);
        get("system/share/icon/*", false, r -> png(r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "")));
        post("system/share/appShared", true, r -> {
            shared(r.user, r.q("shareId"), null);
            return null;
        });
        get("make-user/area/list", false, this::areaCountry);
        get("make-user/area/all", false, this::areaAll);
        post("system/feedback/submit", true, this::feedback);
        // authentication, adept labels, points, invites
        get("make-user/user/audit", true, this::auditStatus);
        post("make-user/user/apply", true, this::apply);
        get("make-user/goods/list", true, this::adeptList);
        post("make-user/goods/delete", true, this::deleteAdept);
        post("make-user/goods/check", true, this::editAdept);
        post("make-user/goods/check/batch", true, this::checkAdept);
        post("make-user/goods/customer", true, this::addAdept);
        post("make-user/integral/checkSignin", true, r -> signState(r.user));
        post("make-user/user/signin", true, r -> signin(r.user));
        get("make-user/integral/list", true, this::integralList);
        post("make-user/integral/record", true, this::integralRecord);
        post("make-user/user/invite", true, this::invite);
        get("make-user/user/inviteList", true, this::inviteList);
        // posts
        post("make-posts/posts/normal", true, this::releaseCommon);
        post("make-posts/posts/long", true, this::releaseLong);
        post("make-posts/posts/normalDetail", false, r -> detail(r, 0));
        get("make-posts/posts/long/detail", false, r -> detail(r, 1));
        post("make-posts/posts/delete", true, this::deletePost);
        get("make-posts/posts/long/official", false, r -> page(r, longFeed(false), p -> longJson(p, r.user)));
        get("make-posts/posts/long/recommend", false, r -> page(r, longFeed(true), p -> longJson(p, r.user)));
        get("make-posts/posts/communityAll", false, r -> community(r, false));
        get("make-posts/posts/communityAttention", true, r -> community(r, true));
        get("make-posts/posts/comments", false, this::commentList);
        get("make-user/user/home", false, this::homepage);
        get("make-posts/posts/userPosts", false, r -> userPosts(r, false));
        get("make-posts/posts/userFavorite", false, r -> userPosts(r, true));
        post("make-posts/posts/shared", true, r -> {
            shared(r.user, r.q("shareId"), post(r.q("postsId")));
            return null;
        });
        // actions
        post("make-posts/posts/agree", true, this::agree);
        post("make-posts/posts/favorite", true, this::favorite);
        post("make-posts/posts/comment", true, this::comment);
        post("make-posts/posts/commentAgree", true, this::commentAgree);
        post("make-user/user/focus", true, this::follow);
        post("make-posts/product/thinkbuy", true, this::thinkBuy);
        get("make-posts/report/types", false, r -> seed.getAsJsonArray("reportReasons"));
        post("make-posts/report/submit", true, this::report);
        // search
        get("system/search", false, this::searchHot);
        get("system/search/complex", false, this::searchComplex);
        get("system/search/posts", false, r -> page(r, search(r.q("keyword")), this::itemJson));
        get("system/search/label", false, r -> page(r, find(p -> r.q("keyword") != null && p.labels != null
                && p.labels.toLowerCase(Locale.ROOT).contains(r.q("keyword").toLowerCase(Locale.ROOT))), this::itemJson));
        get("system/search/user", false, r -> page(r, searchUsers(r.q("userName")), u -> searchUserJson(u, r.user)));
        // h5 pages the WebViews and shares load
        get("make-posts/h5/show/*", false, this::h5Show);
        get("make-posts/h5/posts/*", false, this::h5Post);
        get("make-posts/h5/share/*", false, this::h5Share);
        get("make-posts/h5/rule/*", false, this::h5Rule);
        get("make-posts/h5/logo.png", false, r -> png("M"));
    }

    // ---------------------------------------------------------------- helpers

    private String id() {
        return String.valueOf(++nextId);
    }

    static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) return null;
        JsonElement e = o.getAsJsonObject().get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    private static Integer num(JsonElement o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    /** Splits a comma-joined list (or a JSON array) of strings. */
    static List<String> list(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        s = s.trim();
        if (s.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(s).getAsJsonArray()) if (!e.isJsonNull()) out.add(e.getAsString());
            return out;
        }
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t));
    }

    private static String need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) throw new Refused(REFUSED, msg);
        return v.trim();
    }

    private <T> JsonArray page(Req r, List<T> all, java.util.function.Function<T, JsonElement> f) {
        int size = Math.max(1, r.qi("size", 10)), current = Math.max(1, r.qi("current", 1));
        JsonArray a = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) a.add(f.apply(all.get(i)));
        return a;
    }

    private User user(String id) {
        return id == null ? null : users.get(id);
    }

    private Post post(String id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null) throw new Refused(REFUSED, "帖子不存在或已删除");
        return p;
    }

    private String name(User u) {
        return u == null ? null : u.nickName;
    }

    private String head(User u) {
        return u == null ? null : u.headImg;
    }

    private boolean vip(User u) {
        return u != null && u.integral >= seed.getAsJsonObject("integralRule").get("vip").getAsInt();
    }

    private int rule(String key) {
        return seed.getAsJsonObject("integralRule").get(key).getAsInt();
    }

    private void points(User u, String what, int n) {
        u.integral += n;
        u.records.add(0, o("name", what, "integral", n, "time", time(System.currentTimeMillis())));
    }

    /** 0 = viewer does not follow other, 1 = follows, 2 = both follow each other. */
    private int relation(User viewer, String other) {
        if (viewer == null || other == null || !viewer.following.contains(other)) return 0;
        User o = users.get(other);
        return o != null && o.following.contains(viewer.id) ? 2 : 1;
    }

    private Notice notice(String to, String from, String kind) {
        Notice n = new Notice();
        n.id = id();
        n.to = to;
        n.from = from;
        n.kind = kind;
        n.time = System.currentTimeMillis();
        notices.add(0, n);
        return n;
    }

    private void system(User to, String title, String content) {
        Notice n = notice(to.id, null, "system");
        n.title = title;
        n.content = content;
    }

    private boolean isRead(User u, Notice n) {
        return "announce".equals(n.kind) ? u.readAnnouncements.contains(n.id) : n.read;
    }

    /** The notices a user sees, newest first; kind null = all kinds. */
    private List<Notice> mine(User u, String kind) {
        return notices.stream().filter(n -> (kind == null || kind.equals(n.kind))
                && ("announce".equals(n.kind) || u.id.equals(n.to))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- files and pages

    private List<String> upload(Req r, boolean video) {
        if (r.files.isEmpty()) throw new Refused(REFUSED, "请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (Part p : r.files) {
            if (p.data.length == 0) throw new Refused(REFUSED, "文件为空");
            Stored s = new Stored();
            s.data = p.data;
            s.video = video || (p.contentType != null && p.contentType.startsWith("video/"));
            s.contentType = p.contentType != null ? p.contentType : s.video ? "video/mp4" : "image/png";
            String ext = s.video ? ".mp4" : p.fileName != null && p.fileName.contains(".")
                    ? p.fileName.substring(p.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
            String name = id() + ext;
            files.put(name, s);
            urls.add(r.base + "files/" + name);
        }
        return urls;
    }

    private Object file(Req r) {
        Stored s = files.get(r.path.substring("files/".length()));
        if (s == null) return null;
        return new Raw(s.contentType, s.data);
    }

    private boolean isVideo(String url) {
        if (url == null) return false;
        int i = url.indexOf("files/");
        Stored s = i < 0 ? null : files.get(url.substring(i + 6));
        return s != null ? s.video : url.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mov|avi|mkv)$");
    }

    private Raw png(String text) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x140606 ^ (text.hashCode() & 0x3f3f3f)));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(0xdeaf48));
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:12px\"><h3>" + esc(title) + "</h3>"
                + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Object h5Show(Req r) {
        JsonObject page = seed.getAsJsonObject("h5").getAsJsonObject(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (page == null) return null;
        String body = str(page, "body") != null ? str(page, "body") : str(seed.getAsJsonObject("setting"), "about");
        return html(str(page, "title"), "<p>" + esc(body) + "</p>");
    }

    private Object h5Post(Req r) {
        Post p = posts.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (p == null) return html("帖子不存在", "<p>该帖子已删除</p>");
        StringBuilder b = new StringBuilder("<p>@" + esc(name(user(p.userId))) + " · " + time(p.updated) + "</p>");
        if (p.cover != null) b.append(media(p.cover));
        if (p.content != null) b.append("<p>").append(esc(p.content)).append("</p>");
        for (String i : p.images) b.append(media(i));
        for (Item i : p.items) b.append(i.type == TEXT ? "<p>" + esc(i.content) + "</p>" : media(i.content));
        for (Product w : p.products) b.append("<p>").append(esc(w.name)).append("</p>").append(media(w.picture));
        return html(p.title, b.toString());
    }

    private String media(String url) {
        return isVideo(url) ? "<video controls style=\"width:100%\" src=\"" + esc(url) + "\"></video>"
                : "<img style=\"width:100%\" src=\"" + esc(url) + "\">";
    }

    private Object h5Share(Req r) {
        User u = user(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (u == null) return html("邀请", "<p>用户不存在</p>");
        long n = posts.values().stream().filter(p -> p.userId.equals(u.id)).count();
        return html(name(u) + " 邀请你加入", "<p>" + esc(name(u)) + " 已发布 " + n + " 篇帖子，快来一起分享你的作品吧。</p>");
    }

    private Object h5Rule(Req r) {
        String which = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonArray rules = seed.getAsJsonArray("invite".equals(which) ? "inviteRules" : "integral".equals(which) ? "integralRules" : "-");
        if (rules == null) return null;
        StringBuilder b = new StringBuilder("<ol>");
        for (JsonElement e : rules) b.append("<li>").append(esc(e.getAsString())).append("</li>");
        return html("invite".equals(which) ? "邀请规则" : "积分规则", b + "</ol>");
    }

    // ---------------------------------------------------------------- account

    private JsonObject userJson(User u, String token) {
        JsonObject address = new JsonObject(); // the app reads the address object of every user
        if (u.addressId != null && areas.containsKey(u.addressId)) {
            String parent = areaParent.get(u.addressId);
            boolean city = parent != null && !"0".equals(areaParent.get(parent)) && areas.containsKey(parent);
            String province = city ? parent : u.addressId;
            address = o("id", u.addressId, "provinceId", province, "cityId", city ? u.addressId : null,
                    "provinceName", str(areas.get(province), "name"), "cityName", city ? str(areas.get(u.addressId), "name") : null,
                    "thisName", str(areas.get(u.addressId), "name"));
        }
        return o("id", u.id, "token", token, "easemobId", u.easemobId, "mobile", u.mobile, "areaCode", u.areaCode,
                "nickName", u.nickName, "headImg", u.headImg, "signature", u.signature, "sex", u.sex, "birthday", u.birthday,
                "profession", u.profession, "addressId", u.addressId, "address", address,
                "goods", u.goods.stream().map(labels::get).collect(Collectors.toList()),
                "integral", u.integral, "vip", vip(u), "auditStatus", u.auditStatus);
    }

    private Object smsCode(Req r) {
        String mobile = need(str(r.json, "mobile"), "请输入手机号");
        if (!mobile.matches("\\d{6,15}")) throw new Refused(REFUSED, "请输入正确的手机号");
        String area = str(r.json, "areaCode") == null ? "86" : str(r.json, "areaCode");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(area + "-" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        return o("code", code, "exist", byMobile(area, mobile) != null);
    }

    private User byMobile(String area, String mobile) {
        return users.values().stream().filter(u -> mobile.equals(u.mobile) && area.equals(u.areaCode)).findFirst().orElse(null);
    }

    /** Checks and uses up the code sent to the phone; returns the phone's user, created when new. */
    private User verify(JsonElement json) {
        String mobile = need(str(json, "mobile"), "请输入手机号");
        String area = str(json, "areaCode") == null ? "86" : str(json, "areaCode");
        String code = need(str(json, "verifyCode"), "请输入验证码");
        String[] sent = smsCodes.get(area + "-" + mobile);
        if (sent == null || !sent[0].equals(code)) throw new Refused(REFUSED, "验证码错误");
        if (Long.parseLong(sent[1]) < System.currentTimeMillis()) throw new Refused(REFUSED, "验证码已过期");
        smsCodes.remove(area + "-" + mobile);
        User u = byMobile(area, mobile);
        if (u == null) {
            u = new User();
            u.id = id();
            u.mobile = mobile;
            u.areaCode = area;
            u.nickName = "用户" + mobile.substring(mobile.length() - 4);
            u.easemobId = "u" + u.id;
            users.put(u.id, u);
            for (Invite i : invites)
                if (i.status == 0 && mobile.equals(i.phone)) {
                    i.status = 1;
                    User inviter = users.get(i.inviter);
                    points(inviter, "邀请创作者", rule("invite"));
                    system(inviter, "邀请成功", "您邀请的 " + i.name + " 已注册，获得" + rule("invite") + "积分");
                }
        }
        return u;
    }

    private JsonObject session(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        u.tokens.add(token);
        return userJson(u, token);
    }

    private Object login(Req r) {
        return session(verify(r.json));
    }

    private Object platformLogin(Req r, boolean wechat) {
        String openId = need(str(r.json, "openId"), "授权失败");
        for (User u : users.values()) if (openId.equals(wechat ? u.wechat : u.qq)) return session(u);
        // No account is bound to this platform id yet: the app asks for a phone to bind.
        return new Reply(PHONE_NULL, "请绑定手机号", wechat, null);
    }

    private Object bindPhone(Req r, boolean wechat) {
        String openId = need(str(r.json, "openId"), "授权失败");
        User u = verify(r.json);
        String bound = wechat ? u.wechat : u.qq;
        if (bound != null && !bound.equals(openId)) throw new Refused(REFUSED, wechat ? "该手机号已绑定其他微信" : "该手机号已绑定其他QQ");
        for (User other : users.values())
            if (other != u && openId.equals(wechat ? other.wechat : other.qq)) throw new Refused(REFUSED, "该账号已绑定其他手机号");
        if (wechat) u.wechat = openId;
        else u.qq = openId;
        if (str(r.json, "nickName") != null && u.nickName.equals("用户" + u.mobile.substring(u.mobile.length() - 4)))
            u.nickName = str(r.json, "nickName");
        if (u.headImg == null) u.headImg = str(r.json, "headImg");
        return session(u);
    }

    private Object editInfo(Req r) {
        if (r.json == null || !r.json.isJsonObject()) throw new Refused(REFUSED, "参数错误");
        JsonObject j = r.json.getAsJsonObject();
        User u = r.user;
        if (j.has("nickName") && !j.get("nickName").isJsonNull()) u.nickName = need(str(j, "nickName"), "昵称不能为空");
        if (j.has("addressId") && str(j, "addressId") != null) {
            if (!areas.containsKey(str(j, "addressId"))) throw new Refused(REFUSED, "地区不存在");
            u.addressId = str(j, "addressId");
        }
        if (j.has("birthday") && str(j, "birthday") != null) {
            if (!str(j, "birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw new Refused(REFUSED, "生日格式错误");
            u.birthday = str(j, "birthday");
        }
        if (str(j, "headImg") != null) u.headImg = str(j, "headImg");
        if (j.has("signature") && !j.get("signature").isJsonNull()) u.signature = str(j, "signature");
        if (num(j, "sex") != null) u.sex = num(j, "sex");
        if (j.has("profession") && !j.get("profession").isJsonNull()) u.profession = str(j, "profession");
        return userJson(u, r.token);
    }

    private Object areaCountry(Req r) {
        String parent = r.q("parentId") == null ? "0" : r.q("parentId");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : areaParent.entrySet()) {
            if (!parent.equals(e.getValue())) continue;
            JsonObject a = areas.get(e.getKey());
            out.add(o("id", str(a, "id"), "parentId", parent, "shortName", str(a, "shortName") != null ? str(a, "shortName") : str(a, "name"),
                    "name", str(a, "shortName") != null ? str(a, "shortName") : str(a, "name"), "areaCode", str(a, "areaCode")));
        }
        List<JsonElement> sorted = new ArrayList<>();
        out.forEach(sorted::add);
        sorted.sort(Comparator.comparing(e -> Long.parseLong(str(e, "id"))));
        JsonArray a = new JsonArray();
        sorted.forEach(a::add);
        return a;
    }

    private Object areaAll(Req r) {
        String code = r.q("areaCode") == null ? "86" : r.q("areaCode");
        for (JsonElement c : seed.getAsJsonArray("areas"))
            if (code.equals(str(c, "areaCode"))) return areaTree(c.getAsJsonObject(), null);
        throw new Refused(REFUSED, "不支持的地区");
    }

    /** AreaAllBean: id, name, mergerName (names from the country down), children. */
    private JsonObject areaTree(JsonObject a, String above) {
        String name = str(a, "name") != null ? str(a, "name") : str(a, "shortName");
        String merged = above == null ? name : above + "," + name;
        JsonArray children = new JsonArray();
        if (a.has("children")) for (JsonElement c : a.getAsJsonArray("children")) children.add(areaTree(c.getAsJsonObject(), merged));
        return o("id", str(a, "id"), "name", name, "mergerName", merged, "children", children);
    }

    // ---------------------------------------------------------------- adept labels

    private Object adeptList(Req r) {
        JsonArray system = new JsonArray(), self = new JsonArray();
        for (Map.Entry<String, String> l : labels.entrySet()) {
            String owner = labelOwner.get(l.getKey());
            JsonObject j = o("id", l.getKey(), "good", l.getValue(), "check", r.user.goods.contains(l.getKey()));
            if (owner == null) system.add(j);
            else if (owner.equals(r.user.id)) self.add(j);
        }
        return o("system", system, "self", self);
    }

    private String ownLabel(Req r) {
        String id = need(r.q("id"), "参数错误");
        if (!r.user.id.equals(labelOwner.get(id))) throw new Refused(REFUSED, "标签不存在");
        return id;
    }

    private Object deleteAdept(Req r) {
        String id = ownLabel(r);
        labels.remove(id);
        labelOwner.remove(id);
        labelsInReview.remove(id);
        r.user.goods.remove(id);
        return null;
    }

    /** A label whose content is already under review is not submitted again; any other is submitted for review. */
    private Object editAdept(Req r) {
        if (!labelsInReview.add(ownLabel(r))) throw new Refused(REFUSED, "正在审核中");
        return new Reply(OK, "提交成功", true, null);
    }

    private Object checkAdept(Req r) {
        if (r.json == null || !r.json.isJsonArray()) throw new Refused(REFUSED, "参数错误");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray()) {
            String id = e.getAsString();
            String owner = labelOwner.get(id);
            if (!labels.containsKey(id) || (owner != null && !owner.equals(r.user.id))) throw new Refused(REFUSED, "标签不存在");
            if (!ids.contains(id)) ids.add(id);
        }
        if (ids.size() > 3) throw new Refused(REFUSED, "最多选择3个擅长标签");
        r.user.goods.clear();
        r.user.goods.addAll(ids);
        return null;
    }

    private Object addAdept(Req r) {
        String good = need(r.q("good"), "请输入自定义标签");
        if (good.length() > 10) throw new Refused(REFUSED, "标签不能超过10个字");
        for (Map.Entry<String, String> l : labels.entrySet()) {
            String owner = labelOwner.get(l.getKey());
            if (l.getValue().equals(good) && (owner == null || owner.equals(r.user.id)))
                return new Reply(OK, "标签已存在", true, l.getKey());
        }
        String id = id();
        labels.put(id, good);
        labelOwner.put(id, r.user.id);
        return id;
    }

    // ---------------------------------------------------------------- points, sharing, invites

    private int signPoints(int streak) {
        return rule("signin") + Math.min(streak - 1, rule("signinStreakMax")) * rule("signinStreakBonus");
    }

    private int streakIfSigned(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.signDay)) return u.streak;
        return today.minusDays(1).equals(u.signDay) ? u.streak + 1 : 1;
    }

    private Object signState(User u) {
        int alive = u.signDay != null && !u.signDay.isBefore(LocalDate.now().minusDays(1)) ? u.streak : 0;
        return o("check", today(u), "integral", signPoints(streakIfSigned(u)), "follow", alive);
    }

    private boolean today(User u) {
        return LocalDate.now().equals(u.signDay);
    }

    private Object signin(User u) {
        if (today(u)) throw new Refused(REFUSED, "今日已签到");
        u.streak = streakIfSigned(u);
        u.signDay = LocalDate.now();
        points(u, "每日签到", signPoints(u.streak));
        return signState(u);
    }

    private void shared(User u, String shareId, Post p) {
        JsonObject channel = null;
        for (JsonElement c : seed.getAsJsonArray("shareChannels")) if (str(c, "id").equals(shareId)) channel = c.getAsJsonObject();
        if (channel == null) throw new Refused(REFUSED, "分享渠道不存在");
        if (p != null) p.shares++;
        shareAward(u);
    }

    private void shareAward(User u) {
        if (LocalDate.now().equals(u.shareDay)) return;
        u.shareDay = LocalDate.now();
        points(u, "每日分享", rule("share"));
    }

    private Object shareList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("shareChannels")) {
            JsonObject j = c.getAsJsonObject().deepCopy();
            j.addProperty("icon", r.base + "system/share/icon/" + str(c, "code") + ".png");
            out.add(j);
        }
        return out;
    }

    private Object integralRecord(Req r) {
        int type = r.qi("moduleType", 0);
        if (type == 1) shareAward(r.user);
        else if (type == 2 && !today(r.user)) signin(r.user);
        return null;
    }

    private Object integralList(Req r) {
        return o("count", r.user.integral, "rule", r.base + "make-posts/h5/rule/integral", "list", page(r, r.user.records, j -> j));
    }

    private Object invite(Req r) {
        String name = need(r.q("name"), "请输入姓名"), phone = need(r.q("phone"), "请输入手机号");
        if (!phone.matches("\\d{6,15}")) throw new Refused(REFUSED, "请输入正确的手机号");
        if (users.values().stream().anyMatch(u -> phone.equals(u.mobile))) throw new Refused(REFUSED, "该手机号已注册");
        if (invites.stream().anyMatch(i -> phone.equals(i.phone) && i.status != 2)) throw new Refused(REFUSED, "该手机号已被邀请");
        Invite i = new Invite();
        i.inviter = r.user.id;
        i.name = name;
        i.phone = phone;
        i.time = System.currentTimeMillis();
        invites.add(0, i);
        return null;
    }

    private Object inviteList(Req r) {
        List<Invite> mine = invites.stream().filter(i -> i.inviter.equals(r.user.id)).collect(Collectors.toList());
        return o("count", mine.stream().filter(i -> i.status == 1 || i.status == 3).count(), "rule", r.base + "make-posts/h5/rule/invite",
                "list", page(r, mine, i -> o("name", i.name, "phone", i.phone, "status", i.status, "time", time(i.time))));
    }

    // ---------------------------------------------------------------- authentication, feedback, reports

    private Object apply(Req r) {
        if (r.user.auditStatus == 0 || r.user.auditStatus == 2)
            throw new Refused(REFUSED, r.user.auditStatus == 0 ? "资料审核中，请勿重复提交" : "您已通过认证");
        if (r.json == null || !r.json.isJsonObject()) throw new Refused(REFUSED, "参数错误");
        need(str(r.json, "name"), "请输入姓名");
        need(str(r.json, "phone"), "请输入联系电话");
        r.user.apply = r.json.getAsJsonObject().deepCopy();
        r.user.auditStatus = 0;
        r.user.auditSeen = false;
        return null;
    }

    /**
     * -1 none, 0 in review, 1 refused, 2 approved. The review is done once the pending state has
     * been shown: an application with a name, a phone, a known city (no country) and at least 3
     * works pictures is approved, any other refused; a system notice tells the result.
     */
    private Object auditStatus(Req r) {
        User u = r.user;
        int shown = u.auditStatus;
        if (u.auditStatus == 0) {
            if (u.auditSeen) {
                shown = review(u);
            } else {
                u.auditSeen = true;
            }
        }
        return shown;
    }

    private int review(User u) {
        String city = str(u.apply, "cityId");
        boolean ok = str(u.apply, "name") != null && str(u.apply, "phone") != null && city != null && areas.containsKey(city)
                && !"0".equals(areaParent.get(city)) && list(str(u.apply, "works")).size() >= 3;
        u.auditStatus = ok ? 2 : 1;
        system(u, "认证审核", ok ? "恭喜，您已通过认证，现在可以发布长文了" : "很抱歉，您的认证资料未通过审核，请完善后重新提交");
        return u.auditStatus;
    }

    private Object feedback(Req r) {
        String content = need(r.q("content"), "请输入反馈内容");
        if (content.length() > 600) throw new Refused(REFUSED, "反馈内容不能超过600字");
        system(r.user, "意见反馈", "感谢您的反馈，我们会尽快处理");
        return null;
    }

    private Object report(Req r) {
        Post p = post(r.q("postsId"));
        String type = need(r.q("typeId"), "请选择举报原因");
        String reason = null;
        for (JsonElement e : seed.getAsJsonArray("reportReasons")) if (str(e, "id").equals(type)) reason = str(e, "value");
        if (reason == null) throw new Refused(REFUSED, "举报原因不存在");
        system(r.user, "举报受理", "您对《" + p.title + "》的举报（" + reason + "）已收到，我们会尽快核实");
        return null;
    }

    private Object checkVersion(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        return o("versionName", str(v, "versionName"), "versionCode", num(v, "versionCode"), "content", str(v, "content"),
                "downloadUrl", r.base + "make-system/version/download/made-" + str(v, "versionName") + ".apk", "downloadSize", apk().data.length);
    }

    /** The small file offered as the update package. */
    private Raw apk() {
        return new Raw("application/vnd.android.package-archive",
                ("stand-in update package " + str(seed.getAsJsonObject("version"), "versionName") + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- posts

    private Post own(Req r, String postId) {
        Post p = post(postId);
        if (!p.userId.equals(r.user.id)) throw new Refused(REFUSED, "只能操作自己的帖子");
        return p;
    }

    private Post create(User u, int type) {
        Post p = new Post();
        p.id = id();
        p.userId = u.id;
        p.type = type;
        p.created = System.currentTimeMillis();
        posts.put(p.id, p);
        return p;
    }

    private Object releaseCommon(Req r) {
        String title = need(str(r.json, "title"), "请输入帖子标题"), content = need(str(r.json, "content"), "请输入帖子内容");
        String editId = str(r.json, "postId") != null ? str(r.json, "postId") : str(r.json, "postsId");
        Post p = editId != null ? own(r, editId) : create(r.user, 0);
        if (p.type != 0) throw new Refused(REFUSED, "帖子类型不符");
        p.title = title;
        p.content = content;
        p.images = list(str(r.json, "images"));
        p.cover = p.images.isEmpty() ? null : p.images.get(0);
        p.updated = System.currentTimeMillis();
        return p.id;
    }

    private Object releaseLong(Req r) {
        if (r.user.auditStatus != 2) throw new Refused(REFUSED, "通过认证后才能发布长文");
        JsonElement j = r.json;
        String title = need(str(j, "title"), "请输入帖子标题");
        String cover = need(str(j, "cover"), "请上传帖子封面");
        JsonArray items = j.getAsJsonObject().has("postsLongItems") && j.getAsJsonObject().get("postsLongItems").isJsonArray()
                ? j.getAsJsonObject().getAsJsonArray("postsLongItems") : new JsonArray();
        if (items.size() == 0) throw new Refused(REFUSED, "请填写帖子内容");
        JsonElement works = j.getAsJsonObject().get("productDto");
        JsonArray workList = works != null && works.isJsonArray() ? works.getAsJsonArray() : new JsonArray();
        for (JsonElement e : workList) need(str(e, "name"), "请输入作品名称");
        Post p = str(j, "postsId") != null ? own(r, str(j, "postsId")) : create(r.user, 1);
        if (p.type != 1) throw new Refused(REFUSED, "帖子类型不符");
        p.title = title;
        p.cover = cover;
        p.coverType = num(j, "coverType") != null ? num(j, "coverType") : isVideo(cover) ? 1 : 0;
        p.labels = str(j, "labels");
        p.height = num(j, "height");
        p.width = num(j, "width");
        p.items = new ArrayList<>();
        for (JsonElement e : items) {
            Item i = new Item();
            i.type = num(e, "type") == null ? TEXT : num(e, "type");
            i.content = str(e, "content");
            i.height = num(e, "height");
            i.width = num(e, "width");
            if (i.content != null) p.items.add(i);
        }
        // Works kept from an earlier version of the post keep their id and who wants to buy them.
        List<Product> old = p.products;
        p.products = new ArrayList<>();
        for (JsonElement e : workList) {
            Product w = old.stream().filter(o -> o.name.equals(str(e, "name")) && String.valueOf(o.picture).equals(String.valueOf(str(e, "picture"))))
                    .findFirst().orElse(null);
            if (w == null) {
                w = new Product();
                w.id = id();
                w.name = str(e, "name");
                w.picture = str(e, "picture");
            }
            p.products.add(w);
        }
        p.updated = System.currentTimeMillis();
        return p.id;
    }

    private Object deletePost(Req r) {
        Post p = own(r, r.q("postsId"));
        posts.remove(p.id);
        comments.values().removeIf(c -> c.postId.equals(p.id));
        notices.removeIf(n -> p.id.equals(n.postId));
        return null;
    }

    private Object detail(Req r, int type) {
        Post p = post(r.q("postsId"));
        if (p.type != type) throw new Refused(REFUSED, "帖子类型不符");
        p.views++;
        return type == 0 ? commonJson(p, r.user) : longJson(p, r.user);
    }

    private long commentCount(Post p) {
        return comments.values().stream().filter(c -> c.postId.equals(p.id)).count();
    }

    private boolean hasVideo(Post p) {
        return (p.type == 1 && p.coverType == 1) || p.items.stream().anyMatch(i -> i.type == VIDEO || isVideo(i.content));
    }

    private boolean hasImage(Post p) {
        return !p.images.isEmpty() || (p.type == 1 && p.coverType == 0) || p.items.stream().anyMatch(i -> i.type == IMAGE);
    }

    private boolean recommended(Post p) {
        return p.agrees.size() + p.favorites.size() >= rule("recommend");
    }

    private long score(Post p) {
        return p.agrees.size() + p.favorites.size() + commentCount(p) + p.shares;
    }

    private JsonObject commonJson(Post p, User viewer) {
        User a = user(p.userId);
        return o("postsId", p.id, "userId", p.userId, "userName", name(a), "headImg", head(a), "title", p.title, "content", p.content,
                "images", String.join(",", p.images), "cover", p.cover, "time", time(p.updated),
                "agree", p.agrees.size(), "favorite", p.favorites.size(), "comments", commentCount(p), "views", p.views,
                "selfAgree", viewer != null && p.agrees.contains(viewer.id), "selfFavorite", viewer != null && p.favorites.contains(viewer.id),
                "attention", relation(viewer, p.userId) > 0, "vip", vip(a));
    }

    private JsonObject longJson(Post p, User viewer) {
        User a = user(p.userId);
        JsonArray items = new JsonArray(), works = new JsonArray();
        for (Item i : p.items)
            items.add(o("type", i.type, "content", i.content, "thumbnail", i.type == VIDEO ? i.content : null, "height", i.height, "width", i.width));
        for (Product w : p.products)
            works.add(o("productId", w.id, "name", w.name, "picture", w.picture, "numberOfWantBuy", w.wantBuy.size(),
                    "wantBuy", viewer != null && w.wantBuy.contains(viewer.id)));
        return o("postsId", p.id, "userId", p.userId, "userName", name(a), "headImg", head(a), "title", p.title, "cover", p.cover,
                "coverType", p.coverType, "video", p.coverType == 1 ? p.cover : null, "height", p.height, "width", p.width,
                "labels", p.labels, "time", time(p.updated), "agree", p.agrees.size(), "favorite", p.favorites.size(),
                "comments", commentCount(p), "views", p.views, "selfAgree", viewer != null && p.agrees.contains(viewer.id),
                "selfFavorite", viewer != null && p.favorites.contains(viewer.id), "attention", relation(viewer, p.userId) > 0,
                "vip", vip(a), "postsLongItems", items, "productDto", works);
    }

    /** HomepagePostsBean / SearchPostsBean. */
    private JsonObject itemJson(Post p) {
        User a = user(p.userId);
        return o("postsId", p.id, "userId", p.userId, "userName", name(a), "headImg", head(a), "title", p.title, "type", p.type,
                "cover", p.cover, "coverType", p.coverType, "numberOfAgree", p.agrees.size(), "numberOfComments", commentCount(p),
                "numberOfView", p.views, "time", time(p.updated));
    }

    private JsonObject communityJson(Post p) {
        User a = user(p.userId);
        return o("postsId", p.id, "userId", p.userId, "userName", name(a), "headImg", head(a), "title", p.title, "type", p.type,
                "cover", p.cover, "updateTime", time(p.updated), "numberOfAgree", p.agrees.size(), "numberOfView", p.views,
                "numberOfComments", commentCount(p), "hasImage", hasImage(p), "hasVideo", hasVideo(p), "hasProduct", !p.products.isEmpty(),
                "official", a != null && a.auditStatus == 2, "recommended", recommended(p), "vip", vip(a));
    }

    private List<Post> find(Predicate<Post> f) {
        List<Post> out = posts.values().stream().filter(f).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Post p) -> p.updated).reversed());
        return out;
    }

    /** Long posts: official = newest first; recommend = most agreed, favourited, commented and shared first. */
    private List<Post> longFeed(boolean recommend) {
        List<Post> out = find(p -> p.type == 1);
        if (recommend) out.sort(Comparator.comparingLong(this::score).reversed());
        return out;
    }

    /** type: 0 hot, 1 long, 2 common, 3 all, 4 boutique (recommended), 5 with works. */
    private Object community(Req r, boolean followed) {
        int type = r.qi("type", 3);
        Predicate<Post> f = followed ? p -> r.user.following.contains(p.userId) : p -> true;
        if (type == 1) f = f.and(p -> p.type == 1);
        if (type == 2) f = f.and(p -> p.type == 0);
        if (type == 4) f = f.and(this::recommended);
        if (type == 5) f = f.and(p -> !p.products.isEmpty());
        List<Post> list = find(f);
        if (type == 0) list.sort(Comparator.comparingLong((Post p) -> score(p) + p.views).reversed());
        if (followed && r.qi("current", 1) == 1) r.user.attentionRead = System.currentTimeMillis();
        return page(r, list, this::communityJson);
    }

    private Object homepage(Req r) {
        User u = r.q("userId") == null ? r.user : user(r.q("userId"));
        if (u == null) {
            if (r.q("userId") == null) throw new Refused(NO_USER, "请先登录");
            throw new Refused(REFUSED, "用户不存在");
        }
        long fans = users.values().stream().filter(o -> o.following.contains(u.id)).count();
        long praise = posts.values().stream().filter(p -> p.userId.equals(u.id)).mapToLong(p -> p.agrees.size()).sum();
        return o("userId", u.id, "nickName", u.nickName, "headImg", u.headImg, "signature", u.signature, "easemobId", u.easemobId,
                "goods", u.goods.stream().map(labels::get).collect(Collectors.toList()), "vip", vip(u), "auditStatus", u.auditStatus,
                "attention", relation(r.user, u.id) > 0, "numberOfPosts", posts.values().stream().filter(p -> p.userId.equals(u.id)).count(),
                "numberOfFavorites", posts.values().stream().filter(p -> p.favorites.contains(u.id)).count(),
                "numberOfFollowers", u.following.size(), "numberOfFans", fans, "numberOfWonPraise", praise);
    }

    private Object userPosts(Req r, boolean favorites) {
        User u = r.q("userId") == null ? r.user : user(r.q("userId"));
        if (u == null) {
            if (r.q("userId") == null) throw new Refused(NO_USER, "请先登录");
            throw new Refused(REFUSED, "用户不存在");
        }
        return page(r, find(p -> favorites ? p.favorites.contains(u.id) : p.userId.equals(u.id)), this::itemJson);
    }

    // ---------------------------------------------------------------- actions

    private Object agree(Req r) {
        Post p = post(r.q("postsId"));
        if (p.agrees.remove(r.user.id)) {
            notices.removeIf(n -> "agree".equals(n.kind) && p.id.equals(n.postId) && r.user.id.equals(n.from));
            return false;
        }
        p.agrees.add(r.user.id);
        if (!p.userId.equals(r.user.id)) notice(p.userId, r.user.id, "agree").postId = p.id;
        return true;
    }

    private Object favorite(Req r) {
        Post p = post(r.q("postsId"));
        if (p.favorites.remove(r.user.id)) return false;
        p.favorites.add(r.user.id);
        return true;
    }

    private Object comment(Req r) {
        Post p = post(r.q("postsId"));
        List<String> images = list(r.q("images"));
        String content = r.q("content");
        if (content == null && images.isEmpty()) throw new Refused(REFUSED, "请输入内容");
        Comment parent = null;
        if (r.q("commentId") != null) {
            parent = comments.get(r.q("commentId"));
            if (parent == null || !parent.postId.equals(p.id)) throw new Refused(REFUSED, "评论不存在");
        }
        Comment c = new Comment();
        c.id = id();
        c.postId = p.id;
        c.userId = r.user.id;
        c.parentId = parent == null ? null : parent.id;
        c.content = content;
        c.images = images;
        c.time = System.currentTimeMillis();
        comments.put(c.id, c);
        Set<String> told = new LinkedHashSet<>();
        if (parent != null && !parent.userId.equals(r.user.id)) {
            commentNotice(parent.userId, r.user, c, 1);
            told.add(parent.userId);
        }
        if (!p.userId.equals(r.user.id) && !told.contains(p.userId)) commentNotice(p.userId, r.user, c, 0);
        return c.id;
    }

    private void commentNotice(String to, User from, Comment c, int sub) {
        Notice n = notice(to, from.id, "comment");
        n.postId = c.postId;
        n.content = c.content;
        n.images = c.images;
        n.sub = sub;
    }

    private Object commentAgree(Req r) {
        Comment c = comments.get(need(r.q("commentId"), "评论不存在"));
        if (c == null) throw new Refused(REFUSED, "评论不存在");
        if (!c.agrees.remove(r.user.id)) c.agrees.add(r.user.id);
        return c.agrees.size();
    }

    private Object follow(Req r) {
        String other = need(r.q("focusUserId"), "用户不存在");
        if (!users.containsKey(other)) throw new Refused(REFUSED, "用户不存在");
        if (other.equals(r.user.id)) throw new Refused(REFUSED, "不能关注自己");
        if (r.user.following.remove(other)) {
            notices.removeIf(n -> "attention".equals(n.kind) && other.equals(n.to) && r.user.id.equals(n.from));
        } else {
            r.user.following.add(other);
            notice(other, r.user.id, "attention");
        }
        return relation(r.user, other);
    }

    private Object thinkBuy(Req r) {
        String id = need(r.q("productId"), "作品不存在");
        for (Post p : posts.values())
            for (Product w : p.products)
                if (w.id.equals(id)) {
                    if (w.wantBuy.remove(r.user.id)) {
                        notices.removeIf(n -> "wantBuy".equals(n.kind) && id.equals(n.productId) && r.user.id.equals(n.from));
                        return false;
                    }
                    w.wantBuy.add(r.user.id);
                    if (!p.userId.equals(r.user.id)) {
                        Notice n = notice(p.userId, r.user.id, "wantBuy");
                        n.postId = p.id;
                        n.productId = id;
                        n.content = w.name;
                        n.images = w.picture == null ? null : List.of(w.picture);
                    }
                    return true;
                }
        throw new Refused(REFUSED, "作品不存在");
    }

    private Object commentList(Req r) {
        Post p = post(r.q("postsId"));
        List<Comment> list = comments.values().stream().filter(c -> c.postId.equals(p.id))
                .sorted(Comparator.comparingLong((Comment c) -> c.time).reversed()).collect(Collectors.toList());
        return page(r, list, c -> {
            User a = user(c.userId);
            Comment pc = c.parentId == null ? null : comments.get(c.parentId);
            JsonObject parent = pc == null ? null : o("commentId", pc.id, "userId", pc.userId, "name", name(user(pc.userId)),
                    "headimg", head(user(pc.userId)), "content", pc.content, "images", pc.images, "time", time(pc.time));
            return o("comment", o("commentId", c.id, "userId", c.userId, "name", name(a), "headimg", head(a), "content", c.content,
                    "images", c.images, "time", time(c.time), "agree", c.agrees.size(), "hasAgree", r.user != null && c.agrees.contains(r.user.id)),
                    "parent", parent);
        });
    }

    // ---------------------------------------------------------------- messages

    private JsonObject noticeJson(Notice n, User viewer) {
        User from = user(n.from);
        Post p = n.postId == null ? null : posts.get(n.postId);
        if ("system".equals(n.kind) || "announce".equals(n.kind))
            return o("id", n.id, "title", n.title, "content", n.content, "time", time(n.time));
        JsonObject j = o("id", n.id, "userId", n.from, "nickName", name(from), "headImg", head(from), "time", time(n.time));
        if ("attention".equals(n.kind)) {
            j.addProperty("attention", relation(viewer, n.from));
            return j;
        }
        j.add("postsId", gson.toJsonTree(n.postId));
        j.add("postType", gson.toJsonTree(p == null ? null : p.type));
        j.add("cover", gson.toJsonTree(p == null ? null : p.cover));
        j.add("title", gson.toJsonTree(p == null ? null : p.title));
        if ("comment".equals(n.kind)) {
            j.addProperty("type", n.sub);
            j.add("content", gson.toJsonTree(n.content));
            j.add("images", gson.toJsonTree(n.images));
        }
        if ("wantBuy".equals(n.kind)) {
            j.addProperty("productId", n.productId);
            j.addProperty("productName", n.content);
            j.add("picture", gson.toJsonTree(n.images == null ? null : n.images.get(0)));
        }
        return j;
    }

    /** One of the six lists; reading a page marks its notices read. */
    private Object messages(Req r, String kind) {
        List<Notice> mine = mine(r.user, kind);
        JsonArray out = page(r, mine, n -> noticeJson(n, r.user));
        int size = Math.max(1, r.qi("size", 10)), current = Math.max(1, r.qi("current", 1));
        for (int i = (current - 1) * size; i < Math.min(mine.size(), current * size); i++) {
            Notice n = mine.get(i);
            if ("announce".equals(n.kind)) r.user.readAnnouncements.add(n.id);
            else n.read = true;
        }
        return out;
    }

    private Object messageHome(Req r) {
        JsonObject home = new JsonObject();
        String[][] kinds = {{"comment", "comment"}, {"agree", "praise"}, {"attention", "fans"}, {"wantBuy", "works"},
                {"system", "system"}, {"announce", "notice"}};
        for (String[] k : kinds) {
            List<Notice> list = mine(r.user, k[0]);
            Notice last = list.isEmpty() ? null : list.get(0);
            User from = last == null ? null : user(last.from);
            home.add(k[1], o("unreadCount", list.stream().filter(n -> !isRead(r.user, n)).count(), "nickName", name(from),
                    "content", last == null ? null : summary(last), "time", last == null ? null : time(last.time)));
        }
        return home;
    }

    /** The line the message home shows for a notice. */
    private String summary(Notice n) {
        Post p = n.postId == null ? null : posts.get(n.postId);
        switch (n.kind) {
            case "comment":
                return n.content != null ? n.content : "[图片]";
            case "agree":
                return "赞了你的帖子《" + (p == null ? "" : p.title) + "》";
            case "attention":
                return "关注了你";
            case "wantBuy":
                return "想买你的作品「" + n.content + "」";
            default:
                return n.title;
        }
    }

    // ---------------------------------------------------------------- search

    private void searchedFor(String word) {
        if (word != null) searched.merge(word.trim(), 1, Integer::sum);
    }

    private List<Post> search(String word) {
        if (word == null) return new ArrayList<>();
        String w = word.toLowerCase(Locale.ROOT);
        return find(p -> contains(p.title, w) || contains(p.content, w) || contains(p.labels, w)
                || p.items.stream().anyMatch(i -> i.type == TEXT && contains(i.content, w)));
    }

    private static boolean contains(String s, String w) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(w);
    }

    private List<User> searchUsers(String word) {
        if (word == null) return new ArrayList<>();
        String w = word.toLowerCase(Locale.ROOT);
        return users.values().stream().filter(u -> contains(u.nickName, w)).collect(Collectors.toList());
    }

    private JsonObject searchUserJson(User u, User viewer) {
        return o("userId", u.id, "userName", u.nickName, "headImg", u.headImg, "signature", u.signature,
                "goods", u.goods.stream().map(labels::get).collect(Collectors.toList()), "attention", relation(viewer, u.id), "vip", vip(u));
    }

    private Object searchComplex(Req r) {
        String word = need(r.q("keyword"), "请输入搜索关键字");
        searchedFor(word);
        JsonArray ps = new JsonArray(), us = new JsonArray();
        search(word).stream().limit(5).forEach(p -> ps.add(itemJson(p)));
        searchUsers(word).stream().limit(5).forEach(u -> us.add(searchUserJson(u, r.user)));
        return o("posts", ps, "users", us);
    }

    private Object searchHot(Req r) {
        List<String> words = searched.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
        Map<String, Integer> used = new LinkedHashMap<>();
        for (Post p : find(p -> p.labels != null)) used.merge(p.labels, 1, Integer::sum);
        List<String> tags = used.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList());
        return o("keywords", words, "labels", tags);
    }

}
