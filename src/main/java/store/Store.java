/*
 * Exposes a store's name and address parts through getters only. Every field starts as "", and the
 * class offers no setters or constructor arguments to change them.
 */
package store;

/**
 * A store where the customer can pick up an order.
 */
public class Store {

    private String companyName = "";
    private String address1 = "";
    private String address2 = "";
    private String city = "";
    private String region = "";
    private String postalCode = "";
    private String country = "";

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }
}
