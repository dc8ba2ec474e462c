package com.lorravia.eyelashesconstructor.storage.db.scheme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;

import java.util.List;

/**
 * getAll returns LiveData that reruns the query whenever the schemes table changes. Rows with a
 * null date_change sort last under DESC, since SQLite orders NULL lowest.
 */
@Dao
public interface SchemeDao {
    // inserting object into table
    // use Replace on conflict strategy
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull Scheme scheme);

    // deleting row with given id_str from table
    @Query("DELETE FROM schemes WHERE id_str = :id_str")
    void delete(@NonNull String id_str);

    // returning table ordered by date_change. Newest - first
    @Query("SELECT * FROM schemes ORDER BY date_change DESC")
    LiveData<List<Scheme>> getAll();

    // returning object with given id from table
    @Query("SELECT * FROM schemes WHERE id_str = :id_str")
    @Nullable
    Scheme load(@NonNull String id_str);

}
