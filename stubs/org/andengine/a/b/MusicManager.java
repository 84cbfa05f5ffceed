// Stand-in for the obfuscated 2D engine (org.andengine): the music manager handed to the music factory.
package org.andengine.a.b;

public class MusicManager {
}
