/*
 * Builds event records from the string arguments of Spine animation events: play or stop a sound,
 * spawn or stop a visual effect, or start slow motion. Each static factory parses its argument
 * array by position and fills the matching Type and Command plus the fields that command uses,
 * leaving the rest at defaults. Sound paths are reduced to hashes and registered with SoundManager
 * while parsing, and effects are resolved to VFXData up front. Parse failures are printed; the
 * sound-play and effect-start factories then return null.
 */
package com.taltavik.platform;

import com.esotericsoftware.spine.Animation;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.SpriteVFX;
import com.taltavik.newgameproject.VFXData;

public class SpineEventData {
    public Type type;
    public float volume;
    public float playerDeltaTime;
    public float restOfWorldDeltaTime;
    public float lerpTimeInSec;
    /**
     * Hash of the sound path after spaces become underscores; play and stop events for the same
     * sound must hash equally.
     */
    public int soundPathHash;
    public Command command;
    public int loopCount;
    public String boneName;
    public VFXData vfxData;
    /**
     * Signed draw order offset; drawOrderSlot names a slot instead when the argument used the slot
     * form.
     */
    public int drawOrder;
    public String drawOrderSlot;
    public boolean useBoneRot;
    public boolean flipRot;
    public String animName;
    /**
     * Hash of the seventh effect argument, or -1 when absent.
     */
    public int jsonData;
    public int rotation;
    public boolean overrideRotation;

    public SpineEventData() {
    }

