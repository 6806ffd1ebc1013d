/*
 * Holds one row of the Room table of show counts, keyed by currentTimes, which
 * ResourceShowDBManager.insert fills with the clock time in milliseconds. The string getters
 * return "" for null, so readers can call methods on them directly, and the DAO, binding through
 * those getters, stores null strings as "".
 */
package com.belrafen.pumpkin_log.database.resource_show;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ResourceShowEntity {

    @PrimaryKey
    private  long  currentTimes;

    private  String  user_id;
    private  String  activity_id;

    private  int show_times;

    public String getActivity_id() {
        return activity_id==null?"":activity_id;
    }

    public long getCurrentTimes() {
        return currentTimes;
    }

    public int getShow_times() {
        return show_times;
    }

    public String getUser_id() {
        return user_id==null?"":user_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setCurrentTimes(long currentTimes) {
        this.currentTimes = currentTimes;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
