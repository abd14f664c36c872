/*
 * Loads a value of type T with a Context and is given a plain Loader as a fallback; either step
 * may throw.
 */
package ybad;

import android.content.Context;

public interface ContextualLoader<T> {
    T loadWith(Context context, Loader<T> fallback) throws Exception;
}
