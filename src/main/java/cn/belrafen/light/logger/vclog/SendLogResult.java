package cn.belrafen.light.logger.vclog;

/**
 * Both values are Strings and stay null until set, so compare the code with equals(), not ==.
 */
public class SendLogResult {
    /**
     * This code indicates the status of sending log.
     */
    private String operate_code;

    /**
     * This message describes the status of sending log.
     */
    private String operate_message;

    public String getOperate_code() {
        return operate_code;
    }

    public String getOperate_message() {
        return operate_message;
    }

    public void setOperate_code(String operate_code) {
        this.operate_code = operate_code;
    }

    public void setOperate_message(String operate_message) {
        this.operate_message = operate_message;
    }
}
