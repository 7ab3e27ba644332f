/*
 * Lazily builds and caches country data for pickers: a name-to-local-name map from a string array,
 * the server's countries filtered to those with a local name, the user's country code and a
 * default country. Each getter loads its cache on first use. reset clears all four, so the next
 * call rebuilds them from UserDataCache.
 */
package app.call;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenrovik.chat.base.ktbean.other.country.KantCountryBean;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryInfoVo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.DrawableIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CountryHelper {

    private CountryHelper() {
    }

    /**
     * The holder class defers creating the instance until getInstance is first called.
     */
    public static class SingletonHolder {
        public static final CountryHelper INSTANCE = new CountryHelper();

        public static CountryHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CountryHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public HashMap<String, String> localNameMap = null;

    public List<KantCountryBean> countries = null;
    public KantCountryBean defaultCountry = null;
    public String countryCode = "";

    public synchronized List<KantCountryBean> getCountries() {
          return CommonUtils.isListEmpty(countries) ? loadCountries() : countries;
    }

    /**
     * Returns the default country when the name is empty, has no map entry, or matches no listed
     * country.
     */
    public KantCountryBean getCountryByName(String fullName) {
        HashMap<String, String> map = getNameMap();
        List<KantCountryBean> countries = getCountries();
        if (!TextUtils.isEmpty(fullName) && map.get(fullName) != null) {
            for (int i = 0; i < countries.size(); i++) {
                if (fullName.equals(countries.get(i).getName())) {
                    return countries.get(i);
                }
            }
            return getDefaultCountry();
        } else {
            return getDefaultCountry();
        }
    }

    /**
     * An empty map is reloaded just like a missing one.
     */
    public HashMap<String, String> getNameMap() {
        return localNameMap == null || localNameMap.isEmpty() ? loadNameMap(): localNameMap;
    }

    public KantCountryBean getDefaultCountry() {
        return defaultCountry == null ? loadDefaultCountry() : defaultCountry;
    }

    /**
     * Each entry must be key#localName. An entry without # throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    public final HashMap<String, String> loadNameMap() {
        localNameMap = new HashMap<>();
        Context context = KantApp.appContext;
        Resources resources = context.getResources();
        String[] nameMapArray = resources.getStringArray(DrawableIds.country_names);
        for (String name : nameMapArray) {
            String[] splits = name.split("#");
            localNameMap.put(splits[0], splits[1]);
        }
        return localNameMap;
    }

    /**
     * Keeps only countries with a non-empty local name and sets that name on each kept bean. As a
     * side effect, it also refreshes countryCode.
     */
    public final List<KantCountryBean> loadCountries() {
        HashMap<String, String> map = getNameMap();
        countries = new ArrayList<>();
        KantCountryInfoVo info = UserDataCache.getInstance().getCountryInfo();
        List<KantCountryBean> filterCountries = info.getCountries();
        // user country code
        countryCode = info.getCountry();
        for (int i = 0, len = filterCountries.size(); i < len; i++) {
            KantCountryBean country = filterCountries.get(i);
            String localName = map.get(country.getName());
            if (!TextUtils.isEmpty(localName)) {
                country.setLocalName(localName);
                countries.add(country);
            }
        }
        return countries;
    }

    public String getCountryCode() {
        return TextUtils.isEmpty(countryCode) ? fetchCountryCode() : countryCode;
    }

    /**
     * Picks the country whose name equals the user's country code, or the first one when none
     * matches. An empty list throws IndexOutOfBoundsException.
     */
    public final KantCountryBean loadDefaultCountry() {
        int index = 0;
        List<KantCountryBean> countries = getCountries();
        String countryCode = getCountryCode();
        for (int i = 0; i < countries.size(); i++) {
            KantCountryBean country = countries.get(i);
            if (country.getName().equals(countryCode)) {
                index = i;
                break;
            }
        }
        defaultCountry = countries.get(index);
        return defaultCountry;
    }

    public final String fetchCountryCode() {
        return UserDataCache.getInstance().getCountryInfo().getCountry();
    }

    /**
     * A null countryCode counts as empty, so getCountryCode fetches it again.
     */
    public void reset() {
        countryCode = null;
        defaultCountry = null;
        countries = null;
        localNameMap = null;
    }
}
