/*
 * Keeps up to three vibration requests in a fixed pool of slots, each moving between dead, alive
 * and sleeping states with its own Timer. vibrate with append set claims the first dead slot and
 * puts every other alive slot to sleep, so the new request becomes the one that runs; with append
 * false every slot is reset. update, called once per tick, advances each slot's timer by one; when
 * a timer returns true, that slot is reset and every sleeping slot is woken with its remaining
 * time. paint draws nothing.
 */
package com.taltavik.platform;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.Timer;

/**
 * Vibration queue
 * can handle max. 3 vibration requests
 */
public class GameVibrationQueue {

    /**
     * Counter shared by every VibrationEvent of every queue; each new event increments it and
     * takes the result as its id, so ids start at 1.
     */
    static int ID__;
    /**
     * Three slots are created once in the constructor and then reused; their order decides which
     * dead slot vibrate claims first.
     */
    private VibrationEvent[] vibrationEvents = new VibrationEvent[3];

    public GameVibrationQueue() {
        for (int i = 0; i < vibrationEvents.length; i++) {
            vibrationEvents[i] = new VibrationEvent();
        }
    }

    public void update() {
        for (int i = 0; i < vibrationEvents.length; i++) {
            // A finished slot frees itself and then wakes every sleeping slot, so requests that a
            // newer one put aside resume once it ends.
            if (vibrationEvents[i].update()) {
                vibrationEvents[i].reset();

                for (int j = 0; j < vibrationEvents.length; j++) {
                    vibrationEvents[j].wake();
                }
            }
        }
    }

    public void paint(PolygonSpriteBatch g) {
        
    }

    /**
     * @param leftVibration  left vibration strength
     * @param rightVibration right vibration strength
     * @param durationMs     duration, in milliseconds, of the event
     * @param append         if false, all vibrations are stopped instead
     */
    public void vibrate(float leftVibration, float rightVibration, int durationMs, boolean append) {
        if (append) {
            int targetIndex = -1;
            for (int k = 0; k < vibrationEvents.length; k++) {
                // create succeeds only on a dead slot; if all three are alive or sleeping,
                // targetIndex stays -1, the request is dropped and every alive slot is still put
                // to sleep.
                if (vibrationEvents[k].create(leftVibration, rightVibration, durationMs)) {
                    targetIndex = k;
                    break;
                }
            }

            for (int k = 0; k < vibrationEvents.length; k++) {
                if (k == targetIndex) {
                    continue;
                }

                vibrationEvents[k].sleep();
            }

            return;
        }

        stopAllVibrations();
    }

    private void stopAllVibrations() {
        for (int j = 0; j < vibrationEvents.length; j++) {
            int status = vibrationEvents[j].status;
            vibrationEvents[j].reset();
        }
    }

    class VibrationEvent {
        static final int STATUS_DEAD     = 1;
        static final int STATUS_ALIVE    = 2;
        static final int STATUS_SLEEPING = 3;
        float leftVibration;
        float rightVibration;
        Timer timer;
        int id;
        int status;

        public VibrationEvent() {
            timer = new Timer(1f);
            ID__++;
            id = ID__;
            status = STATUS_DEAD;
        }

        boolean create(float leftVibration, float rightVibration, int durationMs) {
            if (status == STATUS_DEAD) {
                this.leftVibration = leftVibration;
                this.rightVibration = rightVibration;
                status = STATUS_ALIVE;
                // Converts milliseconds to the seconds the Timer takes, e.g. 250 ms becomes 0.25.
                timer.reInitialize(durationMs / 1000f);
                timer.activate();

                return true;
            }

            return false;
        }

        boolean update() {
            return timer.update(1f);
        }

        public void reset() {
            status = STATUS_DEAD;
            leftVibration = 0;
            rightVibration = 0;
            timer.deactivate();
        }

        boolean isActive() {
            return status == STATUS_ALIVE;
        }

        void sleep() {
            if (status == STATUS_ALIVE) {
                status = STATUS_SLEEPING;
            }
        }

        boolean wake() {
            if (status == STATUS_SLEEPING) {
                // Remaining ticks become milliseconds at 60 ticks per second and then seconds for
                // the Timer: maxFrames 120 and 30 ticks give 90 / 60 * 1000 = 1500 ms, so the
                // timer restarts at 1.5. The int cast drops fractions of a millisecond.
                int maxTime = (int)((timer.getMaxFrames() - timer.getNoOfTicks()) / 60f * 1000); // get time in ms
                timer.reInitialize(maxTime / 1000f);
                timer.activate();
                status = STATUS_ALIVE;

                return true;
            }

            return false;
        }

        @Override
        public String toString() {
            if (status == STATUS_ALIVE) {
                return "ALIVE: " + timer.getNoOfTicks();
            }
            if (status == STATUS_DEAD) {
                return "DEAD";
            }
            if (status == STATUS_SLEEPING) {
                return "SLEEP: " + timer.getNoOfTicks();
            }
            return status + "";
        }
    }
}
