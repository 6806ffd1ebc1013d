/*
 * Declares the Room data-access contract for splash_advertise_info rows held as OpenEntity: delete
 * one or all, read all or one by ad_id, insert one or many, and update by key, with Room
 * generating the SQL and bindings.
 */
package cn.belrafen.light.advertise.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.advertise.entity.OpenEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SplashAdvertiseDao {
    @Delete
    void delete(@NotNull OpenEntity entity);

    @Query("delete from splash_advertise_info")
    void deleteAll();

    @Nullable
    @Query("SELECT * FROM splash_advertise_info")
    List<OpenEntity> getAllAdvertiseInfo();

    @NotNull
    @Query("SELECT * FROM splash_advertise_info WHERE ad_id=:adId")
    OpenEntity getInitAdvertiseInfo(int adId);

    /**
     * An onConflict value of 1 is Room's REPLACE strategy, so inserting an existing ad_id
     * overwrites that row.
     */
    @Insert(onConflict = 1)
    void insert(@NotNull OpenEntity entity);

    @Insert(onConflict = 1)
    void insertAdvertiseInfo(@NotNull List<OpenEntity> list);

    @Update
    void update(@NotNull OpenEntity entity);
}
