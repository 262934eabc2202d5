package com.lanlatra.lanlatra.cache;

import com.lanlatra.lanlatra.sync.DataSync;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies a store-config response after ApiClient has emptied the config tables: saves the
 * features, the dynamic menu and the stores through DataSync, then reloads the cached lists.
 */
public class CacheClearer {

    public static void clear(JSONObject config) {
        JSONObject features = config.optJSONObject("features");
        if (features != null) {
            DataSync.saveKeyValues(features);
            JSONArray menu = features.optJSONArray("dynamicMenu");
            for (int i = 0; menu != null && i < menu.length(); i++) {
                JSONObject item = menu.optJSONObject(i);
                if (item != null) DataSync.saveMenuItems(item);
            }
        }
        JSONArray stores = config.optJSONArray("stores");
        for (int i = 0; stores != null && i < stores.length(); i++) {
            JSONObject store = stores.optJSONObject(i);
            if (store != null) DataSync.saveStores(store);
        }
        DataSync.refreshCache();
    }
}
