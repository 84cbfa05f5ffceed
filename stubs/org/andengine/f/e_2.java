// Stand-in for the obfuscated 2D engine (org.andengine): XML attribute helpers.
package org.andengine.f;

import org.xml.sax.Attributes;

public class e_2 {
	public static String a(Attributes attributes, String name, String defaultValue) {
		String value = attributes.getValue(name);
		return value == null ? defaultValue : value;
	}

	/** The attribute as an int; NumberFormatException when it is missing or no number. */
	public static int b(Attributes attributes, String name) {
		return Integer.parseInt(attributes.getValue(name));
	}
}
