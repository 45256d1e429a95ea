/*
 * Client-side binder proxy for the install referrer service. getInstallReferrer writes the request
 * Bundle into a data parcel and sends transaction 1. It then decodes the reply Bundle and recycles
 * the reply parcel.
 */
package app.gms;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class InstallReferrerProxy extends BaseProxy implements InstallReferrerService {
  InstallReferrerProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
  }

  @Override
  public final Bundle getInstallReferrer(Bundle bundle) {
    Parcel parcel = obtainData();
    ParcelCodec.writeParcelable(parcel, bundle);
    Parcel reply = transactAndReadException(1, parcel);
    Bundle result = ParcelCodec.createParcelable(reply, Bundle.CREATOR);
    reply.recycle();
    return result;
  }
}
