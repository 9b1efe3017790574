/*
 * Supplies a resource on demand; getting it may throw any exception.
 */
package io.github.pelrarex.connect.retry;

public interface ResourceSupplier<ResourceT> {

    ResourceT get() throws Exception;

}
