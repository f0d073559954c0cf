// Stand-in for the Baidu Map SDK's MassTransitRouteResult (not served): the answer of a mass transit route
// search; only its type is used by the callers' route listeners.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {

    MassTransitRouteResult() {
    }
}
