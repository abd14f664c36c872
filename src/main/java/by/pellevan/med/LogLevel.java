/*
 * Four logging levels, declared Info, Warning, Error, then Off.
 */
package by.pellevan.med;

public enum LogLevel {
  Info, Warning, Error, Off;
}
