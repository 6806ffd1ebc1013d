package cn.belrafen.light;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.File;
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
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        // Port 0: the broker binds a port that is free at that moment. A port looked up beforehand could be taken
        // by the other fork's broker first; Moquette only logs a failed bind.
        config.setProperty("port", "0");
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
        // Moquette records the bound port from Netty's event loop, so it may read 0 for a moment.
        long end = System.currentTimeMillis() + 5000;
        while (broker.getPort() == 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        String mqttUrl = "tcp://127.0.0.1:" + broker.getPort();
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
}
