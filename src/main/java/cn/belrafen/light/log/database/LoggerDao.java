/*
 * Declares the Room operations on the `logger_info` table, whose entries carry an id, a logger
 * type and a JSON string. Room supplies the implementation that runs these operations.
 */
package cn.belrafen.light.log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.log.entity.LoggerEntity;
import cn.belrafen.light.log.type.LoggerType;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * room 数据库对应的操作类
 */
@Dao
public interface LoggerDao {

    /**
     * 插入日志
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull LoggerEntity loggerEntity);

    /**
     * 删除日志
     */
    @Delete
    void delete(@NotNull LoggerEntity loggerEntity);

    /**
     * 删除表中所有的logger
     */
    @Query("delete from logger_info")
    void deleteAll();

    /**
     * 更新日志
     */
    @Update
    void update(@NotNull LoggerEntity loggerEntity);

    /**
     * 获取所有的日志
     */
    @Query("SELECT * FROM logger_info")
    @Nullable
    List<LoggerEntity> getAllLoggerInfo();

    /**
     * 根据日志的类型获取日志
     */
    @Query("SELECT * FROM logger_info where loggerType=:loggerType")
    @Nullable
    List<LoggerEntity> getAllLoggerInfoByLoggerType(@NotNull @LoggerType String loggerType);

    /**
     * Overloads the single-entity update; each listed entry is matched to its row by primary key.
     */
    @Update
    void update(@NotNull List<LoggerEntity> loggerEntity);

    /**
     * Deletes each listed entry by primary key; entries with no matching row are skipped.
     */
    @Delete
    void deleteLoggerList(@NotNull List<LoggerEntity> loggerEntity);


    /**
     * Returns one entry, or null when the table is empty.
     */
    @Query("SELECT * FROM logger_info LIMIT 1")
    @Nullable
    LoggerEntity getLoggerInfo();
}
