/*
 * Copies the "CupsText" string extra of the launching intent to the system clipboard as plain
 * text, shows a short toast and finishes at once, so it never shows a screen of its own.
 */
package com.midazo.macintosh.chatstyle.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class ClipboardActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("CUPS clipboard data", getIntent().getStringExtra("CupsText"));
    clipboard.setPrimaryClip(clip);

    Toast.makeText(this, "Send to clip board text copied", Toast.LENGTH_SHORT).show();
    finish();
  }
}
