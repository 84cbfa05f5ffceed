/*
 * Element-to-entity callback that ignores the element name and attributes and returns null every
 * time. It stores the activity reference but never reads it.
 */
package com.melravan.classic;

import org.andengine.c.c_2;
import org.andengine.f.g.a;
import org.xml.sax.Attributes;

class NullEntityFactory implements a {
	final ClassicActivity activity;
	
	NullEntityFactory(final ClassicActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public c_2 a(final String pLocalName, final Attributes pAttributes) {
		return null;
	}
}
