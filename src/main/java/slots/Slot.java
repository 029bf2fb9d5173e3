/*
 * Empty generic base type that the elements of ArrayHolder must extend.
 */
package slots;

public abstract class Slot<F> {

}
