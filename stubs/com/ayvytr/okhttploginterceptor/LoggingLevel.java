// Stand-in for com.ayvytr:okhttploginterceptor's LoggingLevel (the library is not served).
// Own code written from the app's calls, not the library's source.
package com.ayvytr.okhttploginterceptor;

/**
 * How much of each call LoggingInterceptor writes to the log.
 */
public enum LoggingLevel {
    /** Request and response lines, headers and bodies. */
    BODY
}
