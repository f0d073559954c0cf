// Stand-in for the Baidu Map SDK's OnGetSuggestionResultListener (not served): receives a suggestion
// search's answer.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
