package app.gms;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {
  OutOfSpaceException(String paramString, Throwable paramThrowable) {
    super(String.valueOf(paramString).length() != 0 ? "CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(String.valueOf(paramString)) : new String("CodedOutputStream was writing to a flat byte array and ran out of space.: "), paramThrowable);
  }
  
  OutOfSpaceException(Throwable paramThrowable) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", paramThrowable);
  }
}
