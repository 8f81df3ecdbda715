/*
 * Stand-in for Baidu's search SDK (not served here).
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
