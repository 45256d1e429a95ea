/*
 * Gives every generated message its shared plumbing. Subclasses answer request codes through
 * dynamicMethod. The static helpers here register default instances, freeze a built message's
 * lists and unknown fields, and copy one message into another by reflection for a builder's
 * copy-on-write.
 */
package app.gms;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Base of the generated lite messages. Each message answers dynamicMethod for the codes below.
public abstract class LiteMessage<MessageType extends LiteMessage<MessageType, BuilderType>, BuilderType extends LiteMessageBuilder<MessageType, BuilderType>> extends BaseMessage implements ProtoMessage {
  static final int GET_MEMOIZED_IS_INITIALIZED = 1;

  static final int BUILD_MESSAGE_INFO = 3;

  static final int NEW_MUTABLE_INSTANCE = 4;

  static final int NEW_BUILDER = 5;

  static final int GET_DEFAULT_INSTANCE = 6;

  /**
   * Each message's static initialiser fills this map; a second registration for the same class
   * replaces the first.
   */
  private static final Map<Class<?>, LiteMessage<?, ?>> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

  static final UnknownFieldSetSchema UNKNOWN_FIELD_SCHEMA = new UnknownFieldSetSchema();

  /**
   * Every message starts out sharing the empty, immutable unknown-field store.
   */
  UnknownFieldStore unknownFields = UnknownFieldStore.getDefaultInstance();

  protected abstract Object dynamicMethod(int paramInt, Object paramObject1, Object paramObject2);

  @SuppressWarnings("unchecked")
  public final BuilderType createBuilder() { return (BuilderType)dynamicMethod(NEW_BUILDER, null, null); }

  @Override
  @SuppressWarnings("unchecked")
  public final MessageType getDefaultInstance() { return (MessageType)dynamicMethod(GET_DEFAULT_INSTANCE, null, null); }

  @Override
  public String toString() { return TextFormatPrinter.printToString(this, super.toString()); }

  // Freezes the repeated fields and the unknown fields of a built message.
  final void makeImmutable() {
    // getDeclaredFields covers only the concrete class, so fields declared here, such as
    // unknownFields, are left to the schema call below.
    for (Field field : getClass().getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers()) && ProtobufList.class.isAssignableFrom(field.getType()))
        ((ProtobufList<?>)readField(field, this)).makeImmutable(); 
    } 
    UNKNOWN_FIELD_SCHEMA.makeImmutable(this);
  }

  // Copies every field of source into target; repeated fields are shared once source is immutable.
  static <T extends LiteMessage<?, ?>> void mergeFrom(T target, T source) {
    try {
      for (Field field : source.getClass().getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()))
          field.set(target, readField(field, source)); 
      } 
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } 
    // unknownFields is declared on this class rather than the concrete one, so the loop skips it
    // and it is merged here instead.
    target.unknownFields = (UnknownFieldStore)UNKNOWN_FIELD_SCHEMA.mergeUnknownFields(target.unknownFields, source.unknownFields);
  }

  private static Object readField(Field field, Object message) {
    try {
      field.setAccessible(true);
      return field.get(message);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } 
  }

  static <E> ProtobufList<E> emptyList() { return ProtobufArrayList.emptyList(); }

  static <E> ProtobufList<E> mutableCopy(ProtobufList<E> list) {
    int size = list.size();
    // Leaves room for growth: 3 elements give capacity 6, and an empty list gets 10.
    return list.mutableCopyWithCapacity((size == 0) ? 10 : (size * 2));
  }

  static Object newMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) { return new MessageInfo(defaultInstance, info, objects); }

  static <T extends LiteMessage<?, ?>> void registerDefaultInstance(Class<T> type, T defaultInstance) { DEFAULT_INSTANCES.put(type, defaultInstance); }

  static Object invokeOrThrow(Method method, Object object) {
    try {
      return method.invoke(object);
    } catch (IllegalAccessException e) {
      throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
    } catch (InvocationTargetException e) {
      // Unwraps the accessor's own exception: runtime exceptions and errors pass through
      // unchanged, and checked ones are wrapped.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException)
        throw (RuntimeException)cause; 
      if (cause instanceof Error)
        throw (Error)cause; 
      throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
    } 
  }

  // What BUILD_MESSAGE_INFO answers: the default instance with the message's field description.
  static final class MessageInfo {
    final ProtoMessage defaultInstance;

    final String info;

    final Object[] objects;

    MessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.objects = objects;
    }
  }
}
