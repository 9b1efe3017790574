/*
 * Connect exception that carries a message and keeps the last exception caught as its cause.
 */
package io.github.pelrarex.connect;

import org.apache.kafka.connect.errors.ConnectException;

public class RetryException extends ConnectException {

    public RetryException(String msg, Exception lastException) {
        super(msg, lastException);
    }

}
