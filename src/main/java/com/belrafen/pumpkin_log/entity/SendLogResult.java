/*
 * Holds an operation code and message as plain strings; the accessors use snake_case names while
 * the fields are camelCase, and field-based JSON mapping reads the field names.
 */
package com.belrafen.pumpkin_log.entity;

public class SendLogResult {
    private String operateCode;
    private String operateMessage;

    public String getOperate_code() {
        return operateCode;
    }
    public String getOperate_message() {
        return operateMessage;
    }

    public void setOperate_code(String operate_code) {
        this.operateCode = operate_code;
    }
    public void setOperate_message(String operate_message) {
        this.operateMessage = operate_message;
    }
}
