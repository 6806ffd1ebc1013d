/*
 * Room entity with one int column, movie_id, which is the primary key and is set by the caller
 * rather than generated.
 */
package com.belrafen.pumpkin_log.database.track_remind;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 索引提醒实体类
 */
@Entity
public class TrackRemindInfoEntity {

    @PrimaryKey
    private int movie_id;

    public int getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }
}
