/*
 * I/O error raised when encoding into a fixed-size byte array runs out of room, with an optional
 * detail message appended.
 */
package app.gms;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
  OutOfSpaceException(String message, Throwable cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.: " + message, cause);
  }
  
  OutOfSpaceException(Throwable cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }
}
