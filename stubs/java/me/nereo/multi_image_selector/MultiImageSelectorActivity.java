// Stand-in for multi-image-selector (me.nereo.multi_image_selector): a picker with no screen that
// at once returns RESULT_OK with "select_result" = the earlier picks followed by the image files
// of the folder named by the Java system property "mis.folder" (by name), up to the count; with
// no folder set, only the earlier picks (not the real library).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {

    private static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra(MultiImageSelector.EXTRA_COUNT, 9);
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> origin = getIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_ORIGIN);
        if (origin != null) {
            result.addAll(origin);
        }
        String folder = System.getProperty("mis.folder");
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (result.size() >= count) {
                    break;
                }
                String path = file.getAbsolutePath();
                if (file.isFile() && isImage(file.getName()) && !result.contains(path)) {
                    result.add(path);
                }
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
