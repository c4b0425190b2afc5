/*
 * Timed help screen that centres a help image while a splash skeleton animation plays, then hands
 * control to the next view. update drives everything from wall-clock time measured from
 * construction. After two seconds it starts the title's enter animation and, if the prologue was
 * played, preloads sounds, music and the menu view. After six seconds it switches views and frees
 * itself. Input and animation callbacks do nothing beyond recording a back press.
 */
package com.taltavik.platform;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.viewMenuAndScreens.ViewMenu;
import com.taltavik.newgameproject.player.PlayerProfile;

public class FireTV_HelpView extends GameView implements AnimationEventListener
{
    GUIObject BackButton;
    public static final int BackButtonID = 101;
    private boolean onBack;
    private boolean showGameTitle;
   
    private GameView viewToLoad;
    private boolean loadStatsOnce;
    private int GAME_TITLE_ANIM_ENTER;
    private int GAME_TITLE_ANIM_IDLE;
  
    /**
     * Counts update calls; it is used to skip the eighth call and to run the load check only on
     * even calls.
     */
    private int skipUpdate;
    private Bitmap helpImage;
    /**
     * Screen duration in milliseconds, compared with the time elapsed since startTime.
     */
    private static final int TIME=6000;
    private long startTime;

    boolean blockDeallocation = false;
    @Override
    public void _deallocateClass(){
        // Guard against re-entry. The view to load is freed here only if it was never handed to
        // GameManager.
        if (blockDeallocation == true)return;
        blockDeallocation = true;

        if (helpImage != null) {
            helpImage.dispose();
        }

        helpImage = null;

        if(BackButton != null) {
            BackButton._deallocateClass();
        }

        BackButton = null;

        if(viewToLoad != null) {
            viewToLoad._deallocateClass();
        }

        viewToLoad = null;

        if(gameTitleAnim != null) {
            gameTitleAnim.dispose();
        }

        gameTitleAnim = null;

        blockDeallocation = false;
    }
    public static void _deallocateStatic(){

    }
    private final ArrayList<Object> objectExcludeList;
    private SpineSkeleton gameTitleAnim;

    public FireTV_HelpView() {
        GAME_TITLE_ANIM_ENTER = PlatformService.getHashCode("enter");
        GAME_TITLE_ANIM_IDLE = PlatformService.getHashCode("idle");
      
        helpImage = new Bitmap("/Images/GUI/remote1.png");
        startTime=PlatformService.currentTimeMillis();

        SkeletonResources skeletonResources = new SkeletonResources("Images/GUI/splashScreen", 0.7f);
        gameTitleAnim = new SpineSkeleton(this, skeletonResources);

        objectExcludeList = new ArrayList<Object>();
    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {

    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float loopCount, String eventName) {

    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

    }

    public void update() {
        skipUpdate++;
        // On exactly the eighth call the whole frame is skipped; later counts pass 8 and never
        // match again.
        if(skipUpdate==8)
            return;

        //Check for Time
        if (PlatformService.currentTimeMillis()-startTime>TIME)
        {
            // Example: at 6001 ms the view changes and, for a returning player, the menu built
            // earlier becomes current. viewToLoad is cleared first so that deallocate does not
            // free the menu in use.
            Game.changeView(508);
            if(PlayerProfile.isProloguePlayed){
                GameManager.currentView = viewToLoad;
                viewToLoad = null;
            }else{
                // If the prologue was not played, a fixed game mode and level 0 are set before the
                // second view change.
                LevelInfo.setGameMode(1001);
                LevelInfo.setLevel(0);
                Game.changeView(500);
            }
            deallocate();
            return;
        }

        if(skipUpdate%2==0){
            // Runs once, on an even call after two seconds; loadStatsOnce stops it from repeating.
            if (!loadStatsOnce && PlatformService.currentTimeMillis() - startTime > 2000) {
                if(!loadStatsOnce) loadStatsOnce = true;
                if(!showGameTitle) {

                    if(PlayerProfile.isProloguePlayed){
                        PlatformService.currentTimeMillis_Safe();
                        SoundManager.loadGuiSounds();
                        MusicManager.load(1);
                        // The menu is built here, during the splash, so it is ready when the six
                        // seconds end.
                        viewToLoad = new ViewMenu();
                        objectExcludeList.addElement(viewToLoad);
                    }

                    showGameTitle = true;
                    PlatformService.hideProgressSpinner();
                    gameTitleAnim.setAnimation(GAME_TITLE_ANIM_ENTER, 1);
                }
            }
        }
        // The skeleton is re-centred on every update, so it follows changes in screen size.
        gameTitleAnim.skeleton.setX(GameManager.screenWidth * 0.5f);
        gameTitleAnim.skeleton.setY(GameManager.screenHeight * 0.5f);
        gameTitleAnim.updateFrame();
    }

    public void paint(PolygonSpriteBatch pbg, float alpha) {
    }

    
    public void paintGUI(PolygonSpriteBatch pbg) {
        // The image is centred by halving both sizes: a 1920-wide screen and a 400-wide image give
        // x = 960 - 200 = 760.
        Bitmap.drawBitmap(pbg,helpImage,GameManager.screenWidth/2 - helpImage.getWidth()/2,GameManager.screenHeight/2 - helpImage.getHeight()/2);
    }

    public void keyPressed(int keyCode , int transition) {

    }

    public void keyReleased(int keyCode , int transition) {

    }

    public void keyRepeated(int keyCode , int transition) {

    }

    public void onBackKey() {
        onBack = true;
    }

    public void handleSwipe(int swipeDirection, int pointer) {

    }

    public void pointerDragged(int x, int y , int transition) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void pointerPressed(int x, int y, int transition) {
    }

    public void pointerReleased(int x, int y, int transition) {
    }

    /**
     * Frees this view's own resources first, then runs the static cleanup.
     */
    public void deallocate() {
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
    }

    public void paint3D(ModelBatch model) {

    }

    public void userInputReceived(int dialogID, String inputValue) {

    }

    public void userSelectionReceived(int dialogID, int index, String itemText[]) {

    }
}
