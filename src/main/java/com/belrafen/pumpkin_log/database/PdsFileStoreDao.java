package com.belrafen.pumpkin_log.database;

import androidx.room.Dao;

/**
 * DAO for PdsTaskStoreEntity, declared by LoggerDatabase. No code queries it, so it declares no methods.
 */
@Dao
public interface PdsFileStoreDao {
}
