/*
 * Resolves view and layout ids from their names at run time; an unknown name gives 0, which
 * callers then pass to findViewById or setContentView.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;

/** Finds resources by name in the app's package. */
public class ResUtil {
	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
