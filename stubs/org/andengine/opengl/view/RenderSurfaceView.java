// Stand-in for the obfuscated 2D engine (org.andengine): the view the engine draws into (nothing is drawn here).
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// The activity base sets the engine as its touch listener.
public class RenderSurfaceView extends View {
	/**
	 * A plain View here; AndEngine's extends GLSurfaceView.
	 */
	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
