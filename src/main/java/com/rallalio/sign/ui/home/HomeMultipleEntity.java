/*
 * Holds three integer constants, 1 to 3, labelled image, search and main.
 */
package com.rallalio.sign.ui.home;

public class HomeMultipleEntity {
    public static final int IMAGE = 1;
    public static final int SEARCH = 2;
    public static final int MAIN = 3;
}
