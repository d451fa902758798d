/*
 * Holds the address list parsed from the addresslist reply and the RAddress entries in it.
 */
package jwy.xin.activity.account.model;

import java.io.Serializable;
import java.util.List;

/**
 * The caller's addresses (addresslist).
 */
public class AddressList {

    private List<RAddress> items;

    public List<RAddress> getItems() {
        return items;
    }

    /**
     * Serializable, so a single address can be put into an Intent or a Bundle as an extra.
     */
    public static class RAddress implements Serializable {

        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String county;
        private String address;
        private String fullAddress;
        private boolean isDefault;

        /**
         * A public no-argument constructor lets a new address be built and then filled through the
         * setters.
         */
        public RAddress() {
        }

        /**
         * id and fullAddress have getters but no setters, so code outside this class can read them
         * but cannot change them.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        /**
         * The accessors are named isDefault and setDefault after the boolean field isDefault.
         */
        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
