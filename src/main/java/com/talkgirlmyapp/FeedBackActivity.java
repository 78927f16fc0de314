/*
 * Takes feedback text and, on the button, either shows a toast when it is empty or sends it out as
 * plain text through a system chooser. The user picks the app that delivers it.
 */
package com.talkgirlmyapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Feedback screen. There is no feedback server: the text is handed on as the share action does.
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText etFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		etFeedback = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.btn_feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String fbMess = etFeedback.getText().toString();
		// isEmpty is true for empty text, so such input starts no activity.
		if (TextUtils.isEmpty(fbMess)) {
			Toast.makeText(this, "发送内容是空...", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, fbMess);
			// createChooser wraps the send intent, so the started activity carries it under
			// EXTRA_INTENT.
			startActivity(Intent.createChooser(intent, "意见反馈"));
		}
	}

}
