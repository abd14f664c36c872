/*
 * Supplies a MedSettings object, which itself declares no fields or methods.
 */
package ybad;

public interface MedSettingsProvider {
    MedSettings getSettings();
}
