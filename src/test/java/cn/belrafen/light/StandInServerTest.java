/*
 * Checks the server behaviour that the app's jobs depend on, using plain HTTP and an MQTT client:
 * keyword search with paging, one-time SMS login codes, play history written over MQTT, and
 * danmaku listed by time window. Every request goes through get or post, and both parse the reply
 * in read; content then asserts error_code "0" and returns the reply's content object. Issued SMS
 * codes are read straight from the server's shared state map. MQTT writes arrive asynchronously,
 * so waitForHistory polls the history list until the expected total appears.
 */
package cn.belrafen.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.belrafen.terminal.basic.MqttMessageFormat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;

/** The stand-in server's rules that the app's jobs rest on, through plain HTTP and MQTT. */
public class StandInServerTest {

    @Test
    public void searchFiltersByKeywordAndPages() throws Exception {
        // Pages are numbered from 0 here. With page_size 2, pages 0 and 1 together cover the 3
        // matches, 2 on the first and 1 on the second. The empty search_type and search_source are
        // still sent as parameters.
        JsonObject first = content(get("search/result?search_key=" + enc("星") + "&page_num=0&page_size=2&search_type=&search_source="));
        JsonObject second = content(get("search/result?search_key=" + enc("星") + "&page_num=1&page_size=2&search_type=&search_source="));
        assertEquals(3, first.get("total").getAsInt());
        assertEquals(2, first.getAsJsonArray("data").size());
        // next_page is true while matches remain beyond this page: 3 in total, 2 shown so far.
        assertTrue(first.get("next_page").getAsBoolean());
        assertEquals(1, second.getAsJsonArray("data").size());
        assertFalse(second.get("next_page").getAsBoolean());
        // Every item on both pages must contain the keyword somewhere in its JSON, not only in the
        // title; the item's text becomes the failure message.
        for (JsonObject page : new JsonObject[]{first, second}) {
            for (JsonElement movie : page.getAsJsonArray("data")) {
                String text = movie.toString();
                assertTrue(text, text.contains("星"));
            }
        }
        // A keyword that matches nothing still returns error_code "0" with total 0, because
        // content would fail the test on any other code.
        assertEquals(0, content(get("search/result?search_key=" + enc("不存在的片名") + "&page_num=1&page_size=2")).get("total").getAsInt());
    }

    @Test
    public void loginAcceptsOnlyTheIssuedSmsCode() throws Exception {
        String phone = "13800000001";
        // A code is requested with a form post, while login itself takes JSON.
        assertEquals("0", post("user/login_code", "application/x-www-form-urlencoded", "phone=" + phone).get("error_code").getAsString());
        String code = issuedCode(phone);
        // Chooses a wrong code that can never equal the issued one: if the issued code is 000000,
        // 111111 is used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals("0", login(phone, wrong).get("error_code").getAsString());
        JsonObject ok = login(phone, code);
        assertEquals("0", ok.get("error_code").getAsString());
        // The user id from the login reply must map back to the same phone through user/info.
        String userId = ok.getAsJsonObject("content").get("user_id").getAsString();
        assertEquals(phone, content(get("user/info?user_id=" + userId)).get("user_phone").getAsString());
        assertNotEquals("0", login(phone, code).get("error_code").getAsString()); // a code is used once
    }

    @Test
    public void playRecordSentByMqttChangesThatUsersHistory() throws Exception {
        // A second user is created so the test can show the record went only to the user named in
        // the payload.
        String userId = newUser("13800000002");
        String other = newUser("13800000003");
        MqttClient client = new MqttClient(System.getProperty("light.mqtt"), "test-app", new MemoryPersistence());
        client.connect();
        try {
            // The playMovieRecord arguments are positional. The assertions below expect the server
            // to store "102" as movie_id, "10212" as movie_season_series_id and "42000" as
            // play_length.
            publish(client, "TOPIC_PLATFORM_DEV/play_mqtt_service/play_mqtt_service/", MqttMessageFormat.playMovieRecord(userId, "dev1",
                    "102", "1021", "1", "10212", "2", "", String.valueOf(System.currentTimeMillis()), "42000", "2700000", "1", "1.0", ""));
            // The broker passes the message on asynchronously, so the history is polled rather
            // than read once.
            JsonObject history = waitForHistory(userId, 1);
            JsonObject item = history.getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("102", item.get("movie_id").getAsString());
            assertEquals(10212, item.get("movie_season_series_id").getAsInt());
            assertEquals("42000", item.get("play_length").getAsString());
            assertEquals(0, content(get("user/history/list?user_id=" + other + "&page=1")).get("total").getAsInt());
            // Deletion uses the operate topic, not the play topic, and waiting for total 0 proves
            // the record was removed.
            publish(client, "TOPIC_PLATFORM_DEV/operate_mqtt_service/operate_mqtt_service/",
                    MqttMessageFormat.deletePlayMovieRecord(userId, "dev1", "102", "1.0"));
            waitForHistory(userId, 0);
        } finally {
            // Disconnecting in finally releases the client even when an assertion above fails.
            client.disconnect();
        }
    }

