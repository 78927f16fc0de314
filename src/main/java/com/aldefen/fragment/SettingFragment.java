/*
 * Settings page with three tappable text views: share the app, clear chat history and open
 * feedback. onCreateView inflates the layout before it calls initSetting, which needs that
 * inflated view to find and wire the three views; onClick then dispatches on the tapped view's id.
 */
package com.aldefen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aldefen.db.TalkDb;
import com.aldefen.tools.IntentTools;
import com.talkgirlmyapp.FeedBackActivity;
import com.talkgirlmyapp.MainActivity;
import com.talkgirlmyapp.R;

public class SettingFragment extends Fragment implements View.OnClickListener {
	TalkDb talkDb;
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.settinng_layout, container,false);
		initSetting();
		return view;
	}

	public void initSetting() {
		MainActivity.showAd(getActivity());
		talkDb = new TalkDb(getActivity());
		TextView tv_shared = (TextView) view.findViewById(R.id.tv_shared);
		TextView tv_clear = (TextView) view.findViewById(R.id.tv_clear);
		TextView tv_fb = (TextView) view.findViewById(R.id.tv_fb);
		tv_shared.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
		tv_fb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shared:
			// Sends plain text through the system chooser, so the user picks the receiving app.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "和你分享个好玩的聊天软件，名称是\"聊天女仆\"");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "分享Dialog的标题"));
			break;
		case R.id.tv_clear:
			// Deletes every stored message; a chat list that TalkFragment already shows keeps its
			// rows until it reloads from the database in initMain.
			talkDb.clearData();
			Toast.makeText(getActivity(), "数据清除完毕....", Toast.LENGTH_LONG).show();
			break;
		case R.id.tv_fb:
			// Opens FeedBackActivity through IntentTools.
			IntentTools.goToOthers(getActivity(), FeedBackActivity.class);
			break;

		default:
			break;
		}
		
	}

}
