/*
 * Wraps a java.util list and checks a mutability flag before every change, while reads pass
 * straight through. AbstractList builds add(E), iteration and the rest on get, size, set, add(int,
 * E) and remove(int).
 */
package app.gms;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// The ProtobufList of message fields: an array list that refuses changes once made immutable.
final class ProtobufArrayList<E> extends AbstractList<E> implements ProtobufList<E> {
  /**
   * One shared empty instance, made immutable in the static block, serves every element type
   * because it holds nothing and accepts no change.
   */
  private static final ProtobufArrayList<Object> EMPTY = new ProtobufArrayList<>(new ArrayList<>());

  static {
    EMPTY.makeImmutable();
  }

  private final List<E> elements;

  private boolean isMutable = true;

  @SuppressWarnings("unchecked")
  static <E> ProtobufArrayList<E> emptyList() { return (ProtobufArrayList<E>)EMPTY; }

  private ProtobufArrayList(List<E> elements) { this.elements = elements; }

  @Override
  public final boolean isMutable() { return this.isMutable; }

  @Override
  public final void makeImmutable() { this.isMutable = false; }

  @Override
  public final ProtobufList<E> mutableCopyWithCapacity(int capacity) {
    // A capacity below the current size would drop elements, so it is refused; the copy is mutable
    // even when this list is not.
    if (capacity < this.elements.size())
      throw new IllegalArgumentException(); 
    List<E> copy = new ArrayList<>(capacity);
    copy.addAll(this.elements);
    return new ProtobufArrayList<>(copy);
  }

  @Override
  public final E get(int index) { return this.elements.get(index); }

  @Override
  public final int size() { return this.elements.size(); }

  @Override
  public final E set(int index, E element) {
    ensureIsMutable();
    return this.elements.set(index, element);
  }

  @Override
  public final void add(int index, E element) {
    ensureIsMutable();
    this.elements.add(index, element);
    // modCount counts structural changes so that AbstractList iterators fail fast; set leaves it
    // unchanged.
    this.modCount++;
  }

  @Override
  public final E remove(int index) {
    ensureIsMutable();
    this.modCount++;
    return this.elements.remove(index);
  }

  private void ensureIsMutable() {
    if (!this.isMutable)
      throw new UnsupportedOperationException(); 
  }
}
