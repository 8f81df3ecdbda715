/*
 * Stand-in for Baidu's route search (a server, not served here). It computes a straight-line route between the
 * two points: its length from their coordinates, its time at a speed for each mode, one step; when the points
 * coincide it answers ST_EN_TOO_NEAR. Answers come on the main thread, as the SDK's do, unless destroyed first.
 */
package com.baidu.mapapi.search.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    // metres per second
    private static final double DRIVING_SPEED = 10;
    private static final double WALKING_SPEED = 1.25;
    private static final double TRANSIT_SPEED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        int metres = metres(option);
        List<DrivingRouteLine> lines = route(option, new DrivingRouteLine(), metres, DRIVING_SPEED,
                new RouteStep(start(option), "驾车" + metres + "米到达终点"));
        answer(() -> listener.onGetDrivingRouteResult(new DrivingRouteResult(lines)));
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        int metres = metres(option);
        List<WalkingRouteLine> lines = route(option, new WalkingRouteLine(), metres, WALKING_SPEED,
                new WalkingRouteLine.WalkingStep(start(option), "步行" + metres + "米到达终点"));
        answer(() -> listener.onGetWalkingRouteResult(new WalkingRouteResult(lines)));
    }

    public void transitSearch(TransitRoutePlanOption option) {
        int metres = metres(option);
        VehicleInfo vehicle = new VehicleInfo(option.city + "公交");
        List<TransitRouteLine> lines = route(option, new TransitRouteLine(), metres, TRANSIT_SPEED,
                new TransitRouteLine.TransitStep(start(option), "乘" + vehicle.getTitle() + metres + "米到达终点", vehicle));
        answer(() -> listener.onGetTransitRouteResult(new TransitRouteResult(lines)));
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(Runnable call) {
        handler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }

    /** The one straight line (none when the ends coincide). */
    private static <S extends RouteStep, L extends RouteLine<S>> List<L> route(RoutePlanOption<?> option, L line,
            int metres, double speed, S step) {
        // Baidu's search reports the time its server plans for the route, while this stub divides
        // the straight-line length by a fixed speed and truncates, so 1000 m gives 100 s driving,
        // 800 s walking and 200 s transit.
        line.setData(start(option), end(option), metres, (int) (metres / speed), Collections.singletonList(step));
        return metres == 0 ? null : Collections.singletonList(line);
    }

    private static RouteNode start(RoutePlanOption<?> option) {
        return new RouteNode(option.from.location, "起点");
    }

    private static RouteNode end(RoutePlanOption<?> option) {
        return new RouteNode(option.to.location, "终点");
    }

    private static int metres(RoutePlanOption<?> option) {
        LatLng a = option.from.location;
        LatLng b = option.to.location;
        float[] result = new float[1];
        // The length is Android's straight distance between the two points, rounded to whole
        // metres, not a length along roads as Baidu's search reports.
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return Math.round(result[0]);
    }
}
