/*
 * Shows a credits roll that moves every frame and leaves for the level-select view on back. The
 * constructor sets the credit fonts, assembles one tree of CreditCategory and CreditContent nodes,
 * and places a privacy button. update shifts the tree by the scroll speed plus the latest drag
 * delta, and resets it to the screen height once it leaves the screen. Key handlers scale or
 * reverse the speed while a key is held and restore it on release, and pointer handlers track drag
 * distance for a single pointer. paintGUI draws the tree, then the privacy button when showCountry
 * is set, then the button selector.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.permissionManager.PermissionManager;
import com.taltavik.riextensions.utilities.Utility;

/** Scrolling credits screen. */
public class ViewCredits extends GameView {
    public static String buildInfo;
    public static int prevViewID;
    /**
     * KEY_SENSITIVITY multiplies the scroll speed on speed-key presses; TOUCH_SENSITIVITY scales
     * the drag delta added to the position each update.
     */
    public static final float KEY_SENSITIVITY = 2.0f, TOUCH_SENSITIVITY = 1.0f;
    /**
     * Spacing values passed with the heading and content fonts in setFontsAndOffset.
     */
    public static final int CONTENT_OFFSET = 10, HEADING_OFFSET = 30;
    public static final int BUTTON_FACEBOOK = 0, BUTTON_GOOGLE_PLUS = 1, BUTTON_TWITTER = 2;
    public static final int SCROLL_SPEED = 1;
    /**
     * Static final, so it takes screenHeight as it stood when the class was initialised.
     */
    public static final float START_POSITION = GameManager.screenHeight * 0.7f;
    /**
     * Two-second cooldown: while it is active, further taps on the privacy button are ignored.
     */
    Timer pausePress = new Timer(2.0f);
    /**
     * Guards _deallocateClass against re-entrant calls while a release is in progress.
     */
    boolean blockDeallocation = false;
    private CreditComponent creditFullText;
    private Bitmap creditScreen;
    private GUIObject privacySettingsBtn;
    private Point privacySettingsBtnPoint;
    /**
     * Vertical movement between the last two drag events. It is added to positionY on every update
     * until the next drag event, press or release replaces it, so a held but still pointer keeps
     * the last delta.
     */
    private float dragDistance;
    private int dragPointerID;
    private float prevDragY;
    /**
     * Starts at -999; the pointer handlers overwrite it with -99.
     */
    private int backPointerID = -999;
    /**
     * Amount subtracted from positionY each update. Speed keys change it and it returns to
     * SCROLL_SPEED on key release.
     */
    private float currentScrollSpeed;
    /**
     * Position pushed into the credit tree on every update; it starts at START_POSITION.
     */
    private float positionY;

    ButtonSelector buttonSelector;

    private boolean onBack, showCountry;
    /**
     * Short timer whose expiry during update triggers goBack.
     */
    private Timer delayTimer;

    /**
     * Speed and position are set before initScrollText, because that method places the tree at
     * positionY. The fonts are set before the tree is built.
     */
    public ViewCredits() {
        super("ViewCredits");
        ID = Constants.VIEW_CREDITS;
        currentScrollSpeed = SCROLL_SPEED;
        positionY = START_POSITION;
        setFontsAndOffset();
        initScrollText();
        SoundManager.loadGuiSounds();
        initBitmapsAndPoints();
        delayTimer = new Timer(0.05f);
        onBack = false;

        buttonSelector = new ButtonSelector();
    }

    /**
     * Resets static state to prevViewID 0 and buildInfo null.
     */
    public static void _initStatic() {
        prevViewID = 0;
        buildInfo = null;
    }

    public static void _deallocateStatic() {
    }

    @Override
    public void _deallocateClass() {
        // A call made during a release returns at once instead of recursing.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;

        // Each member is released and then nulled, and the null checks let a later call run
        // without error.
        if (creditFullText != null) {
            creditFullText._deallocateClass();
        }
        creditFullText = null;

        if (privacySettingsBtn != null) {
            privacySettingsBtn._deallocateClass();
        }
        privacySettingsBtn = null;

        if (privacySettingsBtnPoint != null) {
            privacySettingsBtnPoint._deallocateClass();
        }
        privacySettingsBtnPoint = null;

        if (pausePress != null) {
            pausePress._deallocateClass();
        }
        pausePress = null;
        blockDeallocation = false;

    }

