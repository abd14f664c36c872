/*
 * Immutable configuration holding an enabled flag, a consent status, its timestamp and a consent
 * string. It is built through Builder, whose defaults are Unknown status, zero timestamp and null
 * consent, with the enabled flag fixed when the builder is created.
 */
package ybad;

import androidx.annotation.NonNull;

import by.pellevan.med.ConsentStatus;

public class MedConfig {
    private final boolean enabled;
    private final ConsentStatus status;
    private final long timestamp;
    private final String consent;

    private MedConfig(Builder builder) {
        enabled = builder.enabled;
        status = builder.status;
        timestamp = builder.timestamp;
        consent = builder.consent;
    }

    public static class Builder {
        private final boolean enabled;
        private ConsentStatus status;
        private long timestamp;
        private String consent;

        public Builder(boolean enabled) {
            this.status = ConsentStatus.Unknown;
            this.timestamp = 0L;
            this.consent = null;
            this.enabled = enabled;
        }

        /**
         * Status and timestamp are set together, so a status never carries the timestamp of an
         * earlier one.
         */
        public Builder setStatus(@NonNull ConsentStatus status, long timestamp) {
            this.status = status;
            this.timestamp = timestamp;
            return this;
        }

        public Builder setConsent(String consent) {
            this.consent = consent;
            return this;
        }

        /**
         * Field values are copied into the config, so later builder changes do not affect configs
         * already built.
         */
        public MedConfig build() {
            return new MedConfig(this);
        }
    }
}
