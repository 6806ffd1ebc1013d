/*
 * Holds a list of reminder entries and a separate total count; each DataBean entry pairs a
 * reminder type string with its own unread count. Nothing here sums the entries, so total_num and
 * the unread_num values are set independently and need not agree.
 */
package cn.belrafen.light.entity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NoticeEntity {
     @Nullable
    private List<DataBean> reminds;
    private int total_num;

    @Nullable
    public final List<DataBean> getReminds() {
        return this.reminds;
    }

    public final int getTotal_num() {
        return this.total_num;
    }

    public final void setReminds(@Nullable List<DataBean> value) {
        this.reminds = value;
    }

    public final void setTotal_num(int value) {
        this.total_num = value;
    }

    /**
     * remind_type stays null and unread_num stays 0 until their setters are called.
     */
    public static final class DataBean {
        @Nullable
        private String remind_type;
        private int unread_num;

        @Nullable
        public final String getRemind_type() {
            return this.remind_type;
        }

        public final int getUnread_num() {
            return this.unread_num;
        }

        public final void setRemind_type(@Nullable String value) {
            this.remind_type = value;
        }

        public final void setUnread_num(int value) {
            this.unread_num = value;
        }
    }
}
