/*
 * Room type converters that store a List<Row> as JSON text through Gson and parse it back. null
 * passes through unchanged in both directions, so a missing rows list stays missing.
 */
package com.lorravia.eyelashesconstructor.storage.db.scheme;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravia.eyelashesconstructor.constructor.objects.Row;

import java.lang.reflect.Type;
import java.util.List;

// convert scheme lists to and from string 
public class SchemeDataConverter {


    @TypeConverter
    public String fromSchemeList(List<Row> rows) {
        if (rows == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Row>>() {
        }.getType();
        return gson.toJson(rows, type);
    }

    @TypeConverter
    @Nullable
    public List<Row> toSchemeList(String rowsString) {
        if (rowsString == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<Row> type, which Gson needs to build Row elements
        // when reading.
        Type type = new TypeToken<List<Row>>() {
        }.getType();
        return gson.fromJson(rowsString, type);
    }
}
