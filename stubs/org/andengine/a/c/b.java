// Stand-in for the obfuscated 2D engine (org.andengine): sound factory, opens the asset.
package org.andengine.a.c;

import android.content.Context;
import java.io.IOException;

public class b {
	private static String base = "";

	public static void a(String basePath) {
		base = basePath;
	}

	public static a_2 a(SoundManager manager, Context context, String file) throws IOException {
		context.getAssets().open(base + file).close();
		return new a_2(base + file);
	}
}
