/*
 * Turns a map-placed area into an invisible hazard that damages whatever touches its collision
 * shape. The constructor reads rotation and facing from the map data and places world bounds at
 * the map bounds offset from the position. It reads HP and damage from per-entity attributes,
 * falling back to a CSV config that all instances share. It then builds a size-only animation and
 * a CollisionBlender on the "environmentalDamage" layer. Each update moves that collision forward,
 * and each living collider receives a TAKE_DAMAGE event. Human enemies, and the player, also get a
 * VFX spawned on them when their HP actually drops.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Animation;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.cinematic.Cinematic;
import com.taltavik.gamemanager.collisions.CollisionBlender;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

public class EnemyDamagingObject extends Enemy {
    /**
     * Shared by every instance: the first call to loadConstantsFromConfig creates it,
     * _deallocateStatic releases and clears it, and _initStatic only nulls the reference without
     * releasing it.
     */
    public static  ConfigrationAttributes configrationAttributes;
    /**
     * Re-entrancy guard, so a deallocation chain that calls back into this object returns at once
     * instead of recursing.
     */
    boolean blockDeallocation = false;

    private int animName;

    public EnemyDamagingObject(EntityMapInfo eme) {
        super(Constants.ObjectID.ENEMY_DAMAGING_OBJECT, eme);
        rotation = eme.rotation[0];
        // Facing is the sign of the x scale, so a mirrored placement (negative x scale) gives -1,
        // which later flips the spawned VFX.
        facingDirection = Utility.getSign(eme.scale[0]);

        ignoreKnife = true;

        calculateBounds(eme);
        loadConstantsFromConfig();

        readAttributes(eme.attributes);
        initialize();
        updateObjectBounds();
        this.doesShockDamage = false;
        targetable = false;

    }
    public static void _deallocateStatic() {
        if (configrationAttributes != null) {
            configrationAttributes._deallocateClass();
        }
        configrationAttributes = null;
    }

    public static void _initStatic(){
        configrationAttributes= null;
    }

    @Override
    public void _deallocateClass() {
        // The flag is set around the super call so that any nested call back into this method
        // during teardown becomes a no-op.
        if (blockDeallocation) {
            return;
        }
        blockDeallocation = true;
        super._deallocateClass();
        blockDeallocation = false;
    }

    public void loadConstantsFromConfig() {
        if (configrationAttributes == null) {
            configrationAttributes = new ConfigrationAttributes("Configs/GameObjects/enemies/DamagingObject.csv");
        }

        // The entity's own "HP" attribute wins over the config, and the config value is turned
        // into a string so both paths go through parseFloat; for example, config maxHP 50 with no
        // attribute gives "50.0" and then 50.0. A non-numeric attribute throws
        // NumberFormatException.
        maxHP = Float.parseFloat(entityMapInfo.attributes.get("HP", configrationAttributes.maxHP + ""));
        currentHP = maxHP;

        damage = Float.parseFloat(entityMapInfo.attributes.get("damage", configrationAttributes.damage + ""));

        // The VFX animation name is looked up through readConfigValue and stored as a hash, which
        // is the id passed to VFX.createVFX in hurtAndShowBlood.
        animName =  PlatformService.getHashCode(readConfigValue("animationName"));
    }

    /**
     * Looks up the key in the entity's attributes first and otherwise uses the shared config's
     * value for the same key.
     */
    public String readConfigValue(String key) {
        return entityMapInfo.attributes.get(key, configrationAttributes.config.get(key));
    }

    @Override
    public void initialize() {
        animation = new Animation() {
            @Override
            public int getWidth() {
                return (int) (right - left);
            }

            @Override
            public int getHeight() {
                return (int) (bottom - top);
            }

            @Override
            public void deallocate() {
            }

            @Override
            public void setState(int stateId, boolean restartCurrentAnimation, int lastFrame) {
            }

            @Override
            public void setTotalCyclesToComplete(int cycles) {
            }

            @Override
            public void updateFrame() {
            }
        };
        setCollision();

    }

    private void calculateBounds(EntityMapInfo e) {
        left = position.x + e.bounds[0];
        right = position.x + e.bounds[2];
        top = position.y + e.bounds[1];
        bottom = position.y + e.bounds[3];
    }

    private void setCollision() {
        // The collision shape is built from the raw map bounds array, not from the world-space
        // left/right/top/bottom computed by calculateBounds.
        collision = new CollisionBlender(this, entityMapInfo.bounds);
        collision.setCollisionLayer("environmentalDamage");
    }

    protected void paintEnemy(PolygonSpriteBatch polygonSpriteBatch,Point cameraPoint) {
        collision.paint(polygonSpriteBatch, cameraPoint);
    }

    protected void paintDebug(PolygonSpriteBatch polygonSpriteBatch,Point cameraPoint) {
        // Draws the world bounds, shifted by the camera, as a 3-pixel magenta outline: one line
        // per edge.
        Bitmap.drawLine(polygonSpriteBatch,left-cameraPoint.x, top-cameraPoint.y, left-cameraPoint.x, bottom-cameraPoint.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(polygonSpriteBatch,left-cameraPoint.x, top-cameraPoint.y, right-cameraPoint.x, top-cameraPoint.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(polygonSpriteBatch,left-cameraPoint.x, bottom-cameraPoint.y, right-cameraPoint.x, bottom-cameraPoint.y, 3, 255, 0, 255, 255);
        Bitmap.drawLine(polygonSpriteBatch,right-cameraPoint.x, bottom-cameraPoint.y, right-cameraPoint.x, top-cameraPoint.y, 3, 255, 0, 255, 255);
    }

    protected void updateEnemy() {
        collision.update();
    }




    protected void onCollisionEnemy(GameObject collider) {
        // Colliders with no HP left are ignored entirely.
        if (collider.currentHP > 0) {
            if (collider.enemy != null && collider.enemy.isHuman) {
                hurtAndShowBlood(collider);
            } else if (collider.ID == Constants.ID_PLAYER) {
                // The player is hurt only when its body collider is the part being touched, and
                // other contacts with the player are ignored.
                if (((Player) collider).isBodyColliderTouched()) {
                    hurtAndShowBlood(collider);
                }
            } else {
                hurtOtherObject(collider);
            }
        }
    }

    private void hurtAndShowBlood(GameObject obj) {
        float health = obj.currentHP;
        hurtOtherObject(obj);
        // Comparing HP before and after tells whether the damage event actually lowered HP, so the
        // VFX is skipped when the target absorbed or ignored the hit.
        if (health > obj.currentHP) { //when obj has taken damage show blood anim

            Entity e = VFX.createVFX(this.animName, obj.position, false, 1, rotation, this.getScaleX(), this.facingDirection == -1, this);
            if (e != null) {
                // Drawn one step above the victim so the effect appears over it.
                e.drawOrder = obj.drawOrder + 1;
            }
        }
    }

    private void hurtOtherObject(GameObject object) {
        object.onExternalEvent(Constants.ExternalEvents.TAKE_DAMAGE, this);
    }

    public void updateObjectBounds() {
        calculateBounds(entityMapInfo);
    }

    protected void onSwitchEvent(Switch_v2 aSwitch, String event, float val) {
        // A "remove" switch event with value 1 removes the hazard, and any other value clears the
        // removal flag again.
        if (event.equalsIgnoreCase("remove")) {
            setRemove(val == 1);
        }
    }

    public void takeDamageEnemy(Entity attacker, float damage) {
        // The hazard takes no HP loss here; its only reaction to being attacked is to force-kill
        // an attacker whose type is 2.
        if (attacker.type == 2) {
            attacker.onExternalEvent(Constants.ExternalEvents.FORCE_DIE, this);
        }
    }


    private void readAttributes(DictionaryKeyValue<String, String> attributes) {
    }

    public void enemyAnimationStateCompleted(int trackID) {

    }
    protected void firstUpdateOfEnemy(){}

    @Override
    public void onCinematicEvent(String event, String[] customData, Cinematic cinematic) { }

    @Override
    public void updateAfterCinematicTimeLineUpdate() { }
}
