package com.zenrovik.chat.base.ktbean.other.country;

import java.util.List;

/**
 * The user's country and region, and the countries the app offers.
 */
public class KantCountryInfoVo {
    private String country;
    private String region;
    private List<KantCountryBean> countries;

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public List<KantCountryBean> getCountries() {
        return countries;
    }
}
