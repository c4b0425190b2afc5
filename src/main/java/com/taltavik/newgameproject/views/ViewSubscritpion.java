/*
 * Shows a subscription screen: four animated plan buttons sit in a horizontal row that can be
 * scrolled by dragging, by tapping the arrows or with keys. Each plan's price, or " Active", is
 * drawn at the button's "price" bone, and a tap on a button starts that plan's purchase through
 * IAPManager. Scroll state (dragPointerID, startX, totalDragged, dx) lives on an anonymous
 * ShopScreen whose only non-empty methods are autoAdjustPosition and scrollButtons. A press
 * records which pointer owns the drag and a drag moves the row. A release either ends a drag or,
 * if totalDragged stayed at 10 or less, buys the plan under the pointer. update() pulls the row
 * back inside a 95-pixel margin whenever no pointer owns the drag.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GUIObjectAnimated;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GUIObjectEventListener;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.SpineSkeleton;

/**
 * Both listener interfaces are implemented with empty bodies or a false return, so skeleton events
 * and GUI object callbacks change nothing here; all input arrives through the pointer and key
 * methods.
 */
public class ViewSubscritpion extends GameView implements AnimationEventListener , GUIObjectEventListener
{
    /**
     * Ids for the two arrow toggles; being negative they can never match the 1 to 4 plan ids that
     * buyPalette acts on.
     */
    private static final int BUTTON_LEFT_ARROW = -9;
    private static final int BUTTON_RIGHT_ARROW = -10;
    /**
     * Pixel target for one arrow tap or key step: scrollButtons moves dx toward +DRAG to shift the
     * row right and toward -DRAG to shift it left.
     */
    private static final int DRAG = 80;
    private static Bitmap BG;
    /**
     * Static, so one scroll helper is shared by every instance; each constructor call replaces it
     * through createScreens.
     */
    private static ShopScreen dummyScreenObject;
    /**
     * Both keep their initial values in this class: offset 0 adds no shift to the price text and
     * scale 1 draws it at the font's own size.
     */
    int offset = 0;
    float scale = 1.0f;
    private Bitmap subscriptionPanel;
    private Bitmap arrowBitmap;
    private Bitmap arrowPressedBitmap;
    private GUIObject backButton;
    private boolean backButtonPressed;
    /**
     * Keyboard focus index into buttons; keyPressed clamps it to 0..3 after each step.
     */
    private int selectedbuttonIndex;
    private GUIObjectAnimated buttonsWeekly;
    private GUIObjectAnimated buttonsMonthly;
    private GUIObjectAnimated buttonsQuaterly;
    private GUIObjectAnimated buttonsYearly;
    private GUIObjectAnimated[] buttons;
    private GameFont priceFont;
    public GUIObjectAnimated leftMostButton;
    public GUIObjectAnimated rightMostButton;
    private GUIObject leftButton;
    private GUIObject rightButton;
    /**
     * False until the first pointerPressed on this view and never cleared afterward, so
     * pointerReleased ignores any release that arrives before a press here.
     */
    private boolean isPressedInSubsView;

