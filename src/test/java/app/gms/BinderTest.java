/*
 * Tests three Binder-facing pieces: the install referrer client, the bundle receiver's transact
 * dispatch and the measurement tasks. Every test shares the receiver field, whose deliverBundle
 * appends to delivered, so assertions read deliveries in order by index. JUnit builds a new
 * instance for each test method, so delivered starts empty in each one.
 */
package app.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MeasurementHost;
import standin.ReferrerService;

/** The install referrer client, the bundle receiver and the measurement tasks. */
@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    private final List<Bundle> delivered = new ArrayList<>();
    /**
     * Records every bundle it is handed, a null one included, which is what the null checks below
     * rely on.
     */
    private final BundleReceiverStub receiver = new BundleReceiverStub() {
        @Override
        public void deliverBundle(Bundle bundle) {
            delivered.add(bundle);
        }
    };

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void theReferrerClientAsksTheServiceOverBinder() {
        ReferrerService service = new ReferrerService();
        service.record("com.garranor.batteryfullalarm", bundle("install_referrer", "utm_source=store"));
        // The test requires a proxy here, so getInstallReferrer is checked through the proxy and
        // not by calling ReferrerService directly.
        InstallReferrerService client = InstallReferrerStub.asInterface(service);
        assertTrue(client instanceof InstallReferrerProxy);
        Bundle referrer = client.getInstallReferrer(bundle("package_name", "com.garranor.batteryfullalarm"));
        assertEquals("utm_source=store", referrer.getString("install_referrer"));
        // A package with no recorded referrer gives back an empty bundle rather than null.
        assertTrue(client.getInstallReferrer(bundle("package_name", "other")).isEmpty());
    }

    /**
     * Writes a request as a remote caller would, with the interface token first and then the
     * bundle, and returns whether the stub handled the code.
     */
    private boolean transact(int code, Bundle bundle) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        ParcelCodec.writeParcelable(data, bundle);
        // Rewinds data so the stub reads from the token onward; without this the read would start
        // after the written bytes.
        data.setDataPosition(0);
        return receiver.transact(code, data, reply, 0);
    }

    @Test
    public void transactionOneDeliversItsBundleAndOtherCodesAreNotHandled() throws Exception {
        assertTrue(transact(1, bundle("level", "80")));
        assertEquals("80", delivered.get(0).getString("level"));
        // Code 1 with a null bundle is still handled and delivers null, so delivered now holds two
        // entries; code 2 returns false and delivers nothing, which keeps the size at 2.
        assertTrue(transact(1, null));
        assertNull(delivered.get(1));
        assertFalse(transact(2, bundle("level", "80")));
        assertEquals(2, delivered.size());
    }

    @Test
    public void tasksRunAgainstTheMeasurementService() {
        MeasurementHost host = new MeasurementHost();
        MeasurementSdk sdk = new MeasurementSdk(host);
        PerformActionTask action = new PerformActionTask(sdk, bundle("action", "upload"), receiver);
        action.run();
        assertEquals("upload", delivered.get(0).getString("action"));
        // The delivered bundle carries the action and a "timestamp" equal to the task's own
        // timestamp field.
        assertEquals(action.timestamp, delivered.get(0).getLong("timestamp"));
        host.failing = true;
        // With the host failing, the task still delivers, but the delivery is null.
        new PerformActionTask(sdk, bundle("action", "upload"), receiver).run();
        assertNull(delivered.get(1));
        new HealthLogTask(sdk, false, 0, "battery_level", 80, null, null).run();
        // The health task leaves exactly one formatted entry holding the name, the value and the
        // two null arguments.
        assertEquals(List.of("5 battery_level 80 null null"), host.healthEntries);
    }
}
