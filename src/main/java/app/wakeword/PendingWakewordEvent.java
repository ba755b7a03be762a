/*
 * Immutable value pairing an event name with its JSON payload text, equal only when both fields
 * are equal.
 */
package app.wakeword;

import kotlin.jvm.internal.Intrinsics;

public final class PendingWakewordEvent {
    public final String event;
    public final String payloadJson;

    public PendingWakewordEvent(String event, String payloadJson) {
        // Both fields are checked non-null here, so hashCode can call hashCode on each without a
        // null check.
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(payloadJson, "payloadJson");
        this.event = event;
        this.payloadJson = payloadJson;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingWakewordEvent)) {
            return false;
        }
        PendingWakewordEvent other = (PendingWakewordEvent) obj;
        return Intrinsics.areEqual(this.event, other.event) && Intrinsics.areEqual(this.payloadJson, other.payloadJson);
    }

    public int hashCode() {
        // Event hash times 31 plus payload hash, wrapping on int overflow; objects that are equal
        // by equals always get the same hash.
        return (this.event.hashCode() * 31) + this.payloadJson.hashCode();
    }

    public String toString() {
        return "PendingWakewordEvent(event=" + this.event + ", payloadJson=" + this.payloadJson + ")";
    }
}
