/*
 * Abstract subclass that passes its data straight to the AbstractValueHolder constructor.
 */
package wrappers;

public abstract class BaseValueHolder<T> extends AbstractValueHolder<T> {

    protected BaseValueHolder(T data) {
        super(data);
    }

}
