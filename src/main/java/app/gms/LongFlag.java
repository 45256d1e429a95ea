/*
 * Configuration flag whose stored text is parsed as a long.
 */
package app.gms;

import android.util.Log;

final class LongFlag extends ConfigFlag {
  LongFlag(FlagFactory factory, String key, Long defaultValue, boolean fromSource) { super(factory, key, defaultValue, true, null); }
  
  @Override
  final Object parseValue(Object value) {
    try {
      // The cast requires a String, and the text must be a decimal long: "42" gives 42.
      return Long.parseLong((String)value);
    } catch (NumberFormatException numberFormatException) {
      String key = super.getKey();
      String text = (String)value;
      // The capacity is the key length plus 25, which covers the fixed text "Invalid long value
      // for " and ": ", plus the text length.
      StringBuilder stringBuilder = new StringBuilder(String.valueOf(key).length() + 25 + text.length());
      stringBuilder.append("Invalid long value for ");
      stringBuilder.append(key);
      stringBuilder.append(": ");
      stringBuilder.append(text);
      Log.e("PhenotypeFlag", stringBuilder.toString());
      // Bad text such as "12x" is logged and yields null instead of throwing.
      return null;
    } 
  }
}
