/*
 * Protobuf-lite message holding a batch of events with a name, a start time and an end time. Bits
 * in bitField0 record which scalar fields were set. The event list stays shared until
 * ensureEventsMutable gives this instance its own copy. dynamicMethod answers the message
 * runtime's requests for the default instance, a builder, a new instance or schema info.
 */
package app.gms;

import java.util.List;

public final class EventBatch extends LiteMessage<EventBatch, EventBatchBuilder> implements ProtoMessageOrBuilder {
  static final EventBatch DEFAULT_INSTANCE;

  /**
   * Presence bits: 0x1 name, 0x2 start time, 0x4 end time, 0x8 the value in bitField1.
   */
  int bitField0;

  long startTime;

  long endTime;

  private int bitField1;

  ProtobufList<Event> events;

  String name;
  
  public static EventBatchBuilder newBuilder() { return DEFAULT_INSTANCE.createBuilder(); }
  
  /**
   * Called before any list write, so that additions and removals land in this instance's own list
   * rather than in a shared or frozen one.
   */
  final void ensureEventsMutable() {
    ProtobufList<Event> protobufList = this.events;
    if (!protobufList.isMutable())
      this.events = LiteMessage.mutableCopy(protobufList); 
  }
  
  public final String getName() { return this.name; }
  
  public final boolean hasStartTime() { return ((this.bitField0 & 0x2) != 0); }
  
  public final long getStartTime() { return this.startTime; }
  
  public final boolean hasEndTime() { return ((this.bitField0 & 0x4) != 0); }
  
  public final long getEndTime() { return this.endTime; }
  
  public final boolean hasFlags() { return ((this.bitField0 & 0x8) != 0); }
  
  public final int getFlags() { return this.bitField1; }
  
  @Override
  protected final Object dynamicMethod(int paramInt, Object paramObject1, Object paramObject2) {
    switch (paramInt) {
      default:
        return null;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        // EventBatchBuilder's package constructor takes a marker argument, and null is passed for
        // it here.
        return new EventBatchBuilder(null);
      case NEW_MUTABLE_INSTANCE:
        return new EventBatch();
      case BUILD_MESSAGE_INFO:
        Object[] objects = new Object[] { 
            "", "", Event.class, "", "", "", "" };
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      // The memoized-initialization request breaks out of the switch and gets 1 (initialized);
      // unknown codes return null from the default case.
      case GET_MEMOIZED_IS_INITIALIZED:
        break;
    } 
    return (byte) 1;
  }
  
  public final List<Event> getEventsList() { return this.events; }
  
  public final int getEventsCount() { return this.events.size(); }
  
  public final Event getEvents(int paramInt) { return this.events.get(paramInt); }
  
  static {
    EventBatch eventBatch = new EventBatch();
    DEFAULT_INSTANCE = eventBatch;
    LiteMessage.registerDefaultInstance(EventBatch.class, eventBatch);
  }
  
  private EventBatch() {
    // Starts with the shared empty list and an empty name, so these getters never return null on a
    // fresh instance.
    this.events = LiteMessage.emptyList();
    this.name = "";
  }
}
