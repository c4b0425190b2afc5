/*
 * Sets a decoration image's visibility each update from the map attribute "data" and the video ad
 * state. If the attribute contains "adDownloaded", the image shows only while an ad is available;
 * if it contains "adDownloading", it shows only while none is. Paid or premium games always hide
 * it.
 */
package com.taltavik.gamemanager;

import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;

class DecorationImageADDOWNLOAD extends DecorationImage {

    String ref;
    public DecorationImageADDOWNLOAD (EntityMapInfo edi) {
        super(edi);
        ref = edi.attributes.get("data");
    }

    boolean blockDeallocation = false;

    @Override
    public void _deallocateClass() {
        // A nested call on the same object while the parent teardown is running returns at once,
        // and the flag is cleared afterwards so later calls run normally.
        if (blockDeallocation == true)
            return;

        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void update() {
        super.update();
        if(!Game.isPaid && !Game.isPremium)
        {
            // When ref contains neither marker, this branch leaves hide and visibility as they
            // were.
            if (ref.contains("adDownloaded"))
            {
                if(Game.isVideoAdAvailable())
                    hide = false;

                else
                    hide = true;

                setVisible(!hide);
            }

            else if (ref.contains("adDownloading"))
            {
                if(!Game.isVideoAdAvailable())
                    hide= false;

                else
                    hide = true;

                setVisible(!hide);
            }
        }
        else{
            hide = true;
            setVisible(!hide);
        }

    }

    public static void _deallocateStatic() {
    }
}
