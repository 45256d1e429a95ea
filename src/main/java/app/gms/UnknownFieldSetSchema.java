/*
 * Lets the schema runtime read, write, merge and size a message's unknown fields. Each LiteMessage
 * stores them as an UnknownFieldStore, and each method here casts its Object arguments to that
 * store or message.
 */
package app.gms;

final class UnknownFieldSetSchema extends UnknownFieldSchemaBase {
  /**
   * The tag is the field number shifted left by 3 with wire type 0 for a varint, so field 5 gives
   * tag 40.
   */
  @Override
  final void addVarint(Object paramObject, int paramInt, long paramLong) {
    ((UnknownFieldStore)paramObject).storeField(paramInt << 3, Long.valueOf(paramLong));
  }
  
  @Override
  final Object newBuilder() {
    return UnknownFieldStore.newInstance();
  }
  
  @Override
  final void setUnknownFields(Object paramObject1, Object paramObject2) {
    ((LiteMessage)paramObject1).unknownFields = (UnknownFieldStore)paramObject2;
  }
  
  @Override
  final Object getUnknownFields(Object paramObject) {
    return ((LiteMessage)paramObject).unknownFields;
  }
  
  @Override
  final void makeImmutable(Object paramObject) {
    ((LiteMessage)paramObject).unknownFields.makeImmutable();
  }
  
  /**
   * When the second set equals the default empty store, the first is returned unchanged with no
   * copy. Otherwise a new mutable store combines both sets.
   */
  @Override
  final Object mergeUnknownFields(Object paramObject1, Object paramObject2) {
    UnknownFieldStore defaultFields = UnknownFieldStore.getDefaultInstance();
    UnknownFieldStore otherFields = (UnknownFieldStore)paramObject2;
    if (otherFields.equals(defaultFields))
      return paramObject1; 
    return UnknownFieldStore.mutableCopyOf((UnknownFieldStore)paramObject1, otherFields);
  }
  
  @Override
  final int getSerializedSize(Object paramObject) {
    return ((UnknownFieldStore)paramObject).getSerializedSize();
  }
  
  /**
   * Message-set sizing is delegated to the store's own message-set calculation.
   */
  @Override
  final int getSerializedSizeAsMessageSet(Object paramObject) {
    return ((UnknownFieldStore)paramObject).getSerializedSizeAsMessageSet();
  }
  
  @Override
  final void writeTo(Object paramObject, FieldWriter paramWriter) {
    ((UnknownFieldStore)paramObject).writeTo(paramWriter);
  }
}
