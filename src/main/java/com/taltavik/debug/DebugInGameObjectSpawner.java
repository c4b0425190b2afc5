/*
 * Spawns entities at the pointer's world position through EntityCreatorAlphaGuns2. Entities come
 * either from file paths dropped in as a batch or from a single entity name. Each name gets a
 * suffix cut from the current time.
 */
package com.taltavik.debug;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.platform.PlatformService;

public class DebugInGameObjectSpawner {
    public static void createGameObject(final String[] filePaths) {
        if (!Debug.enabled) return;

        if (PolygonMap.getInstance() == null) return;

        for (int i = 0; i < filePaths.length; i++) {
            final String filePath = filePaths[i];
            // Paths ending in .csv are kept whole; others keep only the part after the last
            // backslash, minus ".png", so "a\\b\\Crate.png" becomes "Crate".
            String entityName = filePath.endsWith(".csv") ? filePath : filePath.substring(filePath.lastIndexOf("\\") + 1, filePath.length()).replace(".png", "");

            if (filePath.contains("ExplosiveObject")) {
                entityName = createExplosiveObjName(filePath);
            }
            // Each item is placed 100 world units further right than the one before it.
            // spawnEntity cuts the last four characters, so "Crate.______" is created as
            // "Crate.__" followed by the time digits.
            spawnEntity(100, i, entityName + ".______");
        }
    }

    // The name comes from the folder that directly contains the image
    private static String createExplosiveObjName(String filePath) {
        int delimetericIndex = filePath.lastIndexOf("\\");
        // Takes the folder name just before the file name, so "x\\Barrel\\img.png" gives
        // "ExplosiveObjectBarrel".
        String fileName = "ExplosiveObject" + filePath.substring(filePath.substring(0, delimetericIndex).lastIndexOf("\\") + 1, delimetericIndex);
        return fileName;
    }

    public static void spawnEntity(int xOffset, int index, String spawnAfterName) {
        float x = Debug.getWorldX(GameManager.getPointerX());
        float y = Debug.getWorldY(GameManager.getPointerY());
        // Takes five digits from the middle of the millisecond string; for a 13-digit value these
        // are the characters at indexes 6 to 10.
        String randomness = ((PlatformService.currentTimeMillis()) + "");
        randomness = randomness.substring(randomness.length() / 2, randomness.length() / 2 + 5);
        // Drops the last four characters of the given name before adding the time digits, and
        // places the entity at pointer x plus xOffset times index.
        new EntityCreatorAlphaGuns2().createGameObjectOnRuntime(PolygonMap.getInstance(), spawnAfterName.substring(0, spawnAfterName.length() - 4) + randomness,
                x + xOffset * index, y);
    }
}
