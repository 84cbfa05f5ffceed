/*
 * Loader callback that copies an element's data and mark attributes into key 0 of levelGridData
 * and levelStateData, then returns null.
 */
package com.melravan.classic;

import org.andengine.c.c_2;
import org.andengine.f.e_2;
import org.andengine.f.g.a;
import org.xml.sax.Attributes;

class SaveDataParser implements a {

	final ClassicActivity activity;
	
	SaveDataParser(final ClassicActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public c_2 a(final String pLocalName, final Attributes pAttributes) {
		final String boardData=e_2.a(pAttributes, "data", "");
		final String boardMarks=e_2.a(pAttributes, "mark", "");
		// Both maps always use key 0, so each later element replaces the strings stored by an
		// earlier one.
		activity.levelGridData.put(0, boardData);
		
		activity.levelStateData.put(0, boardMarks);
		return null;
	}
}
