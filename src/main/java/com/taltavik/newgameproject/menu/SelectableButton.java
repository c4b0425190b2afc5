package com.taltavik.newgameproject.menu;

/**
 * Implemented by things a selector can focus and press. ScreenRankUp turns a key into a pointer
 * event at getScreenPosX and getScreenPosY.
 */
public interface SelectableButton{
    //Screen position when being rendered in the current frame
    public float getScreenPosX();
    public float getScreenPosY();
    public float getPositionZ();

    //Get height and width of selectable button
    public float getSelectableButtonWidth();

    public float getSelectableButtonHeight();

    public boolean isOnPaintGUI();



    //Called when the button gets selected or deselected
    void buttonSelected(boolean selected);

    public void setScaleMultiplier(float multiplier);

    public boolean isBlackLayer();

    public boolean ignore();

    public void press();

    public void release();
}
