package com.rallalio.sign.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One art signature: the name, the maker's image URL and the font's name.
 */
@Entity
public class HomeBean {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String imgUrl;
    public String fontName;

    public HomeBean(String name, String imgUrl, String fontName) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
