package app.library.main.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL marshalling of a nullable Parcelable: an int flag (0 = null, 1 = present) followed by the
 * object's own fields.
 */
public final class ParcelCodec {

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
