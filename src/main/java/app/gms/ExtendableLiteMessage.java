/*
 * A lite message base that also holds a store of extension values for each instance.
 */
package app.gms;

public abstract class ExtendableLiteMessage<MessageType extends ExtendableLiteMessage<MessageType, BuilderType>, BuilderType extends LiteMessageBuilder<MessageType, BuilderType>> extends LiteMessage<MessageType, BuilderType> {
  ExtensionFields extensions;
}
