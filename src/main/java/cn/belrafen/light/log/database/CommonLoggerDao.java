/*
 * Declares the Room operations on the logger_user_info table: read one row or all rows, clear the
 * table, and insert, update or delete a single CommonLoggerUserEntity.
 */
package cn.belrafen.light.log.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.log.entity.CommonLoggerUserEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface CommonLoggerDao {


    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM logger_user_info LIMIT 1")
    @Nullable
    CommonLoggerUserEntity getLoggerInfo();

    @Query("SELECT * FROM logger_user_info")
    @Nullable
    List<CommonLoggerUserEntity> getAllLoggerInfo();

    @Query("delete from logger_user_info")
    void deleteAll();

    /**
     * An insert whose key matches an existing row overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull CommonLoggerUserEntity loggerEntity);

    @Update
    void update(@NotNull CommonLoggerUserEntity loggerEntity);

    @Delete
    void delete(@NotNull CommonLoggerUserEntity loggerEntity);
}
