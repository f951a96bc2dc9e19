/*
 * Joins the text of every part in an incoming SMS broadcast, takes the first OTP_PATTERN match,
 * and copies it to the clipboard as plain text with a toast naming it; with no match nothing
 * changes.
 */
package com.example.otpautocopy;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    /** A one-time code is the first standalone run of 4 to 8 digits in the message. */
    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{4,8}\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        // Word boundaries reject longer digit runs: in "Call 0123456789 today" no 4-to-8 digit
        // slice is bounded on both sides, so find() fails.
        Matcher otp = OTP_PATTERN.matcher(body);
        if (otp.find()) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("OTP", otp.group()));
            Toast.makeText(context, "OTP " + otp.group() + " copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }
}
