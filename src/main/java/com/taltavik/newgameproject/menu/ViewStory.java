/*
 * Plays a Spine skeleton cutscene chosen from the current level and the prologue state, with skip
 * and next buttons that appear only when skeleton animation events arrive. The static
 * getViewFromSelectedLevel picks a story path, or returns a gameplay view directly when no story
 * applies. The constructor loads the skeleton and its animation sequence, plays the first entry
 * and registers both hidden buttons with the static ButtonSelector. Each frame, update advances
 * the selector and the skeleton. Releasing on next steps through the sequence, while skip or the
 * last next press hands off through onStoryComplete; select-key presses are replayed as pointer
 * events at the selected button's position.
 */
package com.taltavik.newgameproject.menu;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;
import com.taltavik.newgameproject.Constants;

public class ViewStory extends GameView implements AnimationEventListener {

    public static final int NEXT = 1;
    public static final int SKIP = 0;
    public static final int FIRST_STORY = 1;
    public static final int SECOND_STORY = 2;
    public static final int THIRD_STORY = 3;
    public static final int NO_STORY = 0;

    /**
     * Set by getViewFromSelectedLevel to one of the story constants, or NO_STORY when it returns
     * gameplay directly; startStory1 leaves it untouched.
     */
    static int currentStory;

    /**
     * One-shot request: it is cleared when it is consumed, and it is only checked when neither the
     * level 1,1 nor the level 3,1 case matched first.
     */
    public static boolean showEndStory = false;

    /**
     * Position in animationSequence of the animation now playing; it starts at 0 because the
     * constructor plays element 0.
     */
    int sequenceIndex = 0;
    /**
     * Hashed animation names filled by loadStorySkeleton: two entries for the start story, one
     * each for mid and end.
     */
    int[] animationSequence;

    SkeletonResources skeletonResources;
    DictionaryKeyValue<String,Sound> sounds;
    /**
     * Re-entry guard for _deallocateClass; it is true only while that method runs.
     */
    boolean blockDeallocation = false;

    SpineSkeleton animation;
    Bitmap skipBitmap;
    Bitmap nextBitmap;

    GUIObject skip;
    GUIObject next;
    private ButtonSelector buttonSelector;
    /**
     * True only for the call that first marked the prologue as played; the start story needs it.
     */
    static boolean isBackFromPrologue;

    private ViewStory(int storyID,String storyPath){
        super();
        Bitmap.backToMenuResetPackingMode();
        ID = 506;
        MusicManager.unloadMusic();

        // Must run before the next lines, which read both skeletonResources and animationSequence.
        loadStorySkeleton(storyPath);
        animation = new SpineSkeleton(this, skeletonResources);
        animation.setAnimation(animationSequence[0], 1);
        animation.updateFrame();
        // Centres the skeleton on the screen.
        animation.skeleton.setPosition(GameManager.screenWidth/2,GameManager.screenHeight/2);

        skipBitmap =  new Bitmap("Images/GUI/story/skip.png");
        nextBitmap =  new Bitmap("Images/GUI/story/next.png");
        // Skip sits at 10% and next at 90% of the width, both at 90% of the height, truncated to
        // int; on 1920x1080 that is (192, 972) and (1728, 972).
        skip = GUIObject.getSimpleBitmapGUIObject(SKIP,(int) ((float) GameManager.screenWidth * 0.1f),(int) ((float) GameManager.screenHeight * 0.9f),skipBitmap);
        next = GUIObject.getSimpleBitmapGUIObject(NEXT,(int) ((float) GameManager.screenWidth * 0.9f),(int) ((float) GameManager.screenHeight * 0.9f),nextBitmap);
        // Both start hidden; animationEventOfSkeleton reveals them when the skeleton fires its
        // events.
        next.visible = false;
        skip.visible = false;

        SoundManager.loadGuiSounds();
        buttonSelector = new ButtonSelector();
        // Registration goes through the static ButtonSelector, while the buttonSelector instance
        // is only queried for the selected button.
        ButtonSelector.addButton(skip);
        ButtonSelector.addButton(next);
    }

