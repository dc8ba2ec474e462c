/*
 * Gives one access point to the Room database for schemes and their image-cache rows. Reads return
 * a single Scheme or a LiveData list. Writes that touch both tables run in one transaction, so the
 * two tables stay paired.
 */
package com.lorravia.eyelashesconstructor.storage;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.storage.db.AppDatabase;
import com.lorravia.eyelashesconstructor.storage.db.image_cache.ImageCache;

import java.util.List;

public class Repository {
    public static Repository instance;
    private static final String TAG = "repository_log";
    /**
     * This field is static, so every Repository shares it, and each constructor call reassigns it
     * with whatever AppDatabase.getInstance returns.
     */
    private static AppDatabase db;

    public Repository(Context context){
        db = AppDatabase.getInstance(context);
    }

    public static Repository getInstance(Context context){
        if (instance == null) {
            instance = new Repository(context);
        }
        return instance;
    }

    public Scheme getScheme(String id_str) {
        return db.schemeDao().load(id_str);
    }

    public LiveData<List<Scheme>> getAllScheme(){
        return db.schemeDao().getAll();
    }

    public void addScheme(Scheme scheme){
        // The cache row, marked false, and the scheme commit together or not at all, so a saved
        // scheme never lacks its cache row.
        db.runInTransaction(() -> {
            db.imageCacheDao().insert(new ImageCache(scheme.getId_str(), false));
            db.schemeDao().insert(scheme);
        });
    }

    public void removeScheme(String id_str){
        // Removes the cache row and the scheme together, so a failure in either delete rolls back
        // both.
        db.runInTransaction(() -> {
            db.imageCacheDao().delete(id_str);
            db.schemeDao().delete(id_str);
        });
    }

    public ImageCache getImageCache(String id_str) {
        return db.imageCacheDao().load(id_str);
    }

    public void setImageCache(String id_str, boolean actual){
        db.imageCacheDao().insert(new ImageCache(id_str, actual));
    }

}
