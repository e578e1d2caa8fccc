// Stand-in for the phone that runs the app: follows what the app asks of the system under
// Robolectric (started activities and services, finished activities and their results), finds
// views by id name in the topmost window (a showing dialog or popup before the activity), and
// taps, types, presses back, waits and draws. The console plays it from standard input.
package standin.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Device {
    /** One started activity, with the request code it was started for (-1 for none). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Intent intent;
        boolean resumed;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();

    public Device() {
        // The phone's shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The phone's camera (the console's shadow of Camera): its picture is a small JPEG of a plain
     * green scene, where Robolectric's camera hands over no bytes.
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            super.takePicture(shutter, raw, null);
            Bitmap scene = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            scene.eraseColor(0xff4caf50);
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, picture);
            if (jpeg != null) {
                jpeg.onPictureTaken(picture.toByteArray(), camera);
            }
        }
    }

    private final List<Service> services = new ArrayList<>();
    private int toastsPrinted;
    /** Intents for other apps (dialer, installer, browser), which this phone has not. */
    private final List<Intent> outside = new ArrayList<>();
    private int outsidePrinted;

    /** Starts the manifest's launcher activity. */
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity as another app or the system would, then lets the app settle. */
    public void start(Intent intent) throws Exception {
        start(intent, -1);
        settle(500);
    }

    public void tap(String name) throws Exception {
        tap(name, 0);
    }

    /** Taps the index-th view with that id name, or row index of a list with that id name. */
    public void tap(String name, int index) throws Exception {
        View v = await(name, index);
        if (!v.isEnabled()) {
            throw new IllegalStateException(name + " is disabled");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getCount() > 0) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(index - list.getFirstVisiblePosition());
            list.performItemClick(row, index, list.getItemIdAtPosition(index));
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).getChildAt(index).performClick();
        } else if (!v.isClickable()) {
            // A view with no click listener that takes touches itself (a rating bar) is touched at its centre.
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        } else {
            v.performClick();
        }
        settle(500);
    }

    public void type(String name, String text) throws Exception {
        type(name, 0, text);
    }

    /** Puts text into the index-th field with that id name. */
    public void type(String name, int index, String text) throws Exception {
        ((EditText) await(name, index)).setText(text);
        settle(200);
    }

    /** Scrolls the list with that id name to row position. */
    public void scroll(String name, int position) throws Exception {
        ((RecyclerView) await(name, 0)).scrollToPosition(position);
        settle(500);
    }

    /** Pulls the pull-to-refresh layout with that id name down, as a finger does. */
    public void pull(String name) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) await(name, 0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle(500);
    }

    public void back() throws Exception {
        View root = top();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(500);
    }

    /** The activity on top, or null once the app has closed. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets time pass (up to 10 s) until the activity on top is of that class; returns it. */
    public <T extends Activity> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 100 && !type.isInstance(activity()); i++) {
            settle(100);
        }
        return type.cast(activity());
    }

    /** The text of the first visible view with that id name in the topmost window. */
    public String text(String name) throws Exception {
        return ((TextView) await(name, 0)).getText().toString();
    }

    /** The text of the view with id name in row of the list (the first one with id name list). */
    public String text(String list, int row, String name) throws Exception {
        return ((TextView) ((ViewGroup) await(list, 0)).getChildAt(row).findViewById(id(name))).getText().toString();
    }

    /** The app's id of that id name. */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    public View view(String name) throws Exception {
        return await(name, 0);
    }

    /** Whether a visible view with that id name can be reached in the topmost windows. */
    public boolean shows(String name) {
        try {
            find(name, 0);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The intents the app sent to other apps, oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** The text of the latest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Finishes every activity and service, as the system does when the app's process ends. */
    public void close() throws Exception {
        for (Activity activity : new ArrayList<>(activities())) {
            activity.finish();
        }
        follow();
        for (Service service : services) {
            service.onDestroy();
        }
        services.clear();
    }

    private List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Screen screen : stack) {
            list.add(screen.controller.get());
        }
        return list;
    }

    /** Lets time pass (up to 5 s, e.g. for a reply from the server) until find finds the view. */
    private View await(String name, int index) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return find(name, index);
            } catch (IllegalArgumentException e) {
                if (i == 50) {
                    throw e;
                }
                settle(100);
            }
        }
    }

    /**
     * The index-th visible view with that id name, looked up from the topmost window down to the
     * first one that takes focus (a dialog, a drop-down): a window that takes no focus, such as a
     * field's error message or a share sheet, leaves the one below it reachable.
     */
    private View find(String name, int index) {
        int id = name.equals("list") ? View.NO_ID : id(name);
        List<View> found = new ArrayList<>();
        for (View root : reachable()) {
            collect(root, id, found);
            if (name.equals("list")) {
                for (View v : found) {
                    if (v instanceof AdapterView || v instanceof RecyclerView) {
                        return v;
                    }
                }
                found.clear();
            } else if (!found.isEmpty()) {
                break;
            }
        }
        boolean list = !found.isEmpty() && (found.get(0) instanceof AdapterView || found.get(0) instanceof RecyclerView);
        if (id == 0 || found.size() <= (list ? 0 : index)) {
            throw new IllegalArgumentException("no view " + name + (index > 0 ? " " + index : ""));
        }
        return found.get(list ? 0 : index);
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, found);
            }
        }
    }

    /**
     * The root views of the showing windows from the topmost (the last one the window manager
     * added) down to the first one that takes focus.
     */
    @SuppressWarnings("unchecked")
    private static List<View> reachable() {
        List<View> reachable = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(instance);
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                if (root.getVisibility() == View.VISIBLE && root.isShown()) {
                    reachable.add(root);
                    if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        return reachable;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (reachable.isEmpty()) {
            throw new IllegalStateException("no window");
        }
        return reachable;
    }

    /** Removes the windows (dialogs) an ended activity left showing, as the system does. */
    @SuppressWarnings("unchecked")
    private static void closeWindows(Activity activity) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View root : new ArrayList<>((List<View>) views.get(instance))) {
            Context context = root.getContext();
            while (context != activity && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) {
                global.getMethod("removeView", View.class, boolean.class).invoke(instance, root, true);
            }
        }
    }

    /** The root view of the topmost window. */
    private static View top() {
        return reachable().get(0);
    }

    /** Prints the activity on top and the visible texts of the topmost window with their id names. */
    public void print(PrintStream out) {
        Activity activity = activity();
        if (activity == null) {
            out.println("== (the app has closed)");
            return;
        }
        List<View> roots = reachable();
        View bottom = roots.get(roots.size() - 1);
        boolean window = bottom != activity.getWindow().getDecorView();
        out.println("== " + activity.getClass().getSimpleName() + (window ? " + window" : ""));
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.println("  + window");
            }
            printTexts(out, roots.get(i), activity.getResources());
        }
        if (ShadowToast.shownToastCount() > toastsPrinted) {
            out.println("  toast: " + toast());
        }
        toastsPrinted = ShadowToast.shownToastCount();
        for (; outsidePrinted < outside.size(); outsidePrinted++) {
            out.println("  to another app: " + outside.get(outsidePrinted).toUri(0));
        }
        out.flush();
    }

    private static void printTexts(PrintStream out, View v, Resources res) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getId() > 0 ? entryName(res, v.getId()) : null;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0 && v instanceof EditText) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
            if (text.length() > 0 || (name != null && v.isClickable())) {
                out.println("  " + (name != null ? name : "-") + ": " + text.toString().replace('\n', ' '));
            }
        } else if (name != null && v.isClickable()) {
            out.println("  " + name + " [" + v.getClass().getSimpleName() + "]");
        } else if (name == null && (v instanceof AdapterView || v instanceof RecyclerView)) {
            out.println("  list [" + v.getClass().getSimpleName() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(out, g.getChildAt(i), res);
            }
        }
    }

    private static String entryName(Resources res, int id) {
        try {
            return res.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Draws the topmost window into a PNG file (needs Robolectric's native graphics). */
    public void shot(String file) throws Exception {
        View root = top();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /**
     * Lets ms milliseconds pass on the main looper, its clock keeping up with real time (so delayed
     * posts such as a countdown run), while background threads (network, timers) post to it, and
     * follows what the app asks of the system.
     */
    public void settle(int ms) throws Exception {
        long passed = System.currentTimeMillis();
        long end = passed + ms;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private void follow() throws Exception {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null
                    : shadowOf(stack.get(stack.size() - 1).controller.get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                outside.add(next.intent);
            } else if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Service s = Robolectric.buildService(
                        Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, services.size() + 1).get();
                services.add(s);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.controller.get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
                Screen top = stack.get(stack.size() - 1);
                if (top.stopped) {
                    top.controller.restart();
                    top.stopped = false;
                }
                top.controller.resume();
                top.resumed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start(Intent intent, int requestCode) throws Exception {
        if (!stack.isEmpty()) {
            Screen below = stack.get(stack.size() - 1);
            if (below.resumed && !below.controller.get().isFinishing()) {
                below.controller.pause();
                below.resumed = false;
            }
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(type, intent).setup();
        screen.resumed = true;
        createSurfaces(screen.controller.get().getWindow().getDecorView());
        // The activity below is no longer visible: stopped, as the system does (restarted on return).
        if (!stack.isEmpty() && !stack.get(stack.size() - 1).stopped
                && !stack.get(stack.size() - 1).controller.get().isFinishing()) {
            stack.get(stack.size() - 1).controller.stop();
            stack.get(stack.size() - 1).stopped = true;
        }
        stack.add(screen);
    }

    /** Creates the surfaces of the SurfaceViews in a shown window, as the system does. */
    private static void createSurfaces(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private void finish(int i) throws Exception {
        Screen screen = stack.remove(i);
        Activity activity = screen.controller.get();
        if (screen.resumed) {
            screen.controller.pause();
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
        closeWindows(activity);
        if (screen.requestCode >= 0 && i > 0) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(stack.get(i - 1).controller.get())
                    .receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }
}
