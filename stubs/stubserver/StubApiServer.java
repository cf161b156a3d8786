/*
 * Runs a single-account fake of the microblog API. start parses the data file into in-memory maps
 * and lists, and then each request goes through handle. handle serves /pic/ names from the picture
 * map and passes any other path, with its first three characters cut off, to answer together with
 * the merged query, form or multipart parameters. answer checks the token, dispatches on the path
 * and reads or changes the shared store of users, statuses, comments, follows and favorites, while
 * the JSON builders recount reposts, comments and followers from that store on every call.
 * Statuses, comments and uploaded picture names draw from one counter, nextId, which loading
 * pushes past the largest id in the data file; an ApiError becomes its own HTTP status with an
 * error JSON body, and any other exception becomes a 500.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the microblog API server (which cannot be had here) that the SDK replacement in
 * stubs/com/sina/weibo/sdk calls: a small in-memory server on the JDK's HTTP server, loaded from a
 * JSON data file (the example is stubs/stubserver/example-data.json), that computes every answer
 * from its store. It knows the caller by its access_token; the sign-in (oauth2/access_token)
 * hands out the token "token-" + the data's "account". Pictures are served at /pic/SIZE/NAME (any
 * SIZE: thumbnail, bmiddle, large).
 *
 * Data file: {"account": uid, "pictures": "folder of the picture files",
 * "users": [{"id", "screen_name", "gender", "location", "description", "verified", "avatar", "cover"}],
 * "follows": [[follower, followed], ...] (oldest first), "statuses": [{"id", "uid", "text",
 * "time": "yyyy-MM-dd HH:mm", "pics": [names], "retweet": id, "likes"}],
 * "comments": [{"id", "status", "uid", "text", "time"}], "favorites": [[uid, status id], ...] (oldest first)}.
 */
public class StubApiServer {

    public static final String EXAMPLE_DATA = "stubs/stubserver/example-data.json";

    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    private static final Charset LATIN_1 = StandardCharsets.ISO_8859_1;
    private static final String SOURCE = "<a href=\"http://localhost/\" rel=\"nofollow\">微博客户端</a>";

    static class User {
        long id;
        String name, gender, location, description, avatar, cover;
        boolean verified;
    }

    static class Status {
        long id, uid, time, retweet;
        int visible, likes;
        String text;
        List<String> pics = new ArrayList<>();
    }

    static class Comment {
        long id, sid, uid, time;
        String text;
    }

    /** An error answer: HTTP status and the JSON {"error", "error_code"}. */
    static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer http;
    /** The signed-in account and its access token. */
    private final long account;
    private final String token;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Status> statuses = new HashMap<>();
    private final Map<Long, Comment> comments = new HashMap<>();
    /** {follower, followed}, oldest first. */
    private final List<long[]> follows = new ArrayList<>();
    /** {uid, status id}, oldest first. */
    private final List<long[]> favorites = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long nextId;

    /** Starts a server on localhost (port 0: any free port) with the data file's text. */
    public static StubApiServer start(int port, String dataJson) {
        try {
            StubApiServer server = new StubApiServer(HttpServer.create(new InetSocketAddress("localhost", port), 0), dataJson);
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value for the system property weibo.api.url. */
    public String baseUrl() {
        return root() + "2/";
    }

    public void stop() {
        http.stop(0);
    }

    private StubApiServer(HttpServer http, String dataJson) throws IOException, JSONException {
        this.http = http;
        JSONObject data = new JSONObject(dataJson);
        account = data.getLong("account");
        token = "token-" + account;
        File[] files = new File(data.optString("pictures", "-")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            pictures.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        JSONArray array = data.optJSONArray("users");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            User u = new User();
            u.id = id(o.getLong("id"));
            u.name = o.getString("screen_name");
            u.gender = o.optString("gender", "m");
            u.location = o.optString("location");
            u.description = o.optString("description");
            u.verified = o.optBoolean("verified");
            u.avatar = o.optString("avatar", null);
            u.cover = o.optString("cover", null);
            users.put(u.id, u);
        }
        array = data.optJSONArray("statuses");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Status s = new Status();
            s.id = id(o.getLong("id"));
            s.uid = o.getLong("uid");
            s.text = o.getString("text");
            s.time = time(o.getString("time"));
            s.retweet = o.optLong("retweet");
            s.likes = o.optInt("likes");
            JSONArray pics = o.optJSONArray("pics");
            for (int j = 0; pics != null && j < pics.length(); j++) {
                s.pics.add(pics.getString(j));
            }
            statuses.put(s.id, s);
        }
        array = data.optJSONArray("comments");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            Comment c = new Comment();
            c.id = id(o.getLong("id"));
            c.sid = o.getLong("status");
            c.uid = o.getLong("uid");
            c.text = o.getString("text");
            c.time = time(o.getString("time"));
            comments.put(c.id, c);
        }
        pairs(data.optJSONArray("follows"), follows);
        pairs(data.optJSONArray("favorites"), favorites);
    }

