/*
 * Handles an NFC tag discovery by reading the first record of the first NDEF message as a text
 * identifier. It shows a toast and then opens MainActivity with that identifier as an NFC start
 * origin. Each lifecycle callback first reports its time for app-start tracing. The tag is handled
 * in onResume, after which the activity finishes.
 */
package com.velvivia.drivemode.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.google.firebase.perf.metrics.AppStartTrace;

public class NfcLauncherActivity extends Activity {

    private void startFromNfcTag(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage message = (NdefMessage) messages[0];
        // The payload bytes are decoded with the platform default charset, and whatever the first
        // record holds becomes the identifier passed on.
        String id = new String(message.getRecords()[0].getPayload());
        Toast.makeText(this, R.string.toast_home_launching_from_nfc_tag, Toast.LENGTH_SHORT).show();
        startActivity(MainActivity.createIntentWithIdentifier(this, StartOrigin.FROM_NFC_TAG, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.nfc.NfcLauncherActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.nfc.NfcLauncherActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.nfc.NfcLauncherActivity");
        super.onResume();
        Intent intent = getIntent();
        // Only an ACTION_NDEF_DISCOVERED intent is handled and followed by finish(); any other
        // intent leaves the activity open.
        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            startFromNfcTag(getIntent());
            finish();
        }
    }
}
