// Stand-in for the obfuscated 2D engine (org.andengine): parallel modifier, runs its modifiers together.
package org.andengine.c.a;

import org.andengine.f.i.e;

public class j extends e {
	private final e[] modifiers;

	public j(e... modifiers) {
		this(null, modifiers);
	}

	public j(g listener, e... modifiers) {
		super(0, listener, null);
		this.modifiers = modifiers;
	}

	@Override
	public j a() {
		e[] copies = new e[modifiers.length];
		for (int n = 0; n < copies.length; n++)
			copies[n] = modifiers[n].a();
		return new j(mListener, copies);
	}

	@Override
	public void reset() {
		super.reset();
		for (e modifier : modifiers)
			modifier.reset();
	}

	@Override
	protected float advance(float seconds, org.andengine.c.a_2 entity) {
		float used = 0;
		boolean all = true;
		for (e modifier : modifiers) {
			used = Math.max(used, modifier.update(seconds, entity));
			all &= modifier.finished();
		}
		if (all)
			finish();
		return used;
	}
}
