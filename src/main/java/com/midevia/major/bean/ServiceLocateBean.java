/*
 * Mutable address record that is read from the server and sent back to it. The setters let a
 * picker fill in a position and details before the whole bean is saved.
 */
package com.midevia.major.bean;

import java.io.Serializable;

/**
 * The professional's service address; sent as is to the save endpoint.
 */
public class ServiceLocateBean implements Serializable {

    private String mapAddress;
    private String addressDetail;
    /**
     * Coordinates are kept as strings, so they pass through the JSON unchanged rather than as
     * parsed numbers.
     */
    private String latitude;
    private String longitude;
    private String cityCode;
    private String cityName;

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * cityCode and cityName have setters but no getters, so they matter only once the bean is
     * serialized for saving.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
