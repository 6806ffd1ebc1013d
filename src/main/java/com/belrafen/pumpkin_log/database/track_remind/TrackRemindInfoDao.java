package com.belrafen.pumpkin_log.database.track_remind;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * DAO of TrackRemindInfoEntity (its queries are those of TrackRemindInfoDao_Impl).
 */
@Dao
public interface TrackRemindInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TrackRemindInfoEntity trackremindinfoentity);

    @Delete
    void delete(TrackRemindInfoEntity trackremindinfoentity);

    @Update
    void update(TrackRemindInfoEntity trackremindinfoentity);

    @Query("delete from trackremindinfoentity")
    void deleteAll();

    @Query("SELECT * FROM trackremindinfoentity WHERE movie_id=:id")
    TrackRemindInfoEntity getTrackRemindInfo(int id);
}
