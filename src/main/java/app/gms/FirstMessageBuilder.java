/*
 * Builder for FirstMessage, starting from its shared default instance.
 */
package app.gms;

public final class FirstMessageBuilder extends LiteMessageBuilder<FirstMessage, FirstMessageBuilder> implements ProtoMessageOrBuilder {
  FirstMessageBuilder(FirstMessageMarker paramMarker) { super(FirstMessage.DEFAULT_INSTANCE); }
}
