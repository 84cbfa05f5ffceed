// Stand-in for the obfuscated 2D engine (org.andengine): entity loader, called for each element of a level file.
package org.andengine.f.g;

public interface a {
	org.andengine.c.c_2 a(String elementName, org.xml.sax.Attributes attributes);
}
