package io.github.pelrarex.connect.backoff;

/**
 * Strategy for the wait between attempts, where a result of 0 means no wait at all.
 */
public interface BackoffTimer {

    /**
     * Compute the ideal backoff in ms.
     *
     * @param attempts the number of attempts
     * @return the backoff duration in ms, or 0 to disable the backoff
     */
    long computeBackoffMillis(final int attempts);

    String type();
}
