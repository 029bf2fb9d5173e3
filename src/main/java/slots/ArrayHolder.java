/*
 * Base class for holders of a slot array and a count. The static helpers read both private fields
 * from any holder without going through the protected getters.
 */
package slots;

public abstract class ArrayHolder<S extends Slot<?>> {


    public static final int sizeOf(ArrayHolder $this$size) {
        return $this$size.size;
    }

    public static final Slot[] itemsOf(ArrayHolder $this$items) {
        return $this$items.items;
    }

    private S[] items;
    private int size;

    protected final int getSize() {
        return size;
    }

    protected final S[] getItems() {
        return items;
    }
}
