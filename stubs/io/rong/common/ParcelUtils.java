// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): helpers that
// write a possibly null Parcelable into a Parcel and read it back.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() == 1) {
            return in.readParcelable(cls.getClassLoader());
        }
        return null;
    }

    public static void writeToParcel(Parcel out, Parcelable model) {
        if (model == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeParcelable(model, 0);
        }
    }
}
