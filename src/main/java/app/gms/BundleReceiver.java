/*
 * Binder callback interface that receives a single Bundle from a remote call.
 */
package app.gms;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleReceiver extends IInterface {
  void deliverBundle(Bundle paramBundle);
}
