/*
 * Empty type; its objects go to SayMed.addListener and the manager's ListenerRegistry.
 */
package by.pellevan.med;

public interface Listener {}
