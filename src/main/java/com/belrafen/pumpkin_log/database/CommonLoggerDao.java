/*
 * Room data access interface for the logger_user_info table; Room supplies the implementation, and
 * update and delete match existing rows by primary key.
 */
package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrafen.pumpkin_log.entity.CommonLoggerUserEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface CommonLoggerDao {

    /**
     * With replace on conflict, inserting an entity whose key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull CommonLoggerUserEntity loggerEntity);

    @Update()
    void update(@NotNull CommonLoggerUserEntity loggerEntity);

    @Delete
    void delete(@NotNull CommonLoggerUserEntity loggerEntity);

    @Query("SELECT * FROM logger_user_info")
    @Nullable List<CommonLoggerUserEntity> getAllLoggerInfo();

    /**
     * There is no ORDER BY, so which row comes back is up to SQLite; the result is null when the
     * table is empty.
     */
    @Query("SELECT * FROM logger_user_info LIMIT 1")
    @Nullable CommonLoggerUserEntity getLoggerInfo();

    @Query("delete from logger_user_info")
    void deleteAll();
}
