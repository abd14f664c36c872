package ybad;

/**
 * SayMed's settings; none are read yet.
 */
public final class MedSettings {
}
