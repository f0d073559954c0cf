// Stand-in for the Baidu Map SDK's IndoorRouteResult (not served): the answer of a indoor route search;
// only its type is used by the callers' route listeners.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {

    IndoorRouteResult() {
    }
}
