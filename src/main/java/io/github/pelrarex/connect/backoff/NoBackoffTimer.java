/*
 * Backoff timer that returns zero for every attempt count, which disables backoff; its type is
 * "no".
 */
package io.github.pelrarex.connect.backoff;

public class NoBackoffTimer implements BackoffTimer {

    @Override
    public long computeBackoffMillis(int attempts) {
        return 0;
    }

    @Override
    public String type() {
        return "no";
    }
}
