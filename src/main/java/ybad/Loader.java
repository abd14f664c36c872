/*
 * Produces a value of type T from a Context and may throw any exception.
 */
package ybad;

import android.content.Context;

public interface Loader<T> {
    T load(Context context) throws Exception;
}
