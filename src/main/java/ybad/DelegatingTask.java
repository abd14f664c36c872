/*
 * Runnable that runs the task held by its dispatcher's parent.
 */
package ybad;

class DelegatingTask implements Runnable {

  final Dispatcher delegate;

  DelegatingTask(Dispatcher delegate) {
    this.delegate = delegate;
  }

  @Override
  public void run() {
    this.delegate.parent.task.run();
  }
}
