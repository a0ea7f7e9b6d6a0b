/*
 * Looks up resource ids by name and type in the app's own package, so code can refer to resources
 * by string.
 */
package com.galratro.core.res;

import android.content.Context;

public class UIManager {
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getID(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static String getString(Context context, String name) {
		// An unknown name gives id 0, and getString then throws Resources.NotFoundException.
		return context.getString(get(context, name, "string"));
	}
}
