// Stand-in for the Baidu Map SDK's BikingRouteResult (not served): the answer of a biking route search;
// only its type is used by the callers' route listeners.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {

    BikingRouteResult() {
    }
}
