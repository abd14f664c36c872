/*
 * Loads a value through a cache. loadWith calls the fallback loader or the given loader only on a
 * cache miss, then writes the result back. Subclasses supply readCache and writeCache.
 */
package ybad;

import android.content.Context;

public abstract class CachedContextualLoader<T> implements ContextualLoader<T> {
  private final ContextualLoader<T> fallback;

  public CachedContextualLoader(ContextualLoader<T> fallback) {
    this.fallback = fallback;
  }

  protected abstract T readCache(Context context);
  protected abstract void writeCache(Context context, T value);

  private void store(Context context, T result) {
    // A null result is rejected, so null is never cached.
    if (result == null) {
      throw new NullPointerException();
    } else {
      writeCache(context, result);
    }
  }

  @Override
  public final synchronized T loadWith(Context context, Loader<T> loader) throws Exception {
    T result = readCache(context);
    if (result == null) {
      if (fallback != null) {
        result = fallback.loadWith(context, loader);
      } else {
        result = loader.load(context);
      }
      store(context, result);
    }
    return result;
  }
}
