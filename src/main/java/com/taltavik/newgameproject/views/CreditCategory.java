/*
 * Groups credit entries under a heading and lays them out as a composite. setPositionY stacks the
 * heading and then each child in order, with each child starting where the previous one ended;
 * paint draws the centered heading and then the children. The font and spacing are static and
 * shared by all categories, so setFont must be called before layout or paint, because _initStatic
 * leaves the font null.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;

import java.util.Locale;

public class CreditCategory extends CreditComponent
{
    private static GameFont font;
    private static int drawOffset;
    private String creditCategoryName;

    ArrayList<CreditComponent> creditComponents;
    boolean blockDeallocation = false;

    public CreditCategory(String name)
    {
        creditComponents = new ArrayList<CreditComponent>();
        // Upper-casing with Locale.ENGLISH keeps the heading the same whatever the device locale.
        this.creditCategoryName = name.toUpperCase(Locale.ENGLISH);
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

        if(creditComponents!=null)
        {
            for(int i=0; i<creditComponents.size(); i++)
            {
                if(creditComponents.elementAt(i)!=null)
                    creditComponents.elementAt(i)._deallocateClass();
            }
            creditComponents.removeAllElements();
        }
        creditComponents = null;

        super._deallocateClass();

        blockDeallocation = false;
    }

    public void add(CreditComponent creditComponent)
    {
        creditComponents.addElement(creditComponent);
    }

    CreditComponent getAboutComponent(int index)
    {
        return creditComponents.elementAt(index);
    }


    public void setPositionY(float y)
    {
        this.top = y;
        // Example: top 100, font height 20, offset 10 puts the first child at 130; each later
        // child starts at the previous child's bottom, and the offset is added once after the
        // last. With no children, bottom is top + height + offset, which is 130.
        float runningY = this.top + getFont().stringHeight() + drawOffset;
        for(int i=0; i<creditComponents.size(); i++)
        {
            CreditComponent aboutComp = this.getAboutComponent(i);
            aboutComp.setPositionY(runningY);
            runningY = aboutComp.getBottom();
            if(i==creditComponents.size() - 1)
            {
                runningY += drawOffset;
            }
        }
        this.bottom = runningY;
    }

    public void paint(PolygonSpriteBatch pbg)
    {
        // The heading is drawn at scale 1.1, so its width is scaled before centering: width 200 on
        // an 800-wide screen gives x = 400 - 110 = 290.
        int x = (int) (((GameManager.screenWidth / 2) - (font.stringWidth(this.creditCategoryName) * 1.1f) / 2));
        font.drawString(this.creditCategoryName, pbg, x, (int)getTop(), 255, 255, 255, 255, 1.1f);
        for(int i=0; i<creditComponents.size(); i++)
        {
            this.getAboutComponent(i).paint(pbg);
        }
    }

    public GameFont getFont()
    {
        return font;
    }
}
