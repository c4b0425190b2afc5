/*
 * Shows the goal of the selected side mission in a text box over a decoration image, with two
 * named text entities showing its cash and gold rewards. onCreatedAllObjects must run before the
 * first visible paint, because it looks up the reward entities that setRewardVal writes. Each
 * paint call runs the base update and decides from the game mode and the mission selection whether
 * to hide the decoration and its children. When nothing hides it, the call refreshes the goal and
 * reward text and draws the box.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.decorations.DecorationImage;
import com.taltavik.gamemanager.decorations.DecorationText;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.menu.AreaInfo;
import com.taltavik.newgameproject.shop.Time;

import java.io.IOException;

public class TextShowingPlayerSideMission extends DecorationImage {

    DecorationText gold;
    DecorationText cash;

    private GameFont gameFont;
    private TextBox textBox;
    public TextShowingPlayerSideMission(EntityMapInfo e) {
        super(e);
        try {
            gameFont=new GameFont("fonts/dialogueBoxFont/font");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Box 1.3 times the image width, centred both ways, at 0.8 scale with a line gap of a
        // fifth of the font height and no tinted ranges.
        textBox=new TextBox(gameFont,(int) (bitmap.getWidth()*1.3f),"Goal: Compelete 30 waves \n in 5 mins".toUpperCase(), TextBox.ALIGN_HORIZONTAL_CENTER, TextBox.ALIGN_VERTICAL_CENTER,0.8f, (int) (gameFont.fontHeight*0.2f),null, null);

    }
    public static void _deallocateStatic()
    {
    }
    /**
     * Set while _deallocateClass runs, so a nested call back into it returns at once.
     */
    boolean blockDeallocation=false;
    @Override
    public void _deallocateClass()
    {
        if(blockDeallocation)
            return;
        blockDeallocation = true;
        // Disposes the font before dropping the text box and reward texts, and releases the base
        // class last.
        if(gameFont!=null){
            gameFont.dispose();
        }
        gameFont=null;
        if(textBox!=null)
            textBox._deallocateClass();
        textBox=null;
        if (cash!=null)cash._deallocateClass();
        cash=null;
        if (gold!=null)gold._deallocateClass();
        gold=null;
        super._deallocateClass();

        blockDeallocation = false;
    }

    @Override
    protected void onCreatedAllObjects() {
        super.onCreatedAllObjects();
        // The reward texts are fetched by fixed name from PolygonMap.entityNameTable; setRewardVal
        // dereferences both, so both must resolve before the box is shown.
        this.cash=(DecorationText) PolygonMap.entityNameTable.get("s_DecorationText.60489");
        this.gold=(DecorationText) PolygonMap.entityNameTable.get("s_DecorationText.60492");
    }

    @Override
    public void paint(PolygonSpriteBatch g, Point cameraPos)
    {
        // update() is overridden as empty below, so the base update runs only from here, once per
        // paint.
        super.update();
        // Hidden when there is no game mode, the mode is not a side mission, no mission is
        // selected, the mission is not in its area's selected list, or its selection index is
        // -999.
        if(LevelInfo.currentGameMode == null) {
            hide = true;

        }else   if(!LevelInfo.currentGameMode.isSideMission)
            hide = true;

        else  if(AreaInfo.selectedMisson==null){
            hide=true;
        }
        else  if(!AreaInfo.selectedMisson.referencingArea.selectedMissionsArrayList.contains(AreaInfo.selectedMisson.referencingMission)){
            hide=true;
        }
        else  if(AreaInfo.selectedMisson.referencingMission.indexSelected==-999){
            hide=true;
        }
        else if(LevelInfo.currentGameMode.id==1007){
            textBox.resetText(("Goal: Complete " +(int)(AreaInfo.selectedMisson.referencingMission.numberOfWavesToPlay[AreaInfo.selectedMisson.referencingMission.indexSelected])+" waves \n within "+Time.getMins((int) (AreaInfo.selectedMisson.referencingMission.time[AreaInfo.selectedMisson.referencingMission.indexSelected]))).toUpperCase());
            setRewardVal();
            hide=false;
        }else if(LevelInfo.currentGameMode.id==1006){
            textBox.resetText(("Goal: Complete  " +(int)(AreaInfo.selectedMisson.referencingMission.numberOfWavesToPlay[AreaInfo.selectedMisson.referencingMission.indexSelected])+" waves").toUpperCase());
            setRewardVal();
            hide=false;
        }
        else{
            textBox.resetText("Goal: Defeat Boss".toUpperCase());
            setRewardVal();
            hide=false;
        }
        // Hiding also hides every child, while showing un-hides children only under
        // unHdeChilderen's conditions.
        if(hide) {
            hideChilderen();
            return ;
        }
        this.unHdeChilderen();

        // Drawn at the entity position in camera space, offset by 10 on y, at scale 1 with a fixed
        // RGBA colour for lines without tints.
        textBox.paint(g, this.position.x-cameraPos.x,this.position.y-cameraPos.y+10,1,255,165,0,255);
    }

    private void setRewardVal() {
        cash.setText(""+(int) (AreaInfo.selectedMisson.referencingMission.cashReward));
        gold.setText(""+(int) (AreaInfo.selectedMisson.referencingMission.goldReward));
    }

    @Override
    public void update() {
    }

    /**
     * This and the next override return true, so camera clipping never skips this object.
     */
    @Override
    public boolean shouldUpdateObject(Rect cameraClippingRect) {
        return true;
    }

    @Override
    public boolean isPositionInsideRect(Rect cameraClippingRect) {
        return true;
    }

    @Override
    public boolean areObjectBoundsInsideRect(Rect cameraClippingRect) {
        return true;
    }

    /**
     * Empty, so the base entity drawing adds nothing; all drawing happens in paint.
     */
    @Override
    public void paintEntity(PolygonSpriteBatch g, Point cameraPOS) {
    }

    private void hideChilderen(){
        if(childrenList==null)
            return;
        for(int i=0;i<childrenList.size();i++){
            childrenList.elementAt(i).hide=true;
        }
    }
    /**
     * A child is un-hidden only when Game.isPaid is true and it has no hideCondition attribute;
     * otherwise its hide flag stays as it was.
     */
    private void unHdeChilderen(){
        if(childrenList==null)
            return;
        for(int i=0;i<childrenList.size();i++){
            if(Game.isPaid){
                if(!childrenList.elementAt(i).entityMapInfo.attributes.containsKey("hideCondition"))
                    childrenList.elementAt(i).hide=false;
            }
        }
    }
    @Override
    public void paintOnGUI(PolygonSpriteBatch e) {

    }
}
