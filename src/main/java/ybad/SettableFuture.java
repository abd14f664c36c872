/*
 * A write-once promise. set or setException stores a ParseResult and posts it to an inner
 * ChainFuture on the SafeHandler, which consumers reach through asFuture. ChainFuture queues
 * transforms until its result arrives, then runs each AsyncProcessor into a new ChainFuture:
 * execute on success, recover on failure. It flattens results that are chainable or pending, and
 * it can forward its result to a tail future. A failure with no transform waiting is rethrown on
 * the handler after 5000 ms, wrapped in WrappedException, unless a later transform or tail cancels
 * that task.
 */
package ybad;

import java.util.ArrayList;
import java.util.Iterator;

public final class SettableFuture<E> implements Future2<E> {
   private final SafeHandler handler;
   private final ChainFuture<E> chain;
   /**
    * Stays null until the first set or setException, and that first value is kept permanently.
    */
   private ParseResult<E> result = null;

   public SettableFuture(SafeHandler handler) {
      this.handler = handler;
      this.chain = new ChainFuture<>(handler);
   }

   /**
    * Posting means chain listeners run later on the handler, never inside the set call itself.
    */
   private void dispatchToChain() {
      this.handler.post(new Runnable() {
         public void run() {
            chain.setResult(result);
         }
      });
   }

   public void set(E value) throws FutureException {
      ParseResult<E> result = ParseResult.success(value);
      // The check runs before assignment, so a rejected second call leaves the first result
      // intact.
      this.checkNotDone(result);
      this.result = result;
      this.dispatchToChain();
   }

   public void setException(Exception e) throws FutureException {
      ParseResult<E> result = ParseResult.failure(e);
      this.checkNotDone(result);
      this.result = result;
      this.dispatchToChain();
   }

   /**
    * The exception type depends on the stored result: AlreadyCompletedException if the first
    * result was a success, AlreadySetException if it was a failure, whatever the new value is.
    */
   private void checkNotDone(ParseResult<E> set) throws FutureException {
      ParseResult<E> result = this.result;
      if(result != null) {
         if(result.isSuccess()) {
            throw new AlreadyCompletedException(this.result, set);
         } else {
            throw new AlreadySetException(this.result, set);
         }
      }
   }

   public ChainableFuture<E> asFuture() {
      return this.chain;
   }

   private static class ChainFuture<E> implements ChainableFuture<E> {
      private final SafeHandler handler;
      private ParseResult<E> result = null;
      private RethrowTask timeoutTask;
      /**
       * Holds transforms added before a result exists. It is set to null once the result is
       * stored, after which transforms are posted instead.
       */
      private ArrayList<Runnable> pendingCallbacks = new ArrayList();
      /**
       * When non-null, setResult forwards to this future instead of storing the result here.
       */
      private ChainFuture<E> tail;

      private void cancelTimeout() {
         if(this.timeoutTask != null) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
         }

      }

      /**
       * The processor runs only once setResult drains the queue.
       */
      private <Out> ChainFuture<Out> deferTransform(final AsyncProcessor<E, Out> processor) {
         final ChainFuture next = new ChainFuture(this.handler);
         Runnable task = new Runnable() {
            public void run() {
               runTransform(next, processor);
            }
         };
         this.pendingCallbacks.add(task);
         return next;
      }

      private ChainFuture(SafeHandler handler) {
         this.handler = handler;
      }

      /**
       * A result already exists, so the processor is posted to run asynchronously on the handler
       * rather than inline.
       */
      private <Out> ChainFuture<Out> postTransform(final AsyncProcessor<E, Out> processor) {
         final ChainFuture next = new ChainFuture(this.handler);
         this.handler.post(new Runnable() {
            public void run() {
               runTransform(next, processor);
            }
         });
         return next;
      }

      public <Out> ChainableFuture<Out> transform(final AsyncProcessor<E, Out> processor) {
         if(this.tail != null) {
            throw new IllegalStateException("This future has mapping that will never be completed due to tail recursion");
         } else {
            // Adding a transform counts as handling a stored failure, so the delayed rethrow is
            // cancelled.
            this.cancelTimeout();
            return this.result == null?this.deferTransform(processor):this.postTransform(processor);
         }
      }

