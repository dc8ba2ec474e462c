/*
 * Room entity for the image_cache table: one row per string primary key with a boolean flag,
 * written and read back through the image cache DAO.
 */
package com.lorravia.eyelashesconstructor.storage.db.image_cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "image_cache")

public class ImageCache {
    // table data
    // primary key
    @PrimaryKey
    @NonNull
    private String id_str; // id in string format

    /**
     * Stored as an integer column: the DAO writes 1 for true and 0 for false, and reads any
     * nonzero value back as true.
     */
    private boolean actual;

    //----- constructors
    public ImageCache(String id_str, boolean actual) {
        this.actual = actual;
        this.id_str = id_str;
    }

    //---- setters
    public void setActual(boolean actual) {
        this.actual = actual;
    }

    public void setId_str(String id_str) {
        this.id_str = id_str;
    }

    //---- getters
    public String getId_str() {
        return id_str;
    }

    public boolean isActual() {
        return actual;
    }


}
