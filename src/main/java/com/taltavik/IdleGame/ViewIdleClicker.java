/*
 * Runs a small idle game as a GameView. Tapping a generator buys a level of it. Each update tick
 * adds the summed production of all generators to both the spendable currency and the running
 * total, until the total reaches GOAL and the win flag stops further progress. init builds fresh
 * generators, puts them into slots and resets every counter; it runs from the constructor and
 * again when W is pressed. Currency, rate, tick count and win flag are static, so the nested
 * static Generator can spend currentCurrency and read wonTheGame directly.
 */
package com.taltavik.IdleGame;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class ViewIdleClicker extends GameView{
    private static final long GOAL = 690;
    /**
     * Built once when the class loads, giving "IDLE GAME 690".
     */
    private static final String TITLE = "IDLE GAME "+GOAL;

    /**
     * Total and currency both start at 1, so the first Chicken (cost 1 × 1.07^0 = 1) can be bought
     * at once, because upgrade only refuses when the cost is greater than the currency.
     */
    private float totalCollectedTillNow = 1;
    private static float currentCurrency = 1;
    private static float currentProductionRate = 0;
    private ArrayList<Generator> slots;
    private DictionaryKeyValue<String, Generator> generatorObjects;
    private static long ticksToReachGoal = 0;
    private static boolean wonTheGame = false;


    public ViewIdleClicker (){
        slots = new ArrayList<>();
        generatorObjects = new DictionaryKeyValue<>();
        init();
    }

    private void init(){

        // Each init creates new generators, so every level goes back to 0 on a reset.
        generatorObjects.put("Chicken", new Generator(0,"Chicken", 1, 0.1f,1.07f));
        generatorObjects.put("Goat", new Generator(1,"Goat", 100, 10,1.09f));
        generatorObjects.put("Cow", new Generator(2,"Cow", 1000, 100,1.1f));
        // Emptied before refilling so that a reset does not add a second set of generators.
        slots.removeAllElements();
        totalCollectedTillNow = 1;
        currentCurrency = 1;
        currentProductionRate = 0;
        wonTheGame = false;
        ticksToReachGoal = 0;
        // The slot order, and so each generator's place on screen, follows the order getAllKeys
        // returns, not the ids.
        Object[] keys = generatorObjects.getAllKeys();
        for(int i = 0;i<keys.length;i++){
            slots.addElement(generatorObjects.get((String) keys[i]));
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void update() {
        // The check comes before the addition, so wonTheGame is set on the tick after the total
        // reaches GOAL. Example: with one Chicken level (0.1 per tick), going from 1 to 690 takes
        // about 6890 ticks.
        if(totalCollectedTillNow < GOAL) {
            ticksToReachGoal++;
            // Rebuilt from scratch every tick, so an upgrade bought between ticks counts from the
            // next update.
            currentProductionRate = 0;
            for (int i = 0; i < slots.size(); i++) {
                currentProductionRate += slots.elementAt(i).getCurrentProductionRate();
            }
            totalCollectedTillNow += currentProductionRate;
            currentCurrency += currentProductionRate;
        }else{
            wonTheGame = true;
        }
    }

    @Override
    public void paint(PolygonSpriteBatch polygonSpriteBatch, float v) {
        // The win text is drawn as well as the normal figures, not in place of them.
        if(wonTheGame){
            Bitmap.drawString(polygonSpriteBatch, "You have won the game in "+ticksToReachGoal+" Ticks", GameManager.screenWidth * 0.15f, GameManager.screenHeight * 0.15f);
        }
        Bitmap.drawString(polygonSpriteBatch, TITLE, GameManager.screenWidth * 0.25f, GameManager.screenHeight * 0.1f);
        Bitmap.drawString(polygonSpriteBatch, "Collected Till now " + totalCollectedTillNow, GameManager.screenWidth * 0.25f, GameManager.screenHeight * 0.25f);
        Bitmap.drawString(polygonSpriteBatch, "Current Currency "+currentCurrency,GameManager.screenWidth * 0.25f,GameManager.screenHeight * 0.28f);
        Bitmap.drawString(polygonSpriteBatch, "Current Production Rate "+currentProductionRate,GameManager.screenWidth * 0.25f,GameManager.screenHeight * 0.31f);
        for(int i = 0;i<slots.size();i++){
            // Generators go in one row at x = 150, 360, 570, and so on; 210-pixel spacing with
            // 200-wide visuals leaves a 10-pixel gap.
            slots.elementAt(i).paint(polygonSpriteBatch, 150 + 210 * i, 650);
        }
    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch polygonSpriteBatch) {

    }

    @Override
    public void keyPressed(int i, int i1) {
        // Pressing W restarts the game from scratch.
        if(i == Constants.Input.W){
            init();
        }
    }

    @Override
    public void keyRepeated(int i, int i1) {

    }

    @Override
    public void keyReleased(int i, int i1) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void pointerDragged(int i, int i1, int i2) {

    }

    @Override
    public void pointerPressed(int i, int i1, int i2) {
        for(int j = 0;j<slots.size();j++){
            // Every slot gets the touch and decides for itself whether it was hit.
            slots.elementAt(j).isPointerPressed(i1,i2);
        }
    }

    @Override
    public void pointerReleased(int i, int i1, int i2) {

    }

    @Override
    public void userInputReceived(int i, String s) {

    }

    @Override
    public void userSelectionReceived(int i, int i1, String[] strings) {

    }

    @Override
    public void handleSwipe(int i, int i1) {

    }

    /**
     * One buyable producer. Its output grows linearly with level, and its price grows
     * geometrically by costGrowthRate for each level.
     */
    private static class Generator{

        private int currentUpgradeLevel = 0;
        private float baseCost = 0;
        private float productionRate = 0;
        private float costGrowthRate = 0;
        private float multiplier = 1;
        GUIObject visual;
        public Generator(int id,String prefix,float cost, float productionRate,float growthRate){
            this.baseCost = cost;
            this.productionRate = productionRate;
            this.costGrowthRate = growthRate;
            // A 200 × 100 text object; its position is set on each paint call.
            visual = GUIObject.getStringGUIObject(id, prefix, 0, 0, 200, 100, 1);
        }

        public void upgrade(){
            // If the player can't afford it, a message box is shown and nothing changes.
            if(getUpgradeCost() > currentCurrency){
                PlatformService.showMessageBox("Andha","Paise kam hai bahi thodi der ruk");
                return;
            }
            // The cost is taken before the level goes up, so the player pays the current level's
            // price.
            currentCurrency -= getUpgradeCost();
            currentUpgradeLevel++;
        }

        public int getCurrentLevel(){
            return currentUpgradeLevel;
        }

        public float getCurrentProductionRate(){
            // Level 0 produces nothing. Example: a Goat at level 2 gives 10 × 2 × 1 = 20 per tick;
            // multiplier is never changed from 1 here.
            return productionRate * currentUpgradeLevel * multiplier;
        }

        public float getUpgradeCost(){
            // Example: a Cow at level 3 costs 1000 × 1.1^3 = 1331.
            return (float)(baseCost * Math.pow(costGrowthRate, currentUpgradeLevel));
        }

        public void paint(PolygonSpriteBatch g, float screenX, float screenY){
            // Green once at least one level is owned, yellow otherwise. The box is placed from the
            // visual's position before setPosition below moves it.
            if(getCurrentLevel() > 0){
                Bitmap.fillColor(g,visual.getX()-visual.width/2, visual.getY()-visual.height/2 , visual.width, visual.height,0,255,0,255);
            }else{
                Bitmap.fillColor(g,visual.getX()-visual.width/2, visual.getY()-visual.height/2 , visual.width, visual.height,255,255,0,255);
            }
            visual.setPosition(screenX, screenY);
            visual.paint(g);
            Bitmap.drawString(g,"Active "+getCurrentLevel(),screenX-visual.width/2,screenY+visual.height*1);
            Bitmap.drawString(g,""+getUpgradeCost(),screenX-visual.width/2,screenY+visual.height*2);
        }

        public void isPointerPressed(int i1, int i2){
            // Taps are ignored once the game is won.
            if(visual.containsPoint(i1,i2) && !wonTheGame) {
                upgrade();
            }
        }
    }

}
