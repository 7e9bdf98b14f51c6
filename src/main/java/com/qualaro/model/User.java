/*
 * Models a customer account and holds the signed-in one in a static field. setCurrentUser stores a
 * user, getCurrentUser returns that same object, and logoutUser clears the field. Instance fields
 * are plain values set through setters, with addressList starting as an empty list.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer account. The signed-in one is held as the current user until logoutUser.
 */
public class User {

    /**
     * Static, so every caller in the process shares one current user.
     */
    private static User currentUser;

    private String id;
    private String email;
    private String firstName;
    private String lastName;
    private String name;
    private String accessToken;
    /**
     * 0 until setCurrentRewardPoints is called.
     */
    private float currentRewardPoints;
    /**
     * Not checked to be one of addressList; the two are set apart.
     */
    private Address defaultAddress;
    private List<Address> addressList = new ArrayList<>();

    public User() {
    }

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public static User getCurrentUser() {
        // Returns the held object itself, so changes made through it are seen by every other
        // caller.
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        // Passing null has the same effect as logoutUser.
        currentUser = user;
    }

    public static void logoutUser() {
        // Clears only the static reference; the User object and its access token stay as they were
        // for any code still holding it.
        currentUser = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public float getCurrentRewardPoints() {
        return currentRewardPoints;
    }

    public void setCurrentRewardPoints(float currentRewardPoints) {
        this.currentRewardPoints = currentRewardPoints;
    }

    public Address getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        // Stores the given list, not a copy.
        this.addressList = addressList;
    }
}
