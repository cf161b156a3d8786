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
import java.nio.file.Paths;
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
 * hands out the token of the data's "account". Pictures are served at /pic/SIZE/NAME (any SIZE:
 * thumbnail, bmiddle, large).
 *
 * Data file: {"account": uid, "token": "..." (optional), "pictures": "folder of the picture files",
 * "users": [{"id", "screen_name", "gender", "location", "description", "verified", "avatar", "cover"}],
 * "follows": [[follower, followed], ...] (oldest first), "statuses": [{"id", "uid", "text",
 * "time": "yyyy-MM-dd HH:mm", "pics": [names], "retweet": id, "visible": 0 public|1 self|2 friends circle,
 * "likes"}], "comments": [{"id", "status", "uid", "text", "time", "reply": comment id}],
 * "favorites": [[uid, status id], ...] (oldest first)}.
 *
 * Run alone: java stubserver.StubApiServer [port [data file]] (default 8090, the example data).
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
        boolean deleted;
    }

    static class Comment {
        long id, sid, uid, time, reply;
        String text;
    }

    /** An error answer: HTTP status and the JSON {"error", "error_code", "request"}. */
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

    public static void main(String[] args) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : EXAMPLE_DATA)), UTF_8);
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, data).baseUrl());
    }

    private StubApiServer(HttpServer http, String dataJson) throws IOException, JSONException {
        this.http = http;
        JSONObject data = new JSONObject(dataJson);
        account = data.getLong("account");
        token = data.optString("token", "token-" + account);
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
            s.visible = o.optInt("visible");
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
            c.reply = o.optLong("reply");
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
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json;charset=UTF-8";
        try {
            if (path.startsWith("/pic/")) {
                body = pictures.get(path.substring(path.lastIndexOf('/') + 1));
                if (body == null) {
                    throw new ApiError(404, 20008, "图片不存在");
                }
                type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                if (!path.startsWith("/2/")) {
                    throw new ApiError(404, 10020, "接口不存在: " + path);
                }
                path = path.substring(3);
                if (path.matches(".*(update|upload|repost|destroy|create|reply)\\.json|oauth2/.*")
                        && !exchange.getRequestMethod().equals("POST")) {
                    throw new ApiError(405, 10021, "请使用 POST 请求");
                }
                body = answer(path, params(exchange)).getBytes(UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = error(e.code, e.getMessage(), path);
        } catch (NumberFormatException e) {
            status = 400;
            body = error(10008, "参数错误: " + e.getMessage(), path);
        } catch (Exception e) {
            status = 500;
            body = error(10001, "系统错误: " + e, path);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] error(int code, String message, String path) {
        try {
            return new JSONObject().put("error", message).put("error_code", code).put("request", path).toString().getBytes(UTF_8);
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
            return new JSONObject().put("access_token", token).put("uid", String.valueOf(account))
                    .put("expires_in", 157679999).toString();
        }
        if (!token.equals(p.get("access_token"))) {
            throw new ApiError(401, 21332, "access_token 无效");
        }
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
                return statusJson(post(me, required(p, "status"), p, 0), me).toString();
            case "statuses/upload.json": {
                Status s = post(me, required(p, "status"), p, 0);
                s.pics.add(required(p, "pic"));
                return statusJson(s, me).toString();
            }
            case "statuses/repost.json": {
                Status target = status(p, "id", me);
                long root = target.retweet != 0 ? target.retweet : target.id;
                String text = p.containsKey("status") && !p.get("status").isEmpty() ? p.get("status") : "转发微博";
                Status s = post(me, text, p, root);
                int isComment = number(p, "is_comment", 0);
                if (isComment == 1 || isComment == 3) {
                    comment(me, target.id, text, 0);
                }
                if ((isComment == 2 || isComment == 3) && root != target.id) {
                    comment(me, root, text, 0);
                }
                return statusJson(s, me).toString();
            }
            case "statuses/destroy.json": {
                Status s = status(p, "id", me);
                if (s.uid != me) {
                    throw new ApiError(403, 20112, "不能删除别人的微博");
                }
                JSONObject json = statusJson(s, me);
                s.deleted = true;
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
                return new JSONObject().put("comments", array).put("total_number", list.size()).toString();
            }
            case "comments/create.json": {
                Status s = status(p, "id", me);
                Comment c = comment(me, s.id, required(p, "comment"), 0);
                if (number(p, "comment_ori", 0) == 1 && s.retweet != 0 && visible(statuses.get(s.retweet), me)) {
                    comment(me, s.retweet, c.text, 0);
                }
                return commentJson(c, me).toString();
            }
            case "comments/reply.json": {
                Comment replied = comments.get(Long.parseLong(required(p, "cid")));
                Status s = status(p, "id", me);
                if (replied == null || replied.sid != s.id) {
                    throw new ApiError(400, 20201, "评论不存在");
                }
                String text = required(p, "comment");
                if (number(p, "without_mention", 0) != 1) {
                    text = "回复@" + users.get(replied.uid).name + ":" + text;
                }
                Comment c = comment(me, s.id, text, replied.id);
                if (number(p, "comment_ori", 0) == 1 && s.retweet != 0 && visible(statuses.get(s.retweet), me)) {
                    comment(me, s.retweet, text, 0);
                }
                return commentJson(c, me).toString();
            }
            case "comments/destroy.json": {
                Comment c = comments.get(Long.parseLong(required(p, "cid")));
                if (c == null) {
                    throw new ApiError(400, 20201, "评论不存在");
                }
                if (c.uid != me && statuses.get(c.sid).uid != me) {
                    throw new ApiError(403, 20203, "不能删除别人的评论");
                }
                JSONObject json = commentJson(c, me);
                comments.remove(c.id);
                return json.toString();
            }
            case "users/show.json":
                return userJson(user(p), me, true).toString();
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
                return new JSONObject().put("favorites", array).put("total_number", mine.size()).toString();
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
                long id = Long.parseLong(required(p, "id"));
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
                int cursor = number(p, "cursor", 0);
                int count = number(p, "count", 50);
                if (cursor < 0 || count < 1) {
                    throw new ApiError(400, 10008, "参数错误: cursor, count");
                }
                JSONArray array = new JSONArray();
                for (User u : list.subList(Math.min(cursor, list.size()), Math.min(cursor + count, list.size()))) {
                    array.put(userJson(u, me, number(p, "trim_status", 0) != 1));
                }
                return new JSONObject().put("users", array).put("total_number", list.size())
                        .put("next_cursor", cursor + count < list.size() ? cursor + count : 0)
                        .put("previous_cursor", Math.max(0, cursor - count)).toString();
            }
            case "friendships/create.json":
            case "friendships/destroy.json": {
                User u = user(p);
                boolean following = follows(me, u.id);
                if (path.equals("friendships/create.json")) {
                    if (u.id == me) {
                        throw new ApiError(400, 20504, "不能关注自己");
                    }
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

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, 10008, "参数错误: " + name + " 不能为空");
        }
        return value;
    }

    private static int number(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** A page of count (default fallback) by "page" (from 1). */
    private static <T> List<T> page(List<T> list, Map<String, String> p, String countName, int fallback) {
        int count = number(p, countName, fallback);
        int page = number(p, "page", 1);
        if (count < 1 || page < 1) {
            throw new ApiError(400, 10008, "参数错误: count, page");
        }
        long from = Math.min((long) (page - 1) * count, list.size());
        return list.subList((int) from, (int) Math.min(from + count, list.size()));
    }

    private User user(Map<String, String> p) {
        String uid = p.get("uid");
        if (uid != null && !uid.isEmpty() && !uid.equals("0")) {
            User u = users.get(Long.parseLong(uid));
            if (u != null) {
                return u;
            }
        } else {
            for (User u : users.values()) {
                if (u.name.equals(p.get("screen_name"))) {
                    return u;
                }
            }
        }
        throw new ApiError(400, 20003, "用户不存在");
    }

    /** The status named by the parameter, when it exists and the caller may see it. */
    private Status status(Map<String, String> p, String name, long me) {
        Status s = statuses.get(Long.parseLong(required(p, name)));
        if (!visible(s, me)) {
            throw new ApiError(400, 20101, "微博不存在");
        }
        return s;
    }

    /** 0 public, 1 only the author, 2 the author and the accounts that follow each other with the author. */
    private boolean visible(Status s, long me) {
        return s != null && !s.deleted && (s.visible == 0 || s.uid == me
                || s.visible == 2 && follows(me, s.uid) && follows(s.uid, me));
    }

    /** Visible statuses matching the test, the "feature" (1 original, 2 with picture), since_id and max_id; newest first. */
    private List<Status> timeline(long me, Map<String, String> p, Predicate<Status> test) {
        int feature = number(p, "feature", 0);
        long since = Long.parseLong(p.getOrDefault("since_id", "0"));
        long max = Long.parseLong(p.getOrDefault("max_id", "0"));
        List<Status> list = new ArrayList<>();
        for (Status s : statuses.values()) {
            if (visible(s, me) && test.test(s) && (feature != 1 || s.retweet == 0) && (feature != 2 || !s.pics.isEmpty())
                    && (since == 0 || s.id > since) && (max == 0 || s.id <= max)) {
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
        return new JSONObject().put("statuses", array).put("total_number", list.size()).toString();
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

    private Comment comment(long me, long sid, String text, long reply) {
        Comment c = new Comment();
        c.id = nextId++;
        c.sid = sid;
        c.uid = me;
        c.text = text;
        c.reply = reply;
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
            return new JSONObject().put("id", id).put("idstr", String.valueOf(id)).put("deleted", "1").put("text", "抱歉，此微博已被作者删除。");
        }
        return statusJson(s, me);
    }

    private JSONObject statusJson(Status s, long me) throws JSONException {
        int reposts = 0;
        for (Status r : statuses.values()) {
            reposts += !r.deleted && r.retweet == s.id ? 1 : 0;
        }
        int commentCount = 0;
        for (Comment c : comments.values()) {
            commentCount += c.sid == s.id ? 1 : 0;
        }
        JSONArray pics = new JSONArray();
        for (String name : s.pics) {
            pics.put(new JSONObject().put("thumbnail_pic", picture("thumbnail", name)));
        }
        JSONObject json = new JSONObject().put("id", s.id).put("idstr", String.valueOf(s.id))
                .put("created_at", date(s.time)).put("text", s.text).put("source", SOURCE)
                .put("favorited", favorited(me, s.id)).put("pic_urls", pics)
                .put("user", userJson(users.get(s.uid), me, false)).put("reposts_count", reposts)
                .put("comments_count", commentCount).put("attitudes_count", s.likes)
                .put("visible", new JSONObject().put("type", s.visible));
        if (!s.pics.isEmpty()) {
            json.put("thumbnail_pic", picture("thumbnail", s.pics.get(0)))
                    .put("bmiddle_pic", picture("bmiddle", s.pics.get(0)))
                    .put("original_pic", picture("large", s.pics.get(0)));
        }
        if (s.retweet != 0) {
            json.put("retweeted_status", statusJson(s.retweet, me));
        }
        return json;
    }

    /** follow_me: u follows the caller; following: the caller follows u; status: u's latest status the caller may see. */
    private JSONObject userJson(User u, long me, boolean withStatus) throws JSONException {
        int friends = 0, posts = 0, favourites = 0;
        for (long[] f : follows) {
            friends += f[0] == u.id ? 1 : 0;
        }
        for (Status s : statuses.values()) {
            posts += !s.deleted && s.uid == u.id ? 1 : 0;
        }
        for (long[] f : favorites) {
            favourites += f[0] == u.id ? 1 : 0;
        }
        JSONObject json = new JSONObject().put("id", u.id).put("idstr", String.valueOf(u.id))
                .put("screen_name", u.name).put("name", u.name).put("gender", u.gender)
                .put("location", u.location).put("description", u.description)
                .put("profile_image_url", picture("thumbnail", u.avatar)).put("avatar_large", picture("large", u.avatar))
                .put("profile_url", "u/" + u.id).put("verified", u.verified)
                .put("followers_count", followers(u.id)).put("friends_count", friends)
                .put("statuses_count", posts).put("favourites_count", favourites)
                .put("following", follows(me, u.id)).put("follow_me", follows(u.id, me));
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
        JSONObject json = new JSONObject().put("id", c.id).put("idstr", String.valueOf(c.id))
                .put("created_at", date(c.time)).put("text", c.text).put("source", SOURCE)
                .put("user", userJson(users.get(c.uid), me, false)).put("status", statusJson(c.sid, me));
        Comment replied = comments.get(c.reply);
        if (replied != null) {
            json.put("reply_comment", commentJson(replied, me));
        }
        return json;
    }
}
