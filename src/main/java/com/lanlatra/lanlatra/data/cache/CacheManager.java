package com.lanlatra.lanlatra.data.cache;

import com.lanlatra.lanlatra.sync.DataSync;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

/**
 * Reloads the cached config lists from the database at start-up (DataSync.refreshCache).
 */
public class CacheManager {

    public static void refreshCache() {
        if (ViewUtils.appDatabase == null) {
            ViewUtils.appDatabase = ViewUtils.database;
        }
        if (ViewUtils.appDatabase != null) {
            DataSync.refreshCache();
        }
    }
}
