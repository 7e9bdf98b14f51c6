package com.qualaro.model;

/**
 * One value of a product option, e.g. "Red" of "Color".
 */
public class OptionValue {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
