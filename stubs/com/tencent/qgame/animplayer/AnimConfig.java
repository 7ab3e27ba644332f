// Stand-in for VAP's com.tencent.qgame.animplayer.AnimConfig (the gift-animation player, not served):
// the facts about the animation file being played.
package com.tencent.qgame.animplayer;

import java.io.File;

public class AnimConfig {
    private final File file;

    public AnimConfig(File file) {
        this.file = file;
    }
}
