// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard: a route path with its extras
// and flags; navigation() starts the activity the path resolved to.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class Postcard {
    private final Context context;
    private final String path;
    private final Class<?> destination;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(Context context, String path, Class<?> destination) {
        this.context = context;
        this.path = path;
        this.destination = destination;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard addFlags(int flag) {
        flags |= flag;
        return this;
    }

    public void navigation() {
        if (destination == null) {
            Log.w("ARouter", "There is no route matched the path [" + path + "]");
            return;
        }
        Intent intent = new Intent(context, destination);
        intent.putExtras(extras);
        intent.setFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
