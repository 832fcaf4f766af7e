/*
 * Answers HTTP on the loopback address at the given port, choosing a handler by request path:
 * form-encoded SMS posts are recorded per telephone, the version path returns JSON with the
 * announced version and APK_URL, and the APK path returns the given bytes. JSON posts to the data
 * path are dispatched on bizId/funcId: 01/01, 01/02 and 01/05 register, log in and reset a
 * password by mobile, and each login issues a new random authKey mapped to that mobile. Any other
 * function finds its user through the request's authKey, answering resultCode 0 when the key is
 * unknown. With a user it saves profile fields, appends weight or body records, or returns the
 * records whose time string lies between startTime and endTime inclusive, compared as text and
 * sorted ascending. Users, authKeys and texts live only in this object's memory; start must be
 * called before requests are served, and stop closes the listener at once.
 */
package com.belvavex.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the vendor's servers, which can't be had here: the account and data server
 * (Conn.BASE_URL), the SMS gateway (Conn.BASE_CODE) and the update file with its APK
 * (Conn.GET_APP_URL). It listens on this machine only; the app reaches it unchanged because the
 * JVM's http.proxyHost/http.proxyPort point HttpURLConnection here, and requests are told apart by
 * their path. Users, logins, profiles, measurements and SMS texts are kept while it runs.
 */
public class ReplacementServer {

    public static final String APK_URL = "http://www.appupdate.example/app/konka.apk";

    private static final String OK = "1";
    private static final String REFUSED = "0";
    private static final String TAKEN = "101";

    private final HttpServer server;
    private final int version;
    private final byte[] apk;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final List<String[]> texts = new CopyOnWriteArrayList<>();

    /**
     * @param version the version the update file announces
     * @param apk     the APK it names, served for the download
     */
    public ReplacementServer(int port, int version, byte[] apk) throws IOException {
        this.version = version;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sys/json/dataPost", this::data);
        server.createContext("/api/stb/sendMsgCode", this::sms);
        server.createContext("/app/kg_version.json", exchange -> answer(exchange, 200,
                "{\"version\":" + this.version + ",\"dowmUrl\":\"" + APK_URL + "\"}"));
        server.createContext("/app/konka.apk", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, this.apk.length);
            exchange.getResponseBody().write(this.apk);
            exchange.close();
        });
    }

    /** The port the JVM's http.proxyPort names, as the start and the tests set it. */
    public static int proxyPort() {
        return Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
    }

    /** The port it listens on (a free one when 0 was asked for). */
    public int port() {
        return server.getAddress().getPort();
    }

    public ReplacementServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last text sent to this telephone, as the phone would show it; null if none. */
    public String lastText(String telephone) {
        for (int i = texts.size() - 1; i >= 0; i--) {
            if (texts.get(i)[0].equals(telephone)) {
                return texts.get(i)[1];
            }
        }
        return null;
    }

    /** The stored user, for a look at what the app sent; null if unknown. */
    public JsonObject user(String mobile) {
        return users.get(mobile);
    }

    private void sms(HttpExchange exchange) throws IOException {
        String telephone = null;
        String content = null;
        for (String pair : body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("telephone")) {
                telephone = pair.substring(eq + 1);
            } else if (eq > 0 && pair.substring(0, eq).equals("content")) {
                content = pair.substring(eq + 1);
            }
        }
        if (telephone == null || content == null) {
            answer(exchange, 200, "{\"message\":\"失败\"}");
            return;
        }
        texts.add(new String[]{telephone, content});
        System.out.println("[SMS to " + telephone + "] " + content);
        answer(exchange, 200, "{\"message\":\"成功\"}");
    }

    private void data(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        String func = text(request, "bizId") + "/" + text(request, "funcId");
        JsonObject reply = new JsonObject();
        switch (func) {
            case "01/01":
                reply = register(text(data, "mobile"), text(data, "password"));
                break;
            case "01/02":
                reply = login(text(data, "loginName"), text(data, "password"));
                break;
            case "01/05":
                reply = reset(text(data, "loginName"), text(data, "password"));
                break;
            default:
                JsonObject user = users.get(String.valueOf(logins.get(text(request, "authKey"))));
                if (user == null) {
                    reply.addProperty("resultCode", REFUSED);
                    reply.addProperty("resultMessage", "unknown authKey");
                } else {
                    reply = forUser(func, user, data);
                }
        }
        answer(exchange, 200, new Gson().toJson(reply));
    }

    private JsonObject register(String mobile, String password) {
        if (mobile == null || password == null) {
            return result(REFUSED, "mobile and password are needed");
        }
        if (users.containsKey(mobile)) {
            return result(TAKEN, "already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("telphone", mobile);
        user.addProperty("password", password);
        user.add("profile", new JsonObject());
        user.add("weights", new JsonArray());
        user.add("bodies", new JsonArray());
        users.put(mobile, user);
        return result(OK, "registered");
    }

    private JsonObject login(String mobile, String password) {
        JsonObject user = mobile == null ? null : users.get(mobile);
        if (user == null || !text(user, "password").equals(password)) {
            return result(REFUSED, "wrong mobile or password");
        }
        String authkey = UUID.randomUUID().toString().replace("-", "");
        logins.put(authkey, mobile);
        JsonObject message = new JsonObject();
        message.addProperty("authkey", authkey);
        message.addProperty("telphone", mobile);
        for (Map.Entry<String, JsonElement> field : user.getAsJsonObject("profile").entrySet()) {
            message.add(field.getKey(), field.getValue());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", OK);
        reply.add("resultMessage", message);
        return reply;
    }

    private JsonObject reset(String mobile, String password) {
        JsonObject user = mobile == null ? null : users.get(mobile);
        if (user == null || password == null) {
            return result(REFUSED, "unknown user");
        }
        user.addProperty("password", password);
        return result(OK, "password reset");
    }

    private JsonObject forUser(String func, JsonObject user, JsonObject data) {
        switch (func) {
            case "15/06":
                JsonObject profile = user.getAsJsonObject("profile");
                for (String key : new String[]{"height", "sex", "birthday", "weight", "profession"}) {
                    if (data.has(key)) {
                        profile.add(key, data.get(key));
                    }
                }
                return result(OK, "profile saved");
            case "15/08":
                user.getAsJsonArray("weights").add(data);
                return result(OK, "weight saved");
            case "15/11":
                user.getAsJsonArray("bodies").add(data);
                return result(OK, "body data saved");
            case "15/09":
                return inRange(user.getAsJsonArray("weights"), data);
            case "15/12":
                return inRange(user.getAsJsonArray("bodies"), data);
            default:
                return result(REFUSED, "unknown function " + func);
        }
    }

    /** The stored records whose time lies from startTime to endTime, oldest first. */
    private JsonObject inRange(JsonArray records, JsonObject data) {
        String start = text(data, "startTime");
        String end = text(data, "endTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : records) {
            String time = text(record.getAsJsonObject(), "time");
            if (start != null && end != null && time != null && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                found.add(record.getAsJsonObject());
            }
        }
        found.sort((a, b) -> text(a, "time").compareTo(text(b, "time")));
        JsonArray array = new JsonArray();
        found.forEach(array::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", OK);
        reply.add("resultMessage", array);
        return reply;
    }

    private static JsonObject result(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMessage", message);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
