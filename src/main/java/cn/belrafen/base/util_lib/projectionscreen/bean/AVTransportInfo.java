/*
 * Nested serializable holders that mirror a parsed AVTransport event, where one Event holds one
 * InstanceID with its transportState string.
 */
package cn.belrafen.base.util_lib.projectionscreen.bean;

import java.io.Serializable;

public class AVTransportInfo implements Serializable {
    public Event event;

    public static class Event implements Serializable {
        public InstanceID instanceID;

        public static class InstanceID implements Serializable {
            public String transportState;
            public String instanceValue;

        }
    }
}
