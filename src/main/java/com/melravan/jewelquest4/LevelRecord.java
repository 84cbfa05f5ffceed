/*
 * Plain holder; both fields start at 0 until the caller sets them.
 */
package com.melravan.jewelquest4;

// One cell of the level grid: its 1-based level and the stars saved for it (0 to 3).
class LevelRecord {
    int level;
    int stars;

    LevelRecord(final MainActivity activity) {
    }
}
