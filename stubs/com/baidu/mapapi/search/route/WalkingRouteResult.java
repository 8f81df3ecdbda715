/*
 * Stand-in for Baidu's search SDK (not served here): the walking routes found (null with an error).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> lines;

    WalkingRouteResult(List<WalkingRouteLine> lines) {
        this.lines = lines;
        error = lines == null ? ERRORNO.ST_EN_TOO_NEAR : ERRORNO.NO_ERROR;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return lines;
    }
}
