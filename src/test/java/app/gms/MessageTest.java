/*
 * Checks EventBatch messages, built through EventBatchBuilder. After build, the builder can be
 * edited further without changing the batch it already returned. The built batch's event list
 * cannot be changed. toString prints a text form that includes unknown fields.
 */
package app.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Event batch messages, their builder's copy on write and their text form. */
public class MessageTest {
    private static Event event() {
        // An Event built from the default instance with no fields set; each call gives a separate
        // object.
        return Event.DEFAULT_INSTANCE.createBuilder().build();
    }

    @Test
    public void aBuiltBatchReadsBackAndLaterEditsLeaveItAsItWas() {
        Event first = event();
        Event second = event();
        EventBatchBuilder builder = EventBatch.newBuilder().setName("charge").setStartTime(10L).setEndTime(20L)
                .addEvents(first).addEvents(second);
        EventBatch batch = builder.build();
        assertEquals("charge", batch.getName());
        assertTrue(batch.hasStartTime());
        assertEquals(10L, batch.getStartTime());
        assertEquals(20L, batch.getEndTime());
        assertEquals(2, batch.getEventsCount());

        // Editing the builder after build must not reach the batch: the batch keeps 2 events and
        // "charge", while the builder drops to 1 event, and that remaining event is the same
        // object as second.
        builder.removeEvents(0).setName("other");
        assertEquals(2, batch.getEventsCount());
        assertEquals("charge", batch.getName());
        assertEquals(1, builder.getEventsCount());
        assertSame(second, builder.getEvents(0));

        // setEvents replaces index 0 and addAllEvents appends two more, so the builder holds 1 + 2
        // = 3 events; clearEvents then leaves 0 while the batch still holds 2.
        builder.setEvents(0, first).addAllEvents(Arrays.asList(second, second));
        assertSame(first, builder.getEvents(0));
        assertEquals(3, builder.getEventsCount());
        assertEquals(0, builder.clearEvents().getEventsCount());
        assertEquals(2, batch.getEventsCount());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void aBuiltBatchsEventsCannotBeChanged() {
        // The list returned by a built batch is unmodifiable, so remove throws.
        EventBatch.newBuilder().addEvents(event()).build().getEventsList().remove(0);
    }

    @Test(expected = NullPointerException.class)
    public void addAllRefusesANullEvent() {
        // addAllEvents rejects the whole call with a NullPointerException when any element is
        // null.
        EventBatch.newBuilder().addAllEvents(Arrays.asList(event(), null));
    }

    @Test
    public void toStringGivesTheTextFormWithUnknownFields() {
        EventBatchBuilder builder = EventBatch.newBuilder().setName("charge").addEvents(event());
        UnknownFieldSetSchema schema = new UnknownFieldSetSchema();
        Object fields = schema.newBuilder();
        schema.addVarint(fields, 5, 42L);
        // Attaches unknown field 5 with varint value 42 directly to the builder's instance,
        // bypassing the typed setters.
        schema.setUnknownFields(builder.instance, fields);
        String text = builder.build().toString();
        assertTrue(text, text.startsWith("# app.gms.EventBatch@"));
        // The empty event prints as an "events { }" block, and the unknown field comes last as "5:
        // 42".
        assertTrue(text, text.endsWith("\nevents {\n}\n5: 42"));
    }
}
