package com.zenrovik.chat.base.ktbean.home;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo or video of a user's album; type 0 is a photo.
 * The static lists hold the photo URLs of the album last shown, for the photo viewer.
 */
public class KantUserMedia {
    private String resUrl;
    private int type;

    public String getResUrl() {
        return resUrl;
    }

    public int getType() {
        return type;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public static final int GRID_NUM = 3;

    public static final List<String> globalResUrls = new ArrayList<>();

    public static final List<String> userDetailsAlbumResUrls = new ArrayList<>();
}
