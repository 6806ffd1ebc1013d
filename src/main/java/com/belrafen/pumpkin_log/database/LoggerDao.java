/*
 * Room data access interface for the logger_info table. Besides the single-row operations, it has
 * list-based update and delete and a query filtered by log type.
 */
package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrafen.pumpkin_log.entity.LoggerEntity;
import cn.belrafen.light.log.type.LoggerType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface LoggerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull LoggerEntity loggerEntity);

    @Update()
    void update(@NotNull LoggerEntity loggerEntity);

    /**
     * Batch form: each entity updates the row with its own primary key, and entities without a
     * matching row change nothing.
     */
    @Update
    void update(@NotNull List<LoggerEntity> loggerEntity);

    /**
     * Deletes each listed entity by primary key; ids not in the table change nothing.
     */
    @Delete
    void deleteLoggerList(@NotNull List<LoggerEntity> loggerList);

    @Delete
    void delete(@NotNull LoggerEntity loggerEntity);

    @Query("SELECT * FROM logger_info")
    @Nullable List<LoggerEntity> getAllLoggerInfo();

    @Query("SELECT * FROM logger_info LIMIT 1")
    @Nullable LoggerEntity getLoggerInfo();

    @Query("delete from logger_info")
    void deleteAll();

    /**
     * 根据日志类型查询数据
     * @param loggerType  日志的类型
     */
    @Query("SELECT * FROM logger_info where loggerType=:loggerType")
    @Nullable List<LoggerEntity> getAllLoggerInfoByLoggerType(@LoggerType @NotNull String loggerType);
}
