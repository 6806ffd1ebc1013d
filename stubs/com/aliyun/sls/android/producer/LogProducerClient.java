// Stand-in for the Aliyun SLS producer's LogProducerClient (not served here). It uploads nothing:
// each added log passes the interceptor and is kept in memory, readable through getLogs().
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {
    public interface AddLogInterceptor {
        void addLog(Log log);
    }

    private final LogProducerConfig config;
    private final List<Log> logs = new ArrayList<>();
    private AddLogInterceptor interceptor;

    public LogProducerClient(LogProducerConfig config) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
    }

    public void setAddLogInterceptor(AddLogInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public synchronized LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        if (interceptor != null) {
            interceptor.addLog(log);
        }
        logs.add(log);
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    public synchronized List<Log> getLogs() {
        return new ArrayList<>(logs);
    }
}
