/*
 * Supplies a value on demand; SupplierUtil can memoise it or wrap a constant.
 */
package app.gms;

public interface ValueSupplier<T> {
  T get();
}
