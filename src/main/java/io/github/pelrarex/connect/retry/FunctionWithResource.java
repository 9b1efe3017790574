/*
 * Functional interface mapping a resource to a result that may throw any exception.
 */
package io.github.pelrarex.connect.retry;

@FunctionalInterface
public interface FunctionWithResource<ResourceT, ReturnT> {

    ReturnT apply(ResourceT resource) throws Exception;

}
