// Stand-in for the obfuscated 2D engine (org.andengine): sequence modifier, runs its modifiers one after another.
package org.andengine.c.a;

import org.andengine.f.i.e;

public class m extends e {
	private final e[] modifiers;
	private int index;

	public m(e... modifiers) {
		this(null, modifiers);
	}

	public m(g listener, e... modifiers) {
		super(0, listener, null);
		this.modifiers = modifiers;
	}

	@Override
	public m a() {
		e[] copies = new e[modifiers.length];
		for (int n = 0; n < copies.length; n++)
			copies[n] = modifiers[n].a();
		return new m(mListener, copies);
	}

	@Override
	public void reset() {
		super.reset();
		for (e modifier : modifiers)
			modifier.reset();
		index = 0;
	}

	@Override
	protected float advance(float seconds, org.andengine.c.a_2 entity) {
		float used = 0;
		while (index < modifiers.length) {
			used += modifiers[index].update(seconds - used, entity);
			if (!modifiers[index].finished())
				return used;
			index++;
		}
		finish();
		return used;
	}
}
