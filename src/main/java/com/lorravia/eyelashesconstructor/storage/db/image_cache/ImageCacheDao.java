package com.lorravia.eyelashesconstructor.storage.db.image_cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * insert with REPLACE overwrites any existing row with the same id_str. load returns null when no
 * row matches.
 */
@Dao
public interface ImageCacheDao {
    // inserting object into table
    // use Replace on conflict strategy
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull ImageCache scheme);

    // deleting row with given id_str from table
    @Query("DELETE FROM image_cache WHERE id_str = :id_str")
    void delete(@NonNull String id_str);

    // returning object with given id from table
    @Query("SELECT * FROM image_cache WHERE id_str = :id_str")
    @Nullable
    ImageCache load(@NonNull String id_str);

}
