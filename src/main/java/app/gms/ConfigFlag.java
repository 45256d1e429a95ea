package app.gms;

// A named flag with a default value. The flag source of its factory's URI is not present in this
// app, so get() answers the default.
public abstract class ConfigFlag<T> {
  final FlagFactory factory;

  private final String key;

  private final T defaultValue;

  ConfigFlag(FlagFactory factory, String key, T defaultValue, boolean fromSource, Object source) {
    this.factory = factory;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public final T get() { return this.defaultValue; }

  final String getKey() { return this.key; }

  // The value that a raw flag string stands for, or null when it does not parse.
  abstract T parseValue(Object value);
}
