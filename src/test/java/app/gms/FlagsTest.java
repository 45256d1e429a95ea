/*
 * Checks the flag classes and the executor factory. The first test reads each flag's default and
 * checks that repeated get calls return the same snapshot object. The second drives LongFlag's
 * parser and reads the message it logs. The third runs tasks on an executor made with a recording
 * thread factory.
 */
package app.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Measurement flags and the executor factory. */
@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    @Test
    public void eachFlagAnswersItsDefaultFromAMemoizedSnapshot() {
        assertTrue(new AndroidIdDeleteFeature().isEnabled());
        assertTrue(MeasurementFlags.initialize());
        assertFalse(MeasurementFlags.isSecondaryEnabled());
        assertTrue(ExperimentFlags.initialize());
        assertTrue(ExperimentFlags.isPrimaryEnabled());
        assertFalse(ExperimentFlags.isSecondaryEnabled());
        assertFalse(ExperimentFlags.isTertiaryEnabled());
        MeasurementFlags flags = new MeasurementFlags();
        // The same object comes back from both calls, so the snapshot is built once per instance
        // and then reused.
        assertSame(flags.get(), flags.get());
        ExperimentFlags experiments = new ExperimentFlags();
        assertSame(experiments.get(), experiments.get());
    }

    @Test
    public void aLongFlagParsesNumbersAndLogsTheRest() {
        // 5L is the default that get falls back to; the flag name appears in the parse error
        // message.
        LongFlag flag = new LongFlag(new FlagFactory(FlagUris.forPackage("app.gms")), "measurement.upload_interval", 5L, false);
        assertEquals(42L, flag.parseValue("42"));
        // A string that is not a number yields null rather than throwing, and a warning is logged
        // under the "PhenotypeFlag" tag.
        assertNull(flag.parseValue("x"));
        assertEquals("Invalid long value for measurement.upload_interval: x", ShadowLog.getLogsForTag("PhenotypeFlag").get(0).msg);
        // Nothing overrides the flag here, so get gives the default of 5L.
        assertEquals(5L, flag.get());
    }

    @Test
    public void theExecutorRunsTasksInOrderOnOneThreadOfTheFactory() throws Exception {
        List<Thread> made = new ArrayList<>();
        // The factory records each thread it makes, so the test can check that with 1 as the
        // second argument exactly one thread is created.
        ExecutorService executor = ExecutorFactoryHolder.getFactory().newExecutor(task -> {
            Thread thread = new Thread(task);
            made.add(thread);
            return thread;
        }, 1);
        List<String> ran = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            // Each task records its name and whether it ran on the first recorded thread, so
            // "atrue", "btrue", "ctrue" shows both the submission order and the single worker.
            executor.execute(() -> ran.add(name + (Thread.currentThread() == made.get(0))));
        }
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("atrue", "btrue", "ctrue"), ran);
        assertEquals(1, made.size());
    }
}
