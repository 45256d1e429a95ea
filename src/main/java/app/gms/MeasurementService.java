package app.gms;

import android.os.Bundle;
import com.google.android.gms.dynamic.IObjectWrapper;

// The measurement service that tasks call; the host hands it in.
public interface MeasurementService {
  void performAction(Bundle params, BundleReceiver receiver, long timestamp);

  void logHealthData(int level, String name, IObjectWrapper value, IObjectWrapper value2, IObjectWrapper value3);
}
