/*
 * Renders a protobuf-lite message as indented text using reflection. printToString writes a "#
 * header" line, then printMessage collects the message's no-argument get methods in sorted name
 * order. Each field goes to printField, which recurses into lists, maps, map entries and nested
 * messages, indenting two more spaces per level. Field names are converted to snake_case. A field
 * without a has-method is skipped when it holds its default value. Unknown fields are printed
 * last.
 */
package app.gms;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class TextFormatPrinter {
  static String printToString(ProtoMessage paramMessage, String header) {
    StringBuilder stringBuilder = new StringBuilder();
    // No newline follows the header, because each field line starts with its own newline.
    stringBuilder.append("# ");
    stringBuilder.append(header);
    printMessage(paramMessage, stringBuilder, 0);
    return stringBuilder.toString();
  }
  
  static final void printField(StringBuilder paramStringBuilder, int indent, String name, Object value) {
    // A repeated field prints one line per element, all under the same name.
    if (value instanceof List) {
      for (Object element : (List<?>)value)
        printField(paramStringBuilder, indent, name, element); 
      return;
    } 
    // Each map entry is passed back in and printed as a nested key/value block.
    if (value instanceof Map) {
      for (Map.Entry<?, ?> entry : ((Map<?, ?>)value).entrySet())
        printField(paramStringBuilder, indent, name, entry); 
      return;
    } 
    paramStringBuilder.append('\n');
    for (int i = 0; i < indent; i++)
      paramStringBuilder.append(' '); 
    paramStringBuilder.append(name);
    // A string is encoded to UTF-8 and escaped, so a field name with value hi prints as name:
    // "hi".
    if (value instanceof String) {
      paramStringBuilder.append(": \"");
      paramStringBuilder.append(TextEscaper.escapeBytes(ImmutableBytes.fromUtf8((String)value)));
      paramStringBuilder.append('"');
      return;
    } 
    if (value instanceof ImmutableBytes) {
      paramStringBuilder.append(": \"");
      paramStringBuilder.append(TextEscaper.escapeBytes((ImmutableBytes)value));
      paramStringBuilder.append('"');
      return;
    } 
    // A nested message prints as name { ... }, with inner fields two spaces deeper and the closing
    // brace at the outer indent.
    if (value instanceof LiteMessage) {
      paramStringBuilder.append(" {");
      printMessage((LiteMessage)value, paramStringBuilder, indent + 2);
      paramStringBuilder.append("\n");
      for (int i = 0; i < indent; i++)
        paramStringBuilder.append(' '); 
      paramStringBuilder.append("}");
      return;
    } 
    if (value instanceof Map.Entry) {
      paramStringBuilder.append(" {");
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>)value;
      int nestedIndent = indent + 2;
      printField(paramStringBuilder, nestedIndent, "key", entry.getKey());
      printField(paramStringBuilder, nestedIndent, "value", entry.getValue());
      paramStringBuilder.append("\n");
      for (int i = 0; i < indent; i++)
        paramStringBuilder.append(' '); 
      paramStringBuilder.append("}");
      return;
    } 
    // Numbers, booleans, enums and other values print with toString after a colon, for example
    // count: 3.
    paramStringBuilder.append(": ");
    paramStringBuilder.append(value.toString());
  }
  
  private static void printMessage(ProtoMessage paramMessage, StringBuilder paramStringBuilder, int indent) {
    // Only methods declared on the message's own class are scanned. Overloads with the same name
    // overwrite one another in these maps, so one is kept.
    Map<String, Method> noArgMethods = new HashMap<>();
    Map<String, Method> allMethods = new HashMap<>();
    // The TreeSet sorts getter names, so fields print in alphabetical order of their getters.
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
      // getEventsList returning List gives fieldName EventsList and listName events, printed as a
      // repeated field. OrBuilderList views and a bare getList are excluded.
      if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
        String listName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 4);
        Method listGetter = noArgMethods.get(getterName);
        if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
          printField(paramStringBuilder, indent, toSnakeCase(listName), LiteMessage.invokeOrThrow(listGetter, paramMessage));
          continue;
        } 
      } 
      // getFooMap, if it is public, not deprecated and returns Map, prints as the map field foo.
      if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
        String mapName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1, fieldName.length() - 3);
        Method mapGetter = noArgMethods.get(getterName);
        if (mapGetter != null && mapGetter
          .getReturnType().equals(Map.class) && 
          !mapGetter.isAnnotationPresent(Deprecated.class) && 
          Modifier.isPublic(mapGetter.getModifiers())) {
          printField(paramStringBuilder, indent, toSnakeCase(mapName), LiteMessage.invokeOrThrow(mapGetter, paramMessage));
          continue;
        } 
      } 
      // Any other getter counts as a field only when the class also declares a matching set
      // method, for example getName paired with setName.
      if (allMethods.get("set" + fieldName) == null)
        continue; 
      // A getFooBytes getter is skipped when getFoo exists, so a string field is not printed a
      // second time as bytes.
      if (fieldName.endsWith("Bytes")) {
        if (noArgMethods.containsKey("get" + fieldName.substring(0, fieldName.length() - 5)))
          continue; 
      } 
      String printedName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
      Method getter = noArgMethods.get("get" + fieldName);
      // When a has-method exists, it decides presence. Otherwise presence is inferred from a
      // non-default value.
      Method hasMethod = noArgMethods.get("has" + fieldName);
      if (getter == null)
        continue; 
      Object value = LiteMessage.invokeOrThrow(getter, paramMessage);
      if (hasMethod == null) {
        // Without a has-method, fields holding their default value are skipped.
        if (value instanceof Boolean) {
          if (!(Boolean)value)
            continue; 
        } else if (value instanceof Integer) {
          if ((Integer)value == 0)
            continue; 
        } else if (value instanceof Float) {
          if ((Float)value == 0.0F)
            continue; 
        } else if (value instanceof Double) {
          if ((Double)value == 0.0D)
            continue; 
        } else if (value instanceof String) {
          if (value.equals(""))
            continue; 
        } else if (value instanceof ImmutableBytes) {
          if (value.equals(ImmutableBytes.EMPTY))
            continue; 
        } else if ((value instanceof ProtoMessage) ? (value == ((ProtoMessage)value).getDefaultInstance())
            : (value instanceof Enum && ((Enum<?>)value).ordinal() == 0)) {
          // A message that is its own default instance, or an enum at ordinal 0, counts as unset.
          continue;
        } 
      } else if (!(Boolean)LiteMessage.invokeOrThrow(hasMethod, paramMessage)) {
        // When the has-method returns false, the field is skipped even if its value is not the
        // default.
        continue;
      } 
      // printedName startTime is written as start_time.
      printField(paramStringBuilder, indent, toSnakeCase(printedName), value);
    } 
    if (paramMessage instanceof ExtendableLiteMessage) {
      // Messages with extensions are not supported here.
      ExtensionFields extensions = ((ExtendableLiteMessage)paramMessage).extensions;
      throw null;
    } 
    // Unknown fields kept from parsing are appended after the known fields at the same indent.
    UnknownFieldStore unknownFields = ((LiteMessage)paramMessage).unknownFields;
    if (unknownFields != null)
      unknownFields.printWithIndent(paramStringBuilder, indent); 
  }
  
  /**
   * Puts an underscore before each uppercase letter and lowercases it, so startTime becomes
   * start_time. Callers lowercase the first letter first, which avoids a leading underscore.
   */
  private static final String toSnakeCase(String name) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isUpperCase(c))
        stringBuilder.append("_"); 
      stringBuilder.append(Character.toLowerCase(c));
    } 
    return stringBuilder.toString();
  }
}
