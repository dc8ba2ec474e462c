/*
 * Declares the Room database with its two DAO accessors and keeps one lazily built instance, which
 * is opened under DATABASE_NAME.
 */
package com.lorravia.eyelashesconstructor.storage.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorravia.eyelashesconstructor.storage.db.image_cache.ImageCacheDao;
import com.lorravia.eyelashesconstructor.storage.db.scheme.SchemeDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SchemeDao schemeDao();
    public abstract ImageCacheDao imageCacheDao();
    public static AppDatabase instance;
    public static final String DATABASE_NAME = "appDatabase_1.3.0";
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // allowMainThreadQueries lets the Repository's synchronous load, insert and delete
            // calls run on the UI thread without Room throwing.
            instance = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
