/*
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad and only logs which
 * activity asked for one.
 */
package adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetwork {

	public static void show(Activity activity) {
		Log.i("AdNetwork", "ad asked for by " + activity.getClass().getName());
	}

}
