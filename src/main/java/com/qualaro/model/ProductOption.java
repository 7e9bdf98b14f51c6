package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A product option with its values.
 */
public class ProductOption {

    private List<OptionValue> optionValues = new ArrayList<>();

    public List<OptionValue> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(List<OptionValue> optionValues) {
        this.optionValues = optionValues;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
