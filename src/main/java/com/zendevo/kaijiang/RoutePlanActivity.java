/*
 * Shows, on a Baidu map, a route from the device's position to a destination taken from the
 * launching intent. onCreate reads the destination, marks it with an info window, starts
 * one-second location updates and styles the driving tab as selected, without searching. Tapping
 * the driving, transit or walking tab clears the map and starts a search on the shared
 * routeSearch. Its result comes back to the matching onGet…RouteResult callback, which draws the
 * first route line and, for transit, builds one pager page per line. searchAllRoutes runs all
 * three searches at once on separate searchers, which onDestroy releases.
 */
package com.zendevo.kaijiang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoutePlanActivity extends Activity implements View.OnClickListener, OnGetRoutePlanResultListener {
    /**
     * Destination longitude and latitude as decimal strings from the intent; Double.parseDouble
     * parses them each time a point is built, so a missing or non-numeric extra throws there.
     */
    String lng;
    String lat;
    /**
     * Start label that openNavigation's Baidu fallback passes to the navigation call.
     */
    String startName;
    private String address;
    private String placeName;
    private ListView stepList;
    private LinearLayout driveLayout;
    private LinearLayout transitLayout;
    private LinearLayout walkLayout;
    /**
     * First driving route line from the last successful driving result; onClick resets it to null
     * before every tab action.
     */
    RouteLine currentRoute = null;
    /**
     * One inflated mapway_item view per transit route line, rebuilt on each successful transit
     * result before the pager adapter is replaced.
     */
    ArrayList routeViews;
    private ImageView carImage;
    private ImageView busImage;
    private ImageView walkImage;
    private ViewPager guidePager;
    /**
     * Searcher shared by the three tabs; it reports to this activity's own result callbacks.
     */
    RoutePlanSearch routeSearch = null;
    /**
     * Searchers created by searchAllRoutes; the array starts empty, so onDestroy's loop does
     * nothing if that method never ran.
     */
    RoutePlanSearch[] allRouteSearches = {};
    MapView mapView = null;
    BaiduMap baiduMap = null;
    /**
     * Device position used as the start point of every search; both fields are 0.0 until assigned.
     */
    double longitude;
    double latitude;
    String city;
    LocationClient locationClient;
    /**
     * Listener registered with the location client in onCreate, given this activity.
     */
    public LocationReceiver locationReceiver = new LocationReceiver(this);
    TextView carText;
    TextView busText;
    TextView walkText;
    private ImageView backImage;
    private SlidingDrawer drawer;
    ImageView arrowUpView;
    ImageView arrowDownView;

    // 同时查询驾车、步行和公交三种路线
    static void searchAllRoutes(RoutePlanActivity activity) {
        // The start comes from the activity's position fields, the end from the intent's lat and
        // lng strings.
        LatLng startPoint = new LatLng(activity.latitude, activity.longitude);
        LatLng endPoint = new LatLng(Double.parseDouble(activity.lat), Double.parseDouble(activity.lng));
        RoutePlanSearch drivingSearch = RoutePlanSearch.newInstance();
        // Driving results go to a DrivingRouteListener, while walking and transit each get their
        // own RouteTimeListener instance.
        drivingSearch.setOnGetRoutePlanResultListener(new DrivingRouteListener(activity));
        RoutePlanSearch walkingSearch = RoutePlanSearch.newInstance();
        walkingSearch.setOnGetRoutePlanResultListener(new RouteTimeListener(activity));
        RoutePlanSearch transitSearch = RoutePlanSearch.newInstance();
        transitSearch.setOnGetRoutePlanResultListener(new RouteTimeListener(activity));
        // Stored before any search starts, so onDestroy can destroy all three even if a result
        // never arrives.
        activity.allRouteSearches = new RoutePlanSearch[] {drivingSearch, walkingSearch, transitSearch};
        drivingSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        walkingSearch.walkingSearch((new WalkingRoutePlanOption())
                .from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        // A transit search also needs a city, here the intent's city extra.
        transitSearch.transitSearch((new TransitRoutePlanOption()).from(PlanNode.withLocation(startPoint))
                .city(activity.city)
                .to(PlanNode.withLocation(endPoint)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeplan);


        // The lat and lng extras must hold decimal strings, since they are parsed further down in
        // this method.
        Intent intent = this.getIntent();
        this.lng = intent.getStringExtra("lng");
        this.lat = intent.getStringExtra("lat");
        this.address = intent.getStringExtra("address");
        this.placeName = intent.getStringExtra("name");

        this.city = intent.getStringExtra("city");
        mapView = (MapView) findViewById(R.id.map);
        baiduMap = mapView.getMap();
        driveLayout = (LinearLayout) findViewById(R.id.drive);
        driveLayout.setOnClickListener(this);
        transitLayout = (LinearLayout) findViewById(R.id.transit);
        transitLayout.setOnClickListener(this);
        walkLayout = (LinearLayout) findViewById(R.id.walk);
        walkLayout.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        carImage = (ImageView) findViewById(R.id.img_car);
        busImage = (ImageView) findViewById(R.id.img_bus);
        walkImage = (ImageView) findViewById(R.id.img_walk);
        carText = (TextView) findViewById(R.id.txt_car);
        busText = (TextView) findViewById(R.id.txt_bus);
        walkText = (TextView) findViewById(R.id.txt_walk);

        stepList = (ListView) findViewById(R.id.listview);
        drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        arrowUpView = (ImageView) findViewById(R.id.arrow);
        arrowDownView = (ImageView) findViewById(R.id.arrowdown);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        // The initial tab state marks driving as selected: its icon uses the set variant and its
        // text is blue, while the other two are gray.
        carImage.setBackgroundResource(R.drawable.carset);
        carText.setTextColor(getResources().getColor(R.color.app_blue));
        busImage.setBackgroundResource(R.drawable.bus);
        busText.setTextColor(getResources().getColor(R.color.app_gray));
        walkImage.setBackgroundResource(R.drawable.walk);
        walkText.setTextColor(getResources().getColor(R.color.app_gray));

        guidePager = (ViewPager) findViewById(R.id.guidePages);
        // The pager is shown only for transit and the step drawer only for walking, so both start
        // hidden.
        guidePager.setVisibility(View.GONE);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationReceiver);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 坐标系为百度经纬度
        option.setIsNeedAddress(true); // 需要地址信息
        // With a 1000 ms scan span the client reports a position every second until onDestroy
        // stops it.
        option.setScanSpan(1000); // 每隔1秒请求一次
        locationClient.setLocOption(option);
        locationClient.start();
        // 初始化搜索模块，注册事件监听
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        // At first only the destination is marked; no route search starts here.
        LatLng targetPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        //标注目标点并显示

        BitmapDescriptor bitmap1 = BitmapDescriptorFactory
                .fromResource(R.drawable.end);
        MarkerOptions option1 = new MarkerOptions().position(targetPoint)
                .icon(bitmap1);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option1);

        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(targetPoint);
        baiduMap.animateMapStatus(u2);
        View v = getLayoutInflater().inflate(R.layout.daohang_item, null);
        TextView addressview = (TextView) v.findViewById(R.id.txt_address);
        addressview.setText(address);
        TextView namesrt = (TextView) v.findViewById(R.id.txt_name);
        namesrt.setText(placeName);
        // The bubble shows the destination name and address at the target point, and its navigate
        // button gets a NavigateButtonListener holding this activity.
        InfoWindow infowindow = new InfoWindow(v, targetPoint, -47);
        baiduMap.showInfoWindow(infowindow);
        ImageButton buttonBtn = (ImageButton) v.findViewById(R.id.btn_daohang);
        buttonBtn.setOnClickListener(new NavigateButtonListener(this));
        drawer.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // The MapView has to follow the activity lifecycle, so pause and resume are forwarded to
        // it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Stops the location updates and releases every searcher before the map view itself is
        // destroyed.
        locationClient.stop();
        routeSearch.destroy();
        for (RoutePlanSearch search : allRouteSearches) {
            search.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A failed search shows a toast; the drawing branch below runs only when error is
        // NO_ERROR.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlanActivity.this, "未获取到驾车路径", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route line is drawn and kept in currentRoute.
            currentRoute = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new DrivingOverlay(RoutePlanActivity.this, baiduMap);
            // The overlay becomes the map's marker click handler, replacing the handler any
            // earlier overlay set.
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            //泡泡
            View v = getLayoutInflater().inflate(R.layout.daohang_item, null);
            TextView addressview = (TextView) v.findViewById(R.id.txt_address);
            addressview.setText(address);
            TextView namesrt = (TextView) v.findViewById(R.id.txt_name);
            namesrt.setText(placeName);
            ImageButton button = (ImageButton) v.findViewById(R.id.btn_daohang);
            button.setOnClickListener(new NavigateButtonListener(this));
            // The bubble sits at the route's terminal rather than the intent's point, and the map
            // then recenters there after zoomToSpan fitted the whole route.
            InfoWindow infowindow = new InfoWindow(v, currentRoute.getTerminal().getLocation(), -47);
            baiduMap.showInfoWindow(infowindow);
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(currentRoute.getTerminal().getLocation());
            baiduMap.animateMapStatus(u2);

        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlanActivity.this, "未获取到步行路径", Toast.LENGTH_SHORT).show();
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteLine line = result.getRouteLines().get(0);
            List<WalkingRouteLine.WalkingStep> steps = line.getAllStep();
            // The first route's walking steps fill the list inside the sliding drawer that the
            // walk tab shows.
            stepList.setAdapter(new WalkingStepAdapter(RoutePlanActivity.this, steps));
            WalkingRouteOverlay overlay = new WalkingOverlay(RoutePlanActivity.this, baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

            //泡泡
            View v = getLayoutInflater().inflate(R.layout.daohang_item, null);
            TextView addressview = (TextView) v.findViewById(R.id.txt_address);
            addressview.setText(address);
            TextView namesrt = (TextView) v.findViewById(R.id.txt_name);
            namesrt.setText(placeName);
            ImageButton button = (ImageButton) v.findViewById(R.id.btn_daohang);
            button.setOnClickListener(new NavigateButtonListener(this));
            InfoWindow infowindow = new InfoWindow(v, line.getTerminal().getLocation(), -47);
            baiduMap.showInfoWindow(infowindow);
            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(line.getTerminal().getLocation());
            baiduMap.animateMapStatus(u2);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePlanActivity.this, "未获取到公交地铁信息", Toast.LENGTH_SHORT).show();
        }
        // When the start or end point is ambiguous, the method returns without drawing anything.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            TransitRouteOverlay overlay = new TransitOverlay(RoutePlanActivity.this, baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            // Only the first line is drawn on the map, but every line gets a pager page in the
            // loop below.
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            List<TransitRouteLine> routeLines = result.getRouteLines();
            LayoutInflater inflater = getLayoutInflater();
            routeViews = new ArrayList();
            // Each page's title joins the vehicle titles of its steps, and its content joins the
            // step entrance titles, each followed by a dash.
            for (int i = 0; i < routeLines.size(); i++) {
                View routeView = inflater.inflate(R.layout.mapway_item, null);

                TextView titleText = (TextView) routeView.findViewById(R.id.title);
                TextView contentText = (TextView) routeView.findViewById(R.id.content);
                TextView timeText = (TextView) routeView.findViewById(R.id.time);

                List<TransitRouteLine.TransitStep> steps = routeLines.get(i).getAllStep();
                Log.d("baidu_step", "\u4ea4\u901a\u6362\u4e58\u8bf4\u660e\uff1a\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");

                StringBuffer conBuffer = new StringBuffer();
                StringBuffer titleBuff = new StringBuffer();

                for (int j = 0; j < steps.size(); j++) {
                    TransitRouteLine.TransitStep baiduStep = steps.get(j);
                    // A step with a null entrance title or null vehicle info adds nothing to that
                    // buffer.
                    if (baiduStep.getEntrance().getTitle() != null) {
                        conBuffer.append(baiduStep.getEntrance().getTitle());
                        conBuffer.append("-");
                    }
                    if (baiduStep.getVehicleInfo() != null) {
                        titleBuff.append(baiduStep.getVehicleInfo().getTitle());
                        titleBuff.append("-");
                    }

                }
                routeViews.add(routeView);

                // The trailing dash is dropped only when a buffer is longer than two characters:
                // "1路-2路-" becomes "1路-2路", while a two-character buffer such as "A-" shows empty.
                titleText.setText(titleBuff.toString().length() > 2
                        ? titleBuff.toString().substring(0, titleBuff.toString().length() - 1) : "");
                contentText.setText(conBuffer.toString().length() > 2
                        ? conBuffer.toString().substring(0, conBuffer.toString().length() - 1) : "");
                // The duration is split as seconds: 5400 gives hour 1 and restSeconds 1800, so
                // minute 30 and "1小时30分钟". Exactly 3600 is not above 3600, so it shows "60分钟", and
                // anything under 60 leaves timeStr empty.
                int totaltime = routeLines.get(i).getDuration();
                int minute = 0;
                int hour = 0;
                String timeStr = "";
                int restSeconds = totaltime % 3600;
                if (totaltime > 3600) {
                    hour = totaltime / 3600;
                    if (restSeconds != 0) {
                        if (restSeconds >= 60) {
                            minute = restSeconds / 60;
                            if (restSeconds % 60 != 0) {
                            }
                        }
                    }
                } else {
                    minute = totaltime / 60;
                }

                if (hour > 0) {
                    timeStr = String.valueOf(hour) + "小时" + minute + "分钟";
                } else {
                    if (minute > 0) {
                        timeStr = String.valueOf(minute) + "分钟";
                    }
                }

                // The distance is divided by 1000 and formatted with "#.0", so 2340 shows "2.3"
                // and 500 shows ".5", because # drops the leading zero.
                timeText.setText(timeStr + " | 步行"
                        + new DecimalFormat("#.0")
                        .format((double) routeLines.get(i).getDistance() / 1000) + "公里");

            }
            //设置线路数据
            guidePager.setAdapter(new RoutePageAdapter(this));
            //设置页面切换事件监听器
            guidePager.setOnPageChangeListener(new RoutePageChangeListener(this, routeLines));
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, including back, first drops the current route and clears all overlays and
        // info windows from the map.
        this.currentRoute = null;
        baiduMap.clear();
        if (v.getId() == R.id.drive) {
            guidePager.setVisibility(View.GONE);
            carImage.setBackgroundResource(R.drawable.carset);
            busImage.setBackgroundResource(R.drawable.bus);
            walkImage.setBackgroundResource(R.drawable.walk);

            carText.setTextColor(getResources().getColor(R.color.app_blue));
            busText.setTextColor(getResources().getColor(R.color.app_gray));
            walkText.setTextColor(getResources().getColor(R.color.app_gray));
            drawer.setVisibility(View.GONE);
            // clear removed the destination marker and bubble, so the drive tab redraws both
            // before it searches.
            LatLng targetPoint = new LatLng(Double.parseDouble(lat),
                    Double.parseDouble(lng));
            //标注目标点并显示
            BitmapDescriptor bitmap1 = BitmapDescriptorFactory
                    .fromResource(R.drawable.end);
            MarkerOptions option1 = new MarkerOptions().position(targetPoint)
                    .icon(bitmap1);
            // 在地图上添加Marker，并显示
            baiduMap.addOverlay(option1);

            MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(targetPoint);
            baiduMap.animateMapStatus(u2);
            View v1 = getLayoutInflater().inflate(R.layout.daohang_item, null);
            ImageButton button = (ImageButton) v1.findViewById(R.id.btn_daohang);
            button.setOnClickListener(new NavigateButtonListener(this));
            TextView addressview = (TextView) v1.findViewById(R.id.txt_address);
            addressview.setText(address);
            TextView namesrt = (TextView) v1.findViewById(R.id.txt_name);
            namesrt.setText(placeName);

            InfoWindow infowindow = new InfoWindow(v1, targetPoint, -47);
            baiduMap.showInfoWindow(infowindow);

            LatLng startPoint = new LatLng(latitude, longitude);
            LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // The result arrives in onGetDrivingRouteResult, which adds the route on top of the
            // redrawn marker.
            routeSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        } else if (v.getId() == R.id.transit) {
            // Transit shows the pager that onGetTransitRouteResult fills; the map stays empty
            // until that result arrives.
            guidePager.setVisibility(View.VISIBLE);
            carImage.setBackgroundResource(R.drawable.car);
            busImage.setBackgroundResource(R.drawable.busset);
            walkImage.setBackgroundResource(R.drawable.walk);
            carText.setTextColor(getResources().getColor(R.color.app_gray));
            busText.setTextColor(getResources().getColor(R.color.app_blue));
            walkText.setTextColor(getResources().getColor(R.color.app_gray));
            drawer.setVisibility(View.GONE);
            LatLng startPoint = new LatLng(latitude, longitude);
            LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            routeSearch.transitSearch((new TransitRoutePlanOption()).from(PlanNode.withLocation(startPoint))
                    .city(city)
                    .to(PlanNode.withLocation(endPoint)));
        } else if (v.getId() == R.id.walk) {
            guidePager.setVisibility(View.GONE);
            // Walking shows the drawer whose list onGetWalkingRouteResult fills with steps.
            drawer.setVisibility(View.VISIBLE);
            carImage.setBackgroundResource(R.drawable.car);
            busImage.setBackgroundResource(R.drawable.bus);
            walkImage.setBackgroundResource(R.drawable.walkset);
            carText.setTextColor(getResources().getColor(R.color.app_gray));
            busText.setTextColor(getResources().getColor(R.color.app_gray));
            walkText.setTextColor(getResources().getColor(R.color.app_blue));
            LatLng startPoint = new LatLng(latitude, longitude);
            LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            routeSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(PlanNode.withLocation(startPoint))
                    .to(PlanNode.withLocation(endPoint)));
        } else if (v.getId() == R.id.img_back) {
            // By this point the map has already been cleared above.
            finish();
        }

    }

    /**
     * Tries a geo URI with the address as its query. If starting that intent throws, it falls back
     * to Baidu Maps navigation from the device position to the destination.
     */
    public final void openNavigation() {
        try {
            // For example, lat "39.9" and lng "116.4" give "geo:39.9,116.4?q=" followed by the
            // address.
            String url = "geo:" + lat + "," + lng + "?q=" + address;
            Uri uri = Uri.parse(url);
            Intent googleMapIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(googleMapIntent);
        } catch (Exception e) {
            // Reached when no activity handles the geo intent or when startActivity fails in any
            // other way.
            LatLng startPoint = new LatLng(latitude, longitude);
            LatLng endPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            NaviParaOption para1 = new NaviParaOption().startPoint(startPoint)
                    .endPoint(endPoint).startName(startName).endName(address);
            try {
                // If Baidu Maps can't navigate, the exception is swallowed and the user sees
                // nothing.
                BaiduMapNavigation.openBaiduMapNavi(para1, this);
            } catch (BaiduMapAppNotSupportNaviException e1) {
                //未安装百度地图
            }

        }
    }

}
