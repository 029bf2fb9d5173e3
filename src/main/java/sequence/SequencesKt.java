package sequence;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import functions.Function0;
import functions.Function1;

/**
 * Static facade. Every method forwards its arguments unchanged to SequenceOps or SequenceBuilder,
 * so behaviour on empty sequences, null elements and out-of-range counts is decided there, not
 * here.
 */
public final class SequencesKt extends SequenceOps {
    /**
     * Public constructor kept although every member is static; it only runs the SequenceOps
     * constructor.
     */
    public SequencesKt() {
        super();
    }

    /**
     * Returns a [List] containing all elements of this sequence.
     */
    public static <T>  List<T> toList(Sequence<? extends T> sequence) {
        return SequenceOps.toList(sequence);
    }

    /**
     * Returns a [MutableList] filled with all elements of this sequence.
     */
    public static <T>  List<T> toMutableList(Sequence<? extends T> sequence) {
        return SequenceOps.toMutableList(sequence);
    }

    /**
     * Creates a sequence that returns all elements from this iterator.
     */
    public static <T>  Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequenceBuilder.asSequence(iterator);
    }

    /**
     * Returns an empty sequence.
     */
    public static <T>  Sequence<T> emptySequence() {
        // Returns whatever SequenceBuilder supplies. No sequence is created here, so callers
        // cannot rely on getting a fresh object.
        return SequenceBuilder.emptySequence();
    }

    /**
     * Returns a sequence which invokes the function to calculate the next value on each iteration until the function returns `null`.
     */
    public static <T>  Sequence<T> generate(T seed,  Function1<? super T, ? extends T> nextFunction) {
        // The seed is passed through as given, and the stop-on-null rule from the doc comment is
        // left entirely to SequenceBuilder.
        return SequenceBuilder.generate(seed, nextFunction);
    }

    /**
     * Returns a sequence which invokes the function to calculate the next value on each iteration until the function returns `null`.
     */
    public static <T>  Sequence<T> generateFrom(Function0<? extends T> nextFunction) {
        return SequenceBuilder.generateFrom(nextFunction);
    }

    /**
     * Creates an [Iterable] instance that wraps the original sequence returning its elements when being iterated.
     */
    public static <T>  Iterable<T> asIterable(Sequence<? extends T> sequence) {
        return SequenceOps.asIterable(sequence);
    }

    /**
     * Returns the number of elements in this sequence.
     */
    public static <T>  int count(Sequence<? extends T> sequence) {
        return SequenceOps.count(sequence);
    }

    /**
     * Returns a sequence containing all elements of the original sequence except the first [n] elements.
     */
    public static <T>  Sequence<T> drop(Sequence<? extends T> sequence, int n) {
        // n is not checked here; any value, negative included, goes straight to SequenceOps.drop.
        return SequenceOps.drop(sequence, n);
    }

    /**
     * Returns a sequence containing only elements matching the given [predicate].
     */
    public static <T>  Sequence<T> filter(Sequence<? extends T> sequence,  Function1<? super T, Boolean> predicate) {
        // filter and filterNot take the same predicate type and differ only in which SequenceOps
        // method receives it.
        return SequenceOps.filter(sequence, predicate);
    }

    /**
     * Returns a sequence containing all elements from the original sequence not matching the given [predicate].
     */
    public static <T>  Sequence<T> filterNot(Sequence<? extends T> sequence,  Function1<? super T, Boolean> predicate) {
        return SequenceOps.filterNot(sequence, predicate);
    }

    /**
     * Returns a sequence containing all elements from the original sequence that are not null.
     */
    public static <T>  Sequence<T> filterNotNull(Sequence<? extends T> sequence) {
        return SequenceOps.filterNotNull(sequence);
    }

    /**
     * Returns the first element of this sequence.
     */
    public static <T>  T first(Sequence<? extends T> sequence) {
        return SequenceOps.first(sequence);
    }

    /**
     * Returns a single sequence of all elements from results of [transform] function being invoked on each element of original sequence.
     */
    public static <T, R>  Sequence<R> flatMap(Sequence<? extends T> sequence,  Function1<? super T, ? extends Sequence<? extends R>> transform) {
        return SequenceOps.flatMap(sequence, transform);
    }

    /**
     * Joins the elements of this sequence into a string.
     */
    public static <T>  String joinToString(Sequence<? extends T> sequence, CharSequence separator,  CharSequence prefix,  CharSequence postfix, int limit, CharSequence truncated,  Function1<? super T, ? extends CharSequence> transform, int mask, Object marker) throws IOException {
        // All nine arguments keep their order; mask and marker are handed on untouched.
        // IOException is declared, so every caller must catch or rethrow it.
        return SequenceOps.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    /**
     * Returns the last element yielded by this sequence.
     */
    public static <T>  T last(Sequence<? extends T> sequence) {
        return SequenceOps.last(sequence);
    }

    /**
     * Returns a sequence containing the results of applying the given [transform] function to each element in the original sequence.
     */
    public static <T, R>  Sequence<R> map(Sequence<? extends T> sequence,  Function1<? super T, ? extends R> transform) {
        return SequenceOps.map(sequence, transform);
    }

    /**
     * Returns a sequence containing only the non-null results of applying the given [transform] function to each element in the original sequence.
     */
    public static <T, R>  Sequence<R> mapNotNull(Sequence<? extends T> sequence,  Function1<? super T, ? extends R> transform) {
        return SequenceOps.mapNotNull(sequence, transform);
    }

    /**
     * Returns a sequence containing all elements of the original sequence and then all elements of the given [elements] collection.
     */
    public static <T>  Sequence<T> plus(Sequence<? extends T> sequence, Iterable<? extends T> elements) {
        return SequenceOps.plus(sequence, elements);
    }

    /**
     * Returns a sequence containing all elements of original sequence and then the given [element].
     */
    public static <T>  Sequence<T> plusElement(Sequence<? extends T> sequence, T element) {
        // Named apart from plus because an overload taking T would clash with the Iterable form
        // whenever T is itself an Iterable.
        return SequenceOps.plusElement(sequence, element);
    }

    /**
     * Returns a sequence containing all elements from the beginning until the first element not matching the given [predicate].
     */
    public static <T>  Sequence<T> takeWhile(Sequence<? extends T> sequence,  Function1<? super T, Boolean> predicate) {
        return SequenceOps.takeWhile(sequence, predicate);
    }
}
