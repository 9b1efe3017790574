/*
 * Calls a function on a freshly supplied resource, retrying on any exception until maxAttempts
 * calls have failed, then wraps the last failure in RetryException.
 */
package io.github.pelrarex.connect.retry;

import io.github.pelrarex.connect.RetryException;
import io.github.pelrarex.connect.backoff.BackoffTimer;

import java.util.concurrent.locks.LockSupport;

public class RetryUtil {

    public static <ResourceT, ReturnT> ReturnT callWithRetry(ResourceSupplier<ResourceT> supplier,
            FunctionWithResource<ResourceT, ReturnT> function, int maxAttempts, BackoffTimer backoffTimer) {
        // With maxAttempts 3, attempts 1 and 2 wait and retry and attempt 3 throws; zero or less
        // still makes one call. Exceptions from the supplier are retried as well.
        for (int attempts = 1; ; attempts++) {
            try {
                return function.apply(supplier.get());
            } catch (Exception e) {
                if (attempts >= maxAttempts) {
                    throw new RetryException("Failed after " + attempts + " attempts", e);
                }
                // The backoff is in milliseconds, so it is scaled by one million for parkNanos.
                LockSupport.parkNanos(backoffTimer.computeBackoffMillis(attempts) * 1_000_000);
            }
        }
    }
}
