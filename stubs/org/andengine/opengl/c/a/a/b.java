// Stand-in for the obfuscated 2D engine (org.andengine): texture region factory.
package org.andengine.opengl.c.a.a;

import android.content.Context;
import java.io.DataInputStream;
import java.io.IOException;
import org.andengine.opengl.c.c.d;
import org.andengine.opengl.c.c.f;

// Each region opens its image asset (base path + name, PNG) and takes the image's size from the PNG header.
public class b {
	private static String base = "";

	public static void a(String basePath) {
		// Accepted as is here; AndEngine rejects a base path not ending in a slash unless empty.
		base = basePath;
	}

	public static d a(c atlas, Context context, String name) {
		int[] size = size(context, atlas, base + name);
		return new d(base + name, size[0], size[1]);
	}

	public static f a(c atlas, Context context, String name, int columns, int rows) {
		int[] size = size(context, atlas, base + name);
		return new f(base + name, size[0], size[1], columns, rows);
	}

	public static d a(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
		int[] size = size(context, null, base + name);
		atlas.place(x, y, base + name);
		return new d(base + name, size[0], size[1], atlas, x, y);
	}

	private static int[] size(Context context, c atlas, String path) {
		try (DataInputStream in = new DataInputStream(context.getAssets().open(path))) {
			// Only PNG is read here, unlike AndEngine's bitmap decoding.
			if (in.readLong() != 0x89504E470D0A1A0AL)
				throw new IOException("Not a PNG image");
			in.readLong();
			int[] size = { in.readInt(), in.readInt() };
			if (atlas != null)
				atlas.add(size[0], size[1]);
			return size;
		} catch (IOException e) {
			throw new IllegalArgumentException("Texture " + path + ": " + e.getMessage(), e);
		}
	}
}
