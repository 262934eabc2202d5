/*
 * Parses a tag response with Gson into one FilterTag and makes it the table's only row by clearing
 * the FilterTag table first.
 */
package com.lanlatra.lanlatra.cache;

import com.google.gson.Gson;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import org.json.JSONObject;

/**
 * Keeps the latest tag response (request 1013) in the FilterTag table, replacing the previous one.
 */
public class ResponseCacheWriter {

    public static void write(Gson gson, JSONObject response) {
        AppDatabase db = ViewUtils.database != null ? ViewUtils.database : ViewUtils.appDatabase;
        // If neither database handle is set, the response is dropped without being parsed.
        if (db == null) {
            return;
        }
        FilterTag tag = gson.fromJson(response.toString(), FilterTag.class);
        db.getFilterTagDao().deleteAll();
        db.getFilterTagDao().insertAll(tag);
    }
}
