/*
 * Turns a raw binder into the install referrer interface. asInterface returns the local object
 * when the binder is in this process and implements the interface. Otherwise it wraps the binder
 * in a proxy that marshals each call.
 */
package app.gms;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InstallReferrerStub extends BaseStub implements InstallReferrerService {
  public static InstallReferrerService asInterface(IBinder iBinder) {
    InstallReferrerService service;
    IInterface iInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    if (iInterface instanceof InstallReferrerService)
      service = (InstallReferrerService)iInterface;
    else
      service = new InstallReferrerProxy(iBinder);
    return service;
  }

  protected InstallReferrerStub() {
    super(null);
  }
}
