/*
 * Covers XhnFilePicker for images and documents. The Builder starts XhnFilePickerActivity, which
 * asks the system document picker for a result, and the result handed back decides what reaches
 * the callback. The first test allows multiple selection up to two, returns three files and
 * expects only two readable paths. The second returns RESULT_CANCELED with no data and expects
 * onCancel. Both build the picker from the intent the page's shadow recorded and answer it through
 * the picker's shadow.
 */
package cn.com.elrotor.mobile.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page picks images through XhnFilePicker: the system picker opens, the chosen files come back as paths. */
@RunWith(RobolectricTestRunner.class)
public class XhnFilePickerTest {

    /**
     * Writes three bytes into a real file in the app's files directory and returns its file URI,
     * so a returned path can be checked with canRead; reusing a name overwrites the file.
     */
    private static Uri file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return Uri.fromFile(f);
    }

    @Test
    public void picksAtMostTheAllowedNumberOfImagesAsPaths() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        XhnFilePicker.Builder builder = new XhnFilePicker.Builder(page, XhnFileType.IMAGE);
        // These config fields are set before start(), the call that starts the picker.
        builder.config.selectionMode = XhnSelectionMode.MULTIPLE;
        builder.config.maxCount = 2;
        builder.start(new XhnFilePickerCallback() {
            @Override
            public void onResult(List<String> paths) {
                picked.addAll(paths);
            }
        });

        Intent toPicker = shadowOf(page).getNextStartedActivity();
        XhnFilePickerActivity picker = Robolectric.buildActivity(XhnFilePickerActivity.class, toPicker).setup().get();
        // The picker asks for the system picker's result during setup; the recorded request is
        // kept so it can be answered below.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, system.getAction());
        assertEquals("image/*", system.getType());
        // MULTIPLE selection shows up as EXTRA_ALLOW_MULTIPLE set to true.
        assertTrue(system.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Intent chosen = new Intent();
        // Three items against a maxCount of 2: the picker is expected to keep the first two, in
        // order.
        ClipData clip = ClipData.newRawUri("a", file("a.jpg"));
        clip.addItem(new ClipData.Item(file("b.jpg")));
        clip.addItem(new ClipData.Item(file("c.jpg")));
        chosen.setClipData(clip);
        // receiveResult calls the picker's onActivityResult before returning, so picked is already
        // filled when the checks run.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, chosen);

        assertEquals(2, picked.size());
        // The first path must point at a.jpg and be a readable file, so the paths name real files.
        assertTrue(picked.get(0).endsWith("a.jpg") && new File(picked.get(0)).canRead());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCancelledPickReachesTheListenerAsCancel() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] cancelled = {false};
        // setExtensions limits DOCUMENT to pdf; only the cancel path is checked here.
        new XhnFilePicker.Builder(page, XhnFileType.DOCUMENT).setExtensions(java.util.Collections.singletonList("pdf"))
                .start(new OnXhnFilePickerResultListener() {
                    @Override
                    public void onResult(ArrayList<XhnPickedFile> result) {
                    }

                    @Override
                    public void onCancel() {
                        cancelled[0] = true;
                    }
                });
        XhnFilePickerActivity picker = Robolectric.buildActivity(XhnFilePickerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A cancelled result with null data must still reach onCancel.
        shadowOf(picker).receiveResult(system, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled[0]);
    }
}
