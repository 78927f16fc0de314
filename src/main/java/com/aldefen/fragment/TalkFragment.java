/*
 * Runs the chat screen: it loads saved messages from TalkDb into a MyTalkAdapter. On each send it
 * shows and stores the user's text, fetches a reply from a web service off the main thread, then
 * shows and stores that reply. Each message is written to both the adapter and the database, which
 * keeps them in step. The speaker tags "me" and "np" must match the ones MyTalkAdapter checks, or
 * the rows get no speaker layout.
 */
package com.aldefen.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.aldefen.adapter.MyTalkAdapter;
import com.aldefen.db.TalkDb;
import com.aldefen.info.TalkInfo;
import com.aldefen.tools.HttpTools;
import com.aldefen.tools.NetTools;
import com.talkgirlmyapp.MainActivity;
import com.talkgirlmyapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TalkFragment extends Fragment implements View.OnClickListener {
	private ListView lv_talk;
	private MyTalkAdapter adapter;
	private EditText etMessage;
	private TalkDb talkDb;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.talk_layout, container, false);
		initMain();
		return view;
	}

	public void initMain() {
		// This check runs first; if there is no network, the dialog's button backs out of the
		// activity, but the rest of setup still runs.
		showNoNetDialog();
		FragmentActivity context = getActivity();
		talkDb = new TalkDb(context);
		lv_talk = (ListView) view.findViewById(R.id.lv_talk);
		lv_talk.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new MyTalkAdapter(context);
		lv_talk.setAdapter(adapter);
		etMessage = (EditText) view.findViewById(R.id.et_message);
		Button btnSend = (Button) view.findViewById(R.id.btn_sendMess);
		btnSend.setOnClickListener(this);

		List<TalkInfo> tList = talkDb.queryData();
		// On an empty history the greeting is both shown and saved, so the next start finds it in
		// the database and does not seed it again.
		if (tList == null || tList.size()==0) {
			initTalkData(adapter, "np",
					"嘿,这位少年请留步,我看你骨骼清奇,是块受虐的好材料,我愿意卖身给你,不萌不要钱,你看可好?");
			talkDb.addData("np",
					"嘿,这位少年请留步,我看你骨骼清奇,是块受虐的好材料,我愿意卖身给你,不萌不要钱,你看可好?");
		} else {
			List<TalkInfo> talkList = new ArrayList<TalkInfo>();
			for (TalkInfo t : tList) {
				TalkInfo talkInfo = new TalkInfo();
				talkInfo.setMessage(t.getMessage());
				talkInfo.setSpeaker(t.getSpeaker());
				talkList.add(talkInfo);
			}
			adapter.setData(talkList);
			// Scrolls to the last row; for example, 5 saved rows select position 4.
			lv_talk.setSelection(tList.size() - 1);
		}
		MainActivity.showAd(getActivity());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendMess:
			String talkMess = etMessage.getText().toString();
			if (TextUtils.isEmpty(talkMess)) {
				Toast.makeText(getActivity(), "发送内容是空...", Toast.LENGTH_LONG)
						.show();
			} else {
				TalkInfo talkInfo = new TalkInfo();
				talkInfo.setSpeaker("me");
				talkInfo.setMessage(talkMess);
				// The user's row is shown and saved before the request starts, and the field is
				// cleared for the next message.
				addTalkData(adapter, talkInfo);
				talkDb.addData("me", talkMess);
				etMessage.setText("");
				// The service is asked off the main thread; the reply is shown on it.
				new AsyncTask<String, Void, String>() {
					@Override
					protected String doInBackground(String... url) {
						// url[0] is HttpTools.askUrl followed by the message run through
						// Uri.encode, so a space becomes %20 and cannot break the query.
						return HttpTools.HttpGet(url[0]);
					}

					@Override
					protected void onPostExecute(String fbMessage) {
						String nvMessage = jsonParser(fbMessage);
						TalkInfo talkInfo1 = new TalkInfo();
						talkInfo1.setSpeaker("np");
						// A failed or unparsable reply yields an empty string, which is shown and
						// saved as "...".
						if (TextUtils.isEmpty(nvMessage)){
							talkInfo1.setMessage("...");
							talkDb.addData("np", "...");
						}
						else{
							talkInfo1.setMessage(nvMessage);
							talkDb.addData("np", nvMessage);
						}
						addTalkData(adapter, talkInfo1);
						// Scrolls to the reply just added, which is the adapter's last position.
						lv_talk.setSelection(adapter.getCount() - 1);
					}
				}.execute(HttpTools.askUrl + Uri.encode(talkMess));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces everything the adapter shows with a single new row.
	 */
	public void initTalkData(MyTalkAdapter adapter, String speaker,
			String message) {

		List<TalkInfo> talkList = new ArrayList<TalkInfo>();
		TalkInfo talkInfo = new TalkInfo();
		talkInfo.setMessage(message);
		talkInfo.setSpeaker(speaker);
		talkList.add(talkInfo);
		adapter.setData(talkList);

	}

	public void addTalkData(MyTalkAdapter adapter, TalkInfo talkInfo) {
		adapter.addData(talkInfo);
	}

	/**
	 * Returns the reply's "text" field as a string; any exception, such as malformed JSON or a
	 * missing field, is printed and leaves the result empty.
	 */
	public String jsonParser(String jsonString) {
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			message = jsonObject.get("text").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 无网络，提示
	 */
	public void showNoNetDialog() {
		if (!NetTools.hasNet(getActivity())) {
			new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("无可用网络")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().onBackPressed();
						}
					}).create().show();
		}
	}

}
