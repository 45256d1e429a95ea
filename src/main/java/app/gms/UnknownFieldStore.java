/*
 * Stores unrecognised fields as parallel tag and value arrays, grown on demand, where each tag
 * packs the field number above three wire-type bits. storeField appends entries until
 * makeImmutable. The store can then be sized, written to a FieldWriter, printed, or joined with
 * another through mutableCopyOf, always in storage order. Only the first count slots hold entries.
 */
package app.gms;

import java.util.Arrays;

// The unknown fields of a message: wire tags with their values, in the order they came.
final class UnknownFieldStore {
  /**
   * The shared empty store is immutable, so storeField on it throws; a message needs a new store
   * before adding fields.
   */
  private static final UnknownFieldStore DEFAULT_INSTANCE = new UnknownFieldStore(0, new int[0], new Object[0], false);

  /**
   * The wire type is the low three bits of a tag: field 2 as a varint has tag 2 << 3 | 0 = 16.
   */
  private static final int WIRETYPE_VARINT = 0;

  private static final int WIRETYPE_FIXED64 = 1;

  private static final int WIRETYPE_LENGTH_DELIMITED = 2;

  private static final int WIRETYPE_FIXED32 = 5;

  private int count;

  private int[] tags;

  private Object[] objects;

  private boolean isMutable;

  private UnknownFieldStore(int count, int[] tags, Object[] objects, boolean isMutable) {
    this.count = count;
    this.tags = tags;
    this.objects = objects;
    this.isMutable = isMutable;
  }

  static UnknownFieldStore getDefaultInstance() { return DEFAULT_INSTANCE; }

  static UnknownFieldStore newInstance() { return new UnknownFieldStore(0, new int[8], new Object[8], true); }

  /**
   * Puts second after first in a new mutable store; copyOf pads or cuts the first store's arrays
   * to the total, so stores of 2 and 3 entries give 5 slots.
   */
  static UnknownFieldStore mutableCopyOf(UnknownFieldStore first, UnknownFieldStore second) {
    int count = first.count + second.count;
    int[] tags = Arrays.copyOf(first.tags, count);
    System.arraycopy(second.tags, 0, tags, first.count, second.count);
    Object[] objects = Arrays.copyOf(first.objects, count);
    System.arraycopy(second.objects, 0, objects, first.count, second.count);
    return new UnknownFieldStore(count, tags, objects, true);
  }

  final void makeImmutable() { this.isMutable = false; }

  final void storeField(int tag, Object value) {
    if (!this.isMutable)
      throw new UnsupportedOperationException(); 
    if (this.count == this.tags.length) {
      // Grows by half, but by at least 4: 8 slots become 12, and a store with no slots gets 4.
      int capacity = this.count + Math.max(this.count / 2, 4);
      this.tags = Arrays.copyOf(this.tags, capacity);
      this.objects = Arrays.copyOf(this.objects, capacity);
    } 
    this.tags[this.count] = tag;
    this.objects[this.count] = value;
    this.count++;
  }

  final void printWithIndent(StringBuilder builder, int indent) {
    for (int i = 0; i < this.count; i++)
      TextFormatPrinter.printField(builder, indent, String.valueOf(this.tags[i] >>> 3), this.objects[i]); 
  }

  final int getSerializedSize() {
    int size = 0;
    for (int i = 0; i < this.count; i++) {
      // The tag is widened without its sign, so a tag with the top bit set counts five bytes
      // rather than ten.
      int tagSize = varintSize(this.tags[i] & 0xFFFFFFFFL);
      // Varint and fixed64 values must be Long, fixed32 values Integer and length-delimited values
      // ImmutableBytes, or the cast throws; group wire types are refused.
      switch (this.tags[i] & 0x7) {
        case WIRETYPE_VARINT:
          size += tagSize + varintSize(((Long)this.objects[i]).longValue());
          break;
        case WIRETYPE_FIXED64:
          size += tagSize + 8;
          break;
        case WIRETYPE_LENGTH_DELIMITED:
          size += tagSize + bytesSize((ImmutableBytes)this.objects[i]);
          break;
        case WIRETYPE_FIXED32:
          size += tagSize + 4;
          break;
        default:
          throw new IllegalStateException("Unsupported wire type: " + (this.tags[i] & 0x7));
      } 
    } 
    return size;
  }

  // Each field as a message set item: start and end group tags, the type id and the message bytes.
  final int getSerializedSizeAsMessageSet() {
    int size = 0;
    // The two group tags, the type-id tag and the message tag take one byte each: field 5 with 3
    // bytes gives 2 + 1 + 1 + 1 + 4 = 9.
    for (int i = 0; i < this.count; i++)
      size += 2 + 1 + varintSize(this.tags[i] >>> 3) + 1 + bytesSize((ImmutableBytes)this.objects[i]); 
    return size;
  }

  final void writeTo(FieldWriter writer) {
    for (int i = 0; i < this.count; i++) {
      int fieldNumber = this.tags[i] >>> 3;
      switch (this.tags[i] & 0x7) {
        case WIRETYPE_VARINT:
          writer.writeInt64(fieldNumber, ((Long)this.objects[i]).longValue());
          break;
        case WIRETYPE_FIXED64:
          writer.writeFixed64(fieldNumber, ((Long)this.objects[i]).longValue());
          break;
        case WIRETYPE_LENGTH_DELIMITED:
          writer.writeBytes(fieldNumber, (ImmutableBytes)this.objects[i]);
          break;
        case WIRETYPE_FIXED32:
          writer.writeFixed32(fieldNumber, ((Integer)this.objects[i]).intValue());
          break;
        default:
          throw new IllegalStateException("Unsupported wire type: " + (this.tags[i] & 0x7));
      } 
    } 
  }

  private static int bytesSize(ImmutableBytes bytes) { return varintSize(bytes.size()) + bytes.size(); }

  /**
   * Seven bits go in each byte: 127 takes 1 byte, 300 takes 2, and any negative long takes 10.
   */
  private static int varintSize(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0L) {
      value >>>= 7;
      size++;
    } 
    return size;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true; 
    if (!(other instanceof UnknownFieldStore))
      return false; 
    UnknownFieldStore store = (UnknownFieldStore)other;
    // Only the first count slots are compared, since spare capacity may differ; mutability is
    // ignored.
    return this.count == store.count && Arrays.equals(Arrays.copyOf(this.tags, this.count), Arrays.copyOf(store.tags, store.count))
      && Arrays.deepEquals(Arrays.copyOf(this.objects, this.count), Arrays.copyOf(store.objects, store.count));
  }

  @Override
  public final int hashCode() { return 31 * (31 * 17 + this.count) + Arrays.hashCode(Arrays.copyOf(this.tags, this.count)); }
}
