/*
 * Keeps one Paho MQTT client per device: the constructor picks broker, topics and group from run
 * mode, clock check and app package, then connects and subscribes to the user's notice topic.
 * Outbound reports go through sendMqttMessageToServer, which maps a message_type to a sub-topic
 * under platformTopic and publishes at QoS 1. The subscribe and unsubscribe methods publish a
 * MONITOR or PAD_CONTROL_TV report alongside each topic change. Fields set in the constructor and
 * connect (topic, groupId, userId, clientId, deviceName) are shared by all later calls.
 */
package cn.belrafen.terminal.net;

import cn.belrafen.terminal.RunMode;
import cn.belrafen.terminal.Version;
import cn.belrafen.terminal.basic.MqttMessageFormat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MQTT {
    /**
     * 定义MQTT保持连接的心跳时间间隔
     */
    private final static int keepAliveInterval = 10;
    /**
     * 定义从MQTT断开连接后，连接是否自动重连
     */
    private final static boolean autoReconnect = true;
    /**
     * 定义MQTT客户端和服务端之间连接超时时间
     */
    private final static int connectionTimeoutMs = 5 * 1000;
    /**
     * 定义MQTT客户端默认情况下断开连接后也不保留任何状态
     */
    private static final boolean cleanSession = true;
    /**
     * MQTT SDK操作的默认超时时间，单位ms
     */
    private static final int waitTimeoutMs = 5 * 1000;
    /**
     * One options object, rewritten by every initConnectOptions call, including through
     * reConnection.
     */
    private MqttConnectOptions connectOptions = new MqttConnectOptions();
    private MqttCallbackExtended callback;
    private MqttClient client;
    /**
     * Inbound base topic for the app package; the notice topic is topic + "/notice/" + userId +
     * "/".
     */
    private String topic;
    private String brokerUrl;
    /**
     * Prefix of every outbound publish built in sendMqttMessageToServer.
     */
    private String platformTopic;
    /**
     * Derived in initConnectOptions from groupId, userId and deviceName.
     */
    private String clientId;
    private String groupId;
    private String instanceId;
    private String userId;
    private String deviceVersion;
    private String deviceType;
    private String deviceName;

    // 操作, 消息, 屏幕, 音视频播放, 监控, 平板遥控电视
    public enum message_type {
        OPERATE, MESSAGE, SCREEN, PLAY, MONITOR,PAD_CONTROL_TV
    }

    public MQTT(RunMode runMode, String deviceName, String userId, String deviceType, String applicationPackage,
                String versionName, String deviceUid, long timeStampDevice, long timeStampService,
                String ntpServer, MqttCallbackExtended callback) {
        Version.setAppType(applicationPackage);
        this.callback = callback;
        // True unless device and service clocks differ by more than one hour; e.g. device 0 and
        // service 3,600,001 ms gives false.
        boolean timeCorrect = (timeStampDevice < timeStampService) && ((timeStampService - timeStampDevice) > 60 * 60 * 1000)
                || (timeStampService < timeStampDevice) && ((timeStampDevice - timeStampService) > 60 * 60 * 1000) ? false : true;
        boolean ntpServerEffective = ntpServer != null && !ntpServer.isEmpty() ? true : false;
        if (runMode == RunMode.PRODUCTION) {
            // The ssl URL on 8883 is chosen only when no NTP server is given and the clock check
            // passes; otherwise tcp on 1883.
            if (ntpServerEffective == false && timeCorrect) {
                brokerUrl = "ssl"+"://"+"mqtt-prod.example:8883";
            } else {
                brokerUrl = "tcp"+"://"+"mqtt-prod.example:1883";
            }
            platformTopic = "TOPIC_PLATFORM";
            switch (applicationPackage) {
                case "TV" :
                    topic = "TOPIC_TV";
                    groupId = "GID_P_TV";
                    break;
                case "APD" :
                    topic = "TOPIC_APD";
                    groupId = "GID_P_APD";
                    break;
                case "APH" :
                    topic = "TOPIC_APH";
                    groupId = "GID_P_APH";
                    break;
                case "aph_lightning":
                    topic = "TOPIC_APH_LIGHTNING";
                    groupId = "GID_P_APH_LIGHTNING";
                    break;
                case "changcheng_car":
                    topic = "TOPIC_CHANGCHENG_CAR";
                    groupId = "GID_P_CHANGCHENG_CAR";
                    break;
                case "cibn_tv":
                    topic = "TOPIC_CIBN_TV";
                    groupId = "GID_P_CIBN_TV";
                    break;
                case "cibn_tv_green":
                    topic = "TOPIC_CIBN_TV_GREEN";
                    groupId = "GID_P_CIBN_TV_GREEN";
                    break;
                case "ar" :
                    topic = "TOPIC_AR";
                    groupId = "GID_P_AR";
                    break;
                // An unknown package returns before connecting, leaving client, topic and groupId
                // null, so sendMqttMessageToServer returns false and getClient returns null.
                default:
                    return;
            }
            this.instanceId = "YOUR_PROD_INSTANCE_ID";
        } else {
            if (ntpServerEffective == false && timeCorrect) {
                brokerUrl = "ssl"+"://"+"mqtt-dev.example:8883";
            } else {
                brokerUrl = "tcp"+"://"+"mqtt-dev.example:1883";
            }
            platformTopic = "TOPIC_PLATFORM_DEV";
            switch (applicationPackage) {
                case "TV" :
                    topic = "TOPIC_TV_DEV";
                    groupId = "GID_P_TV_DEV";
                    break;
                case "APD" :
                    topic = "TOPIC_APD_DEV";
                    groupId = "GID_P_APD_DEV";
                    break;
                case "APH" :
                    topic = "TOPIC_APH_DEV";
                    groupId = "GID_P_APH_DEV";
                    break;
                case "aph_lightning":
                    topic = "TOPIC_APH_LIGHTNING_DEV";
                    groupId = "GID_P_APH_LIGHTNING_DEV";
                    break;
                case "changcheng_car":
                    topic = "TOPIC_CHANGCHENG_CAR_DEV";
                    groupId = "GID_P_CHANGCHENG_CAR_DEV";
                    break;
                case "cibn_tv":
                    topic = "TOPIC_CIBN_TV_DEV";
                    groupId = "GID_P_CIBN_TV_DEV";
                    break;
                case "cibn_tv_green":
                    topic = "TOPIC_CIBN_TV_GREEN_DEV";
                    groupId = "GID_P_CIBN_TV_GREEN_DEV";
                    break;
                case "ar" :
                    topic = "TOPIC_AR_DEV";
                    groupId = "GID_P_AR_DEV";
                    break;
                default:
                    return;
            }
            this.instanceId = "YOUR_DEV_INSTANCE_ID";
        }
        // The broker comes from the setting light.mqtt (e.g. tcp://127.0.0.1:1883) when it is set.
        brokerUrl = System.getProperty("light.mqtt", brokerUrl);
        // userId must be stored before connect, because initConnectOptions builds clientId from
        // this field.
        this.userId = userId;
        this.deviceVersion = versionName;
        client = connect(deviceName, userId, deviceType, deviceUid);
        try {
            // Uses this.deviceName, which connect has just assigned.
            sendMqttMessageToServer(MQTT.message_type.MONITOR
                    , MqttMessageFormat.monitorService("CONNECT", userId, this.deviceName, deviceType
                            , topic, groupId, clientId, "", "", versionName));
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are only printed, so the returned client may be null or not connected; the caller
     * stores it back into the client field.
     */
    private MqttClient connect(String deviceName, String userId, String deviceType, String deviceUid) {
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        initConnectOptions(deviceName, deviceUid);
        MemoryPersistence memoryPersistence = new MemoryPersistence();
        String noticeTopic;
        try {
            // Assigned to the field before connecting so the SUBSCRIBE report below publishes
            // through this client.
            client = new MqttClient(brokerUrl, clientId, memoryPersistence);
            client.setTimeToWait(waitTimeoutMs);
            client.setCallback(callback);
            client.connect(connectOptions);
            noticeTopic = topic + "/notice/" + userId + "/";
            client.subscribe(noticeTopic, 1);
            sendMqttMessageToServer(MQTT.message_type.MONITOR
                    , MqttMessageFormat.monitorService("SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, "1", noticeTopic, deviceVersion));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    private void initConnectOptions(String deviceName, String deviceUid) {
        Map<String,String> tags = new HashMap<>();
        tags.put("RW", deviceUid);
        // E.g. groupId "GID_P_TV", userId "42" and deviceName "box" give "GID_P_TV@@@[42]box".
        clientId = groupId
                + "@@@"
                + "[" + userId + "]"
                + deviceName;
        String userName = "Token|YOUR_ACCESS_KEY_ID|" + instanceId;
        connectOptions.setUserName(userName);
        // token password in the form "key|value|key|value"
        StringBuilder data = new StringBuilder();
        // Joins tags as key|value| and then drops the last '|', so the one tag gives the password
        // "RW|" followed by deviceUid.
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            data.append(entry.getKey());
            data.append("|");
            data.append(entry.getValue());
            data.append("|");
        }
        if (data.length() > 0) {
            data.setLength(data.length() - 1);
        }
        connectOptions.setPassword(data.toString().toCharArray());
        /***********************************************
         * set cleanSession as false if you want to receive Message produced when
         * client offline and set it as QoS is 1 or 2 when you send msg
         ***********************************************/
        connectOptions.setCleanSession(cleanSession);
        connectOptions.setKeepAliveInterval(keepAliveInterval);
        connectOptions.setAutomaticReconnect(autoReconnect);
        connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        // The option is in seconds, so 5000 ms becomes 5.
        connectOptions.setConnectionTimeout(connectionTimeoutMs / 1000);
    }

    /**
     * The UN_SUBSCRIBE and DISCONNECT reports are published first, while the client can still
     * send.
     */
    public void disConnect() {
        String noticeTopic;
        try {
            if (client != null) {
                noticeTopic = topic + "/notice/" + userId + "/";
                sendMqttMessageToServer(
                        MQTT.message_type.MONITOR
                        , MqttMessageFormat.monitorService(
                                "UN_SUBSCRIBE", userId, deviceName, deviceType
                                , topic, groupId, clientId, "0", noticeTopic, deviceVersion)
                );
                sendMqttMessageToServer(
                        MQTT.message_type.MONITOR
                        , MqttMessageFormat.monitorService(
                                "DISCONNECT", userId, deviceName, deviceType
                                , topic, groupId, clientId, "0", "", deviceVersion)
                );
                // If a report throws, this unsubscribe is skipped, but the finally block still
                // disconnects and closes.
                client.unsubscribe(topic + "/notice/" + userId + "/");
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } finally {
            // Disconnects only a connected client, then attempts close either way, each failure
            // printed separately.
            if (client != null) {
                try {
                    if (client.isConnected()) {
                        client.disconnect();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                try {
                    client.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public MqttClient getClient() {
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Only rebuilds connectOptions and clientId from the given values; it makes no connect call.
     */
    public void reConnection(String deviceName, String deviceUid) {
        initConnectOptions(deviceName, deviceUid);
    }

    /**
     * Subscribes on the client passed in, but the RE_SUBSCRIBE report goes through the client
     * field.
     */
    public void reSub(MqttClient client) {
        String noticeTopic = topic + "/notice/" + userId + "/";
        try {
            client.subscribe(noticeTopic, 1);
            sendMqttMessageToServer(
                    MQTT.message_type.MONITOR
                    , MqttMessageFormat.monitorService(
                            "RE_SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, "1", noticeTopic, deviceVersion)
            );
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without sending when client or type is null or message is null or empty; a
     * publish failure propagates as MqttException.
     */
    public boolean sendMqttMessageToServer(MQTT.message_type type, String message) throws MqttException {
        if (client != null && type != null && message != null && !"".equalsIgnoreCase(message)) {
            MqttMessage mqttMessage = new MqttMessage(message.getBytes());
            mqttMessage.setQos(1);
            String relTopic;
            switch (type) {
                case OPERATE :
                    relTopic = "operate_mqtt_service";
                    break;
                case MESSAGE :
                    relTopic = "message_mqtt_service";
                    break;
                case SCREEN : //屏幕信息
                    relTopic = "screen_mqtt_service";
                    break;
                case PLAY :
                    relTopic = "play_mqtt_service";
                    break;
                case PAD_CONTROL_TV:
                    relTopic = "pad_control_tv_service";
                    break;
                case MONITOR :
                    relTopic = "monitor_service";
                    break;
                // All six message_type values have a case, so this branch is not reached.
                default:
                    return false;
            }
            // E.g. MONITOR in production publishes to
            // "TOPIC_PLATFORM/monitor_service/monitor_service/".
            client.publish(platformTopic + "/" + relTopic + "/" + relTopic + "/", mqttMessage);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same steps as reSub, with the report labelled SUBSCRIBE.
     */
    public void sub(MqttClient client) {
        String noticeTopic = topic + "/notice/" + userId + "/";
        try {
            client.subscribe(noticeTopic, 1);
            sendMqttMessageToServer(MQTT.message_type.MONITOR, MqttMessageFormat.monitorService(
                    "SUBSCRIBE", userId, deviceName, deviceType
                    , topic, groupId, clientId, "1", noticeTopic, deviceVersion)
            );
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports both the room topic and the per-user room topic before subscribing to them at QoS 0;
     * a failed report throws before any subscription.
     */
    public void subscribeLiveBroadcast(String liveRoomId) {
        try {
            sendMqttMessageToServer(
                    MQTT.message_type.MONITOR
                    , MqttMessageFormat.monitorService(
                            "SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, "0", topic + "/live_broadcast/" + liveRoomId + "/", deviceVersion)
            );
            sendMqttMessageToServer(
                    MQTT.message_type.MONITOR
                    , MqttMessageFormat.monitorService(
                            "SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, "0", topic + "/live_broadcast/" + liveRoomId + "/" + userId + "/", deviceVersion)
            );
            client.subscribe(topic + "/live_broadcast/" + liveRoomId + "/", 0);
            client.subscribe(topic + "/live_broadcast/" + liveRoomId + "/" + userId + "/", 0);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    /**
     * The userId parameter, not the field, forms the topic, and the report goes to
     * pad_control_tv_service rather than monitor_service.
     */
    public void subscribePadControlTvService(String userId) {
        try {
            sendMqttMessageToServer(
                    MQTT.message_type.PAD_CONTROL_TV
                    , MqttMessageFormat.monitorService(
                            "SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, "0"
                            , topic + "/device_remote_control/" + userId + "/", deviceVersion)
            );
            client.subscribe(topic + "/device_remote_control/" + userId + "/", 0);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reverses subscribePadControlTvService for the same userId-based topic.
     */
    public void unSubscribePadControlTvService(String userId) {
        try {
            sendMqttMessageToServer(
                    MQTT.message_type.PAD_CONTROL_TV
                    , MqttMessageFormat.monitorService(
                            "UN_SUBSCRIBE", userId, deviceName, deviceType
                            , topic, groupId, clientId, ""
                            , topic + "/device_remote_control/" + userId + "/", deviceVersion)
            );
            client.unsubscribe(topic + "/device_remote_control/" + userId + "/");
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    public void unsubscribeLiveBroadcast(List<String> liveRoomList) {
        // The try sits inside the loop, so a failure for one room does not stop the remaining
        // rooms.
        for (String liveRoomId : liveRoomList) {
            try {
                sendMqttMessageToServer(
                        MQTT.message_type.MONITOR
                        , MqttMessageFormat.monitorService(
                                "UN_SUBSCRIBE", userId, deviceName, deviceType
                                , topic, groupId, clientId, "", topic + "/live_broadcast/" + liveRoomId + "/", deviceVersion)
                );
                sendMqttMessageToServer(
                        MQTT.message_type.MONITOR
                        , MqttMessageFormat.monitorService(
                                "UN_SUBSCRIBE", userId, deviceName, deviceType
                                , topic, groupId, clientId, "", topic + "/live_broadcast/" + liveRoomId + "/" + userId + "/", deviceVersion)
                );
                client.unsubscribe(topic + "/live_broadcast/" + liveRoomId + "/");
                client.unsubscribe(topic + "/live_broadcast/" + liveRoomId + "/" + userId + "/");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * clientStatus tells whether a client object exists, connectStatus whether it is connected;
     * both are "false" when there is none.
     */
    public Map<String, String> verifyMqttService() {
        Map<String, String> mqttConnectInfo = new HashMap<>();
        mqttConnectInfo.put("brokerUrl", brokerUrl);
        mqttConnectInfo.put("topic", topic);
        mqttConnectInfo.put("platformTopic", platformTopic);
        mqttConnectInfo.put("groupId", groupId);
        mqttConnectInfo.put("userId", userId);
        if (client != null) {
            mqttConnectInfo.put("clientStatus", "true");
            mqttConnectInfo.put("connectStatus", client.isConnected() + "");
        } else {
            mqttConnectInfo.put("clientStatus", "false");
            mqttConnectInfo.put("connectStatus", "false");
        }
        return mqttConnectInfo;
    }
}
