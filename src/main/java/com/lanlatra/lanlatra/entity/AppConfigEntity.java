/*
 * Holds one configuration record: an int id, eight string fields and an active flag, each with a
 * plain getter and setter that does no checking or conversion.
 */
package com.lanlatra.lanlatra.entity;

public class AppConfigEntity {
    /**
     * The id is 0 until setId is called.
     */
    private int id;
    /**
     * All eight strings stay null until set, so callers reading them must handle null.
     */
    private String key,value,url,type,description,group,label,name;
    /**
     * The flag is false until setActive is called.
     */
    private boolean active;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }
}
