/*
 * Server side of the bundle callback: it decodes each incoming binder transaction and passes the
 * Bundle to deliverBundle.
 */
package app.gms;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BaseStub implements BundleReceiver {
  public BundleReceiverStub() {
    super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
  }
  
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Only transaction code 1 is handled, and returning false reports any other code as not
    // handled.
    if (code != 1)
      return false; 
    deliverBundle(ParcelCodec.createParcelable(data, Bundle.CREATOR));
    reply.writeNoException();
    return true;
  }
}
