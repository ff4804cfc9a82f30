/*
 * Collects feedback and hands it to an e-mail app. The send button runs sendFeedback, which
 * refuses blank text with an error on the field. Otherwise it builds a mailto intent to the
 * feedback_email string, with the app name in the subject and the trimmed text as the body.
 */
package com.dm.wallpaper.board.feedbackscreen.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dm.wallpaper.board.R;

/**
 * Feedback: the typed text goes to the app's feedback address through the phone's e-mail app.
 */
public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "FeedbackActivity";
    private EditText feedbackEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackEditText = findViewById(R.id.feedback_edit_text);
        findViewById(R.id.send_feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        String feedback = feedbackEditText.getText().toString().trim();
        // Trimming first makes text of only spaces count as empty, so it shows the field error and
        // sends nothing.
        if (feedback.isEmpty()) {
            feedbackEditText.setError("Please write your feedback");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        // A mailto SENDTO intent matches only apps that handle mail; with none installed,
        // startActivity throws, and the catch turns that into a toast rather than a crash.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "sendFeedback: " + e);
            Toast.makeText(this, "No e-mail app is installed", Toast.LENGTH_SHORT).show();
        }
    }
}
