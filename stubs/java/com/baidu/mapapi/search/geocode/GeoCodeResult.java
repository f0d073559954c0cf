// Stand-in for the Baidu Map SDK's GeoCodeResult (not served): the answer of a geocode (address to point).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
