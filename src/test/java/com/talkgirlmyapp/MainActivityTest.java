/*
 * Robolectric tests that drive MainActivity as a user would and check the chat list, the history
 * stored in TalkDb and the intents the settings tab starts. A local ChatService on port 8765 is
 * started once for the class and stopped at the end. It answers each message with that message
 * quoted, so replies are predictable. Helpers start the activity, click and flush the main looper,
 * send text, wait for rows, and read row text or stored rows as speaker:message strings. All tests
 * share the one server, so the test that stops it restarts it in a finally block.
 */
package com.talkgirlmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import chatservice.ChatService;
import com.aldefen.db.TalkDb;
import com.aldefen.info.TalkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app as its launcher starts it, with the chat service stand-in on localhost:8765. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One server for all tests; port 8765 matches HttpTools.askUrl, so the app's requests reach
	 * it.
	 */
	private static ChatService chatService = new ChatService();

	@BeforeClass
	public static void startService() throws Exception {
		chatService.start(8765);
	}

	@AfterClass
	public static void stopService() {
		chatService.stop();
	}

	private static MainActivity start() {
		// setup() runs create, start and resume, so the chat fragment is attached before views are
		// looked up.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Fragment commits run later on the main looper; idling it applies them so the new tab's
		// views can be found.
		ShadowLooper.idleMainLooper();
	}

	private static void send(MainActivity activity, String message) {
		((EditText) activity.findViewById(R.id.et_message)).setText(message);
		// No looper flush here: the sent row is checked at once, while the reply is awaited
		// separately.
		activity.findViewById(R.id.btn_sendMess).performClick();
	}

	/** Runs the main looper until the chat list holds n rows, as the reply arrives off the main thread. */
	private static void awaitRows(MainActivity activity, int n) throws InterruptedException {
		// Polls at most 500 times with 10 ms sleeps, about 5 seconds; on timeout it returns
		// quietly and the next assertion fails instead.
		for (int i = 0; i < 500 && rowCount(activity) < n; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Row i of the chat list, read from the view id that its speaker's layout holds. */
	private static String row(MainActivity activity, int i, int textId) {
		ListView lv = (ListView) activity.findViewById(R.id.lv_talk);
		// With a null convertView, getView builds a fresh row; the two speakers' layouts use
		// different text ids, so the caller names the one to read.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString();
	}

	private static int rowCount(MainActivity activity) {
		return ((ListView) activity.findViewById(R.id.lv_talk)).getAdapter().getCount();
	}

	private static List<String> stored(Context context) {
		List<String> rows = new ArrayList<String>();
		for (TalkInfo t : new TalkDb(context).queryData()) {
			// Each stored row becomes a string such as "me:你好".
			rows.add(t.getSpeaker() + ":" + t.getMessage());
		}
		return rows;
	}

	@Test
	public void startsOnChatAndTabsSwitch() {
		MainActivity activity = start();
		assertNotNull(activity.findViewById(R.id.lv_talk));
		click(activity, R.id.btn_setting);
		// replace removed the chat fragment, so its list is no longer in the hierarchy.
		assertNull(activity.findViewById(R.id.lv_talk));
		assertNotNull(activity.findViewById(R.id.tv_clear));
		click(activity, R.id.btn_talk);
		assertNotNull(activity.findViewById(R.id.lv_talk));
	}

	@Test
	public void greetingIsStoredOnceAndHistoryReloadsInOrder() {
		MainActivity activity = start();
		List<String> rows = stored(activity);
		// A fresh start stores exactly one row, from np, and it matches row 0 of the list.
		assertEquals(1, rows.size());
		assertEquals("np:" + row(activity, 0, R.id.tv_item_gf), rows.get(0));
		TalkDb db = new TalkDb(activity);
		db.addData("me", "在吗");
		db.addData("np", "在");

		// A new activity over the same store must show the two added rows after the greeting, in
		// insertion order, with no second greeting stored.
		activity = start();
		assertEquals(3, rowCount(activity));
		assertEquals("在吗", row(activity, 1, R.id.tv_item_me));
		assertEquals("在", row(activity, 2, R.id.tv_item_gf));
		assertEquals(3, stored(activity).size());
	}

	@Test
	public void noNetworkDialogLeavesTheApp() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, startup is expected to show a dialog whose positive button
		// finishes the activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无可用网络", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sendShowsAndStoresMessageAndReply() throws Exception {
		MainActivity activity = start();
		send(activity, "你好");
		// Row 0 is the greeting; the sent message appears as row 1 before any reply.
		assertEquals(2, rowCount(activity));
		assertEquals("你好", row(activity, 1, R.id.tv_item_me));
		awaitRows(activity, 3);
		assertEquals("你说的是“你好”", row(activity, 2, R.id.tv_item_gf));
		assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
		// The text holds characters with meaning in a URL, so the reply matches only if the whole
		// message reaches the server intact.
		send(activity, "hello world & #1");
		awaitRows(activity, 5);
		assertEquals("你说的是“hello world & #1”", row(activity, 4, R.id.tv_item_gf));
		// The newest of five rows, index 4, is expected to be selected.
		assertEquals(4, ((ListView) activity.findViewById(R.id.lv_talk)).getSelectedItemPosition());
		List<String> rows = stored(activity);
		assertEquals(5, rows.size());
		assertEquals(List.of("me:你好", "np:你说的是“你好”", "me:hello world & #1", "np:你说的是“hello world & #1”"),
				rows.subList(1, 5));
	}

	@Test
	public void sendWithoutReplyOrText() throws Exception {
		MainActivity activity = start();
		// Empty text gives a toast and adds neither a row nor a stored entry.
		send(activity, "");
		assertEquals("发送内容是空...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rowCount(activity));
		assertEquals(1, stored(activity).size());

		// With the server stopped the request cannot connect; finally restarts it so later tests
		// still get replies.
		chatService.stop();
		try {
			send(activity, "你好");
			awaitRows(activity, 3);
		} finally {
			chatService.start(8765);
		}
		// A failed request still yields a reply row, shown and stored as "...".
		assertEquals("...", row(activity, 2, R.id.tv_item_gf));
		assertEquals("np:...", stored(activity).get(2));
	}

	@Test
	public void shareStartsChooser() {
		MainActivity activity = start();
		click(activity, R.id.btn_setting);
		click(activity, R.id.tv_shared);
		// The started activity is a chooser; the send intent travels inside it under EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("和你分享"));
	}

	@Test
	public void clearEmptiesHistory() throws Exception {
		MainActivity activity = start();
		send(activity, "你好");
		awaitRows(activity, 3);
		click(activity, R.id.btn_setting);
		click(activity, R.id.tv_clear);
		// Clearing empties the whole store, greeting included.
		assertEquals(0, stored(activity).size());
		assertEquals("数据清除完毕....", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.btn_talk);
		// Reopening the chat tab makes a new fragment, which stores a fresh greeting, so one row
		// is back.
		assertEquals(1, rowCount(activity));
		assertEquals(1, stored(activity).size());
	}

	@Test
	public void feedbackIsHandedToChooser() {
		MainActivity activity = start();
		click(activity, R.id.btn_setting);
		click(activity, R.id.tv_fb);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), opened.getComponent().getClassName());
		// The feedback activity is built from the same intent the settings tab started.
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class, opened).setup().get();
		feedBack.findViewById(R.id.btn_feedback).performClick();
		assertEquals("发送内容是空...", ShadowToast.getTextOfLatestToast());
		// Empty feedback starts nothing.
		assertNull(shadowOf(feedBack).getNextStartedActivity());
		((EditText) feedBack.findViewById(R.id.et_feedback)).setText("很好用");
		feedBack.findViewById(R.id.btn_feedback).performClick();
		Intent send = shadowOf(feedBack).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("很好用", send.getStringExtra(Intent.EXTRA_TEXT));
	}

}
