/*
 * Builder for EventBatch that edits one wrapped instance. Each mutator first checks isBuilt; if
 * the instance was already built, it calls copyOnWrite before changing anything. It then updates
 * fields and presence bits and returns this for chaining. List edits first call
 * ensureEventsMutable, so a shared or frozen list is copied before it is written.
 */
package app.gms;

import java.util.Collections;
import java.util.List;

public final class EventBatchBuilder extends LiteMessageBuilder<EventBatch, EventBatchBuilder> implements ProtoMessageOrBuilder {
  private EventBatchBuilder() { super(EventBatch.DEFAULT_INSTANCE); }

  /**
   * Reached from EventBatch's NEW_BUILDER case, which passes null; the marker is never read.
   */
  EventBatchBuilder(EventBatchMarker paramMarker) { super(EventBatch.DEFAULT_INSTANCE); }
  
  public final EventBatchBuilder addAllEvents(Iterable<? extends Event> paramIterable) {
    // copyOnWrite runs only on the first edit after build. Resetting isBuilt lets later edits in
    // the same round skip the copy.
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    eventBatch.ensureEventsMutable();
    BaseMessage.addAll(paramIterable, eventBatch.events);
    return this;
  }
  
  public final EventBatchBuilder clearEvents() {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    // Swaps in the shared empty list instead of clearing in place, so any list still referenced
    // elsewhere keeps its elements.
    this.instance.events = LiteMessage.emptyList();
    return this;
  }
  
  public final EventBatchBuilder removeEvents(int paramInt) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    eventBatch.ensureEventsMutable();
    // As List.remove(int) requires, an index outside 0 to count-1 throws
    // IndexOutOfBoundsException.
    eventBatch.events.remove(paramInt);
    return this;
  }
  
  public final String getName() { return this.instance.getName(); }
  
  public final EventBatchBuilder setName(String paramString) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    // getClass makes a null argument throw NullPointerException before the presence bit or the
    // field is touched.
    paramString.getClass();
    eventBatch.bitField0 |= 0x1;
    eventBatch.name = paramString;
    return this;
  }
  
  public final long getStartTime() { return this.instance.getStartTime(); }
  
  public final EventBatchBuilder setStartTime(long paramLong) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    // Bit 0x2 is what hasStartTime reports; a start time of 0 still counts as set.
    eventBatch.bitField0 |= 0x2;
    eventBatch.startTime = paramLong;
    return this;
  }
  
  public final long getEndTime() { return this.instance.getEndTime(); }
  
  public final EventBatchBuilder setEndTime(long paramLong) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    eventBatch.bitField0 |= 0x4;
    eventBatch.endTime = paramLong;
    return this;
  }
  
  /**
   * The view is read-only, so callers cannot change the list without going through the builder's
   * copy checks.
   */
  public final List<Event> getEventsList() { return Collections.unmodifiableList(this.instance.getEventsList()); }
  
  public final int getEventsCount() { return this.instance.getEventsCount(); }
  
  public final Event getEvents(int paramInt) { return this.instance.getEvents(paramInt); }
  
  public final EventBatchBuilder setEvents(int paramInt, Event paramEvent) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    paramEvent.getClass();
    eventBatch.ensureEventsMutable();
    // Replaces the element at an existing index; an index equal to the count throws rather than
    // appending.
    eventBatch.events.set(paramInt, paramEvent);
    return this;
  }
  
  public final EventBatchBuilder setEvents(int paramInt, EventBuilder paramEventBuilder) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    // The nested builder is built first, and the resulting Event, not the builder, is stored.
    Event event = paramEventBuilder.build();
    event.getClass();
    eventBatch.ensureEventsMutable();
    eventBatch.events.set(paramInt, event);
    return this;
  }
  
  public final EventBatchBuilder addEvents(Event paramEvent) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    paramEvent.getClass();
    eventBatch.ensureEventsMutable();
    // Appends at the end, so the event count grows by one.
    eventBatch.events.add(paramEvent);
    return this;
  }
  
  public final EventBatchBuilder addEvents(EventBuilder paramEventBuilder) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    } 
    EventBatch eventBatch = this.instance;
    Event event = paramEventBuilder.build();
    event.getClass();
    eventBatch.ensureEventsMutable();
    eventBatch.events.add(event);
    return this;
  }
}
