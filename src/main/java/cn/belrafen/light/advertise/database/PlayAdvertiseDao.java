package cn.belrafen.light.advertise.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.advertise.entity.PlayAdvertiseEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：播放页广告的数据库操作
 */
@Dao
public interface PlayAdvertiseDao {

    /**
     * 1.添加一条信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull PlayAdvertiseEntity advertiseInfoEntity);

    /**
     * 2.添加多条数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAdvertiseInfo(@NotNull List<PlayAdvertiseEntity> advertiseInfo);

    /**
     * 3.删除一条信息
     */
    @Delete
    void delete(@NotNull PlayAdvertiseEntity advertiseInfoEntity);

    /**
     *4.更新数据库数据
     */
    @Update
        void update(@NotNull PlayAdvertiseEntity advertiseInfoEntity);

    /**
     * 5.根据id 获取播放广告信息
     */
    @Query("SELECT * FROM play_advertise_info WHERE ad_id=:adId")
    @Nullable
    PlayAdvertiseEntity getPlayAdvertiseInfo(int adId);

    /**
     *6. 获取播放广告详情
     */
    @Query("SELECT * FROM play_advertise_info")
    @Nullable
    List<PlayAdvertiseEntity> getAllAdvertiseInfo();

    /**
     * 7.删除所有得播放广告信息
     */
    @Query("delete from play_advertise_info")
    void deleteAll();
}
