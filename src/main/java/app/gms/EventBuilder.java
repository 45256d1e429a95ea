/*
 * Each Event builder starts from a fresh mutable Event that Event's dynamicMethod makes.
 */
package app.gms;

public final class EventBuilder extends LiteMessageBuilder<Event, EventBuilder> implements ProtoMessageOrBuilder {
  EventBuilder() { super(Event.DEFAULT_INSTANCE); }
}
