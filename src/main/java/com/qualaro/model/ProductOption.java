/*
 * Holds one product option, its list of values, the value chosen so far and whether a choice may
 * be skipped.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product option with its values.
 */
public class ProductOption {

    /**
     * Starts empty; the setter stores the given list, not a copy.
     */
    private List<OptionValue> optionValues = new ArrayList<>();

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    private String name;
    // The value chosen for this option, null while none is
    private String selectedOptionValue;
    // An optional option may stay unchosen
    private Boolean optional = false;

    public String getSelectedOptionValue() {
        return selectedOptionValue;
    }

    /**
     * Not checked against optionValues; passing null returns the option to the unchosen state.
     */
    public void setSelectedOptionValue(String selectedOptionValue) {
        this.selectedOptionValue = selectedOptionValue;
    }

    public Boolean getOptional() {
        return optional;
    }

    public void setOptional(Boolean optional) {
        this.optional = optional;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
