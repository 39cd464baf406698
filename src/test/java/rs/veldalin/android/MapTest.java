/*
 * Tests the health center map, fed by the getAllCenters reply. From the doctor main screen, tile
 * four opens a PagerActivity showing the map. From the individual about tab, the map link opens
 * F4, which asks for location. Markers, info windows, the "My location" button and the camera
 * position are all found as views by their text. Offline, the map tile and the map tab only show
 * the connection_required toast.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import rs.veldalin.android.ui.activities.F4;
import rs.veldalin.android.ui.activities.PagerActivity;

public class MapTest extends AppTestBase {

    /**
     * Latitude and longitude are sent as strings, and email, city and image are the same for every
     * center.
     */
    private static String center(String name, String address, String phone, String manager, String lat, String lng) {
        return "{\"ADDRESS\":\"" + address + "\",\"PHONE\":\"" + phone + "\",\"EMAIL\":\"c@x.rs\",\"MANAGER\":\"" + manager
                + "\",\"NAME\":\"" + name + "\",\"CITY\":\"Grad\",\"IMAGE\":\"\",\"LATITUDE\":\"" + lat + "\",\"LONGITUDE\":\"" + lng + "\"}";
    }

    /**
     * Two centers are served under the keys "0" and "1".
     */
    private void putCenters() throws Exception {
        put("http://www.healthcenters.example/appServices.php?func=getAllCenters",
                "{\"0\":" + center("Centar Novi Sad", "Bulevar 1", "021 111", "Dr Ana", "45.25", "19.84")
                        + ",\"1\":" + center("Centar Nis", "Obrenoviceva 2", "018 222", "Dr Marko", "43.32", "21.89") + "}");
    }

    /**
     * Fine location is granted before the doctor's map opens, so the pager has no permission to
     * request. The method waits for the second center's marker, so both have been placed.
     */
    private Activity doctorMap() throws Exception {
        putCenters();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = mainScreen(false, false);
        tap(main.findViewById(R.id.fragment_main_screen_doctor_layoutFour));
        final Activity pager = next(main);
        waitUntil(() -> findText(root(pager), "Centar Nis") != null);
        return pager;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void doctorMapTileShowsCentersWithInfoWindows() throws Exception {
        Activity pager = doctorMap();
        assertTrue(pager instanceof PagerActivity);
        // Because the permission was already granted, no request is recorded.
        assertNull(shadowOf(pager).getLastRequestedPermission());
        // Tapping a marker fills the info window with that center's name, address, phone and
        // manager.
        tap(findText(root(pager), "Centar Novi Sad"));
        assertEquals("Centar Novi Sad", text(pager, R.id.maps_info_window_name).getText().toString());
        assertEquals("Bulevar 1", text(pager, R.id.maps_info_window_address).getText().toString());
        assertEquals("021 111", text(pager, R.id.maps_info_window_phone).getText().toString());
        assertEquals("Dr Ana", text(pager, R.id.maps_info_window_manager).getText().toString());
        // A second marker tap replaces the info window content with the other center's data.
        tap(findText(root(pager), "Centar Nis"));
        assertEquals("Dr Marko", text(pager, R.id.maps_info_window_manager).getText().toString());
    }

    @Test
    public void individualAboutMapLinkOpensMapAndAsksForLocation() throws Exception {
        // Nothing is granted on this path, so F4 must request ACCESS_FINE_LOCATION as its first
        // permission.
        putCenters();
        Activity main = mainScreen(false, true);
        tap(main.findViewById(R.id.fragment_main_screen_individual_layoutTwo));
        Activity pager = next(main);
        tap(pager.findViewById(R.id.fragment_informacije_mapTextView));
        final Activity map = next(pager);
        assertTrue(map instanceof F4);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        waitUntil(() -> findText(root(map), "Centar Novi Sad") != null);
        tap(findText(root(map), "Centar Nis"));
        assertEquals("Obrenoviceva 2", text(map, R.id.maps_info_window_address).getText().toString());
    }

    @Test
    public void myLocationButtonOpensLocationSettingsWhenGpsIsOff() throws Exception {
        Activity pager = doctorMap();
        // GPS is on and a location at 44.8, 20.46 is simulated, so "My location" starts nothing
        // and moves the camera there.
        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.8);
        here.setLongitude(20.46);
        shadowOf(location).simulateLocation(here);
        tap(findText(root(pager), "My location"));
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertNotNull(findText(root(pager), "Camera: 44.8, 20.46")); // the map moved to the user

        // With GPS off, the same button opens the location source settings and shows a Serbian
        // toast, although the English language was chosen.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(findText(root(pager), "My location"));
        Intent settings = shadowOf(pager).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertEquals("Potrebno ukljuciti GPS", latestToast());
    }

    @Test
    public void offlineMapTabToastsAndLoadsNoMap() throws Exception {
        // Offline, tile four only toasts and starts no activity.
        putCenters();
        setOnline(false);
        Activity main = mainScreen(false, false);
        tap(main.findViewById(R.id.fragment_main_screen_doctor_layoutFour));
        assertEquals(app().getString(R.string.connection_required), latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(main.findViewById(R.id.fragment_main_screen_doctor_layoutTwo));
        Activity pager = next(main);
        // The toast record is cleared so that latestToast shows only the toast from the tab tap.
        ShadowToast.reset();
        TabLayout tabs = (TabLayout) pager.findViewById(R.id.tab_layout);
        // The tab strip is the TabLayout's first child, and its child 3 is the map tab. The tab is
        // still selected, but only a toast appears and no map controls are shown.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(app().getString(R.string.connection_required), latestToast());
        assertNull(findText(root(pager), "My location"));
    }
}
