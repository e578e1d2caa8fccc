package com.fenmeto.qzynseller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;

import standin.console.Device;

/**
 * The camera screen under Robolectric's camera and the full-screen photo preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
    }

    @Test
    public void theCameraShootsAndReturnsToItsCaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        Activity camera = phone.activity();
        // The system creates the preview surface; the screen opens the camera on it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) phone.view("surfaceView")).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
        phone.tap("takepicture");
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(shadowOf(camera).getResultIntent().hasExtra(CameraActivity.EXTRA_RESULT));
    }

    @Test
    public void thePreviewCountsItsPages() throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putStringArrayListExtra(PhotoPreviewActivity.SEND_BITMAPS, new ArrayList<>(Arrays.asList("a.png", "b.png"))));
        assertEquals("1  /  2", phone.text("photo_preview_textView"));
        ((ViewPager) phone.view("photo_preview_viewpager")).setCurrentItem(1);
        phone.settle(300);
        assertEquals("2  /  2", phone.text("photo_preview_textView"));
    }
}
