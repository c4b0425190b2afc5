/*
 * Splits a string into positioned lines for TextBox's alignment constructors: GameFont.wrapText
 * breaks it to the width, and each piece gets x and y offsets from the box centre plus an optional
 * tint range.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;

public class TextLine {

    public String str;
    int x, y;
    /**
     * Null, or {start, end, r, g, b, a}, with the end exclusive and each colour channel scaled to
     * 0–255.
     */
    int [] textPos;

    static TextLine[] getLines(String str, GameFont g, int width, int height, int horizontalAlignment, int verticalAlignment, int verticalLineSpacing, float baseScale, String [] tintColorPos, Color [] colorToTintPartOfString)
    {
        String[] strings = GameFont.wrapText(str,width,g,' ',baseScale);
        TextLine[] lines = new TextLine[strings.length];
        for(int j = 0; j<strings.length; j++)
        {
            lines[j] = new TextLine();
            lines[j].str = strings[j];
            // When tintColorPos is non-null, colorToTintPartOfString needs at least as many
            // entries. Only the first occurrence of a substring is used, and a later matching
            // substring replaces an earlier one's range. E.g. the line "GET 50 GOLD", substring
            // "50" and Color(1, 0.5, 0, 1) give {4, 6, 255, 127, 0, 255}.
            if(tintColorPos != null)
            {
                for(int i=0;i<tintColorPos.length;i++)
                {
                    if(lines[j].str.contains(tintColorPos[i]))
                    {
                        int [] textPos = new int[6];
                        textPos[0] = lines[j].str.indexOf(tintColorPos[i]);
                        textPos[1] = textPos[0]+tintColorPos[i].length();
                        textPos[2] = (int)(255*colorToTintPartOfString[i].r);
                        textPos[3] = (int)(255*colorToTintPartOfString[i].g);
                        textPos[4] = (int)(255*colorToTintPartOfString[i].b);
                        textPos[5] = (int)(255*colorToTintPartOfString[i].a);
                        lines[j].textPos = textPos;
                    }
                }
            }
            // Offsets are measured from the centre x; ALIGN_HORIZONTAL_CENTER_SPECIAL and any
            // other value leave x at 0.
            switch(horizontalAlignment)
            {
                case TextBox.ALIGN_HORIZONTAL_CENTER:
                    lines[j].x = (int)(-(g.stringWidth(lines[j].str)/2)*baseScale);
                    break;
                case TextBox.ALIGN_LEFT:
                    lines[j].x = -width/2;
                    break;
                case TextBox.ALIGN_RIGHT:
                    lines[j].x = width/2 - (int)(g.stringWidth(lines[j].str)*baseScale);
                    break;
            }
            // Lines step by (int)(stringHeight*baseScale) + verticalLineSpacing; with step 20 and
            // 3 lines, ALIGN_VERTICAL_CENTER gives -30, -10 and 10. Modes not listed leave y at 0.
            switch (verticalAlignment) {
                case TextBox.ALIGN_BOTTOM:
                    lines[j].y = height/2 - (strings.length-j)*((int)(g.stringHeight()*baseScale) + verticalLineSpacing);
                    break;
                case TextBox.ALIGN_TOP:
                    lines[j].y = -height/2 + ((int)(g.stringHeight()*baseScale) + verticalLineSpacing)*j;
                    break;
                case TextBox.ALIGN_VERTICAL_CENTER:
                    lines[j].y = -(strings.length*((int)(g.stringHeight()*baseScale) + verticalLineSpacing)/2) + ((int)(g.stringHeight()*baseScale) + verticalLineSpacing)*j;
                    break;
            }
        }
        return lines;
    }
}
