/*
 * Tracks consecutive failed responses and decides when the next attempt may go out. recordResponse
 * either clears the count or raises it and stores an absolute retry time, and isRetryAllowed
 * compares the wall clock with that time under the same lock.
 */
package app.retry;

import java.util.concurrent.TimeUnit;

import app.util.SystemUtils;

public final class RetryPolicy {
    public final SystemUtils clock;
    public int failureCount;
    public long nextRetryTime;

    public static final long MAX_BACKOFF = TimeUnit.MINUTES.toMillis(30);
    public static final long LONG_DELAY = TimeUnit.HOURS.toMillis(24);

    public RetryPolicy() {
        this.clock = SystemUtils.getInstance();
    }

    public final synchronized boolean isRetryAllowed() {
        // With no failures a retry is allowed at once, even though reset leaves an old
        // nextRetryTime in place.
        return failureCount == 0 || System.currentTimeMillis() > nextRetryTime;
    }

    public final synchronized void recordResponse(int responseCode) {
        // Success, 401 and 404 count as final answers and clear the count; anything else, such as
        // 503, raises it first, so the delay uses the new count.
        if ((responseCode >= 200 && responseCode < 300)
            || responseCode == 401
            || responseCode == 404) {
            reset();
        } else {
            failureCount++;
            long backoff = computeDelay(responseCode);
            nextRetryTime = System.currentTimeMillis() + backoff;
        }
    }

    public final synchronized void reset() {
        failureCount = 0;
    }

    // Throttled and server errors back off exponentially with jitter; other failures wait the long delay.
    public final synchronized long computeDelay(int responseCode) {
        boolean isServerError = responseCode == 429
            || (responseCode >= 500 && responseCode < 600);
        if (isServerError) {
            // Example: on the third failure this is 2^3 = 8 seconds, plus jitter of 0 to 999 ms,
            // capped at MAX_BACKOFF.
            double exponential = Math.pow(2, failureCount) * TimeUnit.SECONDS.toMillis(1);
            long jitter = (long) (Math.random() * 1000);
            // The cap applies from the 11th failure on, since 2^11 s = 2048 s exceeds 30 minutes
            // (1800 s).
            return (long) Math.min(exponential + jitter, MAX_BACKOFF);
        } else {
            return LONG_DELAY;
        }
    }
}
