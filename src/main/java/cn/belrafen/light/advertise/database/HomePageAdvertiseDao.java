/*
 * Declares the Room operations for home-page banner ads in home_advertise_info. It supports single
 * and bulk inserts, delete and update of one entity, and clearing the table. It also reads all
 * rows, or the row with a given ad_id.
 */
package cn.belrafen.light.advertise.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.advertise.entity.HomePageBannerEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both insert methods use REPLACE, so writing an ad whose key already exists overwrites the stored
 * row instead of failing.
 */
@Dao
public interface HomePageAdvertiseDao {

    // 插入一个广告
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull HomePageBannerEntity advertiseInfoEntity);

    // 删除一个广告
    @Delete
    void delete(@NotNull HomePageBannerEntity advertiseInfoEntity);

    // 更新一个广告
    @Update
    void update(@NotNull HomePageBannerEntity advertiseInfoEntity);

    // 删除所有的广告
    @Query("delete from home_advertise_info")
    void deleteAll();

    // 插入多个广告
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAdvertiseInfo(@NotNull List<HomePageBannerEntity> advertiseInfo);

    // 获得数据库中所有的广告
    @Query("SELECT * FROM home_advertise_info")
    @Nullable
    List<HomePageBannerEntity> getAllAdvertiseInfo();

    // 获取首页初始化的广告信息
    @Query("SELECT * FROM home_advertise_info WHERE ad_id=:adId")
    @NotNull
    HomePageBannerEntity getHomeInitAdvertiseInfo(int adId);
}
