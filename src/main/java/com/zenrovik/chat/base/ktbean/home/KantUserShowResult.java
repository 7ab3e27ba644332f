package com.zenrovik.chat.base.ktbean.home;

import java.util.List;

/**
 * A page of user cards.
 */
public class KantUserShowResult {
    private List<KantUserShowBean> userShows;

    public List<KantUserShowBean> getUserShows() {
        return userShows;
    }

    public void setUserShows(List<KantUserShowBean> userShows) {
        this.userShows = userShows;
    }
}