    public void _deallocateClass() {
        if(blockDeallocation) return;
        blockDeallocation = true;

        if(animation != null){
            animation.dispose();
        }
        animation = null;
        animationSequence = null;

        if(skeletonResources != null){
            skeletonResources.dispose();
        }
        skeletonResources = null;

        if(skipBitmap!=null){
            skipBitmap.dispose();
        }
        skipBitmap = null;

        if(nextBitmap!=null){
            nextBitmap.dispose();
        }
        nextBitmap = null;

        if(skip!=null){
            skip._deallocateClass();
        }
        skip = null;

        if(next!=null){
            next._deallocateClass();
        }
        next= null;

        if(sounds!=null){
            // Unloads each non-null sound before the dictionary is cleared and dropped.
            for(Iterator<String> i = sounds.getIterator(); i.moveNext();){
                if(sounds.get(i.currentElement())!=null){
                    sounds.get(i.currentElement()).unload();
                }
            }
            sounds.clear();
        }
        sounds = null;

        blockDeallocation = false;

    }

    /**
     * The substring checks are not exclusive, so a path matching several keywords keeps the last
     * match ("end" wins over "mid", which wins over "start"). Skeleton assets load at a scale of
     * 0.666.
     */
    public void loadStorySkeleton(String storyPath){

        skeletonResources  = new SkeletonResources(storyPath, 0.666f);
        if(storyPath.contains("start")){
            animationSequence = new int[]{
                    PlatformService.getHashCode("seen_ABC"),
                    PlatformService.getHashCode("seen_DE")
            };
        }
        if(storyPath.contains("mid")){
            animationSequence = new int[]{
                    PlatformService.getHashCode("seen_ABC")
            };
        }
        if(storyPath.contains("end")){
            animationSequence = new int[]{
                    PlatformService.getHashCode("seen_ABC")
            };
        }
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void onBackKey() {

    }


    @Override
    public void deallocate() {
        // Sounds are stopped while animation is still set, because _deallocateClass disposes the
        // skeleton and nulls the field.
        animation.stopAllSounds();
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
        Deallocator.disposeFields(this,null,false);
    }

    /**
     * Checks run in a fixed order. Level 1,1 gives the start story only on the call that first
     * plays the prologue; level 3,1 always gives mid; otherwise a pending showEndStory gives end.
     * For example, on a first launch at level 1,1 the prologue flag and a stamina of 10 are saved,
     * and the start story is returned.
     */
    public static  GameView getViewFromSelectedLevel(){
        int levelId = LevelInfo.getCurrentLevel().getID();
        LevelInfo.getCurrentLevel().isLevelCompleted();
        String str = "";
        // The first-time path persists both the prologue flag and the stamina reset through
        // Storage as strings, so they are kept across launches.
        if(!PlayerProfile.isProloguePlayed){
            PlayerProfile.isProloguePlayed = true;
            Storage.saveData("prologuePlayed", "true");
            isBackFromPrologue = true;
            PlayerProfile.currentStamina = 10;
            Storage.saveData("storageStamina", "" + PlayerProfile.currentStamina);
        }else{
            isBackFromPrologue = false;
        }
        if(levelId == LevelInfo.getLevelID(1,1) && isBackFromPrologue){
            currentStory = FIRST_STORY;
            str = "Images/GUI/story/start";
        }
        else if(levelId == LevelInfo.getLevelID(3,1)){
            currentStory = SECOND_STORY;
            str = "Images/GUI/story/mid";
        }else if(showEndStory){
            showEndStory = false;
            currentStory = THIRD_STORY;
            str = "Images/GUI/story/end";

        } else {
            currentStory = NO_STORY;
            // No story applies, so the cutscene view is never built.
            return new ViewGameplay();
        }

        return new ViewStory(0,str);

    }
    /**
     * Always builds the start story, without the level checks and without changing currentStory or
     * the prologue state.
     */
    public static  GameView startStory1(){
        return new ViewStory(0,"Images/GUI/story/start");
    }
    /**
     * Leaves the cutscene. Only the episode's last level goes to credits, after starting the
     * looping music; every other level goes to gameplay.
     */
    private void onStoryComplete() {
        int levelId = LevelInfo.getCurrentLevel().getID();
        LevelInfo.getCurrentLevel().isLevelCompleted();
        if(levelId != LevelInfo.lastLevelOfEpisode){
            Game.changeView(Constants.VIEW_GAMEPLAY);
        }else{
            MusicManager.loadAndPlay(1f, "audio/music/levels/music1.ogg", -1);
            Game.changeView(Constants.VIEW_CREDITS);
        }

    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float eventTime, String propertyName) {
        // event 19 reveals the next button, event 2 the skip button
        if(trackIndex == 19){
            next.visible = true;
            // Forcing the selection moves keyboard focus straight onto the button that was just
            // revealed.
            ButtonSelector.forceSetSelectableButton(next);
        }else if(trackIndex == 2){
            skip.visible = true;
            ButtonSelector.forceSetSelectableButton(skip);
        }
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopIndex) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    @Override
    public void userInputReceived(int id, String text) {

    }

    @Override
    public void userSelectionReceived(int id, int selectedItemIndex, String[] itemList) {

    }

    @Override
    public void pause() {

    }
    @Override
    public void resume() {

    }



    @Override
    public void update() {
        ButtonSelector.update();
        animation.updateFrame();
        // Keeps focus off the hidden next button by moving it to skip.
        if(buttonSelector.getSelectedButton()==next && (!next.visible)){
            ButtonSelector.forceSetSelectableButton(skip);
        }

    }



    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float deltaTime) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch gameGCPolygonSpriteBatch) {
        // The skeleton is drawn first, so the buttons and then the selector highlight layer over
        // it.
        SpineSkeleton.paint(gameGCPolygonSpriteBatch,animation.skeleton);
        next.paint(gameGCPolygonSpriteBatch);
        skip.paint(gameGCPolygonSpriteBatch);
        ButtonSelector.paint(gameGCPolygonSpriteBatch);
    }

    @Override
    public void keyPressed(int keyCode, int gamePadId) {
        if(buttonSelector != null) {
            ButtonSelector.keyPressed(keyCode);
            // 118 is the select key
            if (keyCode == 118) {
                // pointerPressed is empty, so this press does nothing visible; the action happens
                // in the matching release in keyReleased.
                if (buttonSelector.getSelectedButton() != null) {
                    pointerPressed(0, (int) (buttonSelector.getSelectedButton().getScreenPosX()),
                            (int) (buttonSelector.getSelectedButton().getScreenPosY()));
                }

            }
        }
    }

    @Override
    public void keyReleased(int keyCode, int gamePadId) {
        if(buttonSelector != null) {
            ButtonSelector.keyReleased(keyCode);
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    // Replays the release at the selected button's screen position, which
                    // pointerReleased hit-tests against next and skip.
                    pointerReleased(0, (int) (buttonSelector.getSelectedButton().getScreenPosX()),
                            (int) (buttonSelector.getSelectedButton().getScreenPosY()));
                }

            }
        }
    }

    @Override
    public void keyRepeated(int keyCode, int gamePadId) {

    }

    @Override
    public void pointerPressed(int touchNumber, int mouseX,
                               int mouseY) {
    }

    @Override
    public void pointerDragged(int touchNumber, int mouseX,
                               int mouseY) {

    }

    @Override
    public void pointerReleased(int touchNumber, int mouseX,
                                int mouseY) {
        // Next is tested before skip. With the start sequence of length 2, the first press sees 0
        // < 1 and plays entry 1; the second sees 1 >= 1 and completes. Mid and end have length 1,
        // so their first next press completes at once.
        if(next.containsPoint(mouseX,mouseY)){
            Game.playClickSound();
            if(sequenceIndex >= animationSequence.length-1){
                onStoryComplete();
            }else{
                // Next hides again and focus returns to skip until a later event reveals next.
                next.visible = false;
                animation.setAnimation(animationSequence[++sequenceIndex],1);
                ButtonSelector.forceSetSelectableButton(skip);
            }
        }else if(skip.containsPoint(mouseX,mouseY)){
            Game.playClickSound();
            onStoryComplete();
        }
    }

    @Override
    public void handleSwipe(int swipeId, int swipeDirection) {

    }

    @Override
    public void adDownloadCompleted(String s) {

    }

    @Override
    public void adDownloadFailed(String s) {

    }
}
