/*
 * Abstract subclass that forwards its data unchanged to the AbstractValueHolder constructor.
 */
package wrappers;

public abstract class ValueHolder<T> extends AbstractValueHolder<T> {

    protected ValueHolder(T data2) {
        super(data2);
    }

}
