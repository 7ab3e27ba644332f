package com.zenrovik.chat.base.ktbean.match;

import java.util.List;

/**
 * What the match tab shows: other anchors for the reels, and the anchors matched for the three columns.
 */
public class KantCallMatchResult {
    private List<KantUserMatch> anchorOthers;
    private List<KantUserMatch> multiAnchors;

    public List<KantUserMatch> getAnchorOthers() {
        return anchorOthers;
    }

    public List<KantUserMatch> getMultiAnchors() {
        return multiAnchors;
    }
}
