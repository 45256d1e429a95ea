package app.gms;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BaseStub implements BundleReceiver {
  public BundleReceiverStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }
  
  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) {
    if (paramInt1 != 1)
      return false; 
    deliverBundle(ParcelCodec.createParcelable(paramParcel1, Bundle.CREATOR));
    paramParcel2.writeNoException();
    return true;
  }
}
