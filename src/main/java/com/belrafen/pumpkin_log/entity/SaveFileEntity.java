/*
 * Maps a non-null id to a stored file path as one row of Room's "save_file_table". id is the
 * primary key, and the two-argument constructor matches both columns, so Room can build rows
 * through it.
 */
package com.belrafen.pumpkin_log.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "save_file_table")
public class SaveFileEntity {

    public String getFilePath() {
        return filePath;
    }

    @NonNull
    @PrimaryKey
    private String id;
    private String filePath;

    @NonNull
    public String getId() {
        return id;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public SaveFileEntity(@NonNull String id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }
}
