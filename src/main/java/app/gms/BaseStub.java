package app.gms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// A Binder for one interface: calls checked against its descriptor go to dispatchTransaction.
public abstract class BaseStub extends Binder implements IInterface {
  protected BaseStub(String descriptor) { attachInterface(this, descriptor); }

  @Override
  public IBinder asBinder() { return this; }

  // Handles one call; false when the code is not one of this interface's.
  protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) { return false; }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > LAST_CALL_TRANSACTION)
      return super.onTransact(code, data, reply, flags); 
    data.enforceInterface(getInterfaceDescriptor());
    return dispatchTransaction(code, data, reply, flags);
  }
}
