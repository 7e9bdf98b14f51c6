package com.qualaro.model;

/**
 * The target of a tapped widget item: a name and the value it opens.
 */
public class DynamicObject {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
