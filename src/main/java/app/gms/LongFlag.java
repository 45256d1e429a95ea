package app.gms;

import android.util.Log;

final class LongFlag extends ConfigFlag {
  LongFlag(FlagFactory paramFlagFactory, String paramString, Long paramLong, boolean paramBoolean) { super(paramFlagFactory, paramString, paramLong, true, null); }
  
  @Override
  final Object parseValue(Object paramObject) {
    try {
      return Long.parseLong((String)paramObject);
    } catch (NumberFormatException numberFormatException) {
      String str2 = super.getKey();
      String str3 = (String)paramObject;
      StringBuilder stringBuilder = new StringBuilder(String.valueOf(str2).length() + 25 + str3.length());
      stringBuilder.append("Invalid long value for ");
      stringBuilder.append(str2);
      stringBuilder.append(": ");
      stringBuilder.append(str3);
      Log.e("PhenotypeFlag", stringBuilder.toString());
      return null;
    } 
  }
}
