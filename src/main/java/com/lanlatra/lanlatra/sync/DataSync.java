/*
 * Copies app configuration from JSON objects into the app database and reloads the in-memory lists
 * and maps in ViewUtils from it. Each save method turns one JSON object into an entity, then
 * inserts it when no row has the same key, id or store name, and otherwise updates that row. After
 * saving, refreshCache clears and refills the ViewUtils caches from the DAOs. Every database call
 * goes through the static ViewUtils.appDatabase, and isConfigured is the only method here that
 * sets it.
 */
package com.lanlatra.lanlatra.sync;

import android.content.Context;

import com.lanlatra.lanlatra.entity.KeyValueEntity;
import com.lanlatra.lanlatra.entity.MenuItemEntity;
import com.lanlatra.lanlatra.entity.StoreEntity;
import com.lanlatra.lanlatra.roomdb.database.AppDatabase;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSync {

    /**
     * Read once when the class is initialized, so a later change to ViewUtils.getAppId() is not
     * seen by the save methods, while isConfigured reads it fresh.
     */
    public static String appId = ViewUtils.getAppId();

    // Reloads the cached lists and lookup maps in ViewUtils from the database
    public static void refreshCache() {
        ViewUtils.storeList.clear();
        ViewUtils.keyValueList.clear();
        ViewUtils.visibleMenuItemList.clear();
        ViewUtils.allMenuItemList.clear();
        ViewUtils.filteredMenuItemList.clear();
        ViewUtils.storePrefixMap.clear();
        ViewUtils.keyValueMap.clear();
        ViewUtils.menuEnabledMap.clear();
        // Each getter runs once for the null check and again for the copy, so each list is queried
        // twice.
        if (getStoreEntities() != null) {
            ViewUtils.storeList.addAll(getStoreEntities());
        }
        if (getKeyValueEntries() != null) {
            ViewUtils.keyValueList.addAll(getKeyValueEntries());
        }
        if (getAllMenuItems() != null) {
            ViewUtils.allMenuItemList.addAll(getAllMenuItems());
        }
        if (getFilteredMenuItems() != null) {
            ViewUtils.filteredMenuItemList.addAll(getFilteredMenuItems());
        }
        if (getVisibleMenuItems() != null) {
            ViewUtils.visibleMenuItemList.addAll(getVisibleMenuItems());
        }
        for (int i = 0; i < ViewUtils.storeList.size(); i++) {
            // Keys are lower-cased store names, so "ShopOne" is stored under "shopone". If two
            // stores differ only in case, the later one overwrites the earlier.
            ViewUtils.storePrefixMap.put(ViewUtils.storeList.get(i).getStore().toLowerCase(), ViewUtils.storeList.get(i).getStorePrefix());
        }
        for (int k = 0; k < ViewUtils.keyValueList.size(); k++) {
            // A duplicate key keeps the value of the last row read.
            ViewUtils.keyValueMap.put(ViewUtils.keyValueList.get(k).getKey(), ViewUtils.keyValueList.get(k).getValue());
        }
        // Only visible items get an entry here; items in allMenuItemList that are not visible are
        // absent from this map.
        for (int j = 0; j < ViewUtils.visibleMenuItemList.size(); j++) {
            ViewUtils.menuEnabledMap.put(ViewUtils.visibleMenuItemList.get(j).getId(), ViewUtils.visibleMenuItemList.get(j).getEnabled());
        }
    }

    public static boolean isConfigured(Context context) {
        // Creates the database handle on first use.
        if (ViewUtils.appDatabase == null) {
            ViewUtils.appDatabase = AppDatabase.getInstance(context);
        }
        // The result is whatever ViewUtils.isEqual returns for the stores DAO's
        // getMaxUpdatedDate() and the current app id.
        if (ViewUtils.isEqual(ViewUtils.appDatabase.getStoresDao().getMaxUpdatedDate(), ViewUtils.getAppId())) {
            return true;
        } else {
            return false;
        }
    }

    public static List<MenuItemEntity> getFilteredMenuItems() {
        // Both arguments are the text "true", matching how flags are stored as strings; the
        // visible-items query takes the same pair.
        return ViewUtils.appDatabase.getMenuDao().getFilteredItems("true", "true");
    }

    public static List<KeyValueEntity> getKeyValueEntries() {
        return ViewUtils.appDatabase.getFeaturesDao().getAll();
    }

    public static List<MenuItemEntity> getAllMenuItems() {
        return ViewUtils.appDatabase.getMenuDao().getAll();
    }

    public static List<MenuItemEntity> getVisibleMenuItems() {
        return ViewUtils.appDatabase.getMenuDao().getVisibleItems("true", "true");
    }

    public static List<StoreEntity> getStoreEntities() {
        return ViewUtils.appDatabase.getStoresDao().getAll();
    }

    // Inserts each key the first time it is seen, otherwise updates its stored value
    public static void saveKeyValues(JSONObject jsonObject) {
        try {
            String key = "";
            String value = "";
            // One entity is reused for every key, and its key and value are overwritten before
            // each insert.
            KeyValueEntity entity = new KeyValueEntity();
            entity.setAppId(appId);
            // One row per top-level boolean, string or array value; other values are skipped.
            // Booleans become "true"/"false", strings are kept as they
            // are, and arrays are stored as their JSON text, so [1,2] is stored as "[1,2]".
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                key = iterator.next();
                value = "";
                Object o = jsonObject.get(key);
                if (o instanceof Boolean) {
                    value = String.valueOf(jsonObject.get(key));
                    entity.setKey(key);
                    entity.setValue(value);
                } else if (o instanceof String) {
                    value = (String) jsonObject.get(key);
                    entity.setKey(key);
                    entity.setValue(value);
                } else  if(o instanceof JSONArray) {
                    JSONArray jsArray = (JSONArray) jsonObject.get(key);
                    value = jsArray.toString();
                    entity.setKey(key);
                    entity.setValue(value);
                } else {
                    continue;
                }
                // The lookup is by key alone, and the update then writes the new value together
                // with this class's appId.
                if(ViewUtils.appDatabase.getFeaturesDao().countByKey(key) == 0){
                    ViewUtils.appDatabase.getFeaturesDao().insert(entity);
                }else{
                    ViewUtils.appDatabase.getFeaturesDao().update(key,value,appId);
                }

            }
        } catch (Exception e) {
            // Any exception ends the loop, so keys after the failing one are not saved, while rows
            // already written stay.
            e.printStackTrace();
        }

    }

    /**
     * Each call saves one menu item. The value is taken as text from a Boolean, String or Integer;
     * any other type leaves it as "". For example, {"id":5,"title":"Home","enabled":true} gives id
     * 5, title "Home" and enabled "true".
     */
    public static void saveMenuItems(JSONObject jsonObject) {
        try {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setAppId(appId);
            String value = "";
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object o = jsonObject.get(key);
                value = "";
                if (o instanceof Boolean) {
                    value = String.valueOf(jsonObject.get(key));
                } else if (o instanceof String) {
                    value =(String) jsonObject.get(key);
                } else if(o instanceof Integer){
                    value = String.valueOf(jsonObject.get(key));
                }

                if(key.contentEquals("id")){
                    // Integer.parseInt("") throws when "id" or "position" is not a String or
                    // Integer, and the catch below then drops the whole item.
                    menuItemEntity.setId(Integer.parseInt(value));
                }else if(key.contentEquals("title")){
                    menuItemEntity.setTitle(value);
                }else if(key.contentEquals("icon")){
                    menuItemEntity.setIcon(value);
                }else if(key.contentEquals("type")){
                    menuItemEntity.setType(value);
                }else if(key.contentEquals("subtype")){
                    menuItemEntity.setSubtype(value);
                }else if(key.contentEquals("target")){
                    menuItemEntity.setTarget(value);
                }else if(key.contentEquals("enabled")){
                    menuItemEntity.setEnabled(value);
                }else if(key.contentEquals("position")){
                    menuItemEntity.setPosition(Integer.parseInt(value));
                }else if(key.contentEquals("showInSideMenu")){
                    menuItemEntity.setShowInSideMenu(value);
                }else if(key.contentEquals("showInBottomBar")){
                    menuItemEntity.setShowInBottomBar(value);
                }else if(key.contentEquals("showBadge")){
                    menuItemEntity.setShowBadge(value);
                }else if(key.contentEquals("badgeColor")){
                    menuItemEntity.setBadgeColor(value);
                }else if(key.contentEquals("badgeText")){
                    menuItemEntity.setBadgeText(value);
                } else if(key.contentEquals("loginRequired")){
                    menuItemEntity.setLoginRequired(value);
                }else if(key.contentEquals("hideMenuBar")){
                    menuItemEntity.setHideMenuBar(value);
                }
            }
            // Without an "id" key, the id stays 0, and the existence check runs for id 0.
            if(ViewUtils.appDatabase.getMenuDao().countById(menuItemEntity.getId()) == 0){
                ViewUtils.appDatabase.getMenuDao().insert(menuItemEntity);
            }else{
                // Every field is passed, so fields missing from this JSON are passed as null.
                ViewUtils.appDatabase.getMenuDao().update(menuItemEntity.getId(),menuItemEntity.getTitle(),menuItemEntity.getIcon(),menuItemEntity.getType(),menuItemEntity.getSubtype(),menuItemEntity.getTarget(),menuItemEntity.getEnabled(),menuItemEntity.getPosition(),menuItemEntity.getShowInSideMenu(),menuItemEntity.getShowInBottomBar(),menuItemEntity.getShowBadge(),menuItemEntity.getBadgeColor(),menuItemEntity.getBadgeText(),menuItemEntity.getLoginRequired(),menuItemEntity.getHideMenuBar(), appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call saves one store. Only the "store", "redirectToBrowser" and "storePrefix" keys are
     * used.
     */
    public static void saveStores(JSONObject jsonObject) {
        try {
            StoreEntity storeEntity = new StoreEntity();
            storeEntity.setAppId(appId);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = "";
                if(jsonObject.get(key) instanceof Boolean){
                    value = String.valueOf(jsonObject.get(key));
                }else{
                    // Values that are neither Boolean nor String fail this cast, and the catch
                    // drops the whole store.
                    value = (String) jsonObject.get(key);
                }
                if(key.contentEquals("store")){
                    storeEntity.setStore(value);
                }else  if(key.contentEquals("redirectToBrowser")){
                    storeEntity.setRedirectToBrowser(value);
                }else if(key.contentEquals("storePrefix")){
                    storeEntity.setStorePrefix(value);
                }

            }
            // A result of 0 is taken to mean no row has this store name, so the store is inserted.
            if(ViewUtils.appDatabase.getStoresDao().getIdByStoreName(storeEntity.getStore()) == 0){
                ViewUtils.appDatabase.getStoresDao().insertAll(storeEntity);
            }else{
                ViewUtils.appDatabase.getStoresDao().updateStore(storeEntity.getStore(), storeEntity.getRedirectToBrowser(), storeEntity.getStorePrefix(),appId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
