// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the checked error of SDK calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
