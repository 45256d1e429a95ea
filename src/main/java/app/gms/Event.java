/*
 * Defines a message kind with no described fields. Its class initialiser creates one shared
 * default instance and registers it, and dynamicMethod hands out fresh instances, builders or that
 * default, with null for any other code.
 */
package app.gms;

public final class Event extends LiteMessage<Event, EventBuilder> implements ProtoMessageOrBuilder {
  static final Event DEFAULT_INSTANCE;

  @Override
  protected final Object dynamicMethod(int paramInt, Object paramObject1, Object paramObject2) {
    switch (paramInt) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case BUILD_MESSAGE_INFO:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
      case NEW_MUTABLE_INSTANCE:
        return new Event();
      case NEW_BUILDER:
        return new EventBuilder();
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      default:
        return null;
    } 
  }

  static {
    Event message = new Event();
    // EventBuilder's constructor passes this instance to the base builder, which asks it for a
    // fresh mutable Event.
    DEFAULT_INSTANCE = message;
    LiteMessage.registerDefaultInstance(Event.class, message);
  }

  private Event() {}
}
