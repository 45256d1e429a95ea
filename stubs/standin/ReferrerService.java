package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app store's install-referrer service in another process: a Binder that answers
 * transaction 1 (a request Bundle with "package_name") with the referrer recorded for that
 * package, or an empty Bundle for a package it does not know.
 */
public class ReferrerService extends Binder {
    static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    private final Map<String, Bundle> referrers = new HashMap<>();

    public void record(String packageName, Bundle referrer) {
        referrers.put(packageName, referrer);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Bundle request = data.readInt() == 0 ? new Bundle() : Bundle.CREATOR.createFromParcel(data);
        Bundle referrer = referrers.get(request.getString("package_name"));
        reply.writeNoException();
        reply.writeInt(1);
        (referrer == null ? new Bundle() : referrer).writeToParcel(reply, 0);
        return true;
    }
}
