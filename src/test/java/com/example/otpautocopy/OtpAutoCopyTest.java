/*
 * Robolectric tests for the permission screen and SMS handling. Two tests drive MainActivity
 * directly, covering its launch intent, status colour, title, the permission request it sends and
 * its reaction to each permission result. The SMS test goes through receiveSms, which broadcasts a
 * hand-built raw message, runs the main looper so registered receivers run, then returns the
 * clipboard text.
 */
package com.example.otpautocopy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpAutoCopyTest {
    /**
     * Order matters: the requested permissions are compared element by element with this array.
     */
    private static final String[] SMS_PERMISSIONS = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void statusScreenIsReReadOnResume() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TextView statusText = controller.get().findViewById(R.id.statusText);
        assertEquals("OTP Auto Copy", controller.get().getSupportActionBar().getTitle());
        assertEquals(app.getColor(android.R.color.holo_orange_dark), statusText.getCurrentTextColor());
        // Permissions are granted only after setup, so the green colour and hidden button checked
        // below can only come from state re-read during the pause/resume cycle.
        shadowOf(app).grantPermissions(SMS_PERMISSIONS);
        controller.pause().resume();
        assertEquals(app.getColor(android.R.color.holo_green_dark), statusText.getCurrentTextColor());
        assertEquals(View.GONE, controller.get().findViewById(R.id.requestPermissionButton).getVisibility());
    }

    @Test
    public void grantButtonNeedsBothPermissionsGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.requestPermissionButton);
        button.performClick();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(SMS_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // With only RECEIVE_SMS held, denied-denied, granted-denied and an empty result (-1 is
        // denied, 0 granted) must each give the denial toast and keep the button visible.
        for (int[] result : new int[][]{{-1, -1}, {0, -1}, {}}) {
            activity.onRequestPermissionsResult(100, SMS_PERMISSIONS, result);
            assertEquals("Permission Denied. App won't work without SMS access.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        shadowOf(app).grantPermissions(SMS_PERMISSIONS);
        activity.onRequestPermissionsResult(100, SMS_PERMISSIONS, new int[]{0, 0});
        assertEquals("Permission Granted! OTP Auto-Copy is now active.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, button.getVisibility());
    }

    /** Broadcasts a 3GPP SMS-DELIVER PDU with a UCS-2 body, then reads the clipboard. */
    private String receiveSms(String body) {
        // UTF-16BE gives two bytes per character, so the last header byte holds the body's byte
        // count; the 50-character message below becomes 100 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0, 4, 4, -127, 33, 67, 0, 8, 98, 33, 33, 0, 0, 0, 0, (byte) text.length};
        // The 3gpp format extra tells the platform parser how to read each PDU, and pdus holds one
        // byte array per message part; 16 is the header length.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{ByteBuffer.allocate(16 + text.length).put(head).put(text).array()}));
        // The broadcast is queued on the main looper, so the looper must be idled before the
        // clipboard holds the result.
        shadowOf(Looper.getMainLooper()).idle();
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void codeInSmsGoesToClipboard() {
        assertEquals("482913", receiveSms("Your verification code is 482913. Do not share it."));
        assertEquals("OTP 482913 copied to clipboard", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the word-bounded 4-to-8 match, so the clipboard keeps the earlier code
        // and no second toast appears.
        assertEquals("482913", receiveSms("Call 0123456789 today"));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
