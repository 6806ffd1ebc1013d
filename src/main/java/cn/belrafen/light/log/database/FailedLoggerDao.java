/*
 * Declares the same six Room operations as the user logger DAO, applied here to the failed_logger
 * table and FailedLoggerEntity rows: read one or all, clear, insert, update and delete.
 */
package cn.belrafen.light.log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.log.entity.FailedLoggerEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FailedLoggerDao {


    @Query("SELECT * FROM failed_logger LIMIT 1")
    @Nullable
    FailedLoggerEntity getLoggerInfo();

    @Query("SELECT * FROM failed_logger")
    @Nullable
    List<FailedLoggerEntity> getAllLoggerInfo();

    @Query("delete from failed_logger")
    void deleteAll();

    /**
     * With REPLACE, inserting an entity whose key already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull FailedLoggerEntity loggerEntity);

    @Update
    void update(@NotNull FailedLoggerEntity loggerEntity);

    @Delete
    void delete(@NotNull FailedLoggerEntity loggerEntity);
}
