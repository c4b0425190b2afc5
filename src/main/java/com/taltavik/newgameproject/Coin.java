/*
 * Spawns and runs the coin pickups: a coin drifts under its own velocity, starts homing toward the
 * primary player once it touches the player's body collider or the boss has died, and is collected
 * when it gets close enough. Both constructors share initCoin for animation, collision and sound
 * setup, and Explode scatters a random burst of coins around a point. Collection goes through
 * onTaken, which adds to the score, plays the sound and marks the coin for removal. The isTaken
 * and collidedWithPlayer flags link the collision callback to the per-frame update.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

public class Coin extends GameObject
{
    /**
     * Both constants hash the same string, so they hold equal values; animationStateComplete
     * checks for COIN_START and then switches to COIN_LOOP.
     */
    public static final int COIN_START = PlatformService.getHashCode("coin");
    public static final int COIN_LOOP = PlatformService.getHashCode("coin");

    /**
     * update compares this against a squared distance, so the real test is distance squared below
     * 20*20 = 400.
     */
    public static final float COLLECT_DISTANCE = 20f;
    /**
     * Starting lerp fraction while homing; update adds 0.01 each homing frame, so after 70 frames
     * it reaches 1.0 and the coin lands on the player's position.
     */
    public static final float LERP_TO_PLAYER = 0.3f;
    public static final float VEL_X = 0f;
    public static final float VEL_Y = 1.5f;
    public static final int COIN_BOUNDING_BOX = 1500;
    /**
     * Set by onCollision and never cleared, so once touched the coin keeps homing on every later
     * frame.
     */
    private boolean collidedWithPlayer;
    /**
     * Set by onTaken; makes onCollision ignore every later contact.
     */
    private boolean isTaken;
    private float lerp;

    public Coin(EntityMapInfo entityMapInfo)
    {
        super(Constants.ObjectID.COIN, entityMapInfo);
        initCoin();
    }

    /**
     * Coins spawned at a point start with velocity (VEL_X, VEL_Y) = (0, 1.5); the map-info
     * constructor leaves velocity as GameObject sets it.
     */
    public Coin(float xPos, float yPos)
    {
        super(Constants.ObjectID.COIN);
        position.set(xPos, yPos);
        velocity.set(VEL_X, VEL_Y);
        initCoin();
    }

    private void initCoin()
    {
        animation = new SkeletonAnimation(this, BitmapCacher.powerUps);
        animation.setState(COIN_START, false, 1);
        collision = new CollisionAABB(this);
        collision.collisionAABB.shrinkPercentX = -1500;
        collision.collisionAABB.shrinkPercentY = -1500;
        // Limits contacts to the player; onTaken later moves the coin to "ignoreCollisions".
        collision.setCollisionLayer("onlyWithPlayer");
        lerp = LERP_TO_PLAYER;
        // Registers the collection sound each time a coin is built, so the play call in onTaken
        // has something to play.
        SoundManager.add(Constants.SOUND.COIN_COLLECTED,"audio/player/coinCollected.ogg");

        animation.skeletonAnimation.setTimeScale(3f);
    }

    public static Coin createCoin(float xPos, float yPos)
    {
        Coin coin = new Coin(xPos, yPos);
        // Registering in the map's entity list is what gets the coin updated and painted; the
        // constructor alone does not do this.
        PolygonMap.getInstance().entities.addElement(coin);
        return coin;
    }

    public static void Explode(Point position)
    {
        // Burst size is a random count from the 30..50 range, each coin offset up to 60 in x and
        // 50 in y from the given point.
        Coin[] coins = new Coin[PlatformService.nextInt(30, 50)];
        for (int i = 0; i < coins.length; i++)
        {
            coins[i] = new Coin(position.x + PlatformService.nextInt(-60, 60), position.y + PlatformService.nextInt(-50, 50));
            // Replaces the constructor's velocity with x in -1..1 and y in 1.5..2.0, so the coins
            // fan out.
            coins[i].velocity = new Point(PlatformService.nextFloat(-1f, 1f), PlatformService.nextFloat(1.5f, 1.5f + 0.5f));
            PolygonMap.getInstance().entities.addElement(coins[i]);
            // Draws each coin 5 above the primary player's draw order; this needs a primary player
            // to exist.
            coins[i].drawOrder = ViewGameplay.playerQuery.getPrimaryPlayer().drawOrder + 5f;
        }
    }

    @Override
    public void initialize()
    {

    }

    @Override
    public boolean onCollision(GameObject otherGameObject)
    {
        if(isTaken == true)
            return false;
        // Only the player's body collider counts as a touch; the method returns false in every
        // case.
        if(otherGameObject.ID == Constants.ID_PLAYER && (ViewGameplay.playerQuery.isBodyColliderTouched(otherGameObject)))
        {
            collidedWithPlayer = true;
        }
        return false;
    }
    private void onTaken()
    {
        isTaken = true;
        collision.setCollisionLayer("ignoreCollisions");
        ScoreManager.collectCoin();
        SoundManager.play(Constants.SOUND.COIN_COLLECTED, 1, false);
        setRemove(true);
    }

    @Override
    public void update()
    {
        Player player = ViewGameplay.playerQuery.getPrimaryPlayer();

        if (collidedWithPlayer||ViewGameplay.BossDied)
        {
            // The distance is measured before this frame's lerp, so collection is decided from the
            // coin's position at the start of the frame.
            float distane = Utility.getSquareDistanceBetweenTwoPoints(player.position ,position);
            position.x = Utility.lerp(position.x, player.position.x, lerp);
            position.y = Utility.lerp(position.y, player.position.y, lerp);
            lerp += 0.01f;
            if (distane < COLLECT_DISTANCE*COLLECT_DISTANCE)
            {
                onTaken();
            }
        }
        else
        {
            // Each coin that is not homing adds one to the shared counter on every update.
            PolygonMap.coinsInScreen++;
        }

        // Velocity still applies while homing, on top of the lerp step.
        position.x += velocity.x * deltaTime;
        position.y += velocity.y * deltaTime;

        animation.updateFrame(3);
        collision.update();

        // While the magnet timer is active, coins are pulled toward the player with the magnet's
        // own x and y fractions, whether or not they were touched.
        if(MagnetBooster.MagnetTimer!=null && MagnetBooster.MagnetTimer.isActive())
        {
            Player player1 = ViewGameplay.playerQuery.getPrimaryPlayer();
            position.x = MathUtils.lerp(position.x, player1.position.x, MagnetBooster.LerpX);
            position.y = MathUtils.lerp(position.y, player1.position.y, MagnetBooster.LerpY);
        }
    }

    @Override
    public void paint(PolygonSpriteBatch spriteBatch, Point cameraPosition)
    {
        SpineSkeleton.paint(spriteBatch,animation.skeletonAnimation.skeleton,cameraPosition);
        collision.paint(spriteBatch,cameraPosition);
    }

    @Override
    public void delayedUpdate() {

    }

    @Override
    public void resetGameObject()
    {

    }

    @Override
    public void animationEvent(int trackIndex,float animationTime, String event)
    {

    }

    @Override
    public void animationStateComplete(int eventNumber) {
        // When the one-shot start animation finishes, the loop animation starts and repeats.
        if(eventNumber == COIN_START)
        {
            animation.setState(COIN_LOOP, true, -1);
        }
    }
}
