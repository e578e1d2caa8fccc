/*
 * Robolectric tests that drive CameraActivity and PhotoPreviewActivity through the Device console
 * helper, which starts an activity, taps views by id name and is closed after each test. Each test
 * picks its camera through @Config shadows. Device.PhoneCamera with native graphics gives a shot
 * that succeeds. BusyCamera makes the open call throw.
 */
package com.fenmeto.qzynseller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import standin.console.Device;

/**
 * The camera screen under the phone's camera and real graphics (as in the console) and the
 * full-screen photo preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        // Closing per test keeps one test's activity from reaching the next.
        phone.close();
    }

    @Test
    @Config(shadows = Device.PhoneCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCameraShootsAndReturnsToItsCaller() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        Activity camera = phone.activity();
        phone.tap("takepicture");
        // A shot must finish the screen with RESULT_OK and an EXTRA_RESULT path that exists as a
        // file on disk.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra(CameraActivity.EXTRA_RESULT)).isFile());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Throwing from the static open makes every camera acquisition in the activity fail with
         * this RuntimeException.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aBusyCameraLeavesTheScreenOpenAndTheShutterIdle() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        Activity camera = phone.activity();
        phone.tap("takepicture");
        // With no camera the shutter tap must not finish the screen. Only that the activity stays
        // open is checked.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void thePreviewCountsItsPages() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putStringArrayListExtra(PhotoPreviewActivity.SEND_BITMAPS, new ArrayList<>(Arrays.asList("a.png", "b.png"))));
        // Two paths give two pages. The counter reads current page, two spaces, slash, two spaces,
        // total, counting from 1.
        assertEquals("1  /  2", phone.text("photo_preview_textView"));
        ((ViewPager) phone.view("photo_preview_viewpager")).setCurrentItem(1);
        // Settling lets the page change take effect before the counter is read again.
        phone.settle(300);
        assertEquals("2  /  2", phone.text("photo_preview_textView"));
    }
}
