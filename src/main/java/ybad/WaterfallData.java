/*
 * Builds and holds a waterfall: an identifier, the ad format shared by its line items, the ordered
 * line items and a walk strategy. fromJson parses the JSON form, keeping only items that match the
 * first parsed item's format and that the listener accepts. It also fills in walk strategy
 * defaults for absent or unknown codes. The constructor then refuses an empty item list. Equality
 * and hashing depend only on the waterfall sid and the ordered line item sids.
 */
package ybad;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import by.pellevan.med.AdFormat;
import by.pellevan.med.LineItem;
import by.pellevan.med.LogLevel;

public class WaterfallData {

    /**
     * Never empty after construction; its order matters for equals and hashCode.
     */
    private final ArrayList<LineItem> lineItems;
    private final String sid;
    private final AdFormat adFormat;
    private final WalkStrategy walkStrategy;

    public WaterfallData(String sid, AdFormat adFormat, ArrayList<LineItem> lineItems, WalkStrategy walkStrategy) {
        // Rejects an empty list, using the sid as the exception message. fromJson also reaches
        // this when every item was skipped, rejected or failed to parse.
        if (lineItems.isEmpty()) {
            throw new EmptyWaterfallException(sid);
        }
        this.lineItems = lineItems;
        this.sid = sid;
        this.adFormat = adFormat;
        this.walkStrategy = walkStrategy;
    }

    /**
     * Returns null only when an item fails to parse and the listener reports an abort. A missing
     * waterfallSid or lineItems field is not caught here.
     */
    @Nullable
    public static WaterfallData fromJson(final JsonObject json, ParseListener listener) {
        String waterfallSid = json.get("waterfallSid").getAsString();
        JsonArray items = json.getAsJsonArray("lineItems");
        ArrayList<LineItem> lineItems = new ArrayList<>(items.size());
        AdFormat format = null;
        for (JsonElement item : items) {
            try {
                LineItem lineItem = LineItem.fromJson(item.getAsJsonObject(), waterfallSid);
                // The first successfully parsed item fixes the waterfall's format, even if the
                // listener later rejects that item.
                if (format == null) {
                    format = lineItem.getFormat();
                }
                // Items of another format are logged and skipped before the listener sees them.
                // For items A, B, C where only B's format differs from A's, only A and C reach
                // accept.
                if (format != lineItem.getFormat()) {
                    listener.log(-7, String.format("Waterfall with id %s adtype %s contains Lineitem %s adtype %s. Skipping it", waterfallSid, format.toString(), lineItem.getSid(), lineItem.getFormat().toString()));
                    continue;
                }
                if (listener.accept(lineItem)) {
                    lineItems.add(lineItem);
                }
            } catch (Exception e) {
                // A parse failure of one item is logged and the loop continues, unless the
                // listener is aborted, in which case the whole waterfall is discarded.
                if (listener.isAborted()) {
                    return null;
                }
                listener.logThrowable(-7, e, "WaterfallData.fromJsonUnsafe");
            }
        }

        // These defaults apply when walkStrategy or one of its fields is absent.
        WalkStrategy.ResumeType resumeType = WalkStrategy.ResumeType.FromTopItem;
        WalkStrategy.SuspendType suspendType = WalkStrategy.SuspendType.Bottom;
        String fromItemSid = null;
        if (json.has("walkStrategy")) {
            JsonObject walkStrategy = json.getAsJsonObject("walkStrategy");
            JsonElement jResume = walkStrategy.get("resume");
            JsonElement jSuspend = walkStrategy.get("suspend");
            JsonElement jFromItem = walkStrategy.get("fromItemSid");

            if (jResume != null) {
                resumeType = WalkStrategy.ResumeType.fromCode(jResume.getAsInt());
                // An unknown resume code falls back to FromTopItem.
                if (resumeType == null) {
                    SayLog.log(LogLevel.Warning, String.format(Locale.ENGLISH, "Unknown ResumeType %d", jResume.getAsInt()));
                    resumeType = WalkStrategy.ResumeType.FromTopItem;
                }
                // FromSpecificItem needs fromItemSid; without it the resume type also falls back
                // to FromTopItem. For every other resume type, fromItemSid stays null.
                if (resumeType == WalkStrategy.ResumeType.FromSpecificItem) {
                    if (jFromItem != null) {
                        fromItemSid = jFromItem.getAsString();
                    } else {
                        listener.log(-7, String.format("Missing field %s with ResumeType %s. Fallback to %s", "fromItemSid", resumeType.toString(), WalkStrategy.ResumeType.FromTopItem.toString()));
                        resumeType = WalkStrategy.ResumeType.FromTopItem;
                    }
                }
            }

            if (jSuspend != null) {
                suspendType = WalkStrategy.SuspendType.fromCode(jSuspend.getAsInt());
                if (suspendType == null) {
                    SayLog.log(LogLevel.Warning, String.format(Locale.ENGLISH, "Unknown SuspendType %d", jSuspend.getAsInt()));
                    // An unknown suspend code falls back to FullCircle, whereas an absent suspend
                    // field keeps the Bottom default.
                    suspendType = WalkStrategy.SuspendType.FullCircle;
                }
            }
        }
        WalkStrategy walkStrategy = new WalkStrategy(resumeType, suspendType, fromItemSid);
        return new WaterfallData(waterfallSid, format, lineItems, walkStrategy);
    }

    /**
     * Compares the sid and the line item sids in order. Format and walk strategy are ignored, so
     * two waterfalls that differ only in those are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null) {
            return false;
        }
        if (!(o instanceof WaterfallData)) {
            return false;
        }

        WaterfallData that = (WaterfallData) o;

        if (!sid.equals(that.sid)) {
            return false;
        }

        if (lineItems.size() != that.lineItems.size()) {
            return false;
        }
        for (int i = 0; i < lineItems.size(); i++) {
            if (!lineItems.get(i).getSid().equals(that.lineItems.get(i).getSid())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same sids that equals compares.
        int hash = sid.hashCode();
        for (LineItem lineItem : lineItems) {
            hash = 31 * hash + lineItem.getSid().hashCode();
        }
        return hash;
    }

    /**
     * Thrown by the constructor for an empty item list; getMessage returns the waterfall sid.
     */
    public static class EmptyWaterfallException extends RuntimeException {

        private final String message;

        public EmptyWaterfallException(String sid) {
            this.message = sid;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public String getSid() {
        return sid;
    }
}
