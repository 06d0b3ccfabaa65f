package com.rallalio.sign.bean;

/**
 * The ad that AdView shows: its image, type (1 web link, 2 store page) and link.
 */
public class AdEntity {
    public String image;
    public int type;
    public String url;
}
