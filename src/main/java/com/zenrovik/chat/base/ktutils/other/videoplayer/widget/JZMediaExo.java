package com.zenrovik.chat.base.ktutils.other.videoplayer.widget;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine for network videos (the hot-list intro and profile videos). The urls it gets are
 * already routed through the local cache proxy, so the platform MediaPlayer engine streams them.
 */
public class JZMediaExo extends JZMediaSystem {
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
