/*
 * Base for processors that turn an input of type S into a ParseResult of R, with helpers that wrap
 * a value, a null or an exception into a result.
 */
package ybad;

public abstract class AsyncProcessor<S, R> {

  protected ParseResult<R> emptyResult() {
    return ParseResult.empty();
  }

  protected ParseResult<R> success(R object) {
    return ParseResult.forResult(object);
  }

  /**
   * recover
   *
   * @param exception reason
   * @return parse result
   */
  public ParseResult<R> recover(Exception exception) throws Exception {
    return emptyResult();
  }

  public abstract ParseResult<R> execute(S object) throws Exception;

  protected ParseResult<Void> successVoid() {
    return ParseResult.forResult(null);
  }

  protected ParseResult<R> failure(Exception exception) {
    return ParseResult.forError(exception);
  }
}
