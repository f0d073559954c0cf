// Stand-in for the Baidu Yingyan track SDK's Trace (not served): the track service id and entity name a
// track is recorded under.
package com.baidu.trace;

public class Trace {

    private final long serviceId;
    private final String entityName;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }
}
