/*
 * Plain holder for one store row, in which several accessors share one field. getStore, getName
 * and getStoreName all return storeName, and setStore and setStoreName both write it. isSelected
 * returns the same flag as isChecked. No accessor checks or converts its value.
 */
package com.lanlatra.lanlatra.entity;

/**
 * One row of table Stores. Store, name and storeName are one value; the UpdatedDate column holds
 * the app id that DataSync writes with each row; checked and selected are one flag.
 */
public class StoreEntity {

    private int id;
    private String storeName;
    private String redirectToBrowser;
    private String storePrefix;
    /**
     * Both setUpdatedDate and setAppId write this field, so the later call wins and getUpdatedDate
     * returns whichever value was stored last.
     */
    private String updatedDate;
    /**
     * Starts false. setChecked and setSelected both write it.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStore() {
        return storeName;
    }

    public String getName() {
        return storeName;
    }

    public String getRedirectToBrowser() {
        return redirectToBrowser;
    }

    public String getStorePrefix() {
        return storePrefix;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStore(String store) {
        this.storeName = store;
    }

    public void setRedirectToBrowser(String redirectToBrowser) {
        this.redirectToBrowser = redirectToBrowser;
    }

    public void setStorePrefix(String storePrefix) {
        this.storePrefix = storePrefix;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Writes the same field as setUpdatedDate; there is no separate app-id field.
     */
    public void setAppId(String appId) {
        this.updatedDate = appId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