    /**
     * To set font and offset
     */
    private void setFontsAndOffset() {
        // Any exception is printed and swallowed, so construction continues with whatever font
        // state the credit types already had.
        try {
            CreditCategory.setFont(Game.font1, HEADING_OFFSET);
            CreditContent.setFont(Game.font2, CONTENT_OFFSET);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the scrolling text: game title, version, credits, company info and closing line.
     */
    private void initScrollText() {// all credit text
        CreditComponent gameCategory = new CreditCategory("Street Racer");
        // The version line is added only on Android and iOS.
        if (PlatformService.isAndroid() || PlatformService.isIOS()) {
            gameCategory.add(new CreditContent(" "));
            gameCategory.add(new CreditContent("Version " + Utility.getAppVersionName()));
        }

        CreditComponent companyInfo = getCompanyInfo();
        CreditComponent credits = getCredits();
        // The root has an empty heading, and the empty CreditCategory nodes between sections act
        // as blank spacer lines.
        creditFullText = new CreditCategory("");
        creditFullText.add(gameCategory);
        creditFullText.add(new CreditCategory(""));
        creditFullText.add(credits);
        creditFullText.add(new CreditCategory(""));
        creditFullText.add(companyInfo);
        creditFullText.add(new CreditCategory(""));
        creditFullText.add(new CreditCategory("THANKS FOR PLAYING!!"));
        // The first placement truncates positionY to an int.
        creditFullText.setPositionY((int) positionY);
    }

    @Override
    public void update() {
        // The order is selector, cooldown timer, exit check, then scrolling.
        if (buttonSelector != null) {
            buttonSelector.update();
        }
        // The cooldown is deactivated once it fires, which makes the privacy button responsive
        // again.
        if (pausePress.update()) {
            pausePress.deactivate();
        }
        // onBack is set by onBackKey. The exit check comes before scrolling, so a leaving frame
        // does not move the text.
        if (onBack || delayTimer.update()) {
            delayTimer.deactivate();
            goBack();
            return;
        }

        // Worked example: speed 1 and drag 0 lower positionY by 1 per update, while a last drag
        // delta of +5 gives a net change of +4.
        positionY -= currentScrollSpeed;

        positionY += (dragDistance * TOUCH_SENSITIVITY);

        creditFullText.setPositionY(positionY);

        // If either edge leaves the screen, the position resets to screenHeight, restarting the
        // roll from there.
        if (creditFullText.bottom < 0) {
            positionY = GameManager.screenHeight;
        }
        if (creditFullText.top > GameManager.screenHeight) {
            positionY = GameManager.screenHeight;
        }
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, float gameTime) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {
    }

    @Override
    public void keyPressed(int keyCode, int repeatCount) {
        if (buttonSelector != null) {
            buttonSelector.keyPressed(keyCode);
            // Key 118 with a selected button is replayed as a pointer press at that button's
            // screen position, so selector navigation reuses the touch handling.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    pointerPressed(0, (int) buttonSelector.getSelectedButton().getScreenPosX(),
                            (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
        // Key 114 multiplies the speed by 2 on each press (1, 2, 4). Key 115 negates the speed and
        // doubles it: 1 becomes -2, and a second press turns -2 into 4. Key 101 leaves at once.
        if (keyCode == 114) {
            currentScrollSpeed *= KEY_SENSITIVITY;
        } else if (keyCode == 115) {
            currentScrollSpeed = -currentScrollSpeed * KEY_SENSITIVITY;
        } else if (keyCode == 101) {
            goBack();
        }
    }

    @Override
    public void keyRepeated(int keyCode, int repeatCount) {
    }

    @Override
    public void keyReleased(int keyCode, int character) {
        if (buttonSelector != null) {
            buttonSelector.keyReleased(keyCode);
            // Mirrors keyPressed: key 118 is replayed as a pointer release at the selected button.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null) {
                    pointerReleased(0, (int) buttonSelector.getSelectedButton().getScreenPosX(),
                            (int) buttonSelector.getSelectedButton().getScreenPosY());
                }
            }
        }
        // Releasing either speed key puts the speed back to SCROLL_SPEED.
        if (keyCode == 114 || keyCode == 115) {
            currentScrollSpeed = SCROLL_SPEED;
        }
    }

    @Override
    public void pointerPressed(int pointerID, int x, int y) {
        // Both IDs are first cleared to -99, then the pressing pointer becomes the drag pointer so
        // only its drags count. prevDragY anchors the first drag delta.
        dragPointerID = backPointerID = -99;
        dragPointerID = pointerID;
        prevDragY = y;
        dragDistance = 0;
        // The privacy button reacts only when showCountry is set and the cooldown is idle. The
        // cooldown starts before the dialog opens, which blocks repeat taps for two seconds.
        if (showCountry && privacySettingsBtn.containsPoint(x, y)) {
            if (!pausePress.isActive()) {
                pausePress.activate();
                Game.playClickSound();
                PermissionManager.showPolicyDialogWebView("https://mobile.samplestudio.example/PrivacyPolicyGDPR/permission.php", true);
            }
        }
    }

    @Override
    public void pointerReleased(int pointerID, int x, int y) {
        // A release from backPointerID starts delayTimer, and update then calls goBack when the
        // timer fires.
        if (pointerID == backPointerID) {
            delayTimer.activate();
        }
        // Clearing dragDistance stops drag-driven movement. Both IDs become -99, so later drags
        // are ignored until the next press.
        dragDistance = 0;
        backPointerID = dragPointerID = -99;
    }

    @Override
    public void pointerDragged(int pointerID, int x, int y) {
        if (dragPointerID != pointerID)
            return;

        float dragY = y;
        // Worked example: a previous y of 300 and a new y of 310 give a delta of +10, which is
        // applied on each update until the next drag event.
        dragDistance = dragY - prevDragY;
        prevDragY = dragY;


        // Dragging into the outer 5% margin ends the drag as if the pointer were released there.
        if (isOutOfScreenBounds(x, y)) {

            pointerReleased(pointerID, x, y);
        }
    }

    @Override
    public void onBackKey() {
        onBack = true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Deallocates itself and all statics.
     */
    @Override
    public void deallocate() {
        // Releases this view's members and then every registered static. Music is unloaded only
        // when the previous view ID is 506.
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
        if (prevViewID == 506) {
            MusicManager.unloadMusic();
        }
    }

    @Override
    public void handleSwipe(int swipeDirection, int pointerID) {
    }

    public void handleSwipe(int swipeDirection) {
    }

    @Override
    public void userInputReceived(int requestID, String input) {

    }

    @Override
    public void userSelectionReceived(int requestID, int selectedButtonIndex, String[] optionsArray) {
    }

    @Override
    public void adDownloadCompleted(String nameOfAdDownloaded) {
    }

    @Override
    public void adDownloadFailed(String adNameFailed) {
    }

    /**
     * Checks if point is out of screen.
     */
    private boolean isOutOfScreenBounds(int x, int y) {
        // A 5% margin applies on each side: with a height of 1000, y below 50 or above 950 counts
        // as outside.
        return y < GameManager.screenHeight * 0.05f || y > GameManager.screenHeight * 0.95f ||
                x < GameManager.screenWidth * 0.05f || x > GameManager.screenWidth * 0.95f;
    }


    /**
     * To get the PrivacyPolicy.
     */
    private CreditComponent getPrivacyPolicy() {
        CreditComponent category = new CreditCategory("Privacy Policy");
        category.add(new CreditContent("www.samplestudio.example/privacy"));
        return category;
    }

    /**
     * To get the Disclaimer.
     */
    private CreditComponent getDisclaimer() {
        CreditComponent category = new CreditCategory("Disclaimer");
        category.add(new CreditContent("This software is provided without"));
        category.add(new CreditContent("warranty of any kind. Developer"));
        category.add(new CreditContent("will not be liable to any damages"));
        category.add(new CreditContent("or loss relating to your use"));
        category.add(new CreditContent("of this software"));
        category.add(new CreditContent("Visit www.samplestudio.example"));
        category.add(new CreditContent("for more details"));
        return category;
    }

    /**
     * To get the Credits.
     */
    private CreditComponent getCredits() {
        // Each section ends with an empty content line, which leaves a gap before the next
        // heading.
        CreditComponent category, categoryCategory = new CreditCategory("Design");
        category = new CreditContent("Alex Morgan");
        categoryCategory.add(category);
        category = new CreditContent("");
        categoryCategory.add(category);

        CreditComponent programmingCategory = new CreditCategory("Programming");
        programmingCategory.add(new CreditContent("Jordan Blake"));
        programmingCategory.add(new CreditContent("Casey Fields"));
        programmingCategory.add(new CreditContent("Riley Stone"));
        programmingCategory.add(new CreditContent("Taylor Brooks"));
        programmingCategory.add(new CreditContent(""));

        CreditComponent artCategory = new CreditCategory("Art");
        artCategory.add(new CreditContent("Morgan Hale"));
        artCategory.add(new CreditContent("Jamie Cross"));
        artCategory.add(new CreditContent("Drew Palmer"));
        artCategory.add(new CreditContent("Sam Rivers"));
        artCategory.add(new CreditContent(""));


        CreditComponent animationCategory = new CreditCategory("Animation");
        animationCategory.add(new CreditContent("Quinn Archer"));
        animationCategory.add(new CreditContent(""));

        CreditCategory testingCategory = new CreditCategory("Testing");
        testingCategory.add(new CreditContent("Robin Lane"));
        testingCategory.add(new CreditContent("Avery Knox"));
        testingCategory.add(new CreditContent("Parker Wells"));
        testingCategory.add(new CreditContent(""));


        CreditCategory musicCategory = new CreditCategory("Music & Sounds");
        musicCategory.add(new CreditContent("www.zapsplat.com"));
        musicCategory.add(new CreditContent("www.soundscrate.com"));
        musicCategory.add(new CreditContent("www.opengameart.org"));
        musicCategory.add(new CreditContent(""));

        CreditCategory soundCategory = new CreditCategory("Special Thanks to");
        soundCategory.add(new CreditContent("Artwork By Pixelwright"));
        soundCategory.add(new CreditContent("https://artist.example/users/pixelwright"));
        soundCategory.add(new CreditContent(""));

        soundCategory.add(new CreditContent("libGDX"));
        soundCategory.add(new CreditContent("Blender"));
        soundCategory.add(new CreditContent("Audacity"));
        soundCategory.add(new CreditContent(""));

        // The sections go under the CREDITS heading in display order, after one spacer.
        CreditComponent mainCategory = new CreditCategory("CREDITS");
        mainCategory.add(new CreditCategory(""));

        mainCategory.add(categoryCategory);
        mainCategory.add(programmingCategory);
        mainCategory.add(artCategory);
        mainCategory.add(animationCategory);
        mainCategory.add(testingCategory);
        mainCategory.add(musicCategory);
        mainCategory.add(soundCategory);

        return mainCategory;
    }

    /**
     * To get the publisher and company info.
     */
    private CreditComponent getCompanyInfo() {
        CreditComponent category = new CreditCategory("Copyright 2020");
        category.add(new CreditContent("Sample Studio Games Co."));
        category.add(new CreditContent(""));

        category.add(new CreditContent("Game characters, Sample Studio"));
        category.add(new CreditContent("and logo are copyrights of Sample Studio"));
        category.add(new CreditContent("Games Co."));
        category.add(new CreditContent("and are protected by"));
        category.add(new CreditContent("copyrights and trademark laws."));
        category.add(new CreditContent(""));
        category.add(new CreditContent("All rights reserved"));

        CreditCategory publisherCategory = new CreditCategory("Sample Studio");
        CreditComponent supportCategory = new CreditCategory("Info and Support");
        supportCategory.add(new CreditContent("www.samplestudio.example"));
        supportCategory.add(new CreditContent("support@samplestudio.example"));
        CreditComponent privacyPolicyCategory = getPrivacyPolicy();
        CreditComponent disclaimerCategory = getDisclaimer();

        CreditComponent publisher = new CreditCategory("");
        publisher.add(category);
        publisher.add(new CreditCategory(""));
        publisher.add(publisherCategory);
        publisher.add(new CreditCategory(""));
        publisher.add(supportCategory);
        publisher.add(new CreditCategory(""));
        publisher.add(privacyPolicyCategory);
        publisher.add(new CreditCategory(""));
        publisher.add(disclaimerCategory);
        return publisher;
    }

    /**
     * Loads bitmap and points.
     */
    private void initBitmapsAndPoints() {
        Point p1 = new Point();
        p1.x = (int) (GameManager.screenWidth * 0.1f);
        p1.y = (int) (GameManager.screenHeight * 0.9f);

        privacySettingsBtnPoint = new Point();
        // The privacy button sits at 9% of the width and 10% of the height, and uses a 100 by 100
        // image.
        privacySettingsBtnPoint.x = (int) (GameManager.screenWidth * 0.09f);
        privacySettingsBtnPoint.y = (int) (GameManager.screenHeight * 0.1f);
        privacySettingsBtn = GUIObject.getSimpleBitmapGUIObject(13, (int) privacySettingsBtnPoint.x, (int) privacySettingsBtnPoint.y, new Bitmap("Images/privacyPolicy.png"), 100f, 100f);


    }

    /**
     * Leaves the credits screen.
     */
    private void goBack() {
        // Always goes to level select; prevViewID is not used here.
        Game.changeView(Constants.VIEW_LEVEL_SELECT);
    }

    @Override
    public void paintGUI(PolygonSpriteBatch spriteBatch) {
        // The text is painted first and the selector last, so the selector is drawn on top.
        creditFullText.paint(spriteBatch);
        if (showCountry) {
            privacySettingsBtn.paint(spriteBatch);
        }
        if (buttonSelector != null) {
            buttonSelector.paint(spriteBatch);
        }
    }
}
