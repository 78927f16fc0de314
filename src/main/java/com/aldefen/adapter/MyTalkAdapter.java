/*
 * Binds a list of TalkInfo chat rows to a list view and picks a row layout by speaker: "me" rows
 * use lv_item_me and "np" rows use lv_item_gf. Callers either swap the whole list with setData or
 * append one row with addData, and both refresh the view.
 */
package com.aldefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldefen.info.TalkInfo;
import com.talkgirlmyapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyTalkAdapter extends BaseAdapter {
	Context context;
	/**
	 * Starts empty, so getCount returns 0 until data is set.
	 */
	List<TalkInfo> talkList = new ArrayList<TalkInfo>();

	public MyTalkAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return talkList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new row for this speaker, so the row layout always matches the
		// message at this position.
		if ("me".equals(talkList.get(position).getSpeaker())) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_me, null);
			TextView tv_item_me = (TextView) convertView.findViewById(R.id.tv_item_me);
			tv_item_me.setText(talkList.get(position).getMessage());
		} else if ("np".equals(talkList.get(position).getSpeaker())) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_gf, null);
			TextView tv_item_gf = (TextView) convertView.findViewById(R.id.tv_item_gf);
			tv_item_gf.setText(talkList.get(position).getMessage());
		}

		System.out.println(talkList.get(position).getSpeaker());
		return convertView;
	}

	/**
	 * Keeps the caller's list itself, so later addData calls append to that same list, which must
	 * therefore allow add.
	 */
	public void setData(List<TalkInfo> talkList) {
		this.talkList = talkList;
		notifyDataSetChanged();
	}

	public void addData(TalkInfo talkInfo) {
		talkList.add(talkInfo);
		notifyDataSetChanged();
	}

}
