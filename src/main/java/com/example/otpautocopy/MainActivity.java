/*
 * Shows whether the app holds both SMS permissions and lets the user ask for them. onCreate binds
 * the two views, then checkPermissionStatus repaints the screen from hasSMSPermission. A button
 * tap starts a system request whose answer comes back through onRequestPermissionsResult, which
 * shows a toast and repaints. onResume repaints as well, so a permission changed in system
 * settings shows up on return.
 */
package com.example.otpautocopy;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {
    /**
     * onRequestPermissionsResult ignores any result that carries a different request code.
     */
    private static final int SMS_PERMISSION_CODE = 100;
    private TextView statusText;
    private Button requestPermissionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        statusText = findViewById(R.id.statusText);
        requestPermissionButton = findViewById(R.id.requestPermissionButton);

        // Runs only after both findViewById calls, because checkPermissionStatus writes to both
        // fields.
        checkPermissionStatus();

        requestPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSMSPermission();
            }
        });
    }

    /**
     * The active state, with green text and the button hidden, needs both permissions; a single
     * grant still shows the orange prompt and the button.
     */
    private void checkPermissionStatus() {
        if (hasSMSPermission()) {
            statusText.setText("✓ OTP Auto-Copy is Active\n\nOTPs will be automatically copied to clipboard when you receive SMS.");
            statusText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
            requestPermissionButton.setVisibility(View.GONE);
        } else {
            statusText.setText("⚠ SMS Permission Required\n\nPlease grant SMS permission to enable automatic OTP detection.");
            statusText.setTextColor(getResources().getColor(android.R.color.holo_orange_dark));
            requestPermissionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both checks must pass, so holding RECEIVE_SMS without READ_SMS counts as not permitted.
     */
    private boolean hasSMSPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) 
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) 
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of this array fixes the indexes the result handler reads: RECEIVE_SMS at 0 and
     * READ_SMS at 1.
     */
    private void requestSMSPermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS},
                SMS_PERMISSION_CODE
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SMS_PERMISSION_CODE) {
            // The granted toast needs both permissions; the status refresh re-checks both either way.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Granted! OTP Auto-Copy is now active.", Toast.LENGTH_LONG).show();
                checkPermissionStatus();
            } else {
                Toast.makeText(this, "Permission Denied. App won't work without SMS access.", Toast.LENGTH_LONG).show();
                checkPermissionStatus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every return to the foreground, not only at creation or after a request.
        checkPermissionStatus();
    }
}
