/*
 * Debug tool for single screenshots and for screen videos built from numbered PNG frames.
 * keyReleased drives it: one key saves a screenshot, and another key starts or stops a recording.
 * While recording, paintGUI captures one frame per call and hands it to a thread pool that writes
 * the files. Stopping drains that pool and runs ffmpeg to join the frames, plus any captured
 * audio, into an MP4. All recording state is static. getInstance must run before recordVideo,
 * because the constructor sets the pool size and the shutdown timeout.
 */
package com.taltavik.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DebugScreenRecorder extends DebugView {
    /**
     * Number of threads in each frame-writing pool. It is set only by the constructor (2 via
     * getInstance) and stays 0 until then.
     */
    private static int workerThreadCount;
    /**
     * Seconds waitForWorkerShutdown waits for queued frame writes to finish.
     */
    private static long timeout;
    /**
     * Cursor image drawn into recorded frames so the mouse position shows in the video.
     */
    private static Bitmap pointer;
    private static DebugScreenRecorder instance;
    private static boolean isRecordingVideo = false;
    private static int frameIndex = 0;
    /**
     * Folder of the current recording, always ending in '/'. Frames and audio.mp3 are written
     * here.
     */
    private static String savePath = null;
    private static ExecutorService executor;
    private static long lastSaveTime = 0;
    /**
     * Used in record as 300 * 1000 = 300000 ms between pool restarts.
     */
    final static int SAVE_TIME_EVERY_SEC = 60 * 5;  /** 300 seconds = 5 mins */

    /**
     * Handle returned by runExternalProcess for the audio-capture ffmpeg process; stopping a
     * recording sends it "q". Cleared by _deallocateClass.
     */
    Object outputStream = null;

    private DebugScreenRecorder(int threadCount, int workerShutDownWaitTimeoutSec) {
        workerThreadCount = threadCount;
        timeout = workerShutDownWaitTimeoutSec;
        pointer = new Bitmap("/donotdelete/pointer.png");
    }

    public static DebugScreenRecorder getInstance() {
        if (instance == null) {
            instance = new DebugScreenRecorder(2, 60);
        }

        return instance;
    }

    public static void captureAndSaveScreenshot(String fullPath) {
        // Captures the full device area at scale 1.0 and saves it straight away, without going
        // through the frame pool.
        Screenshot screenshot = new Screenshot(fullPath);
        screenshot.getScreenshot(0, 0, GameGDX.instance.deviceWidth, GameGDX.instance.deviceHeight, 1.0f);
        screenshot.saveScreenshot(true);
    }

    /**
     * Frames are saved in the given folder; the video is written next to it.
     **/

    public static void recordVideo(String folder) {
        if (isRecordingVideo) {
            Debug.print("Already recording video!!!", Debug.WARNING);
            return;
        }

        // Frame names are built as savePath + index, so a missing separator would put the frames
        // beside the folder instead of inside it.
        if (!folder.endsWith("/")) folder = folder + "/";  /** Add '/' at the end of the FOLDER_PATH, if needed */

        // Frames are named 0.png, 1.png, and so on, which matches the %d input pattern that
        // createMp4 passes to ffmpeg.
        frameIndex = 0;
        savePath = folder;
        // A new pool per recording, because createMp4 shut down the previous one.
        executor = Executors.newFixedThreadPool(workerThreadCount);
        isRecordingVideo = true;
        lastSaveTime = PlatformService.currentTimeMillis();
    }

    public static void stopRecordingVideo() {
        if (!isRecordingVideo) {
            Debug.print("Not recording video!!!", Debug.WARNING);
            return;
        }

        // The flag is cleared before createMp4 blocks, so paintGUI stops queuing frames into a
        // pool that is shutting down.
        isRecordingVideo = false;
        createMp4();
    }

    public static boolean isRecordingVideo() {
        return isRecordingVideo;
    }

    private static void record() {
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");

        // For example, savePath ".../debug/T/" with frameIndex 5 gives ".../debug/T/5.png" and
        // leaves frameIndex at 6.
        String fileName = savePath + frameIndex++ + ".png";
        Screenshot screenshot = new Screenshot(fileName);
        // Pixels are grabbed here, on the calling thread, at half scale. Only the file write is
        // passed to the executor below.
        screenshot.getScreenshot(0, 0, GameGDX.instance.deviceWidth, GameGDX.instance.deviceHeight, 0.5f);
        executor.execute(screenshot);

        /** Restart the worker pool every SAVE_TIME_EVERY_SEC seconds */
        if (PlatformService.currentTimeMillis() - lastSaveTime > SAVE_TIME_EVERY_SEC * 1000) {
            // Blocks the calling thread until the queued frames are written (or the timeout
            // passes). A fresh pool then starts with an empty queue, so the backlog is cut every 5
            // minutes.
            waitForWorkerShutdown();

            executor = Executors.newFixedThreadPool(workerThreadCount);
            lastSaveTime = PlatformService.currentTimeMillis();
        }
    }

    /**
     * saves the video as savePath (without the trailing '/') + ".mp4"
     **/

    private static void createMp4() {
        waitForWorkerShutdown(); /** All the images need to be saved before starting the ffmpeg exe */

        // The ffmpeg path is taken from the classpath root, cut at its last "desktop" segment,
        // with the first character dropped, and then "tools/ffmpeg/bin/ffmpeg" appended.
        String filePath = DebugScreenRecorder.class.getClassLoader().getResource("").getPath();
        filePath = filePath.substring(1, filePath.lastIndexOf("desktop")) + "tools/ffmpeg/bin/ffmpeg";

        String inPutPng = "\"" + savePath + "%d.png" + "\"";
        // Drops the trailing '/', so ".../debug/T/" becomes ".../debug/T.mp4", a file beside the
        // frame folder.
        String saveSavePath = savePath.substring(0, savePath.length() - 1) + ".mp4";
        saveSavePath = "\"" + saveSavePath + "\"";

        /** Attaching sound */
        File audio_path_fix = new File(savePath + "audio.mp3").getAbsoluteFile();
        // The audio is added as a second input only if the capture process left audio.mp3 in the
        // folder; otherwise the video is silent.
        if (audio_path_fix.exists()) {
            // Frames are read at 30 fps and output at 60 fps. The scale filter rounds width and
            // height down to even numbers, which libx264 needs for yuv420p, and vflip turns each
            // frame upside down.
            GameGDX.instance.platformUtilities.runExternalProcess("\"" + filePath + "\"" + " -framerate 30 -i " + inPutPng + " -i " + "\"" + savePath + "audio.mp3" + "\"" + " -c:v libx264 -r 60 -pix_fmt yuv420p -vf \"scale=trunc(iw/2)*2:trunc(ih/2)*2,vflip\" " + saveSavePath);
        } else {
            GameGDX.instance.platformUtilities.runExternalProcess("\"" + filePath + "\"" + " -framerate 30 -i " + inPutPng + " -c:v libx264 -r 60 -pix_fmt yuv420p -vf \"scale=trunc(iw/2)*2:trunc(ih/2)*2,vflip\" " + saveSavePath);
        }
    }

    private static void waitForWorkerShutdown() {
        // shutdown only stops new tasks; tasks already queued still run. If the timeout passes,
        // awaitTermination returns without an exception and the caller carries on while writes may
        // still be running.
        executor.shutdown();
        try {
            executor.awaitTermination(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // On interrupt, frames not yet written are dropped.
            executor.shutdownNow();
        }
    }

    public static void _deallocateStatic() {
        if (instance != null) {
            instance._deallocateClass();
        }

        instance = null;
        isRecordingVideo = false;
        if (executor != null) {
            // Lets queued writes finish in the background without waiting for them.
            executor.shutdown();
        }
        executor = null;

        if (pointer != null) {
            pointer.dispose();
        }

        pointer = null;
    }

    @Override
    public void adDownloadCompleted(String s) {

    }

    @Override
    public void adDownloadFailed(String s) {

    }

    @Override
    public void onActivate(String message) {

    }

    @Override
    public void onDeactivate(String message) {

    }

    @Override
    public void update() {

    }

    @Override
    public void paint(PolygonSpriteBatch g, float delta) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {
        if (isRecordingVideo) {
            boolean isDrawing = g.isDrawing();
            // The cursor is drawn only if the batch is open, but flush runs either way so
            // everything batched so far is on screen before record grabs it.
            if (isDrawing) {
                Bitmap.drawBitmap(g, pointer, Gdx.input.getX(), Gdx.input.getY());
            }
            g.flush();

            record();
        }
    }

    @Override
    public void keyPressed(int keyCode, int mode) {

    }

    @Override
    public void keyRepeated(int keyCode, int mode) {

    }

    public static void saveTransparentScreenshot() {
        // Passes key code 163 straight to keyReleased, so a frame is saved only if that code
        // matches one of the branches there.
        getInstance().keyReleased(163, 0);
    }

    @Override
    public void keyReleased(int keyCode, int mode) {
        // Screenshot key
        if (keyCode == Constants.Input.N) {
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");

            // The name is a 12-hour time with an AM/PM marker, plus day and month. Two captures in
            // the same second get the same name, so the second overwrites the first.
            String fileName = df.format(instance.getTime());
            fileName = System.getProperty("user.home") + "/Desktop/debug/" + fileName + ".png";


            captureAndSaveScreenshot(fileName);
            DebugScreenDisplay.flashScreen(0, 255, 0, 150, 200);
            DebugScreenDisplay.showToast("Screenshot Saved", 3000);

            // Besides the image, logs every entity in PolygonMap's draw list with its index, then
            // the total count.
            ArrayList listOfDrawnEntity = PolygonMap.getInstance().entitesToBeDrawn;
            Debug.print("Name Of All Entities Drawn on screen ", (short) 1, "\u001B[33m", "\u001B[0m");
            for (int i = 0; i < listOfDrawnEntity.size(); i++) {
                Debug.print(i + " " + listOfDrawnEntity.elementAt(i), (short) 1, "\u001B[33m", "\u001B[0m");
            }
            Debug.print("Total number of entities drawn on screen " + listOfDrawnEntity.size(), (short) 1, "\u001B[33m", "\u001B[0m");
        }
        // Toggle video recording
        if (keyCode == Constants.Input.M) {
            if (isRecordingVideo()) {
                Debug.setDebugMode(true);

                // Sends "q" to the audio-capture ffmpeg process before the video is built, so it
                // can end and leave audio.mp3 for createMp4 to find.
                GameGDX.instance.platformUtilities.sendInputToProcess(outputStream, "q");
                stopRecordingVideo();
                DebugScreenDisplay.flashScreen(255, 255, 255, 150, 200);
                DebugScreenDisplay.showToast("Saved Video", 6000);
            } else {
                Debug.setDebugMode(true);
                Calendar instance = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("hh-mm-ss a (dd-MMM)");

                String fileName = df.format(instance.getTime());
                fileName = System.getProperty("user.home") + "/Desktop/debug/" + fileName + "/";
                // Turns backslashes into '/' so savePath ends in '/' as record and createMp4
                // expect.
                fileName = fileName.replace("\\", "/");

                File f = new File(fileName);
                f.mkdirs();

                recordVideo(fileName);

                String filePath = DebugScreenRecorder.class.getClassLoader().getResource("").getPath();
                filePath = filePath.substring(1, filePath.lastIndexOf("desktop")) + "tools/ffmpeg/bin/ffmpeg";
                // "-y" lets ffmpeg overwrite an existing audio.mp3. It records from a DirectShow
                // audio device into the recording folder, in parallel with the frame capture.
                String cmdFFMPEG = filePath + " -y " + "-f dshow -i audio=\"Stereo Mix (Realtek High Definition Audio)\" \"" + fileName + "audio.mp3\"";
                outputStream = GameGDX.instance.platformUtilities.runExternalProcess(cmdFFMPEG);

                // Blocks for one second after the audio process starts, before the toast and flash
                // appear.
                PlatformService.sleepThread(1000);
                DebugScreenDisplay.showToast("Recording", 3000);
                DebugScreenDisplay.flashScreen(255, 0, 0, 150, 200);
            }
        }
    }

    @Override
    public void pointerPressed(int gx, int gy, int pointer) {

    }

    @Override
    public void pointerDragged(int gx, int gy, int pointer) {

    }

    @Override
    public void pointerReleased(int gx, int gy, int pointer) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void deallocate() {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void userSelectionReceived(int callBackID, int itemSelectedIndex, String[] data) {

    }

    @Override
    public void userInputReceived(int callBackID, String inputTxt) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int velocity) {

    }

    @Override
    public void _deallocateClass() {
        outputStream = null;
    }
}
