// Stand-in for the phone's screen and fingers: runs the app under Robolectric from the manifest's
// launcher activity and plays one command a line from standard input on the topmost window (a
// showing dialog or popup before the activity). After each command it prints the current activity
// and the visible texts with their id names. It plays no job itself. main() first starts the
// backend replacement server (stubs/server) and points the app at it.
//
//   tap ID [N]     tap the view with id name ID (the N-th one, or row N of a list); the id name
//                  "list" names the first list without an id (e.g. a spinner's drop-down)
//   type ID TEXT   put TEXT into the field ID (ID:N for the N-th one, e.g. in a list's rows)
//   scroll ID N    scroll the list ID to row N
//   pull ID        pull the pull-to-refresh layout ID down
//   back           press back
//   wait [MS]      let MS milliseconds pass (default 1000)
//   shot FILE.png  draw the topmost window into FILE.png
package standin.console;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Device.PhoneCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {

    /** Starts the backend replacement server and points the app at it, then runs the app. */
    public static void main(String[] args) throws Exception {
        System.setProperty("seller.host", standin.server.Server.start(0).url());
        System.exit(new JUnitCore().run(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Device device = new Device();
        device.launch();
        device.settle(500);
        device.print(out);
        // The splash routes after 3 s; the first screen a user acts on is the one after it.
        device.settle(3000);
        device.print(out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while (device.activity() != null && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            try {
                command(device, line, out);
            } catch (Exception e) {
                out.println("! " + e);
            }
            device.print(out);
        }
    }

    private static void command(Device device, String line, PrintStream out) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                device.tap(w[1], w.length > 2 ? Integer.parseInt(w[2].trim()) : 0);
                break;
            case "type":
                String[] field = w[1].split(":");
                device.type(field[0], field.length > 1 ? Integer.parseInt(field[1]) : 0, w.length > 2 ? w[2] : "");
                break;
            case "back":
                device.back();
                break;
            case "wait":
                device.settle(w.length > 1 ? Integer.parseInt(w[1]) : 1000);
                break;
            case "scroll":
                device.scroll(w[1], Integer.parseInt(w[2].trim()));
                break;
            case "pull":
                device.pull(w[1]);
                break;
            case "shot":
                device.shot(w[1]);
                out.println("  shot: " + w[1]);
                break;
            default:
                out.println("! commands: tap ID [N], type ID[:N] TEXT, scroll ID N, pull ID, back, wait [MS], shot FILE.png");
        }
    }
}
