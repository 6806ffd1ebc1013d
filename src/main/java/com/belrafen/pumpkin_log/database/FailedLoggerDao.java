/*
 * Room data access interface for the failed_logger table, with the same operations as the user
 * table; update and delete match rows by primary key.
 */
package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.belrafen.pumpkin_log.entity.FailedLoggerEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FailedLoggerDao {

    /**
     * With replace on conflict, a row with the same key is overwritten instead of causing an
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull FailedLoggerEntity loggerEntity);

    @Update()
    void update(@NotNull FailedLoggerEntity loggerEntity);

    @Delete
    void delete(@NotNull FailedLoggerEntity loggerEntity);

    @Query("SELECT * FROM failed_logger")
    @Nullable List<FailedLoggerEntity> getAllLoggerInfo();

    /**
     * Without ORDER BY, the returned row is whichever one SQLite yields first; the result is null
     * when the table has no rows.
     */
    @Query("SELECT * FROM failed_logger LIMIT 1")
    @Nullable FailedLoggerEntity getLoggerInfo();

    @Query("delete from failed_logger")
    void deleteAll();
}
