/*
 * Keeps an ordered list of observers, with no duplicates and no nulls, that can be added to or
 * removed from while it is being iterated. Each live iterator raises iterationDepth. While the
 * depth is above zero, a removal nulls the slot instead of shifting the list, so indexes in use
 * stay valid. Iterators skip null slots. When the last iterator reaches its end, the slots are
 * compacted.
 */
package app.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of observers that may be changed while it is iterated: a removed observer is skipped by
 * running iterations and dropped once none runs; an added one is seen by them too.
 */
public class ObserverList<E> implements Iterable<E> {
    private final List<E> observers = new ArrayList<>();
    /**
     * Counts iterators that have started but not yet seen hasNext return false. An iterator left
     * before its end keeps the count raised, so removals stay deferred.
     */
    private int iterationDepth;
    private boolean needsCompact;

    public boolean addObserver(E obs) {
        if (obs == null || observers.contains(obs)) {
            return false;
        }
        return observers.add(obs);
    }

    public boolean add(E obs) {
        return addObserver(obs);
    }

    public boolean removeObserver(E obs) {
        int index = obs == null ? -1 : observers.indexOf(obs);
        if (index == -1) {
            return false;
        }
        if (iterationDepth == 0) {
            observers.remove(index);
        } else {
            // Nulling keeps the positions of later observers, so a running iterator's index still
            // points at the right element.
            observers.set(index, null);
            needsCompact = true;
        }
        return true;
    }

    public boolean remove(E obs) {
        return removeObserver(obs);
    }

    public boolean hasObserver(E obs) {
        return obs != null && observers.contains(obs);
    }

    @Override
    public Iterator<E> iterator() {
        return new ObserverListIterator();
    }

    public RewindableIterator<E> rewindableIterator() {
        return new ObserverListIterator();
    }

    private void endIteration() {
        iterationDepth--;
        if (iterationDepth == 0 && needsCompact) {
            needsCompact = false;
            // Walks backwards so that removing an entry does not shift the indexes still to be
            // visited.
            for (int i = observers.size() - 1; i >= 0; i--) {
                if (observers.get(i) == null) {
                    observers.remove(i);
                }
            }
        }
    }

    public interface RewindableIterator<E> extends Iterator<E> {
        void rewind();
    }

    private class ObserverListIterator implements RewindableIterator<E> {
        private int index;
        private boolean done;

        ObserverListIterator() {
            iterationDepth++;
        }

        @Override
        public void rewind() {
            // A finished iterator has already lowered the depth, so rewinding it must raise the
            // depth again.
            if (done) {
                iterationDepth++;
                done = false;
            }
            index = 0;
        }

        @Override
        public boolean hasNext() {
            if (done) {
                return false;
            }
            while (index < observers.size() && observers.get(index) == null) {
                index++;
            }
            if (index < observers.size()) {
                return true;
            }
            // The done flag keeps endIteration from running twice when hasNext is called again.
            done = true;
            endIteration();
            return false;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return observers.get(index++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
