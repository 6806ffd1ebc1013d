/*
 * Declares the read and write operations on the detail_advertise_info table, keyed by ad_id. Both
 * insert methods use REPLACE, so a row whose ad_id already exists is overwritten rather than
 * causing a conflict.
 */
package cn.belrafen.light.advertise.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.advertise.entity.DetailPageBannerEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The database implementation builds the class that implements this interface and hands out one
 * instance of it through detailAdvertiseDao().
 */
@Dao
public interface DetailPageAdvertiseDao {

    /**
     * 插入广告缓存信息
     *
     * @param entity 广告缓存信息实体类
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(@NotNull DetailPageBannerEntity entity);

    /**
     * 批量插入广告的信息
     *
     * @param advertiseList 批量广告缓存信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAdvertiseInfo(@NotNull List<DetailPageBannerEntity> advertiseList);

    /**
     * 删除广告缓存
     *
     * @param entity 广告缓存信息实体类
     */
    @Delete
    public void delete(@NotNull DetailPageBannerEntity entity);

    /**
     * 更新广告缓存信息
     *
     * @param entity 广告缓存信息实体类
     */
    @Update
    public void update(@NotNull DetailPageBannerEntity entity);

    /**
     * 获取全部的广告缓存信息
     */
    @Nullable
    @Query("SELECT * FROM detail_advertise_info")
    public List<DetailPageBannerEntity> getAllAdvertiseInfo();

    /**
     * 获取当前的广告信息
     */
    @NotNull
    @Query("SELECT * FROM detail_advertise_info WHERE ad_id=:adId")
    public DetailPageBannerEntity getInitDetailAdvertiseInfo(int adId);

    /**
     * 删除所有的信息
     */
    @Query("delete from detail_advertise_info")
    public void deleteAll();
}
