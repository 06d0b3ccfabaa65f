/*
 * Reads, adds and deletes kept signatures in the CollectBean table.
 */
package com.rallalio.sign.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.rallalio.sign.bean.CollectBean;

import java.util.List;

@Dao
public interface CollectDao {
    @Query("SELECT * FROM CollectBean")
    List<CollectBean> getAllCollectList();

    @Insert
    void addCollect(CollectBean bean);

    /**
     * Room deletes by primary key, so the bean must carry the id it was stored with.
     */
    @Delete
    void deleteCollect(CollectBean bean);
}
