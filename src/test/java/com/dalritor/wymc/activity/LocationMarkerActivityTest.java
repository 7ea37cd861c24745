/*
 * Tests adding a patrol position from start to finish. A Geocoder shadow returns one fixed
 * address, and a Media provider registered under the MediaStore authority hands out numbered
 * content Uris. The test walks the add screen through its save checks for picture, description and
 * address. It fakes the camera and crop results by writing bytes to the paths the provider
 * recorded, and supplies a GPS fix. It then checks the saved position, the uploaded object's size,
 * and that the list shows the new point first.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Installs Geo as the Geocoder shadow for every test in this class.
 */
@Config(shadows = LocationMarkerActivityTest.Geo.class)
public class LocationMarkerActivityTest extends AppTest {

    /** The address Android's geocoder finds for any fix. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected static boolean isPresent() {
            // isPresent is the static check made before geocoding, and returning true keeps that
            // path open.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("黄石市");
            a.setSubLocality("下陆区");
            a.setThoroughfare("锦城大道");
            a.setSubThoroughfare("88号");
            return List.of(a);
        }
    }

    /** The media store: a scanned file or a new picture gets a content Uri whose row holds its path. */
    public static class Media extends ContentProvider {
        /**
         * Index i holds the path behind the Uri ending in i + 1, because the Uris are numbered
         * from 1.
         */
        final List<String> paths = new ArrayList<>();

        Uri add(String path) {
            paths.add(path);
            // The Uri number is the list size after adding, so the first path gets .../media/1 and
            // the second gets .../media/2.
            return Uri.parse("content://media/external/images/media/" + paths.size());
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Registers the path given as arg and returns its Uri under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, add(arg));
            return b;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // A new image row gets a cache-dir file named by the count before adding, so 0.jpg
            // comes first and 1.jpg second; the test later writes the picture bytes into these
            // files.
            return add(new File(getContext().getCacheDir(), paths.size() + ".jpg").getPath());
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // Maps .../media/2 back to paths.get(1) and returns it as the single DATA column; a
            // Uri number that is unknown or not numeric throws.
            c.addRow(new Object[] {paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static void click(View v) {
        // Idles the main looper so that toasts and dialogs raised by the click are in place before
        // the assertion.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsAPositionWithCroppedPhotoAndLocationAndListShowsItFirst() throws Exception {
        // Registered before login, so the media inserts the app makes during this test reach this
        // instance, whose paths the test reads.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        loginToMain("13800000001", "123456");
        Activity list = launch(LocationMarkerActivity.class);
        waitUntil(() -> texts(list).contains("南门岗亭巡逻点"));
        View add = list.findViewById(R.id.rightContainer);
        assertTrue(add.isShown());
        add.performClick();
        Activity adder = follow(list);
        View save = adder.findViewById(R.id.pp_psp_save);
        click(save);
        // The save checks come in order, and each following step satisfies one of them and then
        // sees the next message.
        assertEquals("请选择图片上传", lastToast());

        click(adder.findViewById(R.id.img_add));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(adder).getNextStartedActivity();
        // The camera output was inserted through the provider first, so paths.get(0) is the file
        // that gets the fake photo bytes before RESULT_OK is handed back.
        Files.write(new File(media.paths.get(0)).toPath(), new byte[] {1, 2, 3});
        shadowOf(adder).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(adder).getNextStartedActivity();
        // Crop is started on the camera file itself, so its data path equals the first recorded
        // path.
        assertEquals(media.paths.get(0), crop.getData().getPath());
        // The crop output is the second inserted path, and its four bytes are what the upload has
        // to carry.
        Files.write(new File(media.paths.get(1)).toPath(), new byte[] {4, 5, 6, 7});
        shadowOf(adder).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "上传成功".equals(lastToast()));
        click(save);
        assertEquals("请输入描述", lastToast());
        type(adder, R.id.et_input_goods_name, "东门巡逻点");
        click(save);
        // With a picture and a description in place, save now stops at the address check.
        assertEquals("请选择正确的地址", lastToast());

        // Grants fine location and sets a last known GPS fix; the marker tap then resolves that
        // fix through Geo to the fixed address.
        shadowOf(adder.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2);
        fix.setLongitude(115.0);
        shadowOf((LocationManager) adder.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        click(adder.findViewById(R.id.rl_show_desk_mark));
        waitUntil(() -> "黄石市下陆区锦城大道88号".equals(((TextView) adder.findViewById(R.id.location_site_input)).getText().toString()));
        click(save);
        waitUntil(adder::isFinishing);

        // get(2) is taken as the new record, coming after the positions already stored.
        Map<String, Object> saved = server.records("positions").get(2);
        assertEquals("黄石市下陆区锦城大道88号", saved.get("patrol_address"));
        // The object key is example-bucket/position/ plus the stored position_pic, and size 4
        // shows that the cropped file was uploaded rather than the three-byte camera file.
        assertTrue(server.records("oss_objects").stream().anyMatch(o -> ("example-bucket/position/" + saved.get("position_pic")).equals(o.get("key")) && o.get("size").equals(4L)));
        // Hands the adder's result back to the list under request code 1, as LocationAddActivity's
        // return; the new point must then appear above 南门岗亭巡逻点.
        shadowOf(list).receiveResult(new Intent(list, LocationAddActivity.class), 1, shadowOf(adder).getResultIntent());
        waitUntil(() -> texts(list).indexOf("东门巡逻点") >= 0 && texts(list).indexOf("东门巡逻点") < texts(list).indexOf("南门岗亭巡逻点"));
    }
}
