/*
 * Holds the name of an option value plus how its chip is drawn.
 */
package com.qualaro.model;

/**
 * One value of a product option, e.g. "Red" of "Color".
 */
public class OptionValue {

    /**
     * Settable, unlike the shape and font size, which have getters only.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // The chip's shape ("CIRCLE" rounds it) and its text size in sp (0 keeps the layout's)
    private String optionShape;
    private int optionFontSize;

    /**
     * Null unless filled in from outside this class.
     */
    public String getOptionShape() {
        return optionShape;
    }

    public int getOptionFontSize() {
        return optionFontSize;
    }
}
