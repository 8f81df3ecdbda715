/*
 * Robolectric tests of RoutePlanActivity, which plans car, walking and transit routes from the
 * device's position to a target given in the intent. Each test sets a last known GPS fix with
 * locate before opening the screen, and the activity's latitude is checked against that fix; open
 * always passes the same target at 39.95, 116.45. The tests read the map markers, tab texts,
 * transit pager and walking-step drawer, the navigation intents, and what happens with no fix or
 * at the target itself.
 */
package com.zendevo.kaijiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.navi.BaiduMapNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanActivityTest {

    /**
     * locate runs before open so the fix is already known when the screen starts.
     */
    private static RoutePlanActivity start(double lat, double lng) {
        locate(lat, lng);
        return open().get();
    }

    private static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static ActivityController<RoutePlanActivity> open() {
        // The coordinates go in as String extras, so they must be read with getStringExtra;
        // getDoubleExtra would give its default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoutePlanActivity.class).putExtra("lat", "39.95")
                .putExtra("lng", "116.45").putExtra("address", "东城区1号").putExtra("name", "彩票站").putExtra("city", "北京");
        // setup brings the screen to resumed, and the controller is returned so a test can drive
        // later lifecycle steps itself.
        return Robolectric.buildActivity(RoutePlanActivity.class, intent).setup();
    }

    /**
     * Works under any parent, such as the map view's info window or a pager page.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTargetAndTheRoutesFromHere() {
        RoutePlanActivity activity = start(39.90, 116.41);

        // Marker order is fixed: index 0 is the target at the intent's latitude, index 1 sits at
        // the start longitude, index 2 carries the end icon again.
        List<Marker> markers = activity.baiduMap.getMarkers();
        assertEquals(39.95, markers.get(0).getPosition().latitude, 0);
        assertEquals(R.drawable.end, markers.get(0).getIcon().getResourceId());
        assertEquals("彩票站", text(activity.mapView, R.id.txt_name));
        assertEquals("东城区1号", text(activity.mapView, R.id.txt_address));
        // The car tab starts selected: its icon background is the carset drawable and its text is
        // app_blue.
        assertEquals(R.drawable.carset, shadowOf(activity.findViewById(R.id.img_car).getBackground()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.app_blue), activity.carText.getCurrentTextColor());

        // The start latitude is the 39.90 set by locate, and each tab's text then shows that
        // mode's route time.
        assertEquals(39.90, activity.latitude, 0);
        assertEquals("10分钟", activity.carText.getText().toString());
        assertEquals("1小时26分钟", activity.walkText.getText().toString());
        assertEquals("21分钟", activity.busText.getText().toString());
        assertEquals(116.41, markers.get(1).getPosition().longitude, 0);
        assertEquals(R.drawable.end, markers.get(2).getIcon().getResourceId());
    }

    @Test
    public void transitTabPagesItsLinesAndWalkingTabListsItsStepsInTheDrawer() {
        RoutePlanActivity activity = start(39.90, 116.41);
        activity.findViewById(R.id.transit).performClick();
        // idle runs anything the click posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.guidePages);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        // One transit line gives one page, and the view kept in routeViews is the one attached to
        // the pager.
        View page = (View) activity.routeViews.get(0);
        assertEquals(pager, page.getParent());
        assertEquals("北京公交", text(page, R.id.title));
        assertEquals("起点", text(page, R.id.content));
        // The time line joins the duration and the walking distance with " | ".
        assertEquals("21分钟 | 步行6.5公里", text(page, R.id.time));

        activity.findViewById(R.id.walk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlidingDrawer drawer = activity.findViewById(R.id.slidingdrawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        ListView steps = activity.findViewById(R.id.listview);
        assertEquals("步行6520米到达终点", ((TextView) steps.getChildAt(0)).getText().toString());
        // Opening the drawer hides the up arrow and shows the down one; closing swaps them back.
        drawer.open();
        assertEquals(View.GONE, activity.arrowUpView.getVisibility());
        assertEquals(View.VISIBLE, activity.arrowDownView.getVisibility());
        drawer.close();
        assertEquals(View.VISIBLE, activity.arrowUpView.getVisibility());
        assertEquals(View.GONE, activity.arrowDownView.getVisibility());
    }

    @Test
    public void infoWindowButtonOpensTheTargetOnAMapAndBackCloses() {
        RoutePlanActivity activity = start(39.90, 116.41);
        // The button is in the info window shown over the map, so it is found through mapView.
        activity.mapView.findViewById(R.id.btn_daohang).performClick();
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI carries the target's latitude and longitude, then its address as the q
        // query.
        assertEquals("geo:39.95,116.45?q=东城区1号", geo.getData().toString());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAGeoAppTheBaiduMapAppNavigatesIfInstalled() {
        RoutePlanActivity activity = start(39.90, 116.41);
        // checkActivities(true) makes startActivity fail when no installed app handles the intent,
        // so the geo intent is no longer started.
        shadowOf(activity.getApplication()).checkActivities(true);
        View button = activity.mapView.findViewById(R.id.btn_daohang);
        button.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName baidu = new ComponentName(BaiduMapNavigation.PACKAGE, "Navi");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(baidu);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("baidumap");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity under BaiduMapNavigation.PACKAGE with a VIEW filter for the baidumap scheme
        // makes that app look installed, so the second click goes to it.
        pm.addIntentFilterForActivity(baidu, filter);
        button.performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        // The origin is the fix from locate, URL-encoded: latlng:39.9,116.41 becomes
        // latlng%3A39.9%2C116.41, with 39.90 printed as 39.9.
        assertTrue(navi.getDataString().startsWith("baidumap://map/direction?origin=latlng%3A39.9%2C116.41"));
    }

    @Test
    public void leavingBeforeTheFirstFixStopsLocating() {
        // No locate call, so the screen opens with no fix.
        ActivityController<RoutePlanActivity> screen = open();
        screen.pause().stop().destroy();
        locate(39.90, 116.41);
        // A fix set after destroy plus three seconds of looper time gives any leftover location
        // request a chance to deliver; latitude staying at its default 0 shows none reached the
        // closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, screen.get().latitude, 0);
    }

    @Test
    public void atTheTargetEachModeSaysItFoundNoRoute() {
        // Starting at the target's own coordinates leaves every route search empty, and each mode
        // reports that with its own toast.
        RoutePlanActivity activity = start(39.95, 116.45);
        assertTrue(ShadowToast.showedToast("未获取到驾车路径"));
        activity.findViewById(R.id.walk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("未获取到步行路径"));
        activity.findViewById(R.id.transit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("未获取到公交地铁信息"));
        // With no car route the car tab keeps its plain label instead of a time.
        assertEquals("驾车", activity.carText.getText().toString());
    }
}
