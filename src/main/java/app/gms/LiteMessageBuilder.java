package app.gms;

// Builds a message in place; after build() the next change works on a copy, so built messages never change.
public abstract class LiteMessageBuilder<MessageType extends LiteMessage<MessageType, BuilderType>, BuilderType extends LiteMessageBuilder<MessageType, BuilderType>> implements ProtoMessageOrBuilder {
  protected MessageType instance;

  protected boolean isBuilt;

  @SuppressWarnings("unchecked")
  protected LiteMessageBuilder(MessageType defaultInstance) {
    this.instance = (MessageType)defaultInstance.dynamicMethod(LiteMessage.NEW_MUTABLE_INSTANCE, null, null);
    this.isBuilt = false;
  }

  @SuppressWarnings("unchecked")
  protected void copyOnWrite() {
    MessageType copy = (MessageType)this.instance.dynamicMethod(LiteMessage.NEW_MUTABLE_INSTANCE, null, null);
    LiteMessage.mergeFrom(copy, this.instance);
    this.instance = copy;
  }

  public final MessageType build() {
    if (!this.isBuilt) {
      this.instance.makeImmutable();
      this.isBuilt = true;
    } 
    return this.instance;
  }
}
