package cn.belrafen.light;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Properties;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import server.StandInServer;

/**
 * Starts the stand-in servers once per test JVM (surefire registers this listener, see pom.xml): an
 * MQTT broker (Moquette) and the stand-in HTTP server (stubs/server), both on free ports of
 * 127.0.0.1, and points the app at them through the settings light.server and light.mqtt.
 */
public class StandInServers extends RunListener {
    private static final String STATE = "light.server.state";
    private static StandInServer server;
    private static Server broker;

    @Override
    public synchronized void testRunStarted(Description description) throws Exception {
        if (server != null) return;
        int mqttPort = freePort();
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(mqttPort));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
        String mqttUrl = "tcp://127.0.0.1:" + mqttPort;
        server = new StandInServer(0, new File(System.getProperty("user.dir"), "stubs/server/data.json"));
        server.start(mqttUrl);
        System.setProperty("light.server", server.url());
        System.setProperty("light.mqtt", mqttUrl);
        // Kept in the system properties: Robolectric tests load this class again in their own class loader.
        System.getProperties().put(STATE, server.state);
        // Retrofit 2.9 delivers callbacks on the main looper only on "Dalvik"; on the desktop JVM they came on OkHttp's
        // threads (LiveData.setValue and Glide then threw). Set after the broker started (Netty reads it at start).
        System.setProperty("java.vm.name", "Dalvik");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            broker.stopServer();
        }));
    }

    /**
     * What the stand-in server keeps (JDK types only): sms_codes (phone -> code), users (user id ->
     * phone, devices, history, likes, favourites, teenager_password, coins), bullets (movie id ->
     * danmaku), logs (decoded log frames), player_logs, ad_reports, mqtt_tokens. Null before the run starts.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().get(STATE);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
