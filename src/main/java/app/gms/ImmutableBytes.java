/*
 * Wraps a byte array that no method writes to after construction, compared and hashed by content,
 * so two instances holding the same bytes are equal.
 */
package app.gms;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// An immutable run of bytes, as a bytes field holds it.
final class ImmutableBytes {
  static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);

  private final byte[] bytes;

  /**
   * Takes the array without copying; EMPTY and fromUtf8 are the only callers, and each passes a
   * fresh array.
   */
  private ImmutableBytes(byte[] bytes) { this.bytes = bytes; }

  static ImmutableBytes fromUtf8(String text) { return new ImmutableBytes(text.getBytes(StandardCharsets.UTF_8)); }

  final int size() { return this.bytes.length; }

  final byte byteAt(int index) { return this.bytes[index]; }

  @Override
  public final boolean equals(Object other) { return other instanceof ImmutableBytes && Arrays.equals(this.bytes, ((ImmutableBytes)other).bytes); }

  @Override
  public final int hashCode() { return Arrays.hashCode(this.bytes); }
}
