// Stand-in for the Aliyun SLS producer's LogProducerException (not served here).
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
