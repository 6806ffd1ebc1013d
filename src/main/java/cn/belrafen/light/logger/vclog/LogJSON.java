/*
 * Serializes a whole LogFrame, nested entries included, into one JSON string.
 */
package cn.belrafen.light.logger.vclog;

import com.google.gson.Gson;

public class LogJSON {
    public static String generateJSON(LogFrame logFrame) {
        Gson gson = new Gson();
        return gson.toJson(logFrame);
    }
}
