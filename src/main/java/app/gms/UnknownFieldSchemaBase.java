package app.gms;

// How a message kind keeps the fields that its schema does not name.
abstract class UnknownFieldSchemaBase {
  abstract void addVarint(Object fields, int fieldNumber, long value);

  abstract Object newBuilder();

  abstract void setUnknownFields(Object message, Object fields);

  abstract Object getUnknownFields(Object message);

  abstract void makeImmutable(Object message);

  abstract Object mergeUnknownFields(Object fields, Object otherFields);

  abstract int getSerializedSize(Object fields);

  abstract int getSerializedSizeAsMessageSet(Object fields);

  abstract void writeTo(Object fields, FieldWriter writer);
}