    private long id(long id) {
        nextId = Math.max(nextId, id + 1);
        return id;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("time: " + text);
        }
    }

    private static void pairs(JSONArray array, List<long[]> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(new long[]{array.getJSONArray(i).getLong(0), array.getJSONArray(i).getLong(1)});
        }
    }

    private String root() {
        // Plain HTTP on localhost, where the real API is reached over HTTPS.
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        try {
            if (path.startsWith("/pic/")) {
                // Only the last path segment picks the bytes, so every SIZE gives the same file,
                // unlike the real picture host, which serves smaller images for thumbnail and
                // bmiddle than for large.
                body = pictures.get(path.substring(path.lastIndexOf('/') + 1));
                if (body == null) {
                    throw new ApiError(404, 20008, "图片不存在");
                }
            } else {
                body = answer(path.substring("/2/".length()), params(exchange)).getBytes(UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = error(10001, "系统错误: " + e);
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] error(int code, String message) {
        try {
            return new JSONObject().put("error", message).put("error_code", code).toString().getBytes(UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query and the form or multipart body; an uploaded file is stored as a picture and its name is the value. */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/form-data")) {
            form(new String(bytes.toByteArray(), UTF_8), params);
            return params;
        }
        // Latin-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(bytes.toByteArray(), LATIN_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String name = attribute(part.substring(0, head), "name");
            String file = attribute(part.substring(0, head), "filename");
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(LATIN_1);
            if (file != null) {
                String picture = "up" + nextId++ + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".png");
                pictures.put(picture, value);
                params.put(name, picture);
            } else {
                params.put(name, new String(value, UTF_8));
            }
        }
        return params;
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- the API ----

    private String answer(String path, Map<String, String> p) throws JSONException {
        if (path.equals("oauth2/access_token")) {
            // Every call here gets the same token whatever code or client credentials it sends,
            // unlike an OAuth 2.0 token endpoint, which refuses an unknown or already used grant.
            return new JSONObject().put("access_token", token).put("uid", String.valueOf(account))
                    .put("expires_in", 157679999).toString();
        }
        if (!token.equals(p.get("access_token"))) {
            throw new ApiError(401, 21332, "access_token 无效");
        }
        // There is only one token, so every call acts as the data file's account, where the real
        // API answers for whichever user granted the token.
        final long me = account;
        switch (path) {
            case "statuses/friends_timeline.json":
                return statusList(timeline(me, p, s -> s.uid == me || follows(me, s.uid)), me, p);
            case "statuses/public_timeline.json":
                return statusList(timeline(me, p, s -> s.visible == 0), me, p);
            case "statuses/mentions.json": {
                String at = "@" + users.get(me).name;
                return statusList(timeline(me, p, s -> s.text.contains(at)), me, p);
            }
            case "statuses/user_timeline.json": {
                User u = p.containsKey("uid") || p.containsKey("screen_name") ? user(p) : users.get(me);
                return statusList(timeline(me, p, s -> s.uid == u.id), me, p);
            }
            case "statuses/update.json":
                return statusJson(post(me, p.get("status"), p, 0), me).toString();
            case "statuses/upload.json": {
                Status s = post(me, p.get("status"), p, 0);
                s.pics.add(p.get("pic"));
                return statusJson(s, me).toString();
            }
            case "statuses/repost.json": {
                Status target = status(p, "id", me);
                long root = target.retweet != 0 ? target.retweet : target.id;
                String text = p.get("status");
                Status s = post(me, text, p, root);
                int isComment = number(p, "is_comment", 0);
                if (isComment == 1 || isComment == 3) {
                    comment(me, target.id, text);
                }
                if ((isComment == 2 || isComment == 3) && root != target.id) {
                    comment(me, root, text);
                }
                return statusJson(s, me).toString();
            }
            case "statuses/destroy.json": {
                Status s = status(p, "id", me);
                JSONObject json = statusJson(s, me);
                statuses.remove(s.id);
                return json.toString();
            }
            case "comments/show.json": {
                Status s = status(p, "id", me);
                List<Comment> list = new ArrayList<>();
                for (Comment c : comments.values()) {
                    if (c.sid == s.id) {
                        list.add(c);
                    }
                }
                list.sort(Comparator.comparingLong((Comment c) -> c.time).thenComparingLong(c -> c.id).reversed());
                JSONArray array = new JSONArray();
                for (Comment c : page(list, p, "count", 50)) {
                    array.put(commentJson(c, me));
                }
                return new JSONObject().put("comments", array).toString();
            }
            case "comments/create.json":
                return commentJson(comment(me, status(p, "id", me).id, p.get("comment")), me).toString();
            case "comments/reply.json": {
                Comment replied = comments.get(Long.parseLong(p.get("cid")));
                Status s = status(p, "id", me);
                if (replied == null) {
                    throw new ApiError(400, 20201, "评论不存在");
                }
                String text = "回复@" + users.get(replied.uid).name + ":" + p.get("comment");
                return commentJson(comment(me, s.id, text), me).toString();
            }
            case "comments/destroy.json": {
                Comment c = comments.get(Long.parseLong(p.get("cid")));
                if (c == null) {
                    throw new ApiError(400, 20201, "评论不存在");
                }
                JSONObject json = commentJson(c, me);
                comments.remove(c.id);
                return json.toString();
            }
            case "users/show.json":
                return userJson(user(p), me, false).toString();
            case "favorites.json": {
                List<long[]> mine = new ArrayList<>();
                for (long[] f : favorites) {
                    if (f[0] == me) {
                        mine.add(0, f);
                    }
                }
                JSONArray array = new JSONArray();
                for (long[] f : page(mine, p, "count", 20)) {
                    array.put(new JSONObject().put("status", statusJson(f[1], me)));
                }
                return new JSONObject().put("favorites", array).toString();
            }
            case "favorites/create.json": {
                Status s = status(p, "id", me);
                if (favorited(me, s.id)) {
                    throw new ApiError(400, 20704, "已经收藏过此微博");
                }
                favorites.add(new long[]{me, s.id});
                return new JSONObject().put("status", statusJson(s, me)).toString();
            }
            case "favorites/destroy.json": {
                long id = Long.parseLong(p.get("id"));
                if (!favorited(me, id)) {
                    throw new ApiError(400, 20705, "尚未收藏此微博");
                }
                favorites.removeIf(f -> f[0] == me && f[1] == id);
                return new JSONObject().put("status", statusJson(id, me)).toString();
            }
            case "friendships/friends.json":
            case "friendships/followers.json": {
                boolean friends = path.equals("friendships/friends.json");
                long uid = user(p).id;
                List<User> list = new ArrayList<>();
                for (long[] f : follows) {
                    if (f[friends ? 0 : 1] == uid) {
                        list.add(0, users.get(f[friends ? 1 : 0]));
                    }
                }
                JSONArray array = new JSONArray();
                for (User u : page(list, p, "count", 50)) {
                    array.put(userJson(u, me, number(p, "trim_status", 0) != 1));
                }
                return new JSONObject().put("users", array).toString();
            }
            case "friendships/create.json":
            case "friendships/destroy.json": {
                User u = user(p);
                boolean following = follows(me, u.id);
                if (path.equals("friendships/create.json")) {
                    if (following) {
                        throw new ApiError(400, 20506, "已经关注此用户");
                    }
                    follows.add(new long[]{me, u.id});
                } else {
                    if (!following) {
                        throw new ApiError(400, 20522, "尚未关注此用户");
                    }
                    follows.removeIf(f -> f[0] == me && f[1] == u.id);
                }
                return userJson(u, me, false).toString();
            }
            case "suggestions/favorites/hot.json": {
                Map<Long, Integer> counts = new HashMap<>();
                for (long[] f : favorites) {
                    counts.merge(f[1], 1, Integer::sum);
                }
                List<Status> list = timeline(me, new HashMap<>(), s -> s.visible == 0 && counts.containsKey(s.id));
                list.sort(Comparator.comparingInt((Status s) -> -counts.get(s.id)));
                JSONArray array = new JSONArray();
                for (Status s : page(list, p, "count", 20)) {
                    array.put(statusJson(s, me));
                }
                return array.toString();
            }
            case "suggestions/users/hot.json": {
                List<User> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (u.id != me && !follows(me, u.id)) {
                        list.add(u);
                    }
                }
                list.sort(Comparator.comparingInt((User u) -> -followers(u.id)));
                JSONArray array = new JSONArray();
                for (User u : list) {
                    array.put(userJson(u, me, true));
                }
                return array.toString();
            }
            default:
                throw new ApiError(404, 10020, "接口不存在: " + path);
        }
    }

    // ---- the store ----

    private static int number(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** A page of count (default fallback) by "page" (from 1). */
    private static <T> List<T> page(List<T> list, Map<String, String> p, String countName, int fallback) {
        int count = number(p, countName, fallback);
        int from = Math.min((number(p, "page", 1) - 1) * count, list.size());
        return list.subList(from, Math.min(from + count, list.size()));
    }

    /** By "uid", else by "screen_name". */
    private User user(Map<String, String> p) {
        String uid = p.get("uid");
        for (User u : users.values()) {
            if (uid != null ? u.id == Long.parseLong(uid) : u.name.equals(p.get("screen_name"))) {
                return u;
            }
        }
        throw new ApiError(400, 20003, "用户不存在");
    }

    /** The status named by the parameter, when it exists and the caller may see it. */
    private Status status(Map<String, String> p, String name, long me) {
        Status s = statuses.get(Long.parseLong(p.get(name)));
        if (!visible(s, me)) {
            throw new ApiError(400, 20101, "微博不存在");
        }
        return s;
    }

    /** 0 public, 2 the author and the accounts that follow each other with the author. */
    private boolean visible(Status s, long me) {
        return s != null && (s.visible == 0 || s.uid == me
                || s.visible == 2 && follows(me, s.uid) && follows(s.uid, me));
    }

    /** Visible statuses matching the test and the "feature" (1 original, 2 with picture); newest first. */
    private List<Status> timeline(long me, Map<String, String> p, Predicate<Status> test) {
        int feature = number(p, "feature", 0);
        List<Status> list = new ArrayList<>();
        for (Status s : statuses.values()) {
            if (visible(s, me) && test.test(s) && (feature != 1 || s.retweet == 0) && (feature != 2 || !s.pics.isEmpty())) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingLong((Status s) -> s.time).thenComparingLong(s -> s.id).reversed());
        return list;
    }

    private String statusList(List<Status> list, long me, Map<String, String> p) throws JSONException {
        JSONArray array = new JSONArray();
        for (Status s : page(list, p, "count", 20)) {
            array.put(statusJson(s, me));
        }
        return new JSONObject().put("statuses", array).toString();
    }

    private Status post(long me, String text, Map<String, String> p, long retweet) {
        Status s = new Status();
        s.id = nextId++;
        s.uid = me;
        s.text = text;
        s.time = System.currentTimeMillis();
        s.retweet = retweet;
        s.visible = number(p, "visible", 0);
        statuses.put(s.id, s);
        return s;
    }

    private Comment comment(long me, long sid, String text) {
        Comment c = new Comment();
        c.id = nextId++;
        c.sid = sid;
        c.uid = me;
        c.text = text;
        c.time = System.currentTimeMillis();
        comments.put(c.id, c);
        return c;
    }

    private boolean follows(long follower, long followed) {
        for (long[] f : follows) {
            if (f[0] == follower && f[1] == followed) {
                return true;
            }
        }
        return false;
    }

    private int followers(long uid) {
        int n = 0;
        for (long[] f : follows) {
            n += f[1] == uid ? 1 : 0;
        }
        return n;
    }

    private boolean favorited(long uid, long sid) {
        for (long[] f : favorites) {
            if (f[0] == uid && f[1] == sid) {
                return true;
            }
        }
        return false;
    }

    // ---- JSON answers ----

    private String picture(String size, String name) {
        return name == null ? "" : root() + "pic/" + size + "/" + name;
    }

    private static String date(long time) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(time);
    }

    /** A status that is gone (or not visible to the caller) is sent with its id, no user and a notice as text. */
    private JSONObject statusJson(long id, long me) throws JSONException {
        Status s = statuses.get(id);
        if (!visible(s, me)) {
            return new JSONObject().put("id", id).put("text", "抱歉，此微博已被作者删除。");
        }
        return statusJson(s, me);
    }

    private JSONObject statusJson(Status s, long me) throws JSONException {
        int reposts = 0;
        for (Status r : statuses.values()) {
            reposts += r.retweet == s.id ? 1 : 0;
        }
        int commentCount = 0;
        for (Comment c : comments.values()) {
            commentCount += c.sid == s.id ? 1 : 0;
        }
        JSONArray pics = new JSONArray();
        for (String name : s.pics) {
            pics.put(new JSONObject().put("thumbnail_pic", picture("thumbnail", name)));
        }
        JSONObject json = new JSONObject().put("id", s.id)
                .put("created_at", date(s.time)).put("text", s.text).put("source", SOURCE)
                .put("favorited", favorited(me, s.id)).put("pic_urls", pics)
                .put("user", userJson(users.get(s.uid), me, false)).put("reposts_count", reposts)
                .put("comments_count", commentCount).put("attitudes_count", s.likes)
                .put("visible", new JSONObject().put("type", s.visible));
        if (!s.pics.isEmpty()) {
            json.put("original_pic", picture("large", s.pics.get(0)));
        }
        if (s.retweet != 0) {
            json.put("retweeted_status", statusJson(s.retweet, me));
        }
        return json;
    }

    /** follow_me: u follows the caller; status: u's latest status the caller may see. */
    private JSONObject userJson(User u, long me, boolean withStatus) throws JSONException {
        int friends = 0, posts = 0, favourites = 0;
        for (long[] f : follows) {
            friends += f[0] == u.id ? 1 : 0;
        }
        for (Status s : statuses.values()) {
            posts += s.uid == u.id ? 1 : 0;
        }
        for (long[] f : favorites) {
            favourites += f[0] == u.id ? 1 : 0;
        }
        JSONObject json = new JSONObject().put("id", u.id)
                .put("screen_name", u.name).put("name", u.name).put("gender", u.gender)
                .put("location", u.location).put("description", u.description)
                .put("profile_image_url", picture("thumbnail", u.avatar)).put("avatar_large", picture("large", u.avatar))
                .put("profile_url", "u/" + u.id).put("verified", u.verified)
                .put("followers_count", followers(u.id)).put("friends_count", friends)
                .put("statuses_count", posts).put("favourites_count", favourites)
                .put("follow_me", follows(u.id, me));
        if (u.cover != null) {
            json.put("cover_image_phone", picture("large", u.cover));
        }
        if (withStatus) {
            List<Status> own = timeline(me, new HashMap<>(), s -> s.uid == u.id);
            if (!own.isEmpty()) {
                json.put("status", statusJson(own.get(0), me));
            }
        }
        return json;
    }

    private JSONObject commentJson(Comment c, long me) throws JSONException {
        return new JSONObject().put("id", c.id).put("created_at", date(c.time)).put("text", c.text)
                .put("source", SOURCE).put("user", userJson(users.get(c.uid), me, false));
    }
}
