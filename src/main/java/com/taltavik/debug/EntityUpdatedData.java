/*
 * Tracks edits made to one entity in a debug editor. The constructor stores the entity's transform
 * and tint as originals. recordLastCommitValues saves a checkpoint; revertThisOperationValue goes
 * back to it, while clear goes back to the originals. isZero reports whether anything has changed.
 * toString and getStringToWrite express the current state as the scene-0 baseline plus the change
 * from the originals.
 */
package com.taltavik.debug;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.DictionaryKeyValue;

public class EntityUpdatedData {
    /**
     * Appended as-is to the end of getStringToWrite, so it must carry its own leading separator.
     */
    public String additionalInfoToWrite = "";
    public String dirPath = null;
    /**
     * Edited custom-property text. Both reverts reset it to null, and isZero treats null as
     * unchanged.
     */
    String changedCustomProperties = null;
    Entity entity;
    float originalPosX;
    float originalPosY;
    float originalPosZ;
    float originalRot;
    float originalScaleX;
    float originalScaleY;
    float originalTintR;
    float originalTintG;
    float originalTintB;
    float originalTintA;
    float lastPosX;
    float lastPosY;
    float lastPosZ;
    float lastRot;
    float lastScaleX;
    float lastScaleY;

    public EntityUpdatedData(Entity _entity) {
        // Fills in a missing name, map info, or attribute dictionary, so that the scene_0_values
        // lookups in the getters below never meet a null chain.
        if (_entity.name == null) _entity.name = "null";
        if (_entity.entityMapInfo == null) _entity.entityMapInfo = new EntityMapInfo();
        if (_entity.entityMapInfo.attributes == null) _entity.entityMapInfo.attributes = new DictionaryKeyValue<>();
        originalPosX = _entity.position.x;
        originalPosY = _entity.position.y;
        originalPosZ = _entity.position.z;
        originalRot = _entity.rotation;
        originalScaleX = _entity.getScaleX();
        originalScaleY = _entity.getScaleY();
        originalTintR = _entity.tintColor.r;
        originalTintG = _entity.tintColor.g;
        originalTintB = _entity.tintColor.b;
        originalTintA = _entity.tintColor.a;
        entity = _entity;
    }

    void recordLastCommitValues() {
        lastPosX = entity.position.x;
        lastPosY = entity.position.y;
        lastPosZ = entity.position.z;
        lastRot = entity.rotation;
        lastScaleX = entity.getScaleX();
        lastScaleY = entity.getScaleY();
    }

    void revertThisOperationValue() {
        entity.position.x = lastPosX;
        entity.position.y = lastPosY;
        entity.position.z = lastPosZ;
        // The draw order follows the restored z, and the parallax is refreshed to match the new
        // position.
        entity.drawOrder = entity.position.z;
        DebugEntityEditor.updateParallax(entity);
        // Restores only position, rotation and scale from the checkpoint. Tint is not part of it,
        // unlike clear.
        entity.rotation = lastRot;
        entity.setScale(lastScaleX, lastScaleY);
        changedCustomProperties = null;
    }

    void clear() {
        entity.position.x = originalPosX;
        entity.position.y = originalPosY;
        entity.position.z = originalPosZ;
        entity.drawOrder = entity.position.z;
        DebugEntityEditor.updateParallax(entity);
        entity.rotation = originalRot;
        entity.setScale(originalScaleX, originalScaleY);
        entity.tintColor.r = originalTintR;
        entity.tintColor.g = originalTintG;
        entity.tintColor.b = originalTintB;
        entity.tintColor.a = originalTintA;
        changedCustomProperties = null;
    }

    boolean isZero() {
        // A null position counts as unchanged. Otherwise the transform differences are rounded to
        // 2 decimals, so a drift of 0.004 counts as zero, while tint must match exactly and both
        // dirPath and the custom properties must be null.
        return entity.position == null
                || round(entity.position.x - originalPosX) == 0
                && round(entity.position.y - originalPosY) == 0
                && round(entity.position.z - originalPosZ) == 0
                && round(entity.rotation - originalRot) == 0
                && round(entity.getScaleX() - originalScaleX) == 0
                && round(entity.getScaleY() - originalScaleY) == 0
                && entity.tintColor.r == originalTintR
                && entity.tintColor.g == originalTintG
                && entity.tintColor.b == originalTintB
                && entity.tintColor.a == originalTintA
                && dirPath == null
                && changedCustomProperties == null;
    }

    @Override
    public String toString() {
        // For example, a scene-0 x of 10, an original x of 4 and a current x of 6 give 10 + 6 - 4
        // = 12. Scale is a ratio: a baseline of 2, an original of 1 and a current of 1.5 give 3.
        // An original scale of 0 makes the ratio Infinity or NaN.
        return "x = " + round(getScene0_posX() + entity.position.x - originalPosX)
                + " y = " + round(getScene0_posY() + entity.position.y - originalPosY)
                + " z = " + round(getScene0_posZ() + entity.position.z - originalPosZ)
                + " rot = " + round(getScene0_rot() + entity.rotation - originalRot)
                + " sx = " + round(getScene0_scaleX() * (entity.getScaleX() / originalScaleX))
                + " sy = " + round(getScene0_scaleY() * (entity.getScaleY() / originalScaleY));
    }

    float round(float a) {
        // Rounds to 2 decimals: 1.2345 becomes 123.45, then 123, then 1.23.
        return (float) Math.round(a * 100) / 100;
    }

    public String getStringToWrite() {
        // Uses the same calculation as toString, but without rounding, and with z, tint and custom
        // properties added. A null customProp is written as "null".
        return "positionX=" + (getScene0_posX() + entity.position.x - originalPosX)
                + ",positionY=" + (getScene0_posY() + entity.position.y - originalPosY)
                + ",rotation=" + (getScene0_rot() + entity.rotation - originalRot)
                + ",scaleX=" + (getScene0_scaleX() * (entity.getScaleX() / originalScaleX))
                + ",scaleY=" + (getScene0_scaleY() * (entity.getScaleY() / originalScaleY))
                + ",positionZ=" + (getScene0_posZ() + entity.position.z - originalPosZ)
                + ",tintColor=" + entity.tintColor.r + "|" + entity.tintColor.g + "|" + entity.tintColor.b + "|" + entity.tintColor.a
                + ",customProp=" + changedCustomProperties
                + additionalInfoToWrite;
    }

    public float getScene0_posX() {
        // scene_0_values is a '|'-separated list in the order x, y, z, rotation, scaleX, scaleY;
        // the getters below read indexes 0 to 5. Without it, the captured original is the
        // baseline.
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[0]);
        }
        return originalPosX;
    }


    public float getScene0_posY() {
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[1]);
        }
        return originalPosY;
    }
    public float getScene0_posZ() {
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[2]);
        }
        return originalPosZ;
    }
    public float getScene0_rot() {
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[3]);
        }
        return originalRot;
    }
    public float getScene0_scaleX() {
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[4]);
        }
        return originalScaleX;
    }
    public float getScene0_scaleY() {
        if (entity.entityMapInfo.attributes.get("scene_0_values") != null) {
            return Float.parseFloat(Utility.splitCustom(entity.entityMapInfo.attributes.get("scene_0_values"), "|")[5]);
        }
        return originalScaleY;
    }
}
