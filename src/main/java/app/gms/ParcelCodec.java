package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

// A Parcelable in a Parcel: an int, 0 for null or 1 when the value follows.
final class ParcelCodec {
  static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    if (parcel.readInt() == 0)
      return null; 
    return creator.createFromParcel(parcel);
  }

  static void writeParcelable(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
      return;
    } 
    parcel.writeInt(1);
    value.writeToParcel(parcel, 0);
  }
}
