// Stand-in for the Baidu Map SDK's SuggestionSearchOption (not served): the keyword and city of a
// suggestion search.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
