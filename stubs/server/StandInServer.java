// Stands in for the app's servers (API, update, advertising, log, SLS token and oAuth hosts), which
// can't be reached here: one HTTP server on this machine that answers every path of the app's Retrofit
// interfaces from data.json beside it and from what it was sent. It also subscribes to the MQTT
// broker and applies the app's OPERATE and PLAY messages (likes, favourites, play history).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Replies use the envelope {error_code, message, content}; error codes are 12 digits as the app
 * reads them (ErrorCodeUtils: 5th digit 1 shows the message, 6th digit 2 means "device removed").
 * Everything it keeps is in {@link #state}, made of JDK types only, so that tests in another class
 * loader (Robolectric) can read it.
 */
@SuppressWarnings("unchecked")
public class StandInServer {
    static final String BAD_REQUEST = "100110000001", WRONG_CODE = "100110000002", NO_USER = "100110000003",
            NOT_FOUND = "100110000404", DEVICE_REMOVED = "100102000001", OFF_LINE = "170101900008";

    /** sms_codes: phone -> code; users: user id -> user map; bullets: movie id -> list; logs; player_logs; ad_reports; mqtt_tokens. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final String base;
    private final String dataText;
    private final JsonObject data;
    private final HttpServer http;
    private MqttClient mqtt;

    public StandInServer(int port, File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        dataText = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8).replace("${server}", base);
        data = JsonParser.parseString(dataText).getAsJsonObject();
        // A movie with "sequels": n stands for a long series: n more entries "<name> <k>" (id <id>*1000+k), so that searches page.
        com.google.gson.JsonArray movies = data.getAsJsonArray("movies");
        for (int i = 0, n = movies.size(); i < n; i++) {
            JsonObject m = movies.get(i).getAsJsonObject();
            for (int k = 2; m.has("sequels") && k <= m.get("sequels").getAsInt() + 1; k++) {
                JsonObject c = m.deepCopy();
                c.addProperty("movie_id", String.valueOf(m.get("movie_id").getAsInt() * 1000 + k));
                c.addProperty("movie_name", m.get("movie_name").getAsString() + " " + k);
                movies.add(c);
            }
        }
        for (String key : new String[]{"sms_codes", "users", "bullets"}) state.put(key, new ConcurrentHashMap<String, Object>());
        for (String key : new String[]{"logs", "player_logs", "ad_reports", "mqtt_tokens"}) state.put(key, Collections.synchronizedList(new ArrayList<>()));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-http"); t.setDaemon(true); return t; }));
    }

    /** Starts answering HTTP and, when mqttUrl is given, listens to the broker. */
    public void start(String mqttUrl) throws Exception {
        http.start();
        if (mqttUrl == null) return;
        mqtt = new MqttClient(mqttUrl, "stand-in-server", new MemoryPersistence());
        mqtt.setCallback(new MqttCallback() {
            @Override public void connectionLost(Throwable cause) { }
            @Override public void messageArrived(String topic, MqttMessage message) {
                try {
                    onMqtt(JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            @Override public void deliveryComplete(IMqttDeliveryToken token) { }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        mqtt.connect(options);
        mqtt.subscribe("#", 1);
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
        try {
            if (mqtt != null) mqtt.disconnect();
        } catch (Exception ignored) {
        }
    }

    // ---- request plumbing ----

    private static final class Req {
        String path;
        Map<String, List<String>> params = new HashMap<>();
        JsonObject json = new JsonObject();
        String deviceId;

        String p(String name) {
            List<String> values = params.get(name);
            if (values != null && !values.isEmpty()) return values.get(0);
            JsonElement e = json.get(name);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
        }

        int i(String name, int otherwise) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    private static void parseForm(String text, Map<String, List<String>> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String deviceId = ex.getRequestHeaders().getFirst("device_id");
            req.deviceId = deviceId == null ? "" : deviceId;
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.trim().isEmpty()) {
                req.json = JsonParser.parseString(text).getAsJsonObject();
            } else if (type.contains("form")) {
                parseForm(text, req.params);
            }
            if (req.path.startsWith("media/") || req.path.startsWith("img/") || req.path.startsWith("h5/")) {
                sendFile(ex, req.path);
                return;
            }
            Object reply;
            synchronized (state) {
                reply = answer(req, ex, text);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(error(BAD_REQUEST, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Generated media for the URLs that data.json names: a 1x1 PNG, an MP4 header box, a bare zip, an HTML page. */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        // Unlike the app's media hosts, which serve the real picture, video, package or page, this
        // answers a URL that data.json names with generated placeholder bytes. It answers any
        // other media path with 404.
        if (!dataText.contains(base + path)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("img/")) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } else if (path.endsWith(".apk")) {
            byte[] zip = new byte[22];
            zip[0] = 'P'; zip[1] = 'K'; zip[2] = 5; zip[3] = 6;
            send(ex, 200, "application/vnd.android.package-archive", zip);
        } else {
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> ok(Object content) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", "0");
        reply.put("message", "ok");
        reply.put("content", content == null ? JsonNull.INSTANCE : content);
        return reply;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_code", code);
        reply.put("message", message);
        reply.put("content", JsonNull.INSTANCE);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private <T> T st(String key) {
        return (T) state.get(key);
    }

    // ---- the paths ----

    private Object answer(Req req, HttpExchange ex, String body) throws Exception {
        Map<String, Object> user = user(req.p("user_id"));
        switch (req.path) {
            case "user/login_code": {
                if (!req.p("phone").matches("1\\d{10}")) return error(BAD_REQUEST, "手机号格式不正确");
                // The code is only printed to this process's output and kept in sms_codes for
                // user/login, so it can be read from there or from state. The real service sends
                // it to the phone as an SMS.
                String code = String.format("%06d", random.nextInt(1000000));
                this.<Map<String, Object>>st("sms_codes").put(req.p("phone"), code);
                System.out.println("stand-in server: SMS code for " + req.p("phone") + " is " + code);
                Map<String, Object> c = new HashMap<>();
                c.put("message", "验证码已发送");
                c.put("timestamp", String.valueOf(System.currentTimeMillis()));
                return ok(c);
            }
            case "user/login": return login(req, ex);
            case "user/info": {
                if (user == null) return error(NO_USER, "用户不存在");
                Map<String, Object> devices = (Map<String, Object>) user.get("devices");
                if (!req.deviceId.isEmpty() && !devices.containsKey(req.deviceId)) return error(DEVICE_REMOVED, "当前设备已被移除");
                Map<String, Object> c = new HashMap<>();
                String phone = (String) user.get("phone");
                for (String k : new String[]{"user_id", "user_name", "user_img", "user_gender", "end_date"}) c.put(k, user.get(k));
                c.put("user_phone", phone);
                c.put("user_phone_screat", phone.substring(0, 3) + "****" + phone.substring(7));
                c.put("user_vip_state", 0);
                return ok(c);
            }
            case "user/device/list": {
                if (user == null) return error(NO_USER, "用户不存在");
                List<Object> list = new ArrayList<>();
                for (Object o : ((Map<String, Object>) user.get("devices")).values()) {
                    Map<String, Object> d = new HashMap<>((Map<String, Object>) o);
                    d.put("is_current_device", d.get("device_id").equals(req.deviceId) ? 1 : 0);
                    list.add(d);
                }
                return ok(list);
            }
            case "user/device/remove": {
                // The body names no user: the calling device's user is meant.
                Map<String, Object> owner = null;
                for (Object u : this.<Map<String, Object>>st("users").values())
                    if (((Map<String, Object>) ((Map<String, Object>) u).get("devices")).containsKey(req.deviceId)) owner = (Map<String, Object>) u;
                if (owner == null) return error(NO_USER, "用户不存在");
                Map<String, Object> devices = (Map<String, Object>) owner.get("devices");
                if (req.i("del_type", 0) == 1) {
                    devices.keySet().removeIf(id -> !id.equals(req.deviceId));
                } else if (req.json.has("device_id_list")) {
                    for (JsonElement id : req.json.getAsJsonArray("device_id_list")) devices.remove(id.getAsString());
                }
                return ok(Collections.singletonMap("del_result", true));
            }
            case "user/history/list": {
                if (user == null) return error(NO_USER, "用户不存在");
                List<Object> list = new ArrayList<>();
                for (Object h : (List<Object>) user.get("history")) list.add(historyItem((Map<String, Object>) h, req.p("user_id")));
                return ok(page(list, req.i("page", 1), data.get("history_page_size").getAsInt()));
            }
            case "user/collection/list":
            case "user/like/list": {
                if (user == null) return error(NO_USER, "用户不存在");
                List<Object> list = new ArrayList<>();
                for (Object id : (List<Object>) user.get(req.path.contains("like") ? "likes" : "favourites")) {
                    JsonObject m = movie((String) id);
                    if (m != null) list.add(card(m, user));
                }
                return ok(page(list, req.i("page", 1), req.i("page_size", 20)));
            }
            case "movie/info":
            case "movie/season_list": {
                // A movie taken off line answers with the code the detail page shows MovieOffLineView for.
                if (data.has("offline_movies") && data.getAsJsonArray("offline_movies").contains(new JsonPrimitive(req.p("movie_id"))))
                    return error(OFF_LINE, "影片已下线");
                JsonObject m = movie(req.p("movie_id"));
                return m == null ? error(NOT_FOUND, "影片不存在") : ok(movieInfo(m, user));
            }
            case "movie/similar": {
                JsonObject m = movie(req.p("movie_id"));
                if (m == null) return error(NOT_FOUND, "影片不存在");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("movies")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o != m && o.get("movie_category").equals(m.get("movie_category"))) list.add(card(o, user));
                }
                return ok(list);
            }
            case "movie/play_url": return playUrl(req.p("movie_id"), user);
            case "home/category_list": return ok(Collections.singletonMap("home_template_info_list", data.get("categories")));
            case "home/data_list": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("movies"))
                    if (e.getAsJsonObject().getAsJsonArray("tem_ids").contains(new JsonPrimitive(req.p("tem_id"))))
                        list.add(card(e.getAsJsonObject(), null));
                return ok(list);
            }
            case "home/explore_list": return ok(data.get("explore"));
            case "search/result": {
                List<Object> list = new ArrayList<>();
                for (JsonObject m : search(req.p("search_key"))) list.add(card(m, null));
                int size = Math.max(req.i("page_size", 30), 1);
                Map<String, Object> c = page(list, req.i("page_num", 0) + 1, size); // the app counts search pages from 0
                c.put("total_page", (list.size() + size - 1) / size);
                return ok(c);
            }
            case "search/association": {
                List<Object> list = new ArrayList<>();
                for (JsonObject m : search(req.p("search_key"))) {
                    Map<String, Object> w = new HashMap<>();
                    w.put("movie_name_str", m.get("movie_name").getAsString());
                    w.put("search_key", m.get("movie_name").getAsString());
                    w.put("type_str", m.get("movie_category").getAsString());
                    list.add(w);
                }
                return ok(list.size() > 10 ? list.subList(0, 10) : list);
            }
            case "bullet_screen/send": {
                String text = req.p("barrage_content");
                if (text.isEmpty() || movie(req.p("movie_id")) == null && episode(req.p("movie_id")) == null) return error(BAD_REQUEST, "弹幕发送失败");
                Map<String, Object> b = new HashMap<>();
                b.put("content", text);
                b.put("send_timestamp", req.i("movie_timestamp", 0));
                b.put("user_id", req.p("user_id"));
                this.<Map<String, Object>>st("bullets").computeIfAbsent(req.p("movie_id"), k -> Collections.synchronizedList(new ArrayList<>()));
                List<Object> list = (List<Object>) this.<Map<String, Object>>st("bullets").get(req.p("movie_id"));
                list.add(b);
                return ok(Collections.singletonMap("value", String.valueOf(list.size())));
            }
            case "bullet_screen/list": {
                int from = req.i("time", 0), to = from + data.get("bullet_window_ms").getAsInt();
                List<Map<String, Object>> list = new ArrayList<>();
                Object kept = this.<Map<String, Object>>st("bullets").get(req.p("request_id"));
                if (kept != null) for (Object o : (List<Object>) kept) {
                    int t = (Integer) ((Map<String, Object>) o).get("send_timestamp");
                    if (t >= from && t < to) list.add((Map<String, Object>) o);
                }
                list.sort((a, b) -> Integer.compare((Integer) a.get("send_timestamp"), (Integer) b.get("send_timestamp")));
                Map<String, Object> c = new HashMap<>();
                c.put("data", list);
                c.put("next_get_time", to);
                return ok(c);
            }
            case "teenager/password": {
                if (user == null) return error(NO_USER, "用户不存在");
                return ok(Collections.singletonMap("teen_mode_password", user.getOrDefault("teenager_password", "")));
            }
            case "teenager/password/add":
            case "teenager/password/update": {
                if (user == null) return error(NO_USER, "用户不存在");
                // The app's password is 4 digits (TeenagerPwdView); add works once, update needs the old one.
                boolean allowed = req.p("password").matches("\\d{4}") && (req.path.endsWith("add")
                        ? !user.containsKey("teenager_password") : req.p("old_password").equals(user.get("teenager_password")));
                if (allowed) user.put("teenager_password", req.p("password"));
                return ok(Collections.singletonMap("status", allowed));
            }
            case "red_packet/calculate": return redPacket(user);
            case "red_packet/receive": {
                for (Object u : this.<Map<String, Object>>st("users").values()) {
                    Map<String, Object> owner = (Map<String, Object>) u;
                    if (req.p("next_required_time").equals(owner.get("red_packet_offer"))) {
                        owner.remove("red_packet_offer");
                        int coins = data.getAsJsonObject("red_packet").get("coins").getAsInt();
                        owner.put("coins", (Integer) owner.getOrDefault("coins", 0) + coins);
                        owner.put("next_red_packet", System.currentTimeMillis() + data.getAsJsonObject("red_packet").get("interval_ms").getAsLong());
                        Map<String, Object> c = new HashMap<>();
                        c.put("coin_num", coins);
                        c.put("status", true);
                        return ok(c);
                    }
                }
                return ok(Collections.singletonMap("status", false));
            }
            case "profit/coin_limit": return ok(data.get("coin_limit"));
            case "config/h5": return ok(data.get("h5"));
            case "config/privacy_switch_list": return ok(data.get("privacy_switches"));
            case "config/customer_service": return ok(data.get("customer_service"));
            case "config/feedback": return ok(data.get("feedback"));
            case "config/notify_url": return ok(data.get("notify"));
            case "software/rest/soft/getNewApp/": return ok(state.getOrDefault("version", data.get("version"))); // a test may put its own version map
            case "oauth/mqtt_token": {
                String token = UUID.randomUUID().toString();
                this.<List<Object>>st("mqtt_tokens").add(token);
                return ok(Collections.singletonMap("token", token));
            }
            // Each call gives new random credentials and an endpoint under this server, in a bare
            // operate_result reply with no error_code envelope. The real token host issues
            // credentials that the SLS service accepts.
            case "sls/token": {
                Map<String, Object> r = new HashMap<>();
                r.put("end_point", base + "sls");
                r.put("sls_project", "light");
                r.put("sls_logstore", "light");
                for (String k : new String[]{"access_key_id", "access_key_secret", "security_token"}) r.put(k, UUID.randomUUID().toString());
                return Collections.singletonMap("operate_result", r);
            }
            case "ad_show_config/get_advertiser_config_info": return ok(data.get("ad_config"));
            case "ad_info/terminal/get_advertiser": return ok(ads(req.p("advertiser_position"), req.params.get("advertiser_type")));
            case "ad_info/get_init_advertise_info": {
                Map<String, Object> c = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("init_ad_lists").entrySet()) c.put(e.getKey(), ads(e.getValue().getAsString(), null));
                return ok(c);
            }
            case "ad_record/receive_terminal_report":
            case "advertise_play_record/add":
                this.<List<Object>>st("ad_reports").add(req.path + " " + body);
                return ok(new HashMap<>());
            case "terminal_log/push_info.json": {
                String log = decodeLog(req.params.get("log_data"));
                if (log == null || !logTokenValid(req.p("token"))) return Collections.singletonMap("operate_code", "400");
                this.<List<Object>>st("logs").add(log);
                return Collections.singletonMap("operate_code", "200");
            }
            case "player_log/push_player_log.json":
            case "player_log/play_error_log.json": {
                Map<String, Object> kept = new HashMap<>();
                for (Map.Entry<String, List<String>> e : req.params.entrySet()) kept.put(e.getKey(), e.getValue().get(0));
                this.<List<Object>>st("player_logs").add(kept);
                return Collections.singletonMap("operate_code", "200");
            }
            default:
                return error(NOT_FOUND, "unknown path " + req.path);
        }
    }

    private Object login(Req req, HttpExchange ex) {
        String phone = req.p("phone");
        String issued = (String) this.<Map<String, Object>>st("sms_codes").get(phone);
        if (issued == null || !issued.equals(req.p("code"))) return error(WRONG_CODE, "验证码错误");
        this.<Map<String, Object>>st("sms_codes").remove(phone);
        Map<String, Object> users = st("users");
        Map<String, Object> user = null;
        for (Object u : users.values()) if (phone.equals(((Map<String, Object>) u).get("phone"))) user = (Map<String, Object>) u;
        if (user == null) {
            user = new ConcurrentHashMap<>();
            String id = String.valueOf(data.get("first_user_id").getAsInt() + users.size());
            user.put("user_id", id);
            user.put("phone", phone);
            user.put("user_name", "用户" + phone.substring(7));
            user.put("user_img", "");
            user.put("user_gender", "0");
            user.put("end_date", "");
            user.put("devices", new ConcurrentHashMap<String, Object>());
            for (String k : new String[]{"history", "likes", "favourites"}) user.put(k, Collections.synchronizedList(new ArrayList<>()));
            users.put(id, user);
        }
        String deviceId = req.deviceId.isEmpty() ? req.p("android_id") : req.deviceId;
        Map<String, Object> device = new HashMap<>();
        device.put("device_id", deviceId);
        String info = ex.getRequestHeaders().getFirst("device_info");
        device.put("device_info", info != null ? info : req.p("device_type"));
        device.put("icon", "");
        device.put("last_login_time_desc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ((Map<String, Object>) user.get("devices")).put(deviceId, device);
        Map<String, Object> c = new HashMap<>();
        c.put("user_id", user.get("user_id"));
        c.put("random_code", UUID.randomUUID().toString());
        c.put("end_date", "");
        c.put("user_vip_state", 0);
        return ok(c);
    }

    private Map<String, Object> user(String id) {
        return id == null ? null : this.<Map<String, Map<String, Object>>>st("users").get(id);
    }

    private JsonObject movie(String id) {
        for (JsonElement e : data.getAsJsonArray("movies"))
            if (e.getAsJsonObject().get("movie_id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** {movie, season, episode} of an episode id, or null. */
    private JsonObject[] episode(String id) {
        for (JsonElement m : data.getAsJsonArray("movies"))
            for (JsonElement s : m.getAsJsonObject().getAsJsonArray("seasons"))
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes"))
                    if (e.getAsJsonObject().get("movie_series_id").getAsString().equals(id))
                        return new JsonObject[]{m.getAsJsonObject(), s.getAsJsonObject(), e.getAsJsonObject()};
        return null;
    }

    /** Movies whose name, actors, director or category hold the keyword (case ignored). */
    private List<JsonObject> search(String key) {
        List<JsonObject> found = new ArrayList<>();
        String k = key.trim().toLowerCase();
        if (k.isEmpty()) return found;
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject m = e.getAsJsonObject();
            for (String field : new String[]{"movie_name", "movie_actor", "movie_director", "movie_category"}) {
                if (m.get(field).getAsString().toLowerCase().contains(k)) {
                    found.add(m);
                    break;
                }
            }
        }
        return found;
    }

    /** page is 1-based; the reply carries data, next_page and total. */
    private static Map<String, Object> page(List<Object> all, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, all.size()), to = Math.min(from + size, all.size());
        Map<String, Object> c = new HashMap<>();
        c.put("data", new ArrayList<>(all.subList(from, to)));
        c.put("next_page", to < all.size());
        c.put("total", all.size());
        return c;
    }

    private int count(String list, String movieId) {
        int n = 0;
        for (Object u : this.<Map<String, Object>>st("users").values())
            if (((List<Object>) ((Map<String, Object>) u).get(list)).contains(movieId)) n++;
        return n;
    }

    /** A movie in the field names the app's list entities share (home, search, similar, likes, favourites). */
    private Map<String, Object> card(JsonObject m, Map<String, Object> user) {
        Map<String, Object> c = new HashMap<>();
        for (String k : new String[]{"movie_id", "movie_name", "movie_year", "movie_country", "movie_desc", "movie_actor",
                "movie_director", "movie_score", "movie_category", "movie_image_url"}) c.put(k, m.get(k).getAsString());
        String id = m.get("movie_id").getAsString();
        JsonObject first = m.getAsJsonArray("seasons").get(0).getAsJsonObject();
        c.put("movie_type", m.get("movie_type").getAsInt());
        c.put("movie_duration", m.get("movie_duration").getAsLong());
        c.put("movie_cover_image_url", m.get("movie_image_url").getAsString());
        c.put("vertical_img", m.get("movie_image_url").getAsString());
        c.put("horizontal_img", m.get("movie_horizontal_pic").getAsString());
        c.put("movie_horizontal_pic_str", m.get("movie_horizontal_pic").getAsString());
        c.put("movie_title", m.get("movie_name").getAsString());
        c.put("movie_season_id", first.get("movie_season_id").getAsString());
        c.put("praise_count", count("likes", id));
        c.put("praise_status", user != null && ((List<Object>) user.get("likes")).contains(id) ? 1 : 0);
        c.put("collect_status", user != null && ((List<Object>) user.get("favourites")).contains(id) ? 1 : 0);
        c.put("is_user_favorite", c.get("collect_status"));
        return c;
    }

    private Map<String, Object> movieInfo(JsonObject m, Map<String, Object> user) {
        Map<String, Object> c = card(m, user);
        c.put("movie_horizontal_pic", m.get("movie_horizontal_pic").getAsString());
        c.put("movie_catg_desc_str", m.get("movie_year").getAsString() + " / " + m.get("movie_country").getAsString() + " / " + m.get("movie_category").getAsString());
        c.put("movie_image_url_array", Collections.singletonList(m.get("movie_image_url").getAsString()));
        List<Object> seasons = new ArrayList<>();
        int episodes = 0;
        for (JsonElement se : m.getAsJsonArray("seasons")) {
            JsonObject s = se.getAsJsonObject();
            List<Object> series = new ArrayList<>();
            for (JsonElement ee : s.getAsJsonArray("episodes")) {
                Map<String, Object> e = new HashMap<>();
                e.put("movie_id", ee.getAsJsonObject().get("movie_series_id").getAsString());
                e.put("movie_number_str", ee.getAsJsonObject().get("movie_series_index").getAsString());
                e.put("movie_season_now_number_str", s.get("movie_season_index").getAsString());
                series.add(e);
            }
            episodes += series.size();
            Map<String, Object> season = new HashMap<>();
            season.put("movie_id", s.get("movie_season_id").getAsString());
            season.put("movie_name", "第" + s.get("movie_season_index").getAsString() + "季");
            season.put("movie_season_index", s.get("movie_season_index").getAsString());
            season.put("movie_season_now_number", s.get("movie_season_index").getAsString());
            season.put("movie_serious_total", String.valueOf(series.size()));
            season.put("movie_serious_total_desc", "全" + series.size() + "集");
            season.put("movie_serious_update", String.valueOf(series.size()));
            season.put("movie_serious_update_desc", "更新至" + series.size() + "集");
            season.put("movie_series_list", series);
            seasons.add(season);
        }
        c.put("movie_season_is_show", episodes > 1 ? 1 : 0);
        c.put("movie_season_list", seasons);
        return c;
    }

    /** id is an episode id, or a movie id: then the episode last watched, else the first. Resumes where the user stopped. */
    private Object playUrl(String id, Map<String, Object> user) {
        JsonObject[] hit = episode(id);
        Map<String, Object> record = null;
        if (user != null) for (Object h : (List<Object>) user.get("history")) {
            Map<String, Object> r = (Map<String, Object>) h;
            if (hit == null ? id.equals(r.get("movie_id")) : hit[2].get("movie_series_id").getAsString().equals(r.get("series_id"))) record = r;
        }
        if (hit == null && record != null) hit = episode((String) record.get("series_id"));
        if (hit == null && movie(id) != null) {
            JsonObject s = movie(id).getAsJsonArray("seasons").get(0).getAsJsonObject();
            hit = new JsonObject[]{movie(id), s, s.getAsJsonArray("episodes").get(0).getAsJsonObject()};
        }
        if (hit == null) return error(NOT_FOUND, "影片不存在");
        Map<String, Object> c = new HashMap<>();
        c.put("movie_id", Integer.parseInt(hit[0].get("movie_id").getAsString()));
        c.put("movie_name", hit[0].get("movie_name").getAsString());
        c.put("movie_season_id", Integer.parseInt(hit[1].get("movie_season_id").getAsString()));
        c.put("movie_season_index", hit[1].get("movie_season_index").getAsString());
        c.put("movie_series_id", Integer.parseInt(hit[2].get("movie_series_id").getAsString()));
        c.put("movie_series_index", hit[2].get("movie_series_index").getAsString());
        c.put("media_url", hit[2].get("media_url").getAsString());
        c.put("media_size", hit[2].get("media_size").getAsString());
        c.put("media_name", hit[0].get("movie_name").getAsString() + " " + hit[2].get("movie_series_index").getAsString());
        c.put("media_resolution", "720P");
        c.put("play_length", record != null && hit[2].get("movie_series_id").getAsString().equals(record.get("series_id"))
                ? String.valueOf(record.get("progress")) : "0");
        return ok(c);
    }

    private Map<String, Object> historyItem(Map<String, Object> r, String userId) {
        JsonObject m = movie((String) r.get("movie_id"));
        Map<String, Object> c = m != null ? card(m, null) : new HashMap<>(Collections.singletonMap("movie_id", r.get("movie_id")));
        c.put("movie_season_id", number(r.get("season_id")));
        c.put("movie_season_index", number(r.get("season_index")));
        c.put("movie_season_index_str", "第" + r.get("season_index") + "季");
        c.put("movie_season_series_id", number(r.get("series_id")));
        c.put("movie_season_series_index", number(r.get("series_index")));
        c.put("movie_season_series_index_str", "第" + r.get("series_index") + "集");
        c.put("play_length", r.get("progress"));
        c.put("movie_duration", r.get("duration"));
        c.put("start_time", r.get("timestamp"));
        c.put("user_id", number(userId));
        return c;
    }

    /** The history entity reads these as Integer: a text that is no number is left out. */
    private static Integer number(Object text) {
        try {
            return Integer.valueOf(String.valueOf(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object redPacket(Map<String, Object> user) {
        if (user == null) return error(NO_USER, "用户不存在");
        JsonObject rp = data.getAsJsonObject("red_packet");
        long now = System.currentTimeMillis(), next = (Long) user.getOrDefault("next_red_packet", 0L);
        Map<String, Object> c = new HashMap<>();
        c.put("user_id", user.get("user_id"));
        c.put("red_packet_status", now >= next);
        c.put("red_packet_show_time", rp.get("show_time").getAsString());
        c.put("fixed_watch_coins_num", rp.get("coins").getAsString());
        c.put("amountUnit", rp.get("unit").getAsString());
        // The app reads next_required_time as seconds to wait (ProfitModel, RedPacketModel) and
        // claims a packet with its red_packet_code (RedPacketInfoDialog), so the code is the offer kept.
        if (now >= next) {
            String offer = (String) user.getOrDefault("red_packet_offer", UUID.randomUUID().toString()); // one offer until claimed
            user.put("red_packet_offer", offer);
            c.put("next_required_time", String.valueOf(rp.get("interval_ms").getAsLong() / 1000));
            c.put("red_packet_type", rp.get("type").getAsString());
            c.put("red_packet_code", offer);
        } else {
            c.put("next_required_time", String.valueOf((next - now + 999) / 1000));
        }
        return ok(c);
    }

    private List<Object> ads(String position, List<String> types) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("position").getAsString().equals(position)
                    && (types == null || types.isEmpty() || types.contains(ad.get("advertiser_type").getAsString()))) list.add(ad);
        }
        return list;
    }

    /** The upload token is "<time>.<md5 hex of time + key>", the key being the light.log.token_key setting (Token). */
    private static boolean logTokenValid(String token) throws Exception {
        int dot = token.indexOf('.');
        if (dot < 0) return false;
        String keyText = System.getProperty("light.log.token_key", "YOUR_LOG_TOKEN_KEY");
        byte[] md5 = MessageDigest.getInstance("MD5").digest((token.substring(0, dot) + keyText).getBytes(StandardCharsets.UTF_8));
        return token.substring(dot + 1).equals(String.format("%032x", new java.math.BigInteger(1, md5)));
    }

    /**
     * A log upload: log_data comes as one form field per byte (Retrofit's form of a byte array); the
     * bytes are the app's Encrypt output (16-byte IV, then AES-256-CBC with the SHA-256 of the
     * light.log.encrypt_key setting) of the gzipped JSON frame. Null when it can't be read.
     */
    private static String decodeLog(List<String> bytes) {
        if (bytes == null || bytes.size() <= 16) return null;
        try {
            byte[] raw = new byte[bytes.size()];
            for (int i = 0; i < raw.length; i++) raw[i] = Byte.parseByte(bytes.get(i));
            String keyText = System.getProperty("light.log.encrypt_key", "YOUR_LOG_ENCRYPT_KEY");
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(raw, 0, 16));
            byte[] zipped = cipher.doFinal(raw, 16, raw.length - 16);
            return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(zipped))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- MQTT ----

    /** Applies the OPERATE and PLAY messages of MqttMessageFormat to the user they name. */
    private void onMqtt(JsonObject msg) {
        synchronized (state) {
            Map<String, Object> user = user(msg.has("user_id") ? msg.get("user_id").getAsString() : null);
            if (user == null) return;
            String code = msg.has("msg_code") ? msg.get("msg_code").getAsString() : "";
            String movieId = msg.has("movie_id") ? msg.get("movie_id").getAsString() : "";
            List<Object> history = (List<Object>) user.get("history");
            switch (code) {
                case "LIKE_MOVIE":
                case "COLLECTION_MOVIE": {
                    List<Object> list = (List<Object>) user.get(code.equals("LIKE_MOVIE") ? "likes" : "favourites");
                    list.remove(movieId);
                    if ("1".equals(msg.get("operate").getAsString())) list.add(0, movieId);
                    break;
                }
                case "DELETE_ALL_COLLECTION_MOVIE": ((List<Object>) user.get("favourites")).clear(); break;
                case "DELETE_PLAY_MOVIE_RECORD": history.removeIf(h -> movieId.equals(((Map<String, Object>) h).get("movie_id"))); break;
                case "DELETE_ALL_PLAY_MOVIE_RECORD": history.clear(); break;
                case "PLAY_MOVIE_RECORD": {
                    history.removeIf(h -> movieId.equals(((Map<String, Object>) h).get("movie_id")));
                    Map<String, Object> r = new HashMap<>();
                    for (String k : new String[]{"movie_id", "season_id", "season_index", "series_id", "series_index", "progress", "duration", "timestamp"})
                        r.put(k, msg.has(k) ? msg.get(k).getAsString() : "");
                    history.add(0, r);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
