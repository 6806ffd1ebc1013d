/*
 * Describes one privacy switch: a type and description, a subtitle, left and right button labels,
 * and whether the switch is on. It implements Serializable, and every field is a String or a
 * boolean. The button labels and the subtitle read back as "" when null, while secret_desc and
 * secret_type are returned as stored.
 */
package cn.belrafen.light.entity;

import java.io.Serializable;

public class PrivacySwitchItemEntity implements Serializable {
    private String left_button_desc;
    /**
     * False until setOpen_status(true) is called.
     */
    private boolean open_status;
    private String right_button_desc;
    private String secret_desc;
    private String secret_type;
    private String sub_title;

    public String getLeft_button_desc() {
        String value = this.left_button_desc;
        return value == null ? "" : value;
    }

    public String getRight_button_desc() {
        String value = this.right_button_desc;
        return value == null ? "" : value;
    }

    public String getSecret_desc() {
        // There is no null-to-empty mapping here, unlike the button-label getters, so callers may
        // receive null.
        return this.secret_desc;
    }

    public String getSecret_type() {
        return this.secret_type;
    }

    public String getSub_title() {
        String value = this.sub_title;
        return value == null ? "" : value;
    }

    public boolean isOpen_status() {
        return this.open_status;
    }

    public void setLeft_button_desc(String value) {
        this.left_button_desc = value;
    }

    public void setOpen_status(boolean value) {
        this.open_status = value;
    }

    public void setRight_button_desc(String value) {
        this.right_button_desc = value;
    }

    public void setSecret_desc(String value) {
        this.secret_desc = value;
    }

    public void setSecret_type(String value) {
        this.secret_type = value;
    }

    public void setSub_title(String value) {
        this.sub_title = value;
    }
}