    public ViewSubscritpion() {
        ID = Constants.VIEW_SUBSCRIPTION;
        // The back button bitmaps must be loaded before createBackButton reads
        // BitmapCacher.backButton and backButtonPressed.
        BitmapCacher.loadBackButton();

        subscriptionPanel = new Bitmap("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptionpanel.png");
        BG = new Bitmap("Images/GUIStreetRacer/viewCarSelect/multiCarScreen.png");
        arrowBitmap = new Bitmap("Images\\GUIStreetRacer\\subscriptionScreen\\arrow.png");
        arrowPressedBitmap = new Bitmap("Images\\GUIStreetRacer\\subscriptionScreen\\arrowPressed.png");

        backButton = createBackButton();
        // Must run before the next line, which dereferences dummyScreenObject.
        createScreens();

        // -999 is the "no pointer owns the drag" marker tested by update, pointerPressed and
        // pointerReleased; setting it here lets update auto-adjust the row from the first frame.
        dummyScreenObject.dragPointerID = -999;

        // a throwaway pack button, only used to measure the button width for the layout
        float buttonWidthPart= GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(0, new SpineSkeleton(this,new SkeletonResources("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptions\\weeklyPack\\weeklyPack_skeleton\\", 0.4f)), 0, 0,new String[]{"weeklyPack", "weeklyPack","weeklyPack","weeklyPack"}, this).getWidth();
        // Four x positions spaced 1.5 button widths apart, all on the vertical centre, starting
        // left of centre. With screenWidth 1280 and a width of 200 the xs are 470, 770, 1070 and
        // 1370, so the last button begins off screen and is reached by scrolling.
        Point[] points = {new Point((GameManager.screenWidth / 2.0f) - buttonWidthPart+30, GameManager.screenHeight / 2.0f), new Point((GameManager.screenWidth / 2.0f) + (buttonWidthPart/2)+30, GameManager.screenHeight / 2.0f), new Point((GameManager.screenWidth / 2.0f) + (2*buttonWidthPart)+30, GameManager.screenHeight / 2.0f), new Point((GameManager.screenWidth / 2.0f) + (3.5f*buttonWidthPart)+30, GameManager.screenHeight / 2.0f)};

        GUIObjectAnimated[] buttonsTemp = new GUIObjectAnimated[4];

        // The leading 1 to 4 match the cases in buyPalette. The array order weekly, monthly,
        // quarterly, yearly is relied on by paintGUI's price keys and by autoAdjustPosition, which
        // treats index 0 as leftmost and the last index as rightmost.
        buttonsWeekly = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(1, new SpineSkeleton(this,new SkeletonResources("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptions\\weeklyPack\\weeklyPack_skeleton\\", 0.4f)), points[0].x, points[0].y,new String[]{"weeklyPack", "weeklyPack","weeklyPack","weeklyPack"}, this);
        buttonsTemp[0] = buttonsWeekly;

        buttonsMonthly = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(2, new SpineSkeleton(this,new SkeletonResources("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptions\\monthlyPack\\monthlyPack_skeleton\\", 0.4f)), points[1].x, points[1].y,new String[]{"monthlyPack", "monthlyPack","monthlyPack","monthlyPack"}, this);
        buttonsTemp[1] = buttonsMonthly;

        buttonsQuaterly = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(3, new SpineSkeleton(this,new SkeletonResources("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptions\\QuaterlyPack\\QuaterlyPack_skeleton\\", 0.4f)), points[2].x, points[2].y,new String[]{"QuaterlyPack", "QuaterlyPack","QuaterlyPack","QuaterlyPack"}, this);
        buttonsTemp[2] = buttonsQuaterly;


        buttonsYearly = GUIObjectAnimated.getSimpleAnimatedGUIObjectForPaletteSkeleton(4, new SpineSkeleton(this,new SkeletonResources("Images\\GUIStreetRacer\\subscriptionScreen\\subscriptions\\yearlyPack\\yearlyPack_skeleton\\", 0.4f)), points[3].x, points[3].y,new String[]{"yearlyPack", "yearlyPack","yearlyPack","yearlyPack"}, this);
        buttonsTemp[3] = buttonsYearly;
        buttons = buttonsTemp;

        priceFont = Game.font2;
        setSelector();

        // Steps each skeleton once before the view runs; update repeats the same call every frame.
        for (GUIObjectAnimated b : buttons)
        {
            b.spineSkeleton.updateFrame();
        }

        leftMostButton = buttons[0];
        // Same object as buttons[3]; both ends of the row are exposed publicly.
        rightMostButton = buttonsYearly;

        // Image index 0 is the normal arrow and 1 the pressed arrow; pointerPressed and
        // pointerReleased pick between them through stateIndex.
        leftButton = GUIObject.getToggleBitmapGUIObject(BUTTON_LEFT_ARROW, (int) (GameManager.screenWidth * 0.03f), (int) (GameManager.screenHeight * 0.95f), new Bitmap[]{arrowBitmap, arrowPressedBitmap});
        rightButton = GUIObject.getToggleBitmapGUIObject(BUTTON_RIGHT_ARROW, (int) (GameManager.screenWidth * 0.97f), (int) (GameManager.screenHeight * 0.95f), new Bitmap[]{arrowBitmap, arrowPressedBitmap});

        // selectedbuttonIndex is still 0 here, so focus starts on the weekly button before all
        // four are registered with ButtonSelector.
        ButtonSelector.forceSetSelectableButton(buttons[selectedbuttonIndex]);
        for ( int i = 0; i < buttons.length; i++ )
            ButtonSelector.addButton(buttons[i]);

        isPressedInSubsView = false;
    }

    @Override
    public void setSelector() {

    }

    @Override
    public void update() {
        for (GUIObjectAnimated b : buttons)
            b.spineSkeleton.updateFrame();
        // While no pointer owns the drag, the row is pulled toward the 95-pixel margins each frame
        // with amount 0.1; during a drag only pointerDragged moves it.
        if (dummyScreenObject.dragPointerID == -999)
        {
            dummyScreenObject.autoAdjustPosition(buttons, 0.1f);
        }

    }

