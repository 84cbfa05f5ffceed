/*
 * XML element handler that ignores every element: a(name, attributes) reads nothing, leaves the
 * stored activity untouched and returns null.
 */
package com.melravan.jewelquest4;

import org.andengine.c.c_2;
import org.andengine.f.g.a;
import org.xml.sax.Attributes;

class EmptyElementHandler implements a {
    final JewelQuest4Activity activity;

    EmptyElementHandler(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    @Override
    public c_2 a(final String pLocalName, final Attributes pAttributes) {
        // do nothing
        return null;
    }
}
