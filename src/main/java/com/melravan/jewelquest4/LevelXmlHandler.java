package com.melravan.jewelquest4;

import org.andengine.c.c_2;
import org.andengine.f.e_2;
import org.andengine.f.g.a;
import org.xml.sax.Attributes;

class LevelXmlHandler implements a {
    final JewelQuest4Activity activity;

    LevelXmlHandler(final JewelQuest4Activity activity) {
        this.activity = activity;
    }

    @Override
    public c_2 a(final String pLocalName, final Attributes pAttributes) {
        // for each line, get properties
        final String levelData = e_2.a(pAttributes, "data", "");
        final String levelState = e_2.a(pAttributes, "mark", "");
        // Every element writes key 0, so only the last element read stays in these maps.
        activity.tileData.put(0, levelData);
        activity.flagData.put(0, levelState);
        // Goals and mode come from the score, block, moves, time and mode attributes.
        activity.goalScore = e_2.b(pAttributes, "score");
        activity.goalBlocks = e_2.b(pAttributes, "block");
        activity.goalMoves = e_2.b(pAttributes, "moves");
        activity.goalTime = e_2.b(pAttributes, "time");
        // read puzzle mode properties
        activity.levelMode = e_2.b(pAttributes, "mode");
        // levelExtras changes only for mode 2 or 3. Other modes leave its old key 0 entry in place.
        if ((activity.levelMode == 2) | (activity.levelMode == 3)) {
            // store the tile type data
            final String tileLevelMask = e_2.a(pAttributes, "type", "");
            activity.levelExtras.put(0, tileLevelMask);
        }
        return null;
    }
}
