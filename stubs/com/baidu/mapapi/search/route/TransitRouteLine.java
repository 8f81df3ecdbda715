/*
 * Stand-in for Baidu's search SDK (not served here): a transit step also names the line it rides.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        private final VehicleInfo vehicle;

        TransitStep(RouteNode entrance, String instructions, VehicleInfo vehicle) {
            super(entrance, instructions);
            this.vehicle = vehicle;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicle;
        }
    }
}
