/*
 * Keeps a static registry of sound effects keyed by caller-chosen integer ids, with the load
 * methods registering the sounds that belong together. add cleans up each path, hashes it through
 * PlatformService, maps the id to that hash and loads at most one Sound per distinct hash, so
 * several ids can share one loaded clip. The play, stop, pause and query methods resolve id to
 * hash to Sound, and they return -1 or false, or do nothing, when a step yields nothing.
 * _initStatic creates both maps, and add also creates them if they are missing. removeAll unloads
 * every clip and empties both maps.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Sound;

public class SoundManager {

    /**
     * Loaded clips keyed by the hash of their cleaned-up path rather than by sound id, so there is
     * one entry per distinct file.
     */
    private static DictionaryKeyValue<Integer, Sound> sounds;
    /**
     * Sound id to path hash; many ids can point at one hash, as CAR_PICK_UP does when both
     * loadPowerUpSounds and loadGeneralSounds register it.
     */
    private static DictionaryKeyValue<Integer, Integer> soundIdsVsSoundPathHashCode;

    /**
     * Swaps in empty maps without calling unload on Sounds held by the earlier ones; removeAll is
     * the method that unloads them.
     */
    public static void _initStatic() {
        sounds = new DictionaryKeyValue<>();
        soundIdsVsSoundPathHashCode = new DictionaryKeyValue<>();
    }

    /**
     * Each load method is a group of add calls; running a group twice loads nothing new, because
     * add returns early for any path that is already loaded.
     */
    public static void loadPowerUpSounds(){
        add(Constants.SOUND.CAR_PICK_UP, "audio/surrounding/carPickUp.ogg");
        add(Constants.SOUND.CAR_LOOP, "audio/surrounding/carLoop.ogg");
        add(Constants.SOUND.POWERUP_COLLECTED,"audio/player/powerUp/powerUp.ogg");
    }

    public static void loadLevelClearSound(){
        add(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, "audio/gui/incrementing.ogg");
        add(Constants.SOUND.Victory,"audio/victory.ogg");
    }

    public static void loadBigFatDieSounds() {

    }

    public static void loadHelicopterSounds() {
        add(Constants.SOUND.HELI_ATTACK_BOMB, "audio/enemies/Aerial/helicopter/bombDrop.ogg");
    }

    public static void loadSmasherPlaneSounds() {
        add(Constants.SOUND.PLANE_SMASHER_ATTACK, "audio/enemies/Aerial/plane/smash.ogg");
    }

    public static void loadSavagePlaneSounds() {
        add(Constants.SOUND.PLANE_SAVAGE_ATTACK, "audio/enemies/Water/submarines/sub1Shoot.ogg");
    }

    public static void loadIncrementingSound(){
        add(Constants.SOUND.LEVEL_CLEAR_STAT_INCREMENTAL, "audio/gui/incrementing.ogg");
    }

    public static void loadAerialSemiBossSounds(){
        add(Constants.SOUND.AERIAL_AI_FIREBALL_SHOOT,"audio/semiBoss/aerialAI/fireballShoot.ogg");
        add(Constants.SOUND.AERIAL_AI_SPREADING_SHOOT,"audio/semiBoss/aerialAI/spreadingShoot.ogg");
        add(Constants.SOUND.AERIAL_AI_MAGNETIC_SHOOT,"audio/enemies/Aerial/flyingBot/flyingBot1Shoot.ogg");
    }
    public static void loadDancingBotSounds(){
        add(Constants.SOUND.DANCING_BOT_FLY_SHOOT,"audio/enemies/Water/submarines/sub1Shoot.ogg");
        add(Constants.SOUND.DANCING_BOT_FLYING,"audio/semiBoss/dancing_bot/flying.ogg");
        add(Constants.SOUND.DANCING_BOT_BOUNCE,"audio/semiBoss/dancing_bot/bounce.ogg");
    }

    public static void loadBugBossSounds(){
        add(Constants.SOUND.BUG_BOSS_SPAWN_SHOOT,"audio/enemies/Land/humanTurret/spawnShoot.ogg");
    }

    public static void loadMotherTankSounds(){
        add(Constants.SOUND.MOTHER_TANK_SHOOT,"audio/enemies/Land/human/shoot/machineGun.ogg");
    }

    public static void loadNinjaRoboSounds(){
        add(Constants.SOUND.NINJA_ROBO_CHASER_SHOOT,"audio/enemies/Water/submarines/sub1Shoot.ogg");
        add(Constants.SOUND.NINJA_ROBO_MARKED_SHOOT,"audio/enemies/Land/human/shoot/bazooka.ogg");
    }

    public static void loadWallCrawlerSounds(){
        add(Constants.SOUND.WALL_CRAWLER_RANDOM_SHOOT,"audio/semiBoss/BugBoss/randomShoot.ogg");
        add(Constants.SOUND.WALL_CRAWLER_STRAIGHT_SHOOT,"audio/semiBoss/aerialAI/fireballShoot.ogg");
    }

    public static void loadWallMachineSounds(){
        add(Constants.SOUND.WALL_MACHINE_FORMATION_ATTACK,"audio/mainBoss/wallMachine/formationAttack.ogg");
        add(Constants.SOUND.WALL_MACHINE_SPACE_GRABER,"audio/mainBoss/wallMachine/spaceGrabber.ogg");
        add(Constants.SOUND.WALL_MACHINE_LASER_ATTACK,"audio/mainBoss/comodoBoss/flying/laser.ogg");
    }

    public static void loadZodiacBossesSounds(){
        add(Constants.SOUND.ZODIAC_BOSS_SHOOT,"audio/mainBoss/wallMachine/shoot.ogg");
        add(Constants.SOUND.GEMINI_BOSS_SHOOT, "audio/enemies/Water/submarines/sub1Shoot.ogg");
        add(Constants.SOUND.FORM_CHANGE,"audio/mainBoss/zodiacBoss/formConversion.ogg");
    }

    public static void loadHumanGeneralSounds() {

    }

    public static void loadImpactSounds() {

    }

    public static void loadLevelClearAppreiciation() {

    }

    public static void loadLaserNodeSounds() {

    }

    public static void loadPlayerSounds() {

    }

    public static void loadSmallGuyDieSounds() {

    }

    /**
     * VFX constants go into the same id map as Constants.SOUND values, so the two sets share one
     * id space.
     */
    public static void loadVfxSounds() {
        add(VFX.SMALL_BLAST, "audio/explosion/smallExplosion.ogg");
        add(VFX.LAUNCHER_EXPLOSION, "audio/explosion/smallExplosion.ogg");
        add(VFX.GROUND_EXPLOSION, "audio/explosion/bigExplosion.ogg");

    }
    public static void loadGuiSounds() {
        add(Constants.SOUND.GUI_INSUFFICIENT, "audio/gui/insufficient.ogg");
        add(Constants.SOUND.GUI_ITEM_BOUGHT, "audio/gui/itemBought.ogg");
        add(Constants.SOUND.BACK_BUTTON, "audio/gui/buttonBackward.ogg");
        add(Constants.SOUND.BUTTON_FORWARD, "audio/gui/buttonForward.ogg");
        add(380, "audio/gui/popUp.ogg");
    }

    public static void loadPlayerGunSounds() {
        add(Constants.SOUND.PLAYER_BULLET_HIT_SOUND, "audio/surrounding/bulletHit.ogg");
    }

    public static void loadGameOverScreenSounds() {
        add(Constants.SOUND.GUI_GAME_OVER, "audio/gui/gameover.ogg");
    }

    /**
     * Pairs an id with an end time, using -1 for "unset". isCompleted compares a long time with a
     * double end time, so after reset a currentTime of 0 already counts as completed, because 0 >
     * -1.
     */
    private static class SoundTime {
        public int id = -1;
        public double endTime = -1;

        public boolean isCompleted(long currentTime) {
            return currentTime > endTime;
        }

        public void reset() {
            endTime = -1;
            id = -1;
        }

        public String toString() {
            return " ID = " + id + " endTime " + endTime;
        }
    }


    /**
     * Uses priority -1, which is passed unchanged to the Sound constructor.
     */
    public static void add(int id, String path) {
        add(id, path, -1);
    }

    public static void add(int id, String path, int priority) {
        if (sounds == null) {
            sounds = new DictionaryKeyValue<>();
        }
        if (soundIdsVsSoundPathHashCode == null) {
            soundIdsVsSoundPathHashCode = new DictionaryKeyValue<>();
        }
        // The path is cleaned up so that different spellings hash alike: "\audio\gui\popUp"
        // becomes "audio/gui/popUp" and then "audio/gui/popUp.ogg". The extension test looks for
        // ".ogg" anywhere in the path, not only at its end.
        path = path.replace('\\', '/');

        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (!path.contains(".ogg")) {
            path += ".ogg";
        }
        int hash = PlatformService.getHashCode(path);
        // The id is mapped before the load is attempted. If constructing the Sound throws, the id
        // still points at a hash with no Sound, getSoundFromItsID then yields null and play
        // returns -1.
        soundIdsVsSoundPathHashCode.put(id, hash);

        // Sounds sharing a path share one loaded instance
        if (sounds.containsKey(hash)) {
            return;
        }

        // Load errors are printed and swallowed, so add does not throw because of a bad or missing
        // file.
        try {
            sounds.put(hash, new Sound(path, priority));
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two lookups: the id gives a path hash, and the hash gives the shared Sound instance.
     */
    public static Sound getSoundFromItsID(int id) {
        return sounds.get(soundIdsVsSoundPathHashCode.get(id));
    }

    public static int getSoundPathHashFromItsID(int id) {
        return soundIdsVsSoundPathHashCode.get(id);
    }

    /**
     * Unloads the clip behind this id's hash. The id mapping is kept, and every id sharing that
     * hash now resolves to no Sound until it is added again.
     */
    public static void remove(int id) {
        if (sounds == null) {
            return;
        }
        Integer hash = soundIdsVsSoundPathHashCode.get(id);
        if (hash == null) {
            return;
        }
        Sound s = sounds.remove(hash);
        if (s != null) {
            s.unload();
        }
    }

    /**
     * Returns the instance id from Sound.play, or -1 when the map is missing, the load screen is
     * showing, SFX are off in PlayerProfile, or the id has no loaded Sound. Keep the returned
     * value to pass to stop(id, instanceId) or isPlaying.
     */
    public static long play(int id, boolean looping) {
        boolean isLoadScreen = (ViewGameplay.currentScreen != null && ViewGameplay.currentScreen.ID == Constants.SCREEN_LOAD);
        if (sounds == null || isLoadScreen) {
            return -1;
        }
        if (!PlayerProfile.isSFXEnabled()) {
            return -1;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            return s.play(looping);
        }
        return -1;
    }

    public static long play(int id, float volume, boolean looping) {
        return play(id, volume, looping, null);
    }

    /**
     * The ID string is passed unchanged to Sound.play as its last argument.
     */
    public static long play(int id, float volume, boolean looping, String ID) {
        boolean isLoadScreen = (ViewGameplay.currentScreen != null && ViewGameplay.currentScreen.ID == Constants.SCREEN_LOAD);
        if (sounds == null || isLoadScreen) {
            return -1;
        }
        if (!PlayerProfile.isSFXEnabled()) {
            return -1;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            return s.play(volume, looping, ID);
        }
        return -1;
    }

    /**
     * Checks only for a missing map and the SFX setting before playing; it has no load-screen
     * check, and it passes null as the string ID.
     */
    public static long play(int id, float volume, float pitch, float pan, boolean looping) {
        if (sounds == null) {
            return -1;
        }
        if (!PlayerProfile.isSFXEnabled()) {
            return -1;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            return s.play(volume, pitch, pan, looping, null);
        }
        return -1;
    }


    public static Sound get(int id) {
        return getSoundFromItsID(id);
    }

    /**
     * Calls stop() on the shared Sound with no instance id, so it acts on the clip that every id
     * sharing this path uses.
     */
    public static void stop(int id) {
        if (sounds == null) {
            return;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            s.stop();
        }
    }

    /**
     * Acts only on the instance whose id an earlier play call returned.
     */
    public static void stop(int id, long instanceId) {
        if (sounds == null) {
            return;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            s.stop(instanceId);
        }
    }

    public static void stopAll() {
        if (sounds == null) {
            return;
        }
        Sound s;
        Object[] allValues = sounds.getAllValues();
        for (int i = 0; i < allValues.length; i++) {
            s = (Sound) allValues[i];
            s.stop();
        }
    }

    /**
     * Each loaded Sound is checked with equals against the one for id, and ids that share its path
     * are spared as well. If id has no Sound, get(id) is null and every clip is stopped.
     */
    public static void stopAllExcept(int id) {
        if (sounds == null) {
            return;
        }
        Sound s;
        Object[] allValues = sounds.getAllValues();
        for (int i = 0; i < allValues.length; i++) {
            if (get(id) == null || !get(id).equals(allValues[i])) {
                s = (Sound) allValues[i];
                s.stop();
            }
        }
    }

    /**
     * Unloads each distinct Sound once and then clears both maps, so every id must be added again
     * before it can play.
     */
    public static void removeAll() {
        if (sounds == null) {
            return;
        }
        Sound s;
        Object[] allValues = sounds.getAllValues();
        for (int i = 0; i < allValues.length; i++) {
            s = (Sound) allValues[i];
            s.unload();
        }
        sounds.clear();
        soundIdsVsSoundPathHashCode.clear();
    }

    /**
     * Returns false when the map is missing or the id has no loaded Sound; otherwise the answer
     * comes from Sound.isPlaying for that instance.
     */
    public static boolean isPlaying(int id, long instanceId) {
        if (sounds == null) {
            return false;
        }
        Sound s = getSoundFromItsID(id);
        if (s != null) {
            return s.isPlaying(instanceId);
        }
        return false;
    }

    /**
     * Volume 0 with loop false returns -1 and plays nothing. Volume 0 with loop true goes on to
     * play, so the looping instance is started.
     */
    public static long playSoundOnEvent(int soundId, float volume, boolean loop, String ID) {
        if (volume == 0 && !loop) {//play an event sound with 0 volume only if it has looping
            return -1;
        }
        return play(soundId, volume, loop, ID);
    }

    /**
     * Pauses each distinct loaded clip once, whichever ids point to it.
     */
    public static void pauseAllSounds() {
        if (sounds == null) {
            return;
        }

        Object[] allSounds = sounds.getAllValues();
        for (Object sound : allSounds) {
            ((Sound) sound).pause();
        }
    }

    /**
     * Resumes the same set of clips that pauseAllSounds paused, namely every Sound currently in
     * the map.
     */
    public static void resumeAllSounds() {
        if (sounds == null) {
            return;
        }

        Object[] allSounds = sounds.getAllValues();
        for (Object sound : allSounds) {
            ((Sound) sound).resume();
        }
    }

    public static void onSoundCompleted(int id) {

    }

    /**
     * Pairs id[i] with path[i]. The path array must be at least as long as id, or indexing it
     * throws; any extra paths are ignored.
     */
    public static void add(Integer[] id, String[] path) {
        for (int i = 0; i < id.length; i++) {
            add(id[i], path[i]);
        }

    }

    /**
     * Repeats the car paths from loadPowerUpSounds. Whichever of the two runs second only
     * refreshes the id mappings, since those paths are already loaded.
     */
    public static void loadGeneralSounds(){
        add(Constants.SOUND.LEVEL_CLEAR,"audio/music/levelCleared.ogg");
        add(Constants.SOUND.CAR_PICK_UP, "audio/surrounding/carPickUp.ogg");
        add(Constants.SOUND.CAR_LOOP, "audio/surrounding/carLoop.ogg");
    }
}
