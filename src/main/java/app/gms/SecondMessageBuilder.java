/*
 * Builder for SecondMessage, starting from its shared default instance.
 */
package app.gms;

public final class SecondMessageBuilder extends LiteMessageBuilder<SecondMessage, SecondMessageBuilder> implements ProtoMessageOrBuilder {
  SecondMessageBuilder(SecondMessageMarker paramMarker) { super(SecondMessage.DEFAULT_INSTANCE); }
}
