package com.zenrovik.chat.base.ktbean.message.video;

/**
 * A change of the do-not-disturb mode.
 */
public class KantUpdateDisturb {
    private int type;
    private int status;

    public KantUpdateDisturb(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
