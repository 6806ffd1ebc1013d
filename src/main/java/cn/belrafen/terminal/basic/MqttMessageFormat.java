/*
 * Builds the JSON text of each outgoing MQTT message with Gson; none of these methods sends
 * anything. Every builder starts from message(), which puts msg_type and msg_code first. It then
 * adds its own fields and returns the compact serialised string. All values are passed as strings
 * and go out as JSON strings, except teenager_mode, which is a boolean.
 */
package cn.belrafen.terminal.basic;

import com.google.gson.JsonObject;

/**
 * The JSON bodies of the MQTT messages the app sends. Each names its kind in msg_type (the
 * MQTT.message_type it goes out as) and msg_code, the fields MqttLibrary also reads from the
 * messages it receives.
 */
public class MqttMessageFormat {

    /**
     * Shared header of every message: msg_type is the message kind (MONITOR, OPERATE or PLAY) and
     * msg_code is the action within it.
     */
    private static JsonObject message(String msgType, String msgCode) {
        JsonObject json = new JsonObject();
        json.addProperty("msg_type", msgType);
        json.addProperty("msg_code", msgCode);
        // Returned as an object, not yet serialised, so each caller can append its own fields
        // before calling toString.
        return json;
    }

    /** Connection and subscription reports (MONITOR); action is e.g. CONNECT or SUBSCRIBE. */
    public static String monitorService(String action, String userId, String deviceName, String deviceType,
                                        String topic, String groupId, String clientId, String subscribeStatus,
                                        String subscribeTopic, String appVersion) {
        // The action becomes msg_code, so a CONNECT report starts
        // {"msg_type":"MONITOR","msg_code":"CONNECT",...}; a null argument is written as JSON null
        // rather than left out.
        JsonObject json = message("MONITOR", action);
        json.addProperty("user_id", userId);
        json.addProperty("device_name", deviceName);
        json.addProperty("device_type", deviceType);
        json.addProperty("topic", topic);
        json.addProperty("group_id", groupId);
        json.addProperty("client_id", clientId);
        json.addProperty("subscribe_status", subscribeStatus);
        json.addProperty("subscribe_topic", subscribeTopic);
        json.addProperty("app_version", appVersion);
        return json.toString();
    }

    /** operate "1" adds the movie to the favourites, "0" removes it. */
    public static String collectionMovie(String userId, boolean teenagerMode, String deviceId, String movieId,
                                         String operate, String appVersion) {
        // Same body as likeMovie; only msg_code differs.
        return movieOperation("COLLECTION_MOVIE", userId, teenagerMode, deviceId, movieId, operate, appVersion);
    }

    /** operate "1" likes the movie, "0" takes the like back. */
    public static String likeMovie(String userId, boolean teenagerMode, String deviceId, String movieId,
                                   String operate, String appVersion) {
        return movieOperation("LIKE_MOVIE", userId, teenagerMode, deviceId, movieId, operate, appVersion);
    }

    /**
     * Shared by collectionMovie and likeMovie. operate stays a string, so "1" goes out quoted,
     * while teenager_mode goes out as a bare true or false.
     */
    private static String movieOperation(String code, String userId, boolean teenagerMode, String deviceId,
                                         String movieId, String operate, String appVersion) {
        JsonObject json = message("OPERATE", code);
        json.addProperty("user_id", userId);
        json.addProperty("teenager_mode", teenagerMode);
        json.addProperty("device_id", deviceId);
        json.addProperty("movie_id", movieId);
        json.addProperty("operate", operate);
        json.addProperty("app_version", appVersion);
        return json.toString();
    }

    /**
     * Has no movie_id field; msg_code alone names the bulk action.
     */
    public static String deleteAllCollectionMovie(String userId, boolean teenagerMode, String deviceId, String appVersion) {
        JsonObject json = message("OPERATE", "DELETE_ALL_COLLECTION_MOVIE");
        json.addProperty("user_id", userId);
        json.addProperty("teenager_mode", teenagerMode);
        json.addProperty("device_id", deviceId);
        json.addProperty("app_version", appVersion);
        return json.toString();
    }

    /**
     * Unlike the favourite messages, play-record deletions carry no teenager_mode field.
     */
    public static String deletePlayMovieRecord(String userId, String deviceId, String movieId, String appVersion) {
        JsonObject json = message("OPERATE", "DELETE_PLAY_MOVIE_RECORD");
        json.addProperty("user_id", userId);
        json.addProperty("device_id", deviceId);
        json.addProperty("movie_id", movieId);
        json.addProperty("app_version", appVersion);
        return json.toString();
    }

    /**
     * Same fields as deletePlayMovieRecord minus movie_id.
     */
    public static String deleteAllPlayMovieRecord(String userId, String deviceId, String appVersion) {
        JsonObject json = message("OPERATE", "DELETE_ALL_PLAY_MOVIE_RECORD");
        json.addProperty("user_id", userId);
        json.addProperty("device_id", deviceId);
        json.addProperty("app_version", appVersion);
        return json.toString();
    }

    /** A play-history record (PLAY): where the user is in which episode, at timestamp (ms). */
    public static String playMovieRecord(String userId, String deviceId, String movieId, String seasonId,
                                         String seasonIndex, String seriesId, String seriesIndex, String playUrl,
                                         String timestamp, String progress, String duration, String recordType,
                                         String appVersion, String userType) {
        // The only PLAY message. Every position, index and time value is passed and sent as a
        // string, so a progress of 120 goes out as "120".
        JsonObject json = message("PLAY", "PLAY_MOVIE_RECORD");
        json.addProperty("user_id", userId);
        json.addProperty("device_id", deviceId);
        json.addProperty("movie_id", movieId);
        json.addProperty("season_id", seasonId);
        json.addProperty("season_index", seasonIndex);
        json.addProperty("series_id", seriesId);
        json.addProperty("series_index", seriesIndex);
        json.addProperty("play_url", playUrl);
        json.addProperty("timestamp", timestamp);
        json.addProperty("progress", progress);
        json.addProperty("duration", duration);
        json.addProperty("record_type", recordType);
        json.addProperty("app_version", appVersion);
        json.addProperty("user_type", userType);
        return json.toString();
    }
}
