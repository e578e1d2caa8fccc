// Stand-in for the phone's screen and fingers: runs the app under Robolectric from the manifest's
// launcher activity and plays one command a line from standard input on the topmost window (a
// showing dialog or popup before the activity). After each command it prints the current activity
// and the visible texts with their id names. It plays no job itself. main() first starts the
// backend replacement server (stubs/server) and points the app at it.
//
//   tap ID [N]     tap the view with id name ID (the N-th one, or row N of a list)
//   type ID TEXT   put TEXT into the field ID
//   back           press back
//   wait [MS]      let MS milliseconds pass (default 1000)
//   shot FILE.png  draw the topmost window into FILE.png
package standin.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {
    private static PrintStream out;

    /** One started activity, with the request code it was started for (-1 for none). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Intent intent;
        boolean resumed;
    }

    private final List<Screen> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private String lastToast;

    /** Starts the backend replacement server and points the app at it, then runs the app. */
    public static void main(String[] args) throws Exception {
        System.setProperty("seller.host", standin.server.Server.start(0).url());
        System.exit(new JUnitCore().run(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        settle(500);
        print();
        // The splash routes after 3 s; the first screen a user acts on is the one after it.
        settle(3000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            try {
                command(line);
            } catch (Exception e) {
                out.println("! " + e);
            }
            print();
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                tap(w[1], w.length > 2 ? Integer.parseInt(w[2].trim()) : 0);
                settle(500);
                break;
            case "type":
                View field = find(w[1], 0);
                ((EditText) field).setText(w.length > 2 ? w[2] : "");
                settle(200);
                break;
            case "back":
                View root = top();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(500);
                break;
            case "wait":
                settle(w.length > 1 ? Integer.parseInt(w[1]) : 1000);
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                out.println("! commands: tap ID [N], type ID TEXT, back, wait [MS], shot FILE.png");
        }
    }

    private void tap(String name, int index) {
        View v = find(name, index);
        if (v instanceof AdapterView && ((AdapterView<?>) v).getCount() > 0) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(index - list.getFirstVisiblePosition());
            list.performItemClick(row, index, list.getItemIdAtPosition(index));
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).getChildAt(index).performClick();
        } else {
            v.performClick();
        }
    }

    /** The index-th visible view with that id name in the topmost window. */
    private View find(String name, int index) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        collect(top(), id, found);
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

    /** The root view of the topmost showing window: the last one the window manager added. */
    @SuppressWarnings("unchecked")
    private static View top() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(instance);
            for (int i = roots.size() - 1; i >= 0; i--) {
                if (roots.get(i).getVisibility() == View.VISIBLE && roots.get(i).isShown()) {
                    return roots.get(i);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no window");
    }

    private void print() {
        if (stack.isEmpty()) {
            out.println("== (the app has closed)");
            return;
        }
        Activity activity = stack.get(stack.size() - 1).controller.get();
        View root = top();
        boolean window = root != activity.getWindow().getDecorView();
        out.println("== " + activity.getClass().getSimpleName() + (window ? " + window" : ""));
        printTexts(root, activity.getResources());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.println("  toast: " + toast);
        }
        lastToast = toast;
        out.flush();
    }

    private static void printTexts(View v, Resources res) {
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
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i), res);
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

    private void shot(String file) throws Exception {
        View root = top();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("  shot: " + file);
    }

    /**
     * Lets ms milliseconds pass on the main looper while background threads (network, timers) post
     * to it, and follows what the app asks of the system: started activities and services,
     * finished activities and their results.
     */
    private void settle(int ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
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
            if (next != null) {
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
        stack.add(screen);
    }

    private void finish(int i) {
        Screen screen = stack.remove(i);
        Activity activity = screen.controller.get();
        if (screen.resumed) {
            screen.controller.pause();
        }
        screen.controller.stop().destroy();
        if (screen.requestCode >= 0 && i > 0) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(stack.get(i - 1).controller.get())
                    .receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }
}
