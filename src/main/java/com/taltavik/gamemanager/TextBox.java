/*
 * Lays out a string as wrapped lines of text and draws them with a GameFont, in one of two ways.
 * The constructor that takes a height and preScale runs readjust, which fills lines and maxLines
 * for paint(g, x, y) to draw in white from a corner. The constructors that take alignments hand
 * the text to TextLine.getLines, which stores an offset from the box centre for each line in
 * linesNew, and the coloured paint form draws those. Each constructor first passes the string
 * through LocalizationManager.getLocalizedText.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.platform.ArrayList;

public class TextBox {
    /* Wraps text to the given width and limits the painted lines to what fits in the given height.
     */

    public static final int ALIGN_RIGHT = 0, ALIGN_LEFT = 2, ALIGN_HORIZONTAL_CENTER = 1, ALIGN_HORIZONTAL_CENTER_SPECIAL = 3;

    /**
     * Vertical modes shared by both layout paths; TextLine.getLines leaves y at 0 for
     * ALIGN_VERTICAL_CENTER_SPECIAL.
     */
    public static final int ALIGN_TOP = 0, ALIGN_BOTTOM = 2, ALIGN_VERTICAL_CENTER = 1, ALIGN_VERTICAL_CENTER_SPECIAL = 3;
    /**
     * Pixels added to fontHeight before preScale to give the readjust path's line step, used both
     * to count the lines that fit and to space them in paint.
     */
    public static final int extraLineSpace = 3;

    /**
     * Wrapped lines from readjust; null for boxes built by the alignment constructors, whose text
     * lives in linesNew.
     */
    public ArrayList<String> lines;
    public int width, height;
    /**
     * How many entries of lines paint(g, x, y) draws: the number that fit in height, never more
     * than lines.size().
     */
    int maxLines;
    private String originalText;


    private int textAlignmentHorizontal, textAlignmentVertical;
    public GameFont gameFont;
    public float preScale, scale;
    private Point textPos;
    /**
     * Text, offsets and optional tint range for each line, from TextLine.getLines, drawn by the
     * coloured paint form.
     */
    public TextLine [] linesNew;
    /**
     * Blank finals, so every constructor must assign them; the readjust path and the private
     * constructor set all three to 0.
     */
    private final int horizontalAlignment,verticalAlignment,verticalLineSpacing;
    float baseScale;
    private String [] tintColorPos;
    private Color [] colorToTintPartOfString;

    private TextBox()
    {
        verticalAlignment = horizontalAlignment = verticalLineSpacing = ALIGN_RIGHT;
    }

    public TextBox(GameFont g, int width, String str, int horizontalAlignment, int verticalAlignment, float baseScale, int verticalLineSpacing)
    {
        str = LocalizationManager.getLocalizedText(str);
        gameFont = g;
        this.width = width;
        this.baseScale = baseScale;
        linesNew = TextLine.getLines(str,g,width,height,horizontalAlignment,verticalAlignment,verticalLineSpacing,baseScale,tintColorPos,colorToTintPartOfString);
        // Derived from the wrapped line count, e.g. stringHeight 20, spacing 4, 3 lines and
        // baseScale 0.8 give (24*3)*0.8 = 57.6, truncated to 57.
        height = (int)(((g.stringHeight()+verticalLineSpacing)*linesNew.length)*baseScale);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.verticalLineSpacing = verticalLineSpacing;
    }


    public void setTextAlignmentHorizontal(int axis)
    {
        textAlignmentHorizontal = axis;
    }

    public void setTextAlignmentVertical(int val)
    {
        textAlignmentVertical = val;
    }

    /**
     * Draws the first maxLines entries of lines in white at scale*preScale; lines must already be
     * filled by readjust, so only boxes from the preScale constructor can use this form.
     */
    public void paint(PolygonSpriteBatch g, float x, float y)
    {
        float _x=0,_y=0;
        float spacing = (gameFont.fontHeight+extraLineSpace)*preScale;		// line gap
        float tempTextHeight = lines.size()*gameFont.stringHeight()*1.5f*preScale * scale;

        // This mode moves the block up by half of lines.size()*stringHeight*1.5*preScale*scale,
        // then steps lines by string height alone in the switch below.
        if(textAlignmentVertical == ALIGN_VERTICAL_CENTER_SPECIAL)
            y -= tempTextHeight/2f;

        for(int i=0;i<maxLines;i++)
        {
        	String tempStringToBePainted = lines.elementAt(i);
            switch(textAlignmentHorizontal)
            {
                // Here ALIGN_LEFT puts the line's right end at x + width and ALIGN_RIGHT starts it
                // at x, the reverse of what TextLine.getLines does.
                case ALIGN_LEFT:
                    _x = x + width -gameFont.stringWidth(tempStringToBePainted)*scale*preScale;
                    break;
                case ALIGN_RIGHT:
                    _x = x;
                    break;
                case ALIGN_HORIZONTAL_CENTER:
                    _x = (x + width/2)-(gameFont.stringWidth(tempStringToBePainted)*scale*preScale*0.5f);
                    break;
                // Centres each line on x itself rather than on the middle of the box.
                case ALIGN_HORIZONTAL_CENTER_SPECIAL:
                    _x=x-(gameFont.stringWidth(tempStringToBePainted)*scale*preScale*0.5f);
                    break;
                default:
                    _x=x;
                    break;
            }
            switch(textAlignmentVertical){
                case ALIGN_TOP:
                    _y=spacing*i +y;
                    break;
                case ALIGN_VERTICAL_CENTER:
                    _y = (spacing*i) +y - maxLines*spacing*0.5f + height/2;
                    break;
                case ALIGN_VERTICAL_CENTER_SPECIAL:

                    _y = y+(gameFont.stringHeight()*i*1.0f*preScale*scale);
                    break;
                case ALIGN_BOTTOM:
                    _y = spacing*i +y +height -gameFont.stringHeight()*(scale)*preScale;
                    break;
                default:
                    _y = y;
                    break;
            }
            gameFont.drawString(tempStringToBePainted, g, _x, _y, 255, 255, 255, 255, (scale*preScale));
        }
    }

    /**
     * Draws every linesNew entry at (x, y) plus its stored offset, so (x, y) is the centre the
     * offsets were measured from; the size is baseScale*fontScale, and r, gr, b, a colour any line
     * without a tint range.
     */
    public void paint(PolygonSpriteBatch g,float x, float y,float fontScale,int r, int gr, int b, int a)
    {
        int l = linesNew.length;

        for(int i=0;i<l;i++)
        {
            // A line with a textPos range goes to the drawString overload that takes the range and
            // its colour, with the scale passed twice.
            if(linesNew[i].textPos == null)
                gameFont.drawString(linesNew[i].str, g,x+linesNew[i].x,y+linesNew[i].y,r, gr, b, a,baseScale*fontScale);
            else
                gameFont.drawString(linesNew[i].str, g,x+linesNew[i].x,y+linesNew[i].y,linesNew[i].textPos,baseScale*fontScale,baseScale*fontScale);
        }
    }

    /**
     * Copies only the fields of the readjust path and shares the same lines list and textPos
     * object; linesNew, baseScale and the tint arrays stay unset.
     */
    @Override
    public TextBox clone()
    {
        TextBox textBox = new TextBox();
        textBox.originalText = originalText;
        textBox.gameFont = gameFont;
        textBox.lines = lines;
        textBox.scale = scale;
        textBox.preScale = preScale;
        textBox.width = width;
        textBox.height = height;
        textBox.maxLines = maxLines;
        textBox.textAlignmentHorizontal = this.textAlignmentHorizontal;
        textBox.textAlignmentVertical = this.textAlignmentVertical;
        textBox.textPos = this.textPos;
        return textBox;
    }

    /**
     * Sets up the readjust path with ALIGN_RIGHT and ALIGN_TOP, which paint treats as starting at
     * x and y, and scale 1, then wraps the text at once.
     */
    public TextBox(GameFont g,int width,int height,String str,float preScale)
    {
        str=LocalizationManager.getLocalizedText(str);
        this.originalText=str;
        this.gameFont=g;
        this.width=width;
        this.height=height;
        this.preScale=preScale;
        this.scale=1;
        textPos=new Point();
        setTextAlignmentHorizontal(TextBox.ALIGN_RIGHT);
        setTextAlignmentVertical(TextBox.ALIGN_TOP);
        this.readjust();
        verticalAlignment = horizontalAlignment = verticalLineSpacing = ALIGN_RIGHT;
    }

    /**
     * Like the alignment constructor above but with tint data: each string in tintColorPos is a
     * substring to colour with the Color at the same index in colorToTintPartOfString.
     */
    public TextBox(GameFont g,int width,String str,int horizontalAlignment,int verticalAlignment
            ,float baseScale,int verticalLineSpacing,String [] tintColorPos, Color [] colorToTintPartOfString)
    {
        str = LocalizationManager.getLocalizedText(str);
        this.gameFont = g;
        this.width = width;
        this.baseScale = baseScale;
        this.tintColorPos = tintColorPos;
        this.colorToTintPartOfString = colorToTintPartOfString;
        linesNew = TextLine.getLines(str,g,width,height,horizontalAlignment,verticalAlignment,verticalLineSpacing,baseScale,tintColorPos,colorToTintPartOfString);
        height = (int)(((g.stringHeight()+verticalLineSpacing)*linesNew.length)*baseScale);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.verticalLineSpacing = verticalLineSpacing;
    }

    /**
     * Greedy word wrap: words split on single spaces are appended while the preScaled width of the
     * candidate line stays within width, and the line is flushed when the next word would
     * overflow. A flushed line is split again on newlines, so embedded line breaks start new
     * entries, and each piece is trimmed of the leading space added while joining.
     */
    public void readjust() {
        String[] words = originalText.split(" ");
        lines = new ArrayList<>();
        String chkLine="";
        for(String s: words)
        {
            // A word wider than width on its own still becomes a line of its own, because it
            // starts the next candidate without a check.
            if(gameFont.stringWidth(chkLine+" "+s)*preScale<=width)
                chkLine+=" "+s;
            else
            {
                String[] add = chkLine.split("\n");
                for(String s2:add)
                    lines.addElement(s2.trim());
                chkLine = s;
            }
        }
        String[] add = chkLine.split("\n");
        for(String s2:add)
            lines.addElement(s2.trim());
        // If the first word alone overflows, the still-empty candidate is flushed as "" at index
        // 0, and this removes it; text that really begins with a newline keeps its empty first
        // line.
        if(lines.elementAt(0).equals("") && !originalText.startsWith("\n"))//check for empty line in the begining
            lines.removeElementAt(0);
        // Lines that fit the height, e.g. height 100, fontHeight 20, preScale 1 gives 100/23 = 4. It
        // is then capped at the number of wrapped lines.
        maxLines=(int)(this.height/((gameFont.fontHeight+extraLineSpace)*preScale));
        maxLines=maxLines>lines.size()?lines.size():maxLines;
    }

    public void resetText(String str) {
    }

    public void _deallocateClass() {
    }

}
