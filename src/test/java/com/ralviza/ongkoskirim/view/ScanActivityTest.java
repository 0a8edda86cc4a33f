/*
 * Checks the barcode scan path from the tracking form to ScanActivity and back. A synthetic NV21
 * camera frame is fed to the shadow camera: with a drawn Code 128 code the scan finishes with
 * RESULT_OK, and its result intent is handed back to CekResiActivity to fill the resi field. A
 * frame with no code keeps the preview running, and back followed by pause cancels and releases
 * the camera. Without the camera permission the scan button requests it under code 10 first. After
 * a refusal it shows a rationale dialog, whose positive button requests again.
 */
package com.ralviza.ongkoskirim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.oned.Code128Writer;
import com.ralviza.ongkoskirim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /** An NV21 preview frame: light grey, with the modules of the code (3 px each) dark. */
    private static byte[] frame(String waybill) {
        // NV21 needs WIDTH*HEIGHT luma bytes followed by half as many chroma bytes: 640*480*3/2 =
        // 460800 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // 128 is the neutral chroma value, so the image has no colour; the luma part is
        // overwritten on the next line.
        Arrays.fill(frame, (byte) 128);
        // Only the first 307200 bytes, the luma plane, become light grey.
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 210);
        if (waybill != null) {
            boolean[] modules = new Code128Writer().encode(waybill);
            // Centres the code horizontally; for example 100 modules are 300 px wide, so left =
            // (640 - 300) / 2 = 170. The code fits only while modules.length * 3 <= WIDTH.
            int left = (WIDTH - modules.length * 3) / 2;
            // Every row gets the same stripes, so any horizontal scan line crosses the whole code.
            for (int y = 0; y < HEIGHT; y++) {
                for (int i = 0; i < modules.length * 3; i++) {
                    // i / 3 maps each of the three pixels of a module back to that module's
                    // dark-or-light flag.
                    if (modules[i / 3]) {
                        frame[y * WIDTH + left + i] = 30;
                    }
                }
            }
        }
        return frame;
    }

    private static CekResiActivity cekResi() {
        return Robolectric.buildActivity(CekResiActivity.class).setup().get();
    }

    @Test
    public void scannedWaybillFillsTheTrackingForm() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CekResiActivity form = cekResi();
        // The permission was granted beforehand, so the click goes straight to starting the scan.
        form.findViewById(R.id.btn_scan).performClick();

        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.ralviza.ongkoskirim.SCAN", started.intent.getAction());
        assertEquals("ONE_D_MODE", started.intent.getStringExtra("SCAN_MODE"));
        assertEquals(11, started.requestCode);
        // Resolving the intent shows that the manifest routes the SCAN action to ScanActivity.
        assertEquals(ScanActivity.class.getName(),
                app.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);

        // The scan activity gets a copy of the intent the form started, with the same action and
        // extras.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(started.intent)).setup().get();
        // Delivers the frame as one camera preview; decoding it is what makes the scan activity
        // finish.
        shadowOf(scan.camera).invokePreviewCallback(frame("JP1234567890"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // The scan's result intent is handed to the form as the answer to the request it started.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("JP1234567890", ((TextView) form.findViewById(R.id.edt_resi)).getText().toString());
    }

    @Test
    public void frameWithoutBarcodeKeepsScanningAndBackCancels() {
        // The controller is kept so that the activity can be paused after back is pressed.
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = controller.get();
        android.hardware.Camera camera = scan.camera;
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertFalse(scan.isFinishing());
        // A frame with no code leaves the scan running and the camera still previewing.
        assertTrue(shadowOf(camera).isPreviewing());

        scan.onBackPressed();
        controller.pause();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
        // Back sets RESULT_CANCELED, and pausing releases the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scanButtonAsksForTheCameraFirst() {
        // This test grants no permission, so the click only asks for it.
        CekResiActivity form = cekResi();
        form.findViewById(R.id.btn_scan).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        // what starts is the permission request (10), not the scan (11)
        assertEquals(10, shadowOf(form).getNextStartedActivityForResult().requestCode);
        // Nothing else was started: the scan itself did not start while the permission was
        // missing.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
        form.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Anda harus mengizinkan aplikasi untuk mengakses camera", ShadowToast.getTextOfLatestToast());

        // once refused, the button explains why the camera is needed, and from there asks again
        shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // A new form is built so its click takes the rationale path from the start.
        CekResiActivity again = cekResi();
        again.findViewById(R.id.btn_scan).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Izinkan aplikasi untuk mengakses kamera agar bisa melakukan scanning barcode",
                shadowOf(alert).getMessage().toString());
        // While the dialog is up, no permission request has been started yet.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the looper is idled before the request is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, shadowOf(again).getNextStartedActivityForResult().requestCode);
    }
}
