/*
 * Creates boolean flags bound to one package URI, each owning a parser for raw values.
 */
package app.gms;

import android.net.Uri;

// Makes the flags of one package.
final class FlagFactory {
  final Uri uri;

  FlagFactory(Uri uri) { this.uri = uri; }

  ConfigFlag<Boolean> createBoolean(String name, boolean defaultValue) {
    return new ConfigFlag<Boolean>(this, name, Boolean.valueOf(defaultValue), true, null) {
        @Override
        final Boolean parseValue(Object value) {
          // A Boolean passes through, and "true"/"1" or "false"/"0" map to their value; anything
          // else, such as "yes" or null, gives null.
          if (value instanceof Boolean)
            return (Boolean)value; 
          if ("true".equals(value) || "1".equals(value))
            return Boolean.TRUE; 
          if ("false".equals(value) || "0".equals(value))
            return Boolean.FALSE; 
          return null;
        }
      };
  }
}
