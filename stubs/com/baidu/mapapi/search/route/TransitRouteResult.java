/*
 * Stand-in for Baidu's search SDK (not served here): the transit routes found (null with an error).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> lines;

    TransitRouteResult(List<TransitRouteLine> lines) {
        this.lines = lines;
        error = lines == null ? ERRORNO.ST_EN_TOO_NEAR : ERRORNO.NO_ERROR;
    }

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
