package com.belrafen.pumpkin_log.database.resource_show;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * DAO of ResourceShowEntity (its queries are those of ResourceShowDao_Impl).
 */
@Dao
public interface ResourceShowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ResourceShowEntity resourceShowEntity);

    @Delete
    void delete(ResourceShowEntity resourceShowEntity);

    @Update
    void update(ResourceShowEntity resourceShowEntity);

    @Query("delete from resourceShowEntity")
    void deleteAll();

    @Query("SELECT * FROM resourceShowEntity WHERE user_id=:user_id")
    List<ResourceShowEntity> getResourceShowInfo(String user_id);
}
