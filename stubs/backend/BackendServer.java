/*
 * Stand-in for the app's backend (not part of the app): a small HTTP server on this machine,
 * written from the app's calls in api.GiantApi and the update check of SettingActivity. It keeps
 * users, tokens, contacts and feedback in memory; experts, their question lists and answers,
 * the feedback tags and the newest app version come from /backend/experts.json.
 * Every answer is JSON {code, message, data}; code 200 is success.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {
    private static HttpServer server;
    private static JsonObject data;
    private static final Map<Long, JsonObject> experts = new LinkedHashMap<>();
    private static final Map<String, JsonObject> users = new HashMap<>(); // phone -> user
    private static final Map<String, Long> tokens = new HashMap<>(); // token -> userId
    private static final Map<Long, Set<Long>> contacts = new HashMap<>(); // userId -> expert ids
    private static final Map<Long, JsonObject> answers = new HashMap<>(); // messageId -> answer given
    private static final List<JsonObject> appFeedback = new ArrayList<>();
    private static final List<JsonObject> expertFeedback = new ArrayList<>();
    private static final List<JsonObject> votes = new ArrayList<>();
    private static long nextUserId = 10001, nextMessageId = 1;

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18848);
        System.out.println("backend stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        String base = "http://localhost:" + port + "/";
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/experts.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            data = new Gson().fromJson(text.replace("{base}", base), JsonObject.class);
            for (JsonElement e : data.getAsJsonArray("experts")) {
                experts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
            }
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(ex.getRequestMethod())
                    ? new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                    : new JsonObject();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(6)
                        + "</h1><p>backend stand-in page</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive",
                        ("stand-in apk " + path.substring(10)).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject rsp = route(path, q, body);
                send(ex, rsp == null ? 404 : 200, "application/json; charset=utf-8",
                        new Gson().toJson(rsp == null ? error(404, "没有这个接口：" + path) : rsp).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8",
                    new Gson().toJson(error(400, "请求有误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject route(String path, Map<String, String> q, JsonObject b) {
        switch (path) {
            case "/user/register": {
                String phone = str(b, "phone"), pwd = str(b, "pwd");
                if (phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty()) {
                    return error(400, "手机号和密码不能为空");
                }
                if (users.containsKey(phone)) {
                    return error(409, "该手机号已注册");
                }
                JsonObject u = new JsonObject();
                u.addProperty("userId", nextUserId++);
                u.addProperty("pwd", pwd);
                u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.addProperty("avatar", base() + "img/user" + u.get("userId") + ".png");
                u.addProperty("address", "未填写");
                users.put(phone, u);
                contacts.put(u.get("userId").getAsLong(), new LinkedHashSet<>());
                return ok(null);
            }
            case "/user/login": {
                JsonObject u = users.get(str(b, "phone"));
                if (u == null) {
                    return error(404, "用户不存在");
                }
                if (!u.get("pwd").getAsString().equals(str(b, "pwd"))) {
                    return error(401, "密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.get("userId").getAsLong());
                JsonObject d = u.deepCopy();
                d.remove("pwd");
                d.addProperty("token", token);
                return ok(d);
            }
            case "/user/logout": {
                String token = str(b, "token");
                if (user(token, lng(b.get("userId"))) == null) {
                    return error(401, "登录已失效");
                }
                tokens.remove(token);
                return ok(null);
            }
            case "/experience/experts": {
                JsonArray list = new JsonArray();
                for (JsonObject e : experts.values()) {
                    if (e.get("trial").getAsBoolean()) {
                        list.add(brief(e, null));
                    }
                }
                return experts(list);
            }
            case "/experience/questional":
            case "/expert/questional": {
                JsonObject e = experts.get(lng(q.get("expertId")));
                String denied = path.startsWith("/expert/") ? checkUser(q.get("token"), lng(q.get("userId"))) : checkTrial(e);
                if (denied != null) {
                    return error(403, denied);
                }
                if (e == null) {
                    return error(404, "专家不存在");
                }
                return list(e.getAsJsonArray("tips"));
            }
            case "/experience/consult":
            case "/expert/consult": {
                JsonObject e = experts.get(lng(b.get("expertId")));
                String denied = path.startsWith("/expert/") ? checkUser(str(b, "token"), lng(b.get("userId"))) : checkTrial(e);
                if (denied != null) {
                    return error(403, denied);
                }
                if (e == null) {
                    return error(404, "专家不存在");
                }
                JsonObject d = answer(e, str(b, "content"));
                d.addProperty("messageId", nextMessageId);
                JsonObject record = d.deepCopy();
                record.add("userId", b.get("userId"));
                record.add("expertId", b.get("expertId"));
                record.add("sessionId", b.get("sessionId"));
                record.add("question", b.get("content"));
                answers.put(nextMessageId++, record);
                return ok(d);
            }
            case "/chat/helpful": {
                JsonObject a = answers.get(lng(b.get("messageId")));
                if (a == null) {
                    return error(404, "消息不存在");
                }
                b.remove("token");
                votes.add(b);
                a.addProperty("isHelpful", b.has("isHelpful") ? b.get("isHelpful").getAsInt() : 0);
                return ok(null);
            }
            case "/feedback/tags":
                return list(data.getAsJsonArray("tags"));
            case "/feedback/app":
            case "/feedback/expert": {
                String denied = checkUser(str(b, "token"), lng(b.get("userId")));
                if (denied != null) {
                    return error(403, denied);
                }
                if (str(b, "message") == null || str(b, "message").trim().isEmpty()) {
                    return error(400, "反馈内容不能为空");
                }
                boolean expert = path.endsWith("expert");
                if (expert && !experts.containsKey(lng(b.get("expertId")))) {
                    return error(404, "专家不存在");
                }
                b.remove("token");
                (expert ? expertFeedback : appFeedback).add(b);
                return ok(null);
            }
            case "/contract/add":
            case "/contract/remove": {
                Long userId = lng(b.get("userId")), expertId = lng(b.get("expertId"));
                String denied = checkUser(str(b, "token"), userId);
                if (denied != null) {
                    return error(403, denied);
                }
                if (!experts.containsKey(expertId)) {
                    return error(404, "专家不存在");
                }
                Set<Long> mine = contacts.get(userId);
                if (path.endsWith("add") ? !mine.add(expertId) : !mine.remove(expertId)) {
                    return error(409, path.endsWith("add") ? "已在联系人中" : "不在联系人中");
                }
                return ok(null);
            }
            case "/contract/list":
            case "/expert/search": {
                Long userId = lng(q.get("userId"));
                String denied = checkUser(q.get("token"), userId);
                if (denied != null) {
                    return error(403, denied);
                }
                JsonArray list = new JsonArray();
                for (JsonObject e : experts.values()) {
                    if (path.startsWith("/contract/") ? contacts.get(userId).contains(e.get("id").getAsLong())
                            : e.get("id").getAsString().equals(q.get("number"))) {
                        list.add(brief(e, userId));
                    }
                }
                return experts(list);
            }
            case "/setting/update": {
                JsonObject d = new JsonObject();
                String newest = data.get("version").getAsString();
                boolean newer = compare(newest, q.getOrDefault("version", "0")) > 0;
                d.addProperty("update", newer ? "Yes" : "No");
                d.addProperty("new_version", newest);
                if (newer) {
                    d.add("update_log", data.get("updateLog"));
                    d.addProperty("apk_file_url", base() + "download/expert-" + newest + ".apk");
                }
                return d;
            }
            default:
                return null;
        }
    }

    /** The answer for a question or an option's content; several options joined by "、" get each one's answer. */
    private static JsonObject answer(JsonObject expert, String content) {
        JsonObject all = expert.getAsJsonObject("answers");
        String key = content == null ? "" : content.trim();
        JsonObject a = all.getAsJsonObject(key);
        JsonObject d = new JsonObject();
        if (a == null) {
            StringBuilder sb = new StringBuilder();
            for (String part : key.split("、")) {
                JsonObject p = all.getAsJsonObject(part.trim());
                if (p == null || p.get("contentType").getAsInt() != 0) {
                    sb.setLength(0);
                    break;
                }
                sb.append(sb.length() > 0 ? "\n" : "").append(p.get("content").getAsString());
            }
            a = new JsonObject();
            a.addProperty("content", sb.length() > 0 ? sb.toString() : data.get("defaultAnswer").getAsString());
        }
        d.addProperty("content", a.get("content").getAsString());
        for (String k : new String[]{"contentType", "optionType", "treatType"}) {
            d.addProperty(k, a.has(k) ? a.get(k).getAsInt() : 0);
        }
        JsonArray options = new JsonArray();
        if (a.has("options")) {
            int i = 0;
            for (JsonElement o : a.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.addProperty("index", i++);
                option.add("content", o);
                options.add(option);
            }
        }
        d.add("options", options);
        return d;
    }

    private static JsonObject brief(JsonObject e, Long userId) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "avatar"}) {
            o.add(k, e.get(k));
        }
        boolean focused = userId != null && contacts.containsKey(userId) && contacts.get(userId).contains(e.get("id").getAsLong());
        o.addProperty("hasFocused", focused ? 1 : 0);
        return o;
    }

    private static JsonObject user(String token, Long userId) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null || !id.equals(userId)) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (u.get("userId").getAsLong() == id) {
                return u;
            }
        }
        return null;
    }

    private static String checkUser(String token, Long userId) {
        return user(token, userId) == null ? "登录已失效，请重新登录" : null;
    }

    private static String checkTrial(JsonObject expert) {
        return expert != null && !expert.get("trial").getAsBoolean() ? "该专家需登录后咨询" : null;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static JsonObject ok(JsonObject d) {
        JsonObject o = error(200, "success");
        if (d != null) {
            o.add("data", d);
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    private static JsonObject experts(JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("experts", list);
        return ok(d);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static Long lng(Object v) {
        if (v == null || v instanceof JsonElement && ((JsonElement) v).isJsonNull()) {
            return null;
        }
        return Long.valueOf(v instanceof JsonElement ? ((JsonElement) v).getAsString() : v.toString());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** A solid 48x48 picture whose colour follows its name, so different pictures look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
