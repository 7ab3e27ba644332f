/*
 * Read-only holder for a birthday, intro text and a list of topic strings; with no setters,
 * birthday stays 0 and the others stay null unless assigned some other way.
 */
package com.zenrovik.chat.base.ktbean.mine.information;

import java.util.List;

public class KantUserExtraBean {

    private long birthday;
    private String intro;
    private List<String> topics;

    public long getBirthday() {
        return birthday;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTopics() {
        return topics;
    }
}
