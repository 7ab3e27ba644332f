/*
 * Describes one country with an icon URL, a local name and a name.
 */
package com.zenrovik.chat.base.ktbean.other.country;

public class KantCountryBean {

    /**
     * iconUrl has no setter here and stays null unless assigned some other way.
     */
    private String iconUrl;
    private String LocalName;
    private String name;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalName() {
        return LocalName;
    }

    public String getName() {
        return name;
    }

    public void setLocalName(String localName) {
        LocalName = localName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
