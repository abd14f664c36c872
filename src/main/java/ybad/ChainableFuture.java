package ybad;

/**
 * A result that arrives later; transforms run on the future's handler once it does.
 */
public interface ChainableFuture<E> {
    <Out> ChainableFuture<Out> transform(AsyncProcessor<E, Out> processor);

    /**
     * Lets this future complete tail directly; false when it cannot.
     */
    boolean setTail(ChainableFuture<E> tail);
}
