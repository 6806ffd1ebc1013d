package cn.belrafen.light.logger.vclog;

/**
 * One player action (an element of ActionLog.p): one String per PlayerActionLogColumns column p_0
 * to p_9. PlayerActionLogOperator fills it by reflection through the set<Field>(String) setters,
 * and Gson writes the field names as the JSON keys (null fields are left out).
 */
public class PlayLog {
    private String p_0, p_1, p_2, p_3, p_4, p_5, p_6, p_7, p_8, p_9;

    public void setP_0(String p_0) {
        this.p_0 = p_0;
    }

    public void setP_1(String p_1) {
        this.p_1 = p_1;
    }

    public void setP_2(String p_2) {
        this.p_2 = p_2;
    }

    public void setP_3(String p_3) {
        this.p_3 = p_3;
    }

    public void setP_4(String p_4) {
        this.p_4 = p_4;
    }

    public void setP_5(String p_5) {
        this.p_5 = p_5;
    }

    public void setP_6(String p_6) {
        this.p_6 = p_6;
    }

    public void setP_7(String p_7) {
        this.p_7 = p_7;
    }

    public void setP_8(String p_8) {
        this.p_8 = p_8;
    }

    public void setP_9(String p_9) {
        this.p_9 = p_9;
    }
}
