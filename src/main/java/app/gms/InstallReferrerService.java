/*
 * Binder interface that exchanges a request Bundle for an install referrer Bundle.
 */
package app.gms;

import android.os.Bundle;
import android.os.IInterface;

public interface InstallReferrerService extends IInterface {
  Bundle getInstallReferrer(Bundle paramBundle);
}
