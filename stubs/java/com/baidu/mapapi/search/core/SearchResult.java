// Stand-in for the Baidu Map SDK's SearchResult (not served): the base of every search answer, with its
// error code. With no map service here, the searches answer RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    protected SearchResult() {
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
