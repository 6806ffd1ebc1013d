package com.belrafen.pumpkin_log.database.top_message;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * DAO of TopMessageEntity (its queries are those of TopMessageDao_Impl).
 */
@Dao
public interface TopMessageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TopMessageEntity topMessageEntity);

    @Delete
    void delete(TopMessageEntity topMessageEntity);

    @Update
    void update(TopMessageEntity topMessageEntity);

    @Query("delete from topmessageentity")
    void deleteAll();

    @Query("SELECT * FROM topmessageentity")
    List<TopMessageEntity> getTopMessage();
}
