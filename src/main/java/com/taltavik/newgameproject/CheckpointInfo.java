/*
 * Holds a checkpoint's position, the names of switches tied to it and the music node name recorded
 * when it was reached. The copy constructor shares the switch-name array and leaves musicNodeName
 * null, so the caller sets it on the copy.
 */
package com.taltavik.newgameproject;

public class CheckpointInfo
{
    private String[] switchesToActivateNames;
    private float x;
    private float y;
    private String musicNodeName;

    public CheckpointInfo(String[] switchesToActivateNames,float x, float y) {
        this.switchesToActivateNames=switchesToActivateNames;
        this.x=x;
        this.y=y;
    }

    public CheckpointInfo(CheckpointInfo checkpointInfo)
    {
        switchesToActivateNames 	= checkpointInfo.switchesToActivateNames;
        x							= checkpointInfo.x;
        y							= checkpointInfo.y;
    }

    public String[] getSwitchesToActivateNames() {
        return switchesToActivateNames;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getMusicNodeName() {
        return musicNodeName;
    }

    public void setMusicNodeName(String musicNodeName) {
        this.musicNodeName = musicNodeName;
    }
}
