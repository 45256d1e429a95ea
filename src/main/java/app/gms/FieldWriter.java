package app.gms;

// Receives fields in wire form, one call a field.
interface FieldWriter {
  void writeInt64(int fieldNumber, long value);

  void writeFixed64(int fieldNumber, long value);

  void writeBytes(int fieldNumber, ImmutableBytes value);

  void writeFixed32(int fieldNumber, int value);
}
