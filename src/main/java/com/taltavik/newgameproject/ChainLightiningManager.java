/*
 * Runs one chain-lightning sequence at a time. The first bolt goes from the primary player to a
 * given target. Each time the timer fires, a new bolt goes from the last enemy hit to the nearest
 * enemy not yet hit, until totalBounces bolts have been made. Bolts come from and go back to
 * lightningBoltPool. update advances them, discards them once they report shouldRemove, and resets
 * the chain state when the list empties so a new chain can start.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.ArrayList;

public class ChainLightiningManager
{
    /**
     * A non-empty list means a chain is in progress, and startChainLighting ignores new requests
     * until then.
     */
    ArrayList<LightningBolt> lightingBolts = new ArrayList<LightningBolt>();
    /**
     * Every enemy already hit in this chain, passed to getNearestEnemy so no enemy is struck
     * twice.
     */
    private ArrayList<GameObject> exlcudedEnemies = new ArrayList<GameObject>();
    GameObject lastDestEnemy;
    public String animName;
    public VFXData impactVFXData;
    private Timer nextBoltGenerateTimer;
    /**
     * Counts bolts, including the first: with 5, the first bolt sets currentBounce to 1 and four
     * more chained bolts follow.
     */
    private int totalBounces = 5;
    private int currentBounce = 0;
    public float lightningboltTimeToLive;

    public ChainLightiningManager(String animationName, String particleName, float lightningboltTTL, float boltGenerateTime,int totalBounces)
    {
        animName = animationName;
        impactVFXData = VFXData.parse(particleName);
        nextBoltGenerateTimer = new Timer(boltGenerateTime);
        this.totalBounces = totalBounces;
        lightningboltTimeToLive = lightningboltTTL;
    }

    /**
     * If the pool returns null, nothing changes and the chain does not start; the first bolt is
     * created with bounce index 0.
     */
    public void startChainLighting(GameObject firstTarget)
    {
        if(lightingBolts.size() > 0)
            return;
        LightningBolt lightningBolt = lightningBoltPool.createLightningBolt(ViewGameplay.playerQuery.getPrimaryPlayer(),firstTarget, animName,impactVFXData, lightningboltTimeToLive,currentBounce);
        if(lightningBolt != null)
        {
            addToLightingBolts(lightningBolt);
            nextBoltGenerateTimer.activate();
            lastDestEnemy = firstTarget ;
            exlcudedEnemies.addElement(firstTarget);
            currentBounce++;
        }
    }

    public void update()
    {
        if (nextBoltGenerateTimer.update())
        {
            // Growth also stops when lastDestEnemy has been cleared by the reset in
            // removeFromLightingBolts.
            if(currentBounce < totalBounces && lastDestEnemy != null)
            {

                // A null result leaves the chain at its current length.
                GameObject closestEnemy = PolygonMap.getInstance().getNearestEnemy(lastDestEnemy, exlcudedEnemies);
                if(closestEnemy != null)
                {
                    LightningBolt lightningBolt = lightningBoltPool.createLightningBolt(lastDestEnemy, closestEnemy, animName, impactVFXData, lightningboltTimeToLive, currentBounce);
                    if (lightningBolt != null)
                    {
                        currentBounce++;
                        exlcudedEnemies.addElement(closestEnemy);
                        lastDestEnemy = closestEnemy;
                        addToLightingBolts(lightningBolt);
                        // The timer stops once totalBounces bolts have been generated.
                        if (currentBounce >= totalBounces)
                        {
                            nextBoltGenerateTimer.deactivate();
                        }
                    }
                }
            }
        }

        // After a removal i is decremented, because removing the element shifts the next bolt into
        // the same index.
        for(int i=0;i< lightingBolts.size();i++)
        {
            lightingBolts.elementAt(i).update();
            if (lightingBolts.elementAt(i).shouldRemove())
            {
                lightingBolts.elementAt(i).onDestroy();
                lightningBoltPool.reclaimObject(lightingBolts.elementAt(i));
                removeFromLightingBolts(lightingBolts.elementAt(i));
                i--;
            }
        }
    }

    public void paint(PolygonSpriteBatch ex,Point cameraPoint)
    {
        for(int i=0;i< lightingBolts.size();i++) {
            lightingBolts.elementAt(i).paint(ex, cameraPoint);
        }
    }

    public void addToLightingBolts(LightningBolt lightningBolt)
    {
        lightingBolts.addElement(lightningBolt);
    }

    /**
     * Removing the last bolt resets the timer, target, exclusions and count so startChainLighting
     * will accept a new first target.
     */
    public  void removeFromLightingBolts(LightningBolt lightningBolt)
    {
        lightingBolts.removeElement(lightningBolt);
        if (lightingBolts.size()==0)
        {
            nextBoltGenerateTimer.deactivate();
            lastDestEnemy = null;
            exlcudedEnemies.removeAllElements();
            currentBounce = 0;
        }
    }

    /**
     * Always takes index 0, which the removal shifts, so the loop ends; the final removal also
     * resets the chain state.
     */
    public void clear()
    {
        while(lightingBolts.size() > 0)
        {
            lightingBolts.elementAt(0).onDestroy();
            lightningBoltPool.reclaimObject(lightingBolts.elementAt(0));
            removeFromLightingBolts(lightingBolts.elementAt(0));
        }
    }
}
