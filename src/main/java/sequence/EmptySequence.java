package sequence;

import java.util.Iterator;

import collections.EmptyIterator;

/**
 * An empty sequence that can be iterated any number of times.
 */
final class EmptySequence implements Sequence<Object>, SequenceIterable<Object> {

    /**
     * The single shared instance; the constructor is private, so no other instance exists.
     */
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {}

    /**
     * Always empty iterator.
     */
    @Override
    public Iterator<Object> iterator() {
        return EmptyIterator.INSTANCE;
    }

    /**
     * Always returns this instance of empty sequence.
     */
    @Override
    public EmptySequence drop(int n) {
        // Any n, negative included, returns the same shared instance, because there is nothing to
        // drop.
        return INSTANCE;
    }
}
