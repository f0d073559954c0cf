// Stand-in for the Baidu Yingyan track SDK's DistanceRequest (not served): a query of the distance an
// entity travelled; its callers only create it.
package com.baidu.trace.api.track;

public class DistanceRequest {
}
