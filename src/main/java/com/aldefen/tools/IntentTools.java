/*
 * Starts the activity of the given class from context with an explicit intent.
 */
package com.aldefen.tools;

import android.content.Context;
import android.content.Intent;

public class IntentTools {

	public static void goToOthers(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

}
