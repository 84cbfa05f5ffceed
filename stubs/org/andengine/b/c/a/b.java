// Stand-in for the obfuscated 2D engine (org.andengine): resolution policy (the view fills the screen).
package org.andengine.b.c.a;

public class b {
}
