/*
 * Holds a configuration row made of an int id and three strings (key, value and name), with plain
 * getters and setters that do no checking.
 */
package com.lanlatra.lanlatra.entity;

public class ConfigEntity {

    private int id;
    private String key;
    private String value;
    private String name;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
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

    public void setName(String name){
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
