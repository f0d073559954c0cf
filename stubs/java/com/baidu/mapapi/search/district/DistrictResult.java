// Stand-in for the Baidu Map SDK's DistrictResult (not served): the answer of a district search.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {

    DistrictResult(ERRORNO error) {
        super(error);
    }
}
