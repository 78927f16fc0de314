package com.talkgirlmyapp;

import adnetwork.AdNetwork;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.aldefen.fragment.SettingFragment;
import com.aldefen.fragment.TalkFragment;

/**
 * The start: the chat tab first, and two tab buttons that switch between chat and settings.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		findViewById(R.id.btn_talk).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		showFragment(new TalkFragment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_talk:
			showFragment(new TalkFragment());
			break;
		case R.id.btn_setting:
			showFragment(new SettingFragment());
			break;
		default:
			break;
		}
	}

	// A new fragment each time, so the chat tab reloads the stored history; no back stack, so
	// back leaves the app.
	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
	}

	public static void showAd(Activity activity) {
		AdNetwork.show(activity);
	}

}
