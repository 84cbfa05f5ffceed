// Stand-in for the obfuscated 2D engine (org.andengine): the entity under its plain name.
package org.andengine.entity;

public class Entity extends org.andengine.c.a_2 {
}
