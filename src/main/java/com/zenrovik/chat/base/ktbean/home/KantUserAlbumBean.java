package com.zenrovik.chat.base.ktbean.home;

import java.util.List;

/**
 * One page of a user's album.
 */
public class KantUserAlbumBean {
    private List<KantUserMedia> media;

    public List<KantUserMedia> getMedia() {
        return media;
    }
}
