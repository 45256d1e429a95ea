/*
 * A message kind with an empty field description, built like the other lite messages. The static
 * block creates the shared default instance and registers it. dynamicMethod hands out a fresh
 * instance, its builder, that default, or null for any other code.
 */
package app.gms;

public final class FirstMessage extends LiteMessage<FirstMessage, FirstMessageBuilder> implements ProtoMessageOrBuilder {
  static final FirstMessage DEFAULT_INSTANCE;

  @Override
  protected final Object dynamicMethod(int paramInt, Object paramObject1, Object paramObject2) {
    switch (paramInt) {
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case BUILD_MESSAGE_INFO:
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
      case NEW_MUTABLE_INSTANCE:
        return new FirstMessage();
      case NEW_BUILDER:
        return new FirstMessageBuilder(null);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      default:
        return null;
    } 
  }

  static {
    FirstMessage message = new FirstMessage();
    DEFAULT_INSTANCE = message;
    LiteMessage.registerDefaultInstance(FirstMessage.class, message);
  }

  private FirstMessage() {}
}
