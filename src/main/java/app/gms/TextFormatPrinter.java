package app.gms;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class TextFormatPrinter {
  static String printToString(ProtoMessage paramMessage, String paramString) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("# ");
    stringBuilder.append(paramString);
    printMessage(paramMessage, stringBuilder, 0);
    return stringBuilder.toString();
  }
  
  static final void printField(StringBuilder paramStringBuilder, int paramInt, String paramString, Object paramObject) {
    if (paramObject instanceof List) {
      for (Object element : (List<?>)paramObject)
        printField(paramStringBuilder, paramInt, paramString, element); 
      return;
    } 
    if (paramObject instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>)paramObject).entrySet())
        printField(paramStringBuilder, paramInt, paramString, entry); 
      return;
    } 
    paramStringBuilder.append('\n');
    for (int i = 0; i < paramInt; i++)
      paramStringBuilder.append(' '); 
    paramStringBuilder.append(paramString);
    if (paramObject instanceof String) {
      paramStringBuilder.append(": \"");
      paramStringBuilder.append(TextEscaper.escapeBytes(ImmutableBytes.fromUtf8((String)paramObject)));
      paramStringBuilder.append('"');
      return;
    } 
    if (paramObject instanceof ImmutableBytes) {
      paramStringBuilder.append(": \"");
      paramStringBuilder.append(TextEscaper.escapeBytes((ImmutableBytes)paramObject));
      paramStringBuilder.append('"');
      return;
    } 
    if (paramObject instanceof LiteMessage) {
      paramStringBuilder.append(" {");
      printMessage((LiteMessage)paramObject, paramStringBuilder, paramInt + 2);
      paramStringBuilder.append("\n");
      for (int i = 0; i < paramInt; i++)
        paramStringBuilder.append(' '); 
      paramStringBuilder.append("}");
      return;
    } 
    if (paramObject instanceof Map.Entry) {
      paramStringBuilder.append(" {");
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>)paramObject;
      int nestedIndent = paramInt + 2;
      printField(paramStringBuilder, nestedIndent, "key", entry.getKey());
      printField(paramStringBuilder, nestedIndent, "value", entry.getValue());
      paramStringBuilder.append("\n");
      for (int i = 0; i < paramInt; i++)
        paramStringBuilder.append(' '); 
      paramStringBuilder.append("}");
      return;
    } 
    paramStringBuilder.append(": ");
    paramStringBuilder.append(paramObject.toString());
  }
  
  private static void printMessage(ProtoMessage paramMessage, StringBuilder paramStringBuilder, int paramInt) {
    Map<String, Method> noArgMethods = new HashMap<>();
    Map<String, Method> allMethods = new HashMap<>();
    Set<String> getterNames = new TreeSet<>();
    for (Method method : paramMessage.getClass().getDeclaredMethods()) {
      allMethods.put(method.getName(), method);
      if (method.getParameterTypes().length == 0) {
        noArgMethods.put(method.getName(), method);
        if (method.getName().startsWith("get"))
          getterNames.add(method.getName()); 
      } 
    } 
    for (String getterName : getterNames) {
      String fieldName;
      if (getterName.startsWith("get")) {
        fieldName = getterName.substring(3);
      } else {
        fieldName = getterName;
      } 
      if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
        String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
        String rest = String.valueOf(fieldName.substring(1, fieldName.length() - 4));
        String listName = (rest.length() != 0) ? first.concat(rest) : new String(first);
        Method listGetter = noArgMethods.get(getterName);
        if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
          printField(paramStringBuilder, paramInt, toSnakeCase(listName), LiteMessage.invokeOrThrow(listGetter, paramMessage));
          continue;
        } 
      } 
      if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
        String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
        String rest = String.valueOf(fieldName.substring(1, fieldName.length() - 3));
        String mapName = (rest.length() != 0) ? first.concat(rest) : new String(first);
        Method mapGetter = noArgMethods.get(getterName);
        if (mapGetter != null && mapGetter
          .getReturnType().equals(Map.class) && 
          !mapGetter.isAnnotationPresent(Deprecated.class) && 
          Modifier.isPublic(mapGetter.getModifiers())) {
          printField(paramStringBuilder, paramInt, toSnakeCase(mapName), LiteMessage.invokeOrThrow(mapGetter, paramMessage));
          continue;
        } 
      } 
      String suffix = String.valueOf(fieldName);
      if (allMethods.get((suffix.length() != 0) ? "set".concat(suffix) : new String("set")) == null)
        continue; 
      if (fieldName.endsWith("Bytes")) {
        String baseName = String.valueOf(fieldName.substring(0, fieldName.length() - 5));
        if (noArgMethods.containsKey((baseName.length() != 0) ? "get".concat(baseName) : new String("get")))
          continue; 
      } 
      String first = String.valueOf(fieldName.substring(0, 1).toLowerCase());
      String rest = String.valueOf(fieldName.substring(1));
      String printedName = (rest.length() != 0) ? first.concat(rest) : new String(first);
      String getSuffix = String.valueOf(fieldName);
      Method getter = noArgMethods.get((getSuffix.length() != 0) ? "get".concat(getSuffix) : new String("get"));
      String hasSuffix = String.valueOf(fieldName);
      Method hasMethod = noArgMethods.get((hasSuffix.length() != 0) ? "has".concat(hasSuffix) : new String("has"));
      if (getter == null)
        continue; 
      Object value = LiteMessage.invokeOrThrow(getter, paramMessage);
      if (hasMethod == null) {
        // Without a has-method, fields holding their default value are skipped.
        if (value instanceof Boolean) {
          if (!((Boolean)value).booleanValue())
            continue; 
        } else if (value instanceof Integer) {
          if (((Integer)value).intValue() == 0)
            continue; 
        } else if (value instanceof Float) {
          if (((Float)value).floatValue() == 0.0F)
            continue; 
        } else if (value instanceof Double) {
          if (((Double)value).doubleValue() == 0.0D)
            continue; 
        } else if (value instanceof String) {
          if (value.equals(""))
            continue; 
        } else if (value instanceof ImmutableBytes) {
          if (value.equals(ImmutableBytes.EMPTY))
            continue; 
        } else if ((value instanceof ProtoMessage) ? (value == ((ProtoMessage)value).getDefaultInstance())
            : (value instanceof Enum && ((Enum<?>)value).ordinal() == 0)) {
          continue;
        } 
      } else if (!((Boolean)LiteMessage.invokeOrThrow(hasMethod, paramMessage)).booleanValue()) {
        continue;
      } 
      printField(paramStringBuilder, paramInt, toSnakeCase(printedName), value);
    } 
    if (paramMessage instanceof ExtendableLiteMessage) {
      // Messages with extensions are not supported here.
      ExtensionFields extensions = ((ExtendableLiteMessage)paramMessage).extensions;
      throw null;
    } 
    UnknownFieldStore unknownFields = ((LiteMessage)paramMessage).unknownFields;
    if (unknownFields != null)
      unknownFields.printWithIndent(paramStringBuilder, paramInt); 
  }
  
  private static final String toSnakeCase(String paramString) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < paramString.length(); i++) {
      char c = paramString.charAt(i);
      if (Character.isUpperCase(c))
        stringBuilder.append("_"); 
      stringBuilder.append(Character.toLowerCase(c));
    } 
    return stringBuilder.toString();
  }
}
