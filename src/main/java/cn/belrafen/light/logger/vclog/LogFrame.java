/*
 * Top-level object that LogJSON turns into JSON, pairing a list of ActionLog entries under key a
 * with one CommonLog under key t.
 */
package cn.belrafen.light.logger.vclog;

import java.util.List;

public class LogFrame {
    /**
     * Log actions.
     */
    private List<ActionLog> a;

    /**
     * Common log.
     */
    private CommonLog t;

    public List<ActionLog> getA() {
        return a;
    }

    public CommonLog getT() {
        return t;
    }

    public void setA(List<ActionLog> a) {
        this.a = a;
    }

    public void setT(CommonLog t) {
        this.t = t;
    }
}