    @Override
    public void paint(PolygonSpriteBatch g, float gameTime) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g)
    {
        // Drawn back to front: background, panel centred horizontally at 2% of screen height, back
        // button, plan buttons, then the price text on top.
        Bitmap.drawBitmap(g, BG, 0, 0);
        Bitmap.drawBitmap(g, subscriptionPanel, GameManager.screenWidth / 2.0f - subscriptionPanel.getWidth() / 2.0f, GameManager.screenHeight * 0.02f);
        backButton.paint(g);
        for (GUIObjectAnimated b : buttons)
        {
           b.paint(g);
        }

        paintArrows(g);

        // Each price is looked up under the same product id that buyPalette purchases; once the
        // matching Game subscription flag is set, " Active" replaces the price. Both are centred
        // on the button's "price" bone: half the string width is subtracted from its world x and
        // half the font height from its world y, drawn white at full alpha.
        String priceStr = InformationCenter.subscriptionPrices.get("weekly_sr");
        if(!Game.Weekly_Subscription)
        {
            priceFont.drawString((priceStr), g, buttons[0].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((priceStr)) / 2.0f - offset, buttons[0].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }else
        {
            priceFont.drawString((" Active"), g, buttons[0].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((" Active")) / 2.0f - offset, buttons[0].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }

        priceStr = InformationCenter.subscriptionPrices.get("monthly_sr");
        if(!Game.Monthly_Subscription)
        {
            priceFont.drawString((priceStr), g, buttons[1].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((priceStr)) / 2.0f - offset, buttons[1].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }else
        {
            priceFont.drawString((" Active"), g, buttons[1].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((" Active")) / 2.0f - offset, buttons[1].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }

        priceStr = InformationCenter.subscriptionPrices.get("quarterly_sr");
        if(!Game.Quarterly_Subscription)
        {
            priceFont.drawString((priceStr), g, buttons[2].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((priceStr)) / 2.0f - offset, buttons[2].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }else
        {
            priceFont.drawString((" Active"), g, buttons[2].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((" Active")) / 2.0f - offset, buttons[2].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }

        priceStr = InformationCenter.subscriptionPrices.get("annual_sr");
        if(!Game.Annually_Subscription)
        {
            priceFont.drawString((priceStr), g, buttons[3].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((priceStr)) / 2.0f - offset, buttons[3].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }else
        {
            priceFont.drawString((" Active"), g, buttons[3].spineSkeleton.skeleton.findBone("price").getWorldX() - priceFont.stringWidth((" Active")) / 2.0f - offset, buttons[3].spineSkeleton.skeleton.findBone("price").getWorldY() - priceFont.fontHeight / 2.0f, 255, 255, 255, 255, scale, scale);
        }
    }

    @Override
    public void paint3D(ModelBatch spriteBatch3D) {

    }

    private void createScreens() {

        // An anonymous ShopScreen used only for its drag fields (dragPointerID, startX,
        // totalDragged, dx) and the two scrolling overrides at the end; every other override does
        // nothing.
        dummyScreenObject = new ShopScreen(-1, this)
        {
            @Override
            public void updateScreen() {

            }

            @Override
            protected void paintScreen(PolygonSpriteBatch g) {

            }

            @Override
            protected void paintScreenGUI(PolygonSpriteBatch g) {

            }

            @Override
            public void deallocate() {

            }

            @Override
            public void initScreen() {

            }

            @Override
            public void onBackKey() {

            }

            @Override
            public void userInputReceived(String enteredText) {

            }

            @Override
            public void userSelectionReceived(int option) {

            }

            @Override
            public void pointerPressed(int pointerId, int pointerX, int pointerY) {

            }

            @Override
            public void pointerReleased(int pointerId, int pointerX, int pointerY) {

            }

            @Override
            public void pointerDragged(int pointerId, int pointerX, int pointerY) {

            }

            @Override
            public void pause() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void enter() {

            }

            @Override
            public void exit() {

            }

            @Override
            public void keyPressed(int keyCode) {

            }

            @Override
            public void keyReleased(int keyCode) {

            }

            @Override
            public void keyRepeated(int keyCode) {

            }

            @Override
            public void handleSwipe(int deltaX, int deltaY) {

            }

            @Override
            public void animationEventOfSkeleton(int trackIndex, float time, String event) {

            }

            @Override
            public void animationStateCompleteOfSkeleton(int trackIndex) {

            }

            @Override
            public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {

            }

            @Override
            public void autoAdjustPosition(GUIObjectAnimated[] buttons, float amount) {
                if(buttons==null)
                    return;
                // Tests where the row would land after applying the current dx. If the first
                // button's left edge would pass x 95, dx is set to pull it back toward 95. If the
                // last button's right edge would fall short of screenWidth - 95 (1185 on a 1280
                // screen), dx pulls the row right instead. Otherwise dx is lerped toward 0 with
                // 0.04, so leftover drag motion fades while the row stays in bounds.
                if (buttons[0].getLeft() + dx > 95) {
                    // The (int) cast truncates toward zero, so a pull whose size is under one
                    // pixel becomes 0 and stops moving the row.
                    dx = (int) Utility.lerp(0, -buttons[0].getLeft() + 95, amount);
                } else if (buttons[buttons.length - 1].getRight() + dx < GameManager.screenWidth - 95) {
                    dx = (int) Utility.lerp(0,
                            GameManager.screenWidth - buttons[buttons.length - 1].getRight() - 95,
                            amount);
                } else {
                    dx = Utility.lerp(dx, 0, 0.04f);
                }

                // dx persists in the field between calls, so it acts as a per-frame velocity
                // applied to every button.
                for (GUIObjectAnimated guiObjectAnimated : buttons) {
                    guiObjectAnimated.moveObject(dx, 0);
                }
            }

            @Override
            public void scrollButtons(int dragAmount, GUIObjectAnimated[] buttons) {
                // dx is lerped toward dragAmount with factor 0.3, so repeated calls build up speed
                // rather than jumping. totalDragged grows by the truncated size of each step,
                // whatever its direction, and pointerReleased compares it to 10 to tell a drag
                // from a tap.
                dx = Utility.lerp(dx, dragAmount, 0.3f);
                totalDragged += (int) Math.abs(dx);
                for (GUIObjectAnimated guiObjectAnimated : buttons) {
                    guiObjectAnimated.moveObject(dx, 0);
                }
            }
        };
    }

    @Override
    public void keyPressed(int keyCode, int type) {
        // Key 117 raises the index toward the yearly button and key 116 lowers it. Raising past
        // index 1 scrolls the row by -DRAG, and lowering to below 2 scrolls it by +DRAG. Trace: at
        // index 3, key 117 gives 4, scrolls, then is clamped back to 3, so the row still moves.
        if (keyCode == 117) {
            selectedbuttonIndex++;
            if (selectedbuttonIndex > 1)
                dummyScreenObject.scrollButtons(-DRAG, buttons);
        } else if (keyCode == 116) {
            // At index 0, key 116 adds the back button to ButtonSelector instead of decrementing;
            // the scroll below still runs because 0 < 2.
            if (selectedbuttonIndex == 0)
                ButtonSelector.addButton(backButton);
            else
                selectedbuttonIndex--;
            if (selectedbuttonIndex < 2)
                dummyScreenObject.scrollButtons(DRAG, buttons);
        }
        if (selectedbuttonIndex > 3) {
            selectedbuttonIndex = 3;
        } else if (selectedbuttonIndex < 0) {
            selectedbuttonIndex = 0;
        }
        // setSelector has an empty body in this class.
        setSelector();
    }

    @Override
    public void keyReleased(int keyCode, int type) {

    }

    @Override
    public void keyRepeated(int keyCode, int type) {

    }

    @Override
    public void pointerPressed(int pointerID, int startX, int startY) {

        isPressedInSubsView = true;

        // There is no return here, so a press on the back button also goes on to the arrow and
        // drag checks below.
        if (backButton.containsPoint(startX, startY)) {
            Game.playClickSound();
            backButtonPressed = true;
            backButton.toggle();
        }
        // An arrow press shows the pressed image and scrolls once by DRAG, then returns before the
        // drag capture, so an arrow tap never becomes the drag pointer.
        if (leftButton.containsPoint(startX, startY)) {
            leftButton.stateIndex = 1;
            Game.playClickSound();
            dummyScreenObject.scrollButtons(DRAG, buttons);

            return;
        } else if (rightButton.containsPoint(startX, startY)) {
            rightButton.stateIndex = 1;
            Game.playClickSound();
            dummyScreenObject.scrollButtons(-DRAG, buttons);
            return;
        }
        // Only the first pointer to go down while no drag is active takes ownership; totalDragged
        // restarts at 0 so the release judges this gesture alone.
        if (dummyScreenObject.dragPointerID == -999) {
            dummyScreenObject.dragPointerID = pointerID;
            dummyScreenObject.startX = startX;
            dummyScreenObject.totalDragged = 0;

        }

    }
    @Override
    public void pointerReleased(int pointerID, int x, int y)
    {
        if (!isPressedInSubsView)
        {
            return;
        }
        // backButtonPressed is set by any press on the back button, and the release then leaves
        // for level select wherever the pointer is lifted.
        if (backButtonPressed)
        {
            backButtonPressed = false;
            backButton.toggle();
            Game.changeView(Constants.VIEW_LEVEL_SELECT);
            return;
        }
        // Releasing on an arrow restores its normal image and frees the drag if this pointer owned
        // it, returning before the purchase loop.
        if (leftButton.containsPoint(x, y))
        {
            leftButton.stateIndex = 0;
            if (dummyScreenObject.dragPointerID == pointerID)
                dummyScreenObject.dragPointerID = -999;
            return;
        } else if (rightButton.containsPoint(x, y))
        {
            rightButton.stateIndex = 0;
            if (dummyScreenObject.dragPointerID == pointerID)
                dummyScreenObject.dragPointerID = -999;
            return;
        }
        // If totalDragged exceeds 10, the release counts as a scroll and nothing is bought.
        // Releases from a pointer that did not own the drag skip this test and go straight to the
        // loop.
        if (dummyScreenObject.dragPointerID == pointerID)
        {
            dummyScreenObject.dragPointerID = -999;
            if (dummyScreenObject.totalDragged > 10) {
                return;
            }
        }


        GUIObjectAnimated[] tempButtons = buttons;


        // Every plan button under the release point triggers a purchase. The back button, also id
        // 1, is not in this array, so it cannot reach buyPalette.
        for (GUIObjectAnimated paletteButton : tempButtons)
        {
            if (paletteButton.containsPoint(x, y))
            {
                buyPalette(paletteButton.getID());
            }
        }
    }

    private void buyPalette(int id)
    {
        // Ids outside 1 to 4 match no case and do nothing. The product ids here must equal the
        // keys paintGUI reads from InformationCenter.subscriptionPrices.
        switch (id)
        {
            case 1:

                IAPManager.purchaseProduct("weekly_sr","");
                break;
            case 2:
                IAPManager.purchaseProduct("monthly_sr","");
                break;
            case 3:
                IAPManager.purchaseProduct("quarterly_sr","");
                break;
            case 4:
                IAPManager.purchaseProduct("annual_sr","");
                break;
        }
    }

    @Override
    public void pointerDragged(int pointerID, int currentX, int currentY)
    {
        if (dummyScreenObject.dragPointerID == pointerID)
        {
            // This three-argument overload is not overridden in the anonymous ShopScreen, so
            // ShopScreen's own version moves the row from the pointer position.
            dummyScreenObject.scrollButtons(currentX, currentY, buttons);
        }
    }

    @Override
    public void handleSwipe(int x, int y) {

    }

    @Override
    public void userInputReceived(int requestType, String enteredText) {

    }

    @Override
    public void userSelectionReceived(int selectedItemId, int requestType, String[] items) {

    }

    @Override
    public void onBackKey() {
        // Same destination as a release after pressing the back button.
        Game.changeView(Constants.VIEW_LEVEL_SELECT);
    }

    @Override
    public void animationEventOfSkeleton(int trackIndex, float time, String event) {

    }

    @Override
    public void animationStateCompleteOfSkeleton(int trackIndex) {
    }

    @Override
    public void animationInterruptedOfSkeleton(int trackIndex, int loopCount) {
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

    private GUIObject createBackButton() {
        // Id 1, placed at 5% of screen width and height, with the normal image at index 0 and the
        // pressed one at index 1. pointerPressed and pointerReleased each call toggle() once to
        // flip between them.
        GUIObject button = GUIObject.getToggleBitmapGUIObject(1, (int) (GameManager.screenWidth * 0.05f), (int) (GameManager.screenHeight * 0.05f), new Bitmap[]{BitmapCacher.backButton, BitmapCacher.backButtonPressed}, 0.5f);
        return button;
    }

    private void paintArrows(PolygonSpriteBatch g) {

    }

    @Override
    public boolean onGUIObjectExited(GUIObject object) {
        // Both GUI callbacks return false, and nothing in this view depends on them.
        return false;
    }

    @Override
    public boolean onGUIObjectClicked(GUIObject object) {
        return false;
    }
}
