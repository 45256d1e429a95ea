package app.gms;

import java.util.List;

public abstract class BaseMessage {
  // Adds every value to the list; a null value is refused, and the values before it stay added.
  static <T> void addAll(Iterable<T> values, List<? super T> list) {
    int index = 0;
    for (T value : values) {
      if (value == null)
        throw new NullPointerException("Element at index " + index + " is null."); 
      list.add(value);
      index++;
    } 
  }
}
