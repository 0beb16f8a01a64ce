/*
 * Checks how a text layer travels between the editor and the text screen in intent extras: "text",
 * "tColor", "X", "wi" and "he". The editor handles the text screen's answer in onActivityResult
 * under textRequestCode. Its layers are children of stickerLayer, and the newest layer is the last
 * child. The first test goes once around the loop, from a double tap on the layer to an edited
 * layer. The second test checks that backing out returns the values unchanged.
 */
package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.TextStickerLayout;

@RunWith(RobolectricTestRunner.class)
public class TextLayerTest {

    @Test
    public void doubleTapEditsTheLayersTextAndKeepsTheRest() throws Exception {
        ACPC_AddBackgroundActivity editor = Pictures.start(ACPC_AddBackgroundActivity.class, new Intent().putExtra("fromMain", true));
        // A text layer as a text screen's result makes one.
        Intent layer = new Intent().putExtra("text", "Old").putExtra("tColor", 0xFF112233).putExtra("X", 7).putExtra("wi", 120).putExtra("he", 40);
        // Calls the editor's result handling directly to add a layer with text "Old", a colour, x
        // 7, width 120 and height 40.
        editor.onActivityResult(editor.textRequestCode, Activity.RESULT_OK, layer);
        TextStickerLayout text = (TextStickerLayout) editor.stickerLayer.getChildAt(editor.stickerLayer.getChildCount() - 1);

        // Two down and up pairs at the same point, 60 ms apart, make a double tap. It must open
        // the text screen for a result that carries the layer's current text.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            text.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 10, 10, 0));
        }
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ACPC_TextActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("Old", opened.intent.getStringExtra("text"));

        // The text screen is started with the editor's own intent, so it receives the same values
        // the layer sent.
        ACPC_TextActivity screen = Pictures.start(ACPC_TextActivity.class, opened.intent);
        ((EditText) screen.findViewById(R.id.editText)).setText("New");
        screen.findViewById(R.id.btn_done).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Done answers RESULT_OK and carries the incoming colour 0xFF112233 and width 120 through
        // unchanged, while the text comes from the edit box.
        assertEquals(0xFF112233, result.getIntExtra("tColor", 0));
        assertEquals(120, result.getIntExtra("wi", 0));

        // Feeding the answer back replaces the layer. The new last child shows "New" and keeps x
        // at 7, within 0.5.
        shadowOf(editor).receiveResult(opened.intent, Activity.RESULT_OK, result);
        TextStickerLayout edited = (TextStickerLayout) editor.stickerLayer.getChildAt(editor.stickerLayer.getChildCount() - 1);
        assertEquals("New", edited.getText().toString());
        assertEquals(7f, edited.getX(), 0.5f);

        // A cancelled text screen, with its values or none, leaves the layer as it is.
        editor.onActivityResult(editor.textRequestCode, Activity.RESULT_CANCELED, null);
        // A cancelled answer changes nothing, whether it comes with no intent or with an empty
        // one.
        editor.onActivityResult(editor.textRequestCode, Activity.RESULT_CANCELED, new Intent());
        assertEquals("New", edited.getText().toString());
    }

    @Test
    public void backHandsTheValuesBackUnchanged() {
        // Back must answer RESULT_CANCELED with the values the screen was given, not with the
        // "Changed" text typed into the box.
        Intent values = new Intent().putExtra("text", "Keep").putExtra("tColor", 5);
        ACPC_TextActivity screen = Pictures.start(ACPC_TextActivity.class, values);
        ((EditText) screen.findViewById(R.id.editText)).setText("Changed");
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("Keep", shadowOf(screen).getResultIntent().getStringExtra("text"));
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("tColor", 0));
    }
}
