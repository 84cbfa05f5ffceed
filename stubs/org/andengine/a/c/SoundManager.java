// Stand-in for the obfuscated 2D engine (org.andengine): the sound manager handed to the sound factory.
package org.andengine.a.c;

public class SoundManager {
}
