/*
 * Groups a list of user show beans with one video URL string; both have getters only and may be
 * null.
 */
package com.zenrovik.chat.base.ktbean.message.video;

import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;

import java.util.List;

public class KantRecomdAnchorVo {
    private List<KantUserShowBean> anchors;
    private String videoUrl;

    public List<KantUserShowBean> getAnchors() {
        return this.anchors;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }
}
