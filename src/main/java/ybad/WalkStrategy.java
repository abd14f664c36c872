/*
 * Immutable description of a waterfall walk: how it resumes, where it suspends, and an optional
 * item sid. Both nested enums turn numeric codes into constants by linear search and return null
 * for unknown codes.
 */
package ybad;

import androidx.annotation.Nullable;

/**
 * How a waterfall walk resumes after a fill and where a failed walk stops.
 */
public final class WalkStrategy {
    private final ResumeType resumeType;
    private final SuspendType suspendType;
    @Nullable
    private final String fromItemSid;

    public WalkStrategy(ResumeType resumeType, SuspendType suspendType, @Nullable String fromItemSid) {
        this.resumeType = resumeType;
        this.suspendType = suspendType;
        this.fromItemSid = fromItemSid;
    }

    public enum ResumeType {
        FromTopItem(1),
        FromSpecificItem(2);

        /**
         * The number fromCode matches against: FromTopItem is 1 and FromSpecificItem is 2.
         */
        private final int code;

        ResumeType(int code) {
            this.code = code;
        }

        /**
         * Null for an unknown code.
         */
        @Nullable
        public static ResumeType fromCode(int code) {
            // Checks every constant in turn, so fromCode(2) gives FromSpecificItem while
            // fromCode(3) falls through to null, which callers must handle.
            for (ResumeType type : values()) {
                if (type.code == code)
                    return type;
            }
            return null;
        }
    }

    public enum SuspendType {
        Bottom(1),
        FullCircle(2);

        private final int code;

        SuspendType(int code) {
            this.code = code;
        }

        /**
         * Null for an unknown code.
         */
        @Nullable
        public static SuspendType fromCode(int code) {
            // Same lookup as ResumeType: 1 gives Bottom, 2 gives FullCircle, and 0 or any other
            // code gives null.
            for (SuspendType type : values()) {
                if (type.code == code)
                    return type;
            }
            return null;
        }
    }
}
