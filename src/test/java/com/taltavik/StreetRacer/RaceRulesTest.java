/*
 * Checks race logic without a window. One test builds a two-row track in the RoadSegmentManager
 * singleton and moves a camera z through RaceUtil.increase to count wraparounds. The other
 * replaces Storage's preferences and Gdx.files with in-memory proxies, so a level unlock can be
 * read back after LevelInfo is initialised again. Both tests work through singletons and static
 * fields, which tearDown resets after each test.
 */
package com.taltavik.StreetRacer;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.newgameproject.LevelInfo;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Storage;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the race rests on: the track built from a level's road rows, the lap counted each time
 * the camera passes the track's end, and a cleared level unlocking the next one for good.
 */
public class RaceRulesTest {

    @After
    public void tearDown() {
        // Clears the track, the saved values, the file lookup and the game instance, so neither
        // test sees what the other left.
        RoadSegmentManager.getInstance().clear();
        Storage.globalPrefs = null;
        Storage.localKeys = null;
        Gdx.files = null;
        GameGDX.instance = null;
    }

    @Test
    public void roadRowsBuildAContinuousTrackWhoseEndCountsOneLapPerPass() {
        RoadSegmentManager road = RoadSegmentManager.getInstance();
        road.clear();
        road.addRoadWithCurveAndHeight(10, 20, 10, 0, 0);   // level rows: "enter,hold,exit,curve,height"
        road.addRoadWithCurveAndHeight(5, 10, 5, 0, 4);
        // Segment counts add up row by row: 10 + 20 + 10 and 5 + 10 + 5 give 60.
        assertEquals(60, road.getTotalSegements());
        // Each segment must start where the previous one ends, in depth and height, with no gap
        // where one row meets the next.
        for (int i = 1; i < 60; i++) {
            RoadSegment before = road.getSegmentAtIndex(i - 1), segment = road.getSegmentAtIndex(i);
            assertEquals(before.farEdge.world.z, segment.nearEdge.world.z, 0);
            assertEquals(before.farEdge.world.y, segment.nearEdge.world.y, 0);
        }
        // The first row has height 0, so its last segment (index 39) stays level. The second row's
        // height 4 lifts the track's end.
        assertEquals(0, road.getSegmentAtIndex(39).farEdge.world.y, 0);
        assertTrue("the hill climbs", road.getSegmentAtIndex(59).farEdge.world.y > 3.5f * RaceUtil.roadLength);

        float track = 60 * RaceUtil.roadLength;
        // A z one track length past the middle of segment 5 maps back to segment 5, so lookups
        // wrap around the track.
        assertSame(road.getSegmentAtIndex(5), road.getSegmentAtZ(track + 5.5f * RaceUtil.roadLength));
        StreetRacerMap.WrapAroundFloat camera = StreetRacerMap.getInstance().new WrapAroundFloat();
        float z = 0;
        int laps = 0;
        for (int frame = 0; frame < 300; frame++) {              // 300 frames at top speed: 3.5 laps
            z = RaceUtil.increase(z, 350, track, camera);
            // The flag is cleared after each wrap, so each pass of the track's end is counted
            // once. 300 × 350 = 105000 over three wraps leaves 105000 − 3 × track.
            if (camera.isWrappedAround) {
                camera.isWrappedAround = false;
                laps++;
            }
        }
        assertEquals(3, laps);
        assertEquals(300 * 350 - 3 * track, z, 0.01f);
    }

    @Test
    public void clearingALevelUnlocksTheNextOneAlsoAfterTheNextLaunch() {
        final Map<String, Object> saved = new HashMap<>();
        // Preferences kept in a map. Each put* stores its value. Each get* returns the stored
        // value, or the default passed as the second argument. Other calls return false or null.
        Storage.globalPrefs = (Preferences) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Preferences.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("put")) saved.put((String) args[0], args[1]);
                    if (method.getName().startsWith("get") && args != null) return saved.getOrDefault((String) args[0], args.length > 1 ? args[1] : null);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        Storage.localKeys = new HashSet<>();
        // internal() resolves paths under assets/, so level files are read from the working
        // directory's assets folder.
        Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Files.class},
                (proxy, method, args) -> method.getName().equals("internal") ? new FileHandle(new File("assets", (String) args[0])) : null);

        new GameGDX(null);                                      // the game's random numbers, unstarted
        LevelInfo.initNormal(1);
        assertTrue(LevelInfo.getLevel(0).isUnLocked());
        assertFalse(LevelInfo.getLevel(1).isUnLocked());

        LevelInfo.setLevel(0);                                   // level 1 is played and cleared
        LevelInfo.unlockNextLevel();
        assertEquals(2, LevelInfo.getLastLevelUnlockedId());
        assertEquals("maps/streetRacer/area1/level2/level2", LevelInfo.getLevelMapPath(LevelInfo.getNextLevel()));

        // initNormal reads the unlocked level back from the same map, as a new launch would. Level
        // 3 stays locked.
        LevelInfo.initNormal(1);                                 // the next launch reads it back
        assertEquals(2, LevelInfo.getLastLevelUnlockedId());
        assertTrue(LevelInfo.getLevel(1).isUnLocked());
        assertFalse(LevelInfo.getLevel(2).isUnLocked());
    }
}
