package cn.belrafen.terminal;

/** Which MQTT broker and topics MQTT uses: the development or the production ones. */
public enum RunMode {
    DEVELOPMENT, PRODUCTION
}
