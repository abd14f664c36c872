/*
 * Supplies a Context and an Activity on request.
 */
package ybad;

import android.app.Activity;
import android.content.Context;

public interface ContextProvider {
    Context getContext();

    Activity getActivity();
}
