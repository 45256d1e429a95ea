/*
 * A field-less message kind following the shared lite-message pattern. A static block makes the
 * one default instance and registers it. dynamicMethod answers each request code with a new
 * instance, a builder, that default, or null when the code is unknown.
 */
package app.gms;

public final class SecondMessage extends LiteMessage<SecondMessage, SecondMessageBuilder> implements ProtoMessageOrBuilder {
  static final SecondMessage DEFAULT_INSTANCE;

  @Override
  protected final Object dynamicMethod(int paramInt, Object paramObject1, Object paramObject2) {
    switch (paramInt) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case BUILD_MESSAGE_INFO:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
      case NEW_MUTABLE_INSTANCE:
        return new SecondMessage();
      case NEW_BUILDER:
        return new SecondMessageBuilder(null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      default:
        return null;
    } 
  }

  static {
    SecondMessage message = new SecondMessage();
    DEFAULT_INSTANCE = message;
    LiteMessage.registerDefaultInstance(SecondMessage.class, message);
  }

  private SecondMessage() {}
}
