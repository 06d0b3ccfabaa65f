/*
 * Gives one shared Room database that holds the HomeBean and CollectBean tables.
 */
package com.rallalio.sign.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.sign.bean.CollectBean;
import com.rallalio.sign.bean.HomeBean;

/**
 * The app's database of made and kept signatures. The screens call it on the main thread.
 */
@Database(entities = {HomeBean.class, CollectBean.class}, version = 1, exportSchema = false)
public abstract class SignDatabase extends RoomDatabase {
    private static SignDatabase instance;

    // synchronized so that two first callers cannot build two databases; using the application
    // context keeps no activity alive.
    public static synchronized SignDatabase getInstance(Context context) {
        if (instance == null) {
            // Changing either entity needs a higher version and a migration, or Room fails when it
            // opens the database.
            instance = Room.databaseBuilder(context.getApplicationContext(), SignDatabase.class, "sign.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract SignDao getSignDao();

    public abstract CollectDao getCollectDao();
}