      /**
       * Maps this future's result into target. A null from execute becomes a NullResultException,
       * a null from recover passes the original exception through, and anything thrown becomes a
       * failure of target.
       */
      private <Out> void runTransform(final ChainFuture<Out> target, final AsyncProcessor<E, Out> processor) {
         ParseResult<Out> tResult = null;

         try {
            if(this.result.isSuccess()) {
               tResult = processor.execute(this.result.getValue());
               if(ParseResult.isNullResult(tResult)) {
                  target.setResult(ParseResult.failure(new NullResultException()));
                  return;
               }
            } else {
               tResult = processor.recover(this.result.getException());
               if(ParseResult.isNullResult(tResult)) {
                  target.setResult(ParseResult.failure(this.result.getException()));
                  return;
               }
            }
         } catch (Exception e) {
            target.setResult(ParseResult.failure(e));
            return;
         }

         // If the processor returned another ChainFuture, target becomes its tail, so that
         // future's result flows straight into target.
         if(tResult.isChainable() && tResult.getChainable().setTail(target)) {
            return;
         }
         // A pending result that cannot take a tail is subscribed to, and its value or error is
         // copied into target through runOrPost.
         if(tResult.isPending()) {
            tResult.getChainable().transform(new AsyncProcessor<Out, Void>() {
               public ParseResult<Void> execute(final Out value) {
                  ChainFuture.this.handler.runOrPost(new Runnable() {
                     public void run() {
                        target.setResult(ParseResult.success(value));
                     }
                  });
                  return this.successVoid();
               }

               public ParseResult<Void> recover(final Exception e) {
                  ChainFuture.this.handler.runOrPost(new Runnable() {
                     public void run() {
                        target.setResult(ParseResult.failure(e));
                     }
                  });
                  return this.successVoid();
               }
            });
         } else {
            target.setResult(tResult);
         }

      }

      public boolean setTail(ChainableFuture<E> tail) {
         if(this.tail != null) {
            throw new IllegalStateException("This future already has a tail");
         } else if(!(tail instanceof ChainFuture)) {
            return false;
         } else {
            // Resolves one level, so the result goes to the given future's own tail if it already
            // has one.
            ChainFuture chain = ((ChainFuture)tail).getTail();
            if(this.result != null) {
               // The tail now receives the result, so the pending rethrow is no longer needed.
               this.cancelTimeout();
               chain.setResult(this.result);
            } else {
               // Queued transforms would never run, because setResult will forward to the tail
               // instead of draining the queue.
               if(!this.pendingCallbacks.isEmpty()) {
                  throw new IllegalStateException("This future has mapping that will never be completed due to tail recursion");
               }

               this.tail = chain;
            }

            return true;
         }
      }

      private ChainFuture<E> getTail() {
         return this.tail != null?this.tail:this;
      }

      private void setResult(ParseResult<E> result) {
         if(this.tail != null) {
            this.tail.setResult(result);
         } else {
            // Only completed results may be stored; pending or null results are rejected.
            if(result.isPending() || ParseResult.isNullResult(result)) {
               throw new IllegalArgumentException();
            }

            if(this.result != null) {
               throw new IllegalStateException("Future is already set");
            } else {
               this.result = result;
               ArrayList<Runnable> pendingCallbacks = this.pendingCallbacks;
               this.pendingCallbacks = null;
               // a failure nothing waits for yet: rethrow later unless a transform arrives and cancels it
               if(pendingCallbacks.isEmpty() && !this.result.isSuccess()) {
                  this.timeoutTask = new RethrowTask(this.result.getException());
                  this.handler.postDelayed(this.timeoutTask, 5000L);
               } else {
                  // Queued transforms run synchronously on the calling thread, in the order they
                  // were added.
                  Iterator<Runnable> iterator = pendingCallbacks.iterator();

                  while(iterator.hasNext()) {
                     Runnable callback = iterator.next();
                     callback.run();
                  }
               }

            }
         }
      }
   }

   private static final class RethrowTask implements Runnable {
      private final Exception exception;

      RethrowTask(Exception exception) {
         this.exception = exception;
      }

      /**
       * Runs on the handler after the 5000 ms delay, surfacing an unhandled failure there.
       */
      public void run() {
         throw new WrappedException(this.exception);
      }
   }
}
