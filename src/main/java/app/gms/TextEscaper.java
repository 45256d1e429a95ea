/*
 * Turns a byte string into the quoted content that the text format prints, one byte at a time, so
 * each byte of a multi-byte UTF-8 sequence comes out as its own octal escape.
 */
package app.gms;

// Escapes bytes for the text format: C escapes for quotes, backslash and controls, octal for the rest outside printable ASCII.
final class TextEscaper {
  static String escapeBytes(ImmutableBytes bytes) {
    StringBuilder builder = new StringBuilder(bytes.size());
    for (int i = 0; i < bytes.size(); i++) {
      // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints as \377.
      int b = bytes.byteAt(i) & 0xFF;
      switch (b) {
        case 7: builder.append("\\a"); break;
        case 8: builder.append("\\b"); break;
        case 9: builder.append("\\t"); break;
        case 10: builder.append("\\n"); break;
        case 11: builder.append("\\v"); break;
        case 12: builder.append("\\f"); break;
        case 13: builder.append("\\r"); break;
        case '"': builder.append("\\\""); break;
        case '\'': builder.append("\\'"); break;
        case '\\': builder.append("\\\\"); break;
        default:
          if (b >= 0x20 && b <= 0x7E) {
            builder.append((char)b);
          } else {
            builder.append('\\');
            // Writes three octal digits of two, three and three bits: 200 gives 3, 1, 0, written
            // \310, and a zero byte gives \000.
            builder.append((char)('0' + (b >>> 6 & 0x3)));
            builder.append((char)('0' + (b >>> 3 & 0x7)));
            builder.append((char)('0' + (b & 0x7)));
          } 
      } 
    } 
    return builder.toString();
  }
}
