/*
 * Holds only the nested Listener callback for consent changes.
 */
package ybad;

public interface ConsentSource {
    interface Listener {
        void onConsentChanged();
    }
}
