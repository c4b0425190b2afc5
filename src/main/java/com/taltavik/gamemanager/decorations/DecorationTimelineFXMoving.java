/*
 * Timeline effect decoration that keeps updating when it belongs to a wave, or when its parent,
 * pathway, cinematic or own bounds report the given rect as relevant.
 */
package com.taltavik.gamemanager.decorations;

import com.taltavik.gamemanager.Rect;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Wave;

public class DecorationTimelineFXMoving extends DecorationTimelineFX
{

    public DecorationTimelineFXMoving( EntityMapInfo entityMapInfo)
    {
        super(entityMapInfo);
        this.ID = Constants.ID_DECORATION_TIMELINE_FX_MOVING;
    }

    @Override
    public boolean shouldUpdateObject(Rect rect) {
        Wave parentWave = this.parentWave;
        // Belonging to any wave keeps it updating regardless of the rect.
        if(parentWave != null) return true;

        boolean result = false;

        // The parent is consulted only when its ID is not -1, and the pathway only when the parent
        // check gave false.
        if(parent.ID!= -1)
        {
            result = parent.shouldUpdateObject(rect);
        }

        if(!result && this.pathWay != null)
        {
            result = isPathInMap(rect);
        }

        boolean cinematicResult = currentEntityTimeLineManager != null
                && currentEntityTimeLineManager.cinematic.shouldUpdateObject(rect);

        if(result || cinematicResult || areObjectBoundsInsideRect(rect))
            return true;

        return false;
    }
}
