/*
 * Builds the category menu as a tree: each entry holds its own children in childArray, and those
 * children hold theirs. An entry with no children keeps the empty list it starts with, so code
 * walking the tree can stop on an empty list rather than on null.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the store's category menu. type says what value holds (for "url", a link such as
 * "/collections/shoes"); childArray holds the entries under it.
 */
public class CategoryItem {

    private String name;
    private String type;
    private String value;
    private String categoryId;
    /**
     * Starts as "" instead of null, so an entry without an image still gives a non-null URL.
     */
    private String imageUrl = "";
    /**
     * Starts empty for leaf entries. setChildArray stores the list it is given, not a copy, so
     * later changes to that list show in the menu.
     */
    private List<CategoryItem> childArray = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<CategoryItem> getChildArray() {
        return childArray;
    }

    public void setChildArray(List<CategoryItem> childArray) {
        this.childArray = childArray;
    }
}
