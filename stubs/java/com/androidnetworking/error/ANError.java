package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's error, which no registry here serves: the cause of a
 * failed download.
 */
public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
