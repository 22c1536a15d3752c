// Stand-in for AMap search's com.amap.api.services.help.InputtipsQuery (the AMap SDK is not served): a
// typed keyword and an optional city; with the city limit on and a city given, only that city's
// places answer.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
