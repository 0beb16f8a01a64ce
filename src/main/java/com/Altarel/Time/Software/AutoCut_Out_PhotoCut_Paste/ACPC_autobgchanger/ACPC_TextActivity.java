package com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.ACPC_autobgchanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Altarel.Time.Software.AutoCut_Out_PhotoCut_Paste.R;

/**
 * Edits the text of a text layer. It is started with the layer's values as extras and returns
 * them all, with "text" edited on done and unchanged on back.
 */
public class ACPC_TextActivity extends Activity {

    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acpc_activity_text);
        textInput = findViewById(R.id.editText);
        textInput.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtras(getIntent())
                        .putExtra("text", textInput.getText().toString()));
                finish();
            }
        });
    }

    // The editor reads the extras of every result for this request, so a cancel hands them back.
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtras(getIntent()));
        finish();
    }
}
