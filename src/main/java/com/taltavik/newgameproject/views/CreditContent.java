/*
 * A single localized credit line, centered horizontally; its font and spacing are static, shared
 * by every line, and set through setFont.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.localization.LocalizationManager;

import java.util.Locale;

public class CreditContent extends CreditComponent
{
    private static GameFont font;
    private String creditName;
    private static int drawOffset;

    boolean blockDeallocation = false;

    public CreditContent(String name)
    {
        // The key is upper-cased in the English locale before lookup, so localization keys must be
        // upper-case.
        this.creditName = LocalizationManager.getLocalizedText(name.toUpperCase(Locale.ENGLISH));
    }

    public static void _initStatic()
    {
        font = null;
        drawOffset = 0;
    }

    public static void _deallocateStatic(){}


    public static void setFont(GameFont gf, int offset)
    {
        font = gf;
        drawOffset = offset;
    }

    public static void deallocate()
    {
        font = null;
    }

    public void _deallocateClass()
    {
        if(blockDeallocation){return;}
        blockDeallocation = true;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public void setPositionY(float y)
    {
        this.top = y;
        // The line's height is the font height plus the offset: height 20 and offset 10 at top 100
        // give a bottom of 130.
        float runningY = getFont().stringHeight() + drawOffset;
        this.bottom = this.top + runningY;
    }

    public void paint(PolygonSpriteBatch pbg)
    {
        // Integer division: a width of 101 on an 800-wide screen gives x = 400 - 50 = 350.
        int x = ((GameManager.screenWidth / 2)) - font.stringWidth(creditName) / 2;
        font.drawString(creditName, pbg, x, (int)getTop(), 255, 255, 255, 255);
    }

    public GameFont getFont() {
        return font;
    }
}
