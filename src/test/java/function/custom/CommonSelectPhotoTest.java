/*
 * Before each test, a bare FragmentActivity with camera and storage permissions granted shows a
 * CommonSelectPhoto pop. Each test then clicks one of its buttons. click idles the main looper
 * after each tap, so the dismissal and any activity start have run before the asserts.
 */
package function.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.qcdl.foundation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The photo pop opens the picture picker; cancel closes the pop. */
@RunWith(RobolectricTestRunner.class)
public class CommonSelectPhotoTest {
    private FragmentActivity activity;
    private CommonSelectPhoto pop;

    @Before
    public void showPop() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Grants the permissions to the app up front, so both tests run with them held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pop = new CommonSelectPhoto(activity);
        pop.show();
        // Idles so the show has completed before the tests look up the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        pop.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumOpensThePicker() {
        // The dialog is captured before the click so its isShowing can be checked after.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(R.id.txt_select_select_photo);
        // The picker is started for result, so it shows up in the for-result queue, with request
        // code 188 and a class in the picker library's package.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // Starting the picker also closes the pop.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesThePop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(R.id.txt_cancel);
        assertFalse(dialog.isShowing());
    }
}
