/*
 * Pairs a clock with a map from Priority to ConfigValue and computes a retry delay from them;
 * equality and hashing cover both fields.
 */
package app.scheduler;

import androidx.lifecycle.i0_2;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class SchedulerConfig {
    public final i0_2 clock;
    public final HashMap values;

    public SchedulerConfig(i0_2 clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(Priority priority, long targetTime, int attempt) {
        long delay;
        long remaining = targetTime - this.clock.e();
        // The priority must have a value in the map; a missing one leaves value null and the next
        // line throws.
        ConfigValue value = (ConfigValue) this.values.get(priority);
        long logBase = value.delta;
        if (logBase <= 1) {
            logBase = 2;
        }
        int exponent = attempt - 1;
        // The delay scales delta by powers of three, is at least the time remaining to targetTime,
        // and is then capped at maxDelay. With delta 30000 and attempt 2: 3 × 30000 × max(1, ln
        // 1e4 / ln 30000 ≈ 0.89) = 90000. Attempt 1 makes log(0) negative infinity and the ratio
        // -0, so the product is just delta.
        delay = Math.max((long) (Math.pow(3.0d, exponent) * value.delta * Math.max(1.0d, Math.log(1.0E4d) / Math.log(logBase * exponent))), remaining);
        return Math.min(delay, value.maxDelay);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) obj;
            if (this.clock.equals(other.clock) && this.values.equals(other.values)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
