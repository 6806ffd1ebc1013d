package com.belrafen.pumpkin_log.database.top_message;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 顶部消息实体类
 */
@Entity
public class TopMessageEntity {

    @PrimaryKey(autoGenerate = true)
    private int show_time;

    private String message;

    /**
     * Returns an empty string in place of null, so callers never see null.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }
}
