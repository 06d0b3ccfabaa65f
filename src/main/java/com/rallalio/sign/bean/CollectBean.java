package com.rallalio.sign.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An art signature that the user kept, shown under My Sign.
 */
@Entity
public class CollectBean {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String imgUrl;

    public CollectBean(String title, String imgUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
