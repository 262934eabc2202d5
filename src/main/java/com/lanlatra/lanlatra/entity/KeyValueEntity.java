/*
 * Holds one key/value row tagged with the app id. DataSync.saveKeyValues fills it from JSON, and
 * refreshCache loads these rows into ViewUtils.keyValueMap.
 */
package com.lanlatra.lanlatra.entity;

public class KeyValueEntity {

    private int id;
    private String key;
    private String value;
    private String appId;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getAppId() {
        return appId;
    }

    public int getId() {
        return id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
