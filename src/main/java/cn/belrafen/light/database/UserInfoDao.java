package cn.belrafen.light.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.belrafen.light.entity.UserEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The user_info table holds the one logged-in user; UserManagerPumpkin is its only caller.
 */
@Dao
public interface UserInfoDao {

    @Query("SELECT * FROM user_info LIMIT 1")
    @Nullable
    UserEntity getUserInfo();

    /**
     * REPLACE lets a second login of the same user_id overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull UserEntity userEntity);

    @Update
    void update(@NotNull UserEntity userEntity);

    @Query("delete from user_info")
    void deleteAll();
}
