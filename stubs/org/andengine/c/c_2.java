// Stand-in for the obfuscated 2D engine (org.andengine): entity interface.
package org.andengine.c;

public interface c_2 {
	/** Attaches a child. */
	void b(c_2 child);

	/** Clears the entity modifiers. */
	void r();

	void a(org.andengine.f.i.e modifier);

	float n();

	float o();

	void a_(float x, float y);
}
