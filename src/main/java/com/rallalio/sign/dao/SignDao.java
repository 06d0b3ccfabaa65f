/*
 * Adds made signatures to the HomeBean table; it offers no reads.
 */
package com.rallalio.sign.dao;

import androidx.room.Dao;
import androidx.room.Insert;

import com.rallalio.sign.bean.HomeBean;

@Dao
public interface SignDao {
    @Insert
    void addSign(HomeBean bean);
}
