// Stand-in for VAP's com.tencent.qgame.animplayer.util.ScaleType.
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_CENTER
}
