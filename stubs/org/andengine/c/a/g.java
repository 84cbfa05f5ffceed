// Stand-in for the obfuscated 2D engine (org.andengine): modifier listener.
package org.andengine.c.a;

import org.andengine.c.c_2;

// The engine calls the Object forms; by default they hand on to the entity forms, so a listener may implement
// either.
public interface g {
	/** Finished. */
	default void a(org.andengine.f.i.e modifier, c_2 entity) {
	}

	/** Started. */
	default void b(org.andengine.f.i.e modifier, c_2 entity) {
	}

	default void a(org.andengine.f.i.e modifier, Object entity) {
		a(modifier, (c_2) entity);
	}

	default void b(org.andengine.f.i.e modifier, Object entity) {
		b(modifier, (c_2) entity);
	}
}
