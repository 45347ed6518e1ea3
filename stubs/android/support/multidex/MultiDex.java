// Stand-in for the support library's MultiDex (not served here): this VM loads every class from one
// class path and needs no secondary dex.
package android.support.multidex;

import android.content.Context;
import android.util.Log;

public class MultiDex {
	public static void install(Context context) {
		Log.i("MultiDex", "install: no secondary dex to load for " + context.getPackageName());
	}
}
