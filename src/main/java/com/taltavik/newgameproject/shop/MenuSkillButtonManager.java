/*
 * Builds and draws a static row of buttons, one for each skill that SkillsTracker reports as
 * currently active, and labels each button with the skill's remaining time. init fills the shared
 * list and loads the shared font. update and paint loop over that list, so init must run before
 * them; after _deallocateStatic both are null again. Each button keeps its centre point, its
 * bitmap and the skill ID it uses to look up its label each frame.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

import java.io.IOException;

public class MenuSkillButtonManager {

    /**
     * Shared by all static methods; it is null until init runs and again after _deallocateStatic.
     */
    private static ArrayList<MenuSkillButton> arr;
    /**
     * One font instance passed to every button; disposing it in _deallocateStatic affects all
     * buttons at once.
     */
    private static GameFont gf;

    public static void _deallocateStatic() {
        if (arr != null) {
            arr.removeAllElements();
        }
        arr = null;
        if (gf != null) {
            gf.dispose();
        }
        gf = null;
    }

    public static void init(float x, float y) {
        try {
            // If loading throws, the error is printed and init carries on with gf left as it was.
            gf = new GameFont("fonts/white/White");
        } catch (IOException e) {
            e.printStackTrace();
        }
        arr = new ArrayList<MenuSkillButton>();
        float y1=y;
        float x1=x;
        int skillNo=0;
        ArrayList<Skill> skillArray = SkillsTracker.getSkills();
        for (int i = 0; i < skillArray.size(); i++) {
            Skill sk = skillArray.elementAt(i);
            if(sk.isCurrentlyActive()) {
                // after three buttons, start a second row shifted slightly right
                if(skillNo==3) {
                    y1 += arr.elementAt(0).bitmap.getHeight() * 1.3f;
                    x1=x+50;
                }
                arr.addElement(new MenuSkillButton(sk.ID, x1, y1, gf));
                // Spacing always uses the first button's width, so it assumes all bitmaps are the
                // same size.
                x1 += arr.elementAt(0).bitmap.getWidth()*1;
                skillNo++;
            }
        }
    }

    static class MenuSkillButton {
        private GameFont gf;
        private String skillID;
        /**
         * Centre of the button; paint and isPressed both offset by half the bitmap size from here.
         */
        public Point pos;
        public Bitmap bitmap;

        MenuSkillButton(String s, float x, float y, GameFont gameFont) {
            skillID = s;
            bitmap = new Bitmap( "Images/GUI/Menu/"+s);
            pos = new Point(x, y);
            gf = gameFont;
        }

        void update() {

        }

        void paint(PolygonSpriteBatch g, Point mapPoint) {
            float x = pos.x - mapPoint.x;
            float y = pos.y - mapPoint.y;
            // Drawn at 0.8 scale around the centre, while isPressed tests the full unscaled bitmap
            // rectangle.
            Bitmap.drawBitmap(g,bitmap,x-bitmap.getWidth()/2,y-bitmap.getHeight()/2,bitmap.getWidth()/2,bitmap.getHeight()/2,0,0.8f,0.8f);
        }
        void drawNumber(PolygonSpriteBatch g,Point mapPoint) {
            String nos=""+getTime();
            // Centres the label horizontally and places it 1.8 font heights below the button
            // centre, in screen space after subtracting mapPoint.
            float x = pos.x  - gf.stringWidth(nos)/2- mapPoint.x;
            float y = pos.y +gf.stringHeight()*1.8f - mapPoint.y;
            gf.drawString(nos,g,x,y,255,255,255, 255,1);
        }

        public boolean isPressed(float x, float y) {
            float x1 = (pos.x - bitmap.getWidth() / 2);
            float x2 = (pos.x + bitmap.getWidth() / 2);
            float y1 = (pos.y - bitmap.getHeight() / 2);
            float y2 = (pos.y + bitmap.getHeight() / 2);
            // The comparisons are strict, so a point exactly on an edge does not count. pos is
            // compared without subtracting a map offset.
            return x > x1 && x < x2 && y > y1 && y < y2;

        }

        public String getTime() {
            // The text is looked up again on every call, so each frame shows the current remaining
            // time.
            return SkillsTracker.getSkill(skillID).getStringOfRemaingTimeForSkillEnd();
        }
    }

    public static void update() {
        for (int i = 0; i < arr.size(); i++) {
            arr.elementAt(i).update();
        }
    }

    public static void paint(PolygonSpriteBatch g, Point pos) {
        // There are two passes so that every time label is drawn after all button bitmaps and
        // stays on top of neighbouring buttons.
        for (int i = 0; i < arr.size(); i++) {
            arr.elementAt(i).paint(g, pos);
        }
        for (int i = 0; i < arr.size(); i++) {
            arr.elementAt(i).drawNumber(g, pos);
        }
    }

    public void _deallocateClass() {

    }

    public static void pointerPressed(int id, int x_, int y_) {
    }

    public static void pointerReleased(int id, int i, int i2) {
    }
}