    public static SpineEventData getSoundPlayEvent(String[] values, String animationName, Animation animation) {

        SpineEventData spineEventData = null;
        try {

            // Example: {" hit sound ", "2"} gives path "hit_sound", loopCount 2 and volume 1.
            String soundPath = values[0].trim().replace(" ", "_");

            int loopCount = 1;
            if (values.length > 1) {
                loopCount = Integer.parseInt(values[1].trim());
            }

            int soundPathHash = PlatformService.getHashCode(soundPath);

            Debug.print("Loading Sound : " + soundPath + " from " + animationName + ", anim: " + animation);

            SoundManager.add(soundPathHash, soundPath);

            float volume = 1;
            if (values.length > 3) {
                // Volume comes from the fourth argument when present, else 1.
                volume = Float.parseFloat(values[3]);
            }

            // Created only after every parse succeeds, so a bad number returns null rather than a
            // half-filled event.
            spineEventData = new SpineEventData();
            spineEventData.type = Type.SOUND;
            spineEventData.command = Command.PLAY_SOUND;
            spineEventData.volume = volume;
            spineEventData.loopCount = loopCount;
            spineEventData.soundPathHash = soundPathHash;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spineEventData;
    }

    public static SpineEventData getSoundStopEvent(String soundPath) {

        // Spaces become underscores without trimming, so the name must arrive without surrounding
        // spaces to hash like a trimmed play-event name.
        soundPath = soundPath.replace(" ", "_");
        int soundPathHash = PlatformService.getHashCode(soundPath);

        SpineEventData spineEventData = null;
        try {
            spineEventData = new SpineEventData();
            spineEventData.type = Type.SOUND;
            spineEventData.command = Command.STOP_SOUND;
            spineEventData.soundPathHash = soundPathHash;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spineEventData;
    }

    public static SpineEventData getVFXStartEvent(String[] values, String animationName, Animation animation, String sourceFile) {
        SpineEventData spineEventData;

        try {
            spineEventData = new SpineEventData();
            spineEventData.type = Type.VFX;
            spineEventData.command = Command.SPAWN_VFX;

            // Arguments by position: effect type, effect name, bone name, draw order, loop count,
            // rotation, extra data.
            String effectType = values[0];
            String effectName = values[1];
            String effAnimTemplate = values[2];
            int drawOrder = 1;
            String drawOrderSlot = null;
            if (values.length > 3) {
                String drawOr = values[3];
                // contains is tested but the first 14 characters are cut, so the prefix must start
                // the string: "drawOrderSlot+hand" gives slot "hand".
                if (drawOr.contains("drawOrderSlot+")) {
                    // strip the "drawOrderSlot+" prefix
                    drawOr = drawOr.substring(14);
                    drawOrderSlot = drawOr;
                } else {
                    // strip the "drawOrder" prefix, leaving a signed offset
                    drawOr = drawOr.substring(9);
                    if (drawOr.equals("+1")) {
                        drawOrder = 1;
                    } else if (drawOr.equals("-1")) {
                        drawOrder = -1;
                    } else {
                        // Any first character other than '+' counts as minus: "drawOrder+3" gives
                        // 3 and "drawOrder-12" gives -12. An empty remainder fails to parse and
                        // the event is null.
                        char ch = drawOr.charAt(0);
                        int mul;
                        if (ch == '+') {
                            mul = 1;
                        } else {
                            mul = -1;
                        }
                        drawOrder = Integer.parseInt(drawOr.substring(1, drawOr.length())) * mul;
                    }

                }
            }

            int loopCount = 1;
            if (values.length > 4) {
                loopCount = Integer.parseInt(values[4]);
            }

            boolean isBoneRot = false;
            boolean isBoneRotFlip = false;
            boolean overrideRot=false;
            int boneRot = 0;
            if (values.length > 5) {
                // Any sixth argument marks rotation as overridden, whether it is a bone rotation
                // keyword or a fixed integer.
                overrideRot=true;
                if (values[5].equals("boneRotation")) {
                    isBoneRot = true;
                } else if (values[5].equals("boneRotationFlip")) {
                    isBoneRot = true;
                    isBoneRotFlip = true;
                }else {
                    boneRot = Integer.parseInt(values[5]);
                }
            }

            int jsonData=-1;

            if(values.length > 6)
                jsonData=PlatformService.getHashCode(values[6]);

            VFXData vfxData = null;
            // Types are matched by substring in this order, and the first match wins. Each branch
            // passes its own kind number to VFXData.getVFX, with 1 for any unmatched type.
            if (effectType.contains("timelineFX")) {
                // A timeline effect that fails to load makes the whole event null.
                if (effectMissing(values, animationName, animation, sourceFile)) return null;
                vfxData = VFXData.getVFX(effectName, 3);
            } else if (effectType.contains("trailSprite")) {
                vfxData = VFXData.getVFX(effectName, 5);
            } else if (effectType.contains("additiveSpine")) {
                vfxData = VFXData.getVFX(effectName, 2);
            } else if (effectType.contains("sprite")) {
                SpriteVFX.loadSpriteFrame(effectName);
                // For sprites the corrected name, not the raw argument, is stored in animName.
                effectName = Utility.correctFormat(effectName);
                vfxData = VFXData.getVFX(effectName, 4);
            } else {
                vfxData = VFXData.getVFX(effectName, 1);
            }

            spineEventData.boneName = effAnimTemplate;
            spineEventData.loopCount = loopCount;
            spineEventData.drawOrder = drawOrder;
            spineEventData.drawOrderSlot = drawOrderSlot;
            spineEventData.vfxData = vfxData;
            spineEventData.animName = effectName;
            spineEventData.rotation = boneRot;
            spineEventData.useBoneRot = isBoneRot;
            spineEventData.flipRot = isBoneRotFlip;
            spineEventData.overrideRotation=overrideRot;
            spineEventData.jsonData=jsonData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return spineEventData;

    }

    private static boolean effectMissing(String[] values, String animationName, Animation animation, String sourceFile) {
        if (values[0].contains("timelineFX")) {
            // The name splits as folder/effect: "fire/burst" loads
            // "Images/GameObjects/particleEffects/fire/burst/". A name without '/' throws outside
            // the inner try, which the caller turns into null.
            String[] split = values[1].split("/");
            String fxName = split[0];
            String effectName = split[1];
            String path = "Images/GameObjects/particleEffects/" + fxName + "/" + effectName + "/";
            try {
                ParticleEffectManager.getInstance().loadEffect(path);
            } catch (RuntimeException e) {
                try {
                    Debug.print("Effect Missing: " + fxName + "/" + effectName + " From  " + (animationName == null ? sourceFile : animationName) + ", anim: " + animation, Debug.ERROR);
                } catch (Exception e1) {

                }
                return true;
            }
        }
        return false;
    }

    public static SpineEventData getVFXStopEvent(String[] data) {

        SpineEventData spineEventData = null;
        // The object exists before indexing, so short input returns a partly filled event rather
        // than null.
        try {
            spineEventData = new SpineEventData();
            spineEventData.command = Command.STOP_VFX;
            spineEventData.type = Type.VFX;
            spineEventData.animName = data[1];
            spineEventData.boneName = data[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spineEventData;
    }

    public static SpineEventData getSlowMotionStartEvent(String[] values) {
        SpineEventData spineEventData = null;
        try {
            spineEventData = new SpineEventData();
            spineEventData.command = Command.START_SLOW_MOTION;
            spineEventData.type = Type.SLOW_MOTION;
            spineEventData.playerDeltaTime = Float.parseFloat(values[0]);
            spineEventData.restOfWorldDeltaTime = Float.parseFloat(values[1]);
            // Lerp time defaults to 0.2 seconds when only two values are given; a failed parse
            // still returns the partly filled event.
            spineEventData.lerpTimeInSec=values.length>2?Float.parseFloat(values[2]):.2f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spineEventData;
    }

    /**
     * Groups events by subsystem; Command gives the exact action.
     */
    public enum Type {
        SOUND,
        VFX,
        SLOW_MOTION,
    }

    public enum Command {
        PLAY_SOUND,
        STOP_SOUND,
        SPAWN_VFX,
        STOP_VFX,
        START_SLOW_MOTION
    }
}
