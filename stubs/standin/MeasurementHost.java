package standin;

import android.os.Bundle;

import app.gms.BundleReceiver;
import app.gms.MeasurementService;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement service: records each health entry, and answers an action with
 * its parameters and the task's timestamp, or fails when told to.
 */
public class MeasurementHost implements MeasurementService {
    public final List<String> healthEntries = new ArrayList<>();
    public boolean failing;

    @Override
    public void performAction(Bundle params, BundleReceiver receiver, long timestamp) {
        if (failing) {
            throw new IllegalStateException("measurement service unavailable");
        }
        Bundle result = new Bundle(params);
        result.putLong("timestamp", timestamp);
        receiver.deliverBundle(result);
    }

    @Override
    public void logHealthData(int level, String name, IObjectWrapper value, IObjectWrapper value2, IObjectWrapper value3) {
        healthEntries.add(level + " " + name + " " + ObjectWrapper.unwrap(value) + " " + ObjectWrapper.unwrap(value2) + " " + ObjectWrapper.unwrap(value3));
    }
}
