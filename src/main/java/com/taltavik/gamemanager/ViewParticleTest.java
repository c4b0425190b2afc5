/*
 * Test view for a single particle effect: the constructor loads the trail effect, creates one
 * instance at the origin and starts it, then update and paint drive it through
 * ParticleEffectManager over a grey background. Pressing a pointer moves the emitter there and
 * restarts the effect, dragging moves it without a restart, and one key code stops emission. When
 * the effect reports completion it is killed and removed from the manager.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.gamemanager.particleEngine.ParticleEffectEventListener;
import com.taltavik.gamemanager.particleEngine.ParticleEffectManager;
import com.taltavik.platform.Bitmap;

public class ViewParticleTest extends GameView implements ParticleEffectEventListener
{
    public final static String VFX_NAME = "playerTrail/fireGun";

    private ParticleEffect motionRandomness;
    /**
     * One-second timer that, once activated, rings on every 61st update; each ring sets rotation
     * to 180.
     */
    Timer timer = new Timer(1);
    private float rotation;

    public ViewParticleTest()
    {
        String[] vfx = new String[] { "Images/GameObjects/particleEffects/trail/"};
        ParticleEffectManager.getInstance().loadEffect(vfx[0]);
        motionRandomness = ParticleEffectManager.create(vfx[0], VFX_NAME, 0, 0, 0, -1, 1f, 1f, null, false, this);
        motionRandomness.start();

        Debug.print("load complete");
        timer.activate();

    }

    public void deallocate()
    {

    }

    public void update()
    {
        if(timer.update())
        {
            rotation = 180;
        }


        motionRandomness.update();
        ParticleEffectManager.update();
    }

    public void paint3D(ModelBatch modelBatch)
    {

    }

    public void paint(PolygonSpriteBatch g, float alpha)
    {
        int halfScreenWidth = GameManager.screenWidth, halfScreenHeight = GameManager.screenHeight;
        // 255 * 0.25 truncates to 63, giving a dark grey at full alpha; the fill covers the whole
        // screen because both sizes hold the full screen dimensions.
        int byteColor = (int) (255 * 0.25f);
        Bitmap.fillColor(g, 0, 0, halfScreenWidth, halfScreenHeight, byteColor, byteColor, byteColor, 255);
        rotation += 0.1f;
        
        ParticleEffectManager.paint(g, Point.Zero);
    }

    public void paintGUI(PolygonSpriteBatch g)
    {
        
    }

    public void handleSwipe(int value, int duration)
    {

    }

    public void keyPressed(int keyCode, int pressure)
    {
        if(keyCode == 168)
        {
            motionRandomness.stopEmission();
        }
    }

    public void keyReleased(int keyCode,int pressure)
    {

    }

    public void keyRepeated(int keyCode,int pressure)
    {

    }

    public void onBackKey()
    {

    }

    public void pointerPressed(int pointerId, int x,int y)
    {
        motionRandomness.setEmitter(x, y);
        // Restarting after moving the emitter makes the new burst begin at the pressed point.
        motionRandomness.restart();
    }

    public void pointerDragged(int pointerId, int x,int y)
    {
        motionRandomness.setEmitter(x, y);
    }

    public void pointerReleased(int pointerId, int x,int y)
    {

    }

    public void pause()
    {

    }

    public void resume()
    {

    }

    @Override
    public void userInputReceived(int index, String fieldEnteredData)
    {

    }

    @Override
    public void userSelectionReceived(int index, int choice, String[] options)
    {

    }

    @Override
    public void particleEffectComplete(ParticleEffect pEffect)
    {
        // Kills the effect before destroying it in the manager.
        pEffect.kill();
        ParticleEffectManager.destroy(pEffect);
        pEffect = null;
    }

    private int getRot()
    {
        return 330;
    }

    @Override
    public void particleEffectEmissionComplete(ParticleEffect pEffect)
    {
    }
}