    @Test
    public void danmakuSentIsReturnedForThatMovieAndTime() throws Exception {
        JsonObject sent = post("bullet_screen/send", "application/json; charset=UTF-8",
                "{\"user_id\":\"0\",\"movie_id\":\"10111\",\"movie_timestamp\":\"65000\",\"barrage_content\":\"好看\"}");
        assertEquals("0", sent.get("error_code").getAsString());
        // From time=60000 the reply's next_get_time is 120000, so this window spans 60000 to
        // 120000 and the bullet at 65000 falls inside it.
        JsonObject window = content(get("bullet_screen/list?request_id=10111&time=60000"));
        assertEquals(1, window.getAsJsonArray("data").size());
        JsonObject bullet = window.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("好看", bullet.get("content").getAsString());
        assertEquals(65000, bullet.get("send_timestamp").getAsInt());
        assertEquals(120000, window.get("next_get_time").getAsInt());
        // The window from time 0 ends before 65000, and movie 10311 has no bullets in the same
        // window, so lists are kept per movie.
        assertEquals(0, content(get("bullet_screen/list?request_id=10111&time=0")).getAsJsonArray("data").size());
        assertEquals(0, content(get("bullet_screen/list?request_id=10311&time=60000")).getAsJsonArray("data").size());
    }

    // ---- helpers ----

    private static String issuedCode(String phone) {
        // sms_codes maps a phone to its issued code; Map.get returns null when no code has been
        // issued for that phone.
        @SuppressWarnings("unchecked")
        Map<String, Object> codes = (Map<String, Object>) StandInServers.state().get("sms_codes");
        return (String) codes.get(phone);
    }

    /**
     * Returns the whole reply without checking error_code, so callers can assert failures too.
     */
    private static JsonObject login(String phone, String code) throws Exception {
        return post("user/login", "application/json; charset=UTF-8", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}");
    }

    /**
     * Requests a code and logs in with it at once, returning the new user's id; the code is then
     * used up.
     */
    private static String newUser(String phone) throws Exception {
        post("user/login_code", "application/x-www-form-urlencoded", "phone=" + phone);
        return login(phone, issuedCode(phone)).getAsJsonObject("content").get("user_id").getAsString();
    }

    private static void publish(MqttClient client, String topic, String payload) throws Exception {
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        // At QoS 1 the synchronous Paho publish waits for the broker's acknowledgement, but the
        // server still receives the message later.
        message.setQos(1);
        client.publish(topic, message);
    }

    /**
     * Polls up to 50 times with 100 ms sleeps, about 5 s in total, and returns the first reply
     * whose total matches. Otherwise it fails and shows the last reply.
     */
    private static JsonObject waitForHistory(String userId, int total) throws Exception {
        JsonObject history = null;
        for (int i = 0; i < 50; i++) {
            history = content(get("user/history/list?user_id=" + userId + "&page=1&history_type=51&user_type="));
            if (history.get("total").getAsInt() == total) return history;
            Thread.sleep(100);
        }
        throw new AssertionError("history never reached " + total + ": " + history);
    }

    private static String enc(String text) throws Exception {
        // UTF-8 encoding keeps non-ASCII keywords intact in the query string.
        return URLEncoder.encode(text, "UTF-8");
    }

    private static JsonObject content(JsonObject reply) {
        // On any error_code other than "0" the whole reply becomes the failure message.
        assertEquals(reply.toString(), "0", reply.get("error_code").getAsString());
        return reply.getAsJsonObject("content");
    }

    private static JsonObject get(String path) throws Exception {
        // Paths have no leading slash, so the base URL in light.server has to end with one.
        return read((HttpURLConnection) new URL(System.getProperty("light.server") + path).openConnection());
    }

    private static JsonObject post(String path, String type, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("light.server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        // Closing the output stream finishes the request body before read asks for the response
        // code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static JsonObject read(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A status of 400 or more is read from the error stream, so an error reply's JSON is still
        // parsed instead of getInputStream throwing.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // The reply must be a JSON object, otherwise getAsJsonObject throws.
        return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
