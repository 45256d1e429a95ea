package app.gms;

final class SupplierUtil {
  // Asks the delegate once, on the first get(), and answers that value from then on.
  static <T> ValueSupplier<T> memoize(final ValueSupplier<T> delegate) {
    return new ValueSupplier<T>() {
        private volatile boolean initialized;

        private T value;

        @Override
        public T get() {
          if (!this.initialized)
            synchronized (this) {
              if (!this.initialized) {
                this.value = delegate.get();
                this.initialized = true;
              } 
            }  
          return this.value;
        }
      };
  }

  static <T> ValueSupplier<T> ofInstance(final T instance) {
    return new ValueSupplier<T>() {
        @Override
        public T get() { return instance; }
      };
  }
}
