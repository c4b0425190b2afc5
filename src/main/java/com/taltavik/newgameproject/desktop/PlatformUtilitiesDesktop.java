package com.taltavik.newgameproject.desktop;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformUtilities;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * PlatformUtilities of the desktop start (DesktopLauncher). The desktop has no store, ads,
 * notifications or native views, so those calls do nothing; the debug tools get real processes,
 * windows and files.
 */
public class PlatformUtilitiesDesktop implements PlatformUtilities {

    @Override
    public void rateApp() {
    }

    @Override
    public String getDeviceModel() {
        return System.getProperty("os.name") + " " + System.getProperty("os.arch");
    }

    /**
     * The desktop has no version code; requests made from the desktop send appVersion 0 (Game).
     */
    @Override
    public String getAppVersion() {
        return "0";
    }

    /**
     * No advertising id exists on the desktop, so this is empty as on Android without one.
     */
    @Override
    public String getDeviceUID() {
        return "";
    }

    @Override
    public void bitmapLoaded(String filePath, Texture bitmap) {
    }

    /**
     * Reads an Ogg Vorbis clip's length from its headers: the sample rate in the identification
     * header of the first page and the sample count (granule position) of the last page. Other
     * formats go through javax.sound. Names without an extension default to .ogg.
     */
    @Override
    public int getAudioLength(String filePath) throws Exception {
        String file = filePath.replace("\\", "/");
        if (file.startsWith("/"))
            file = file.substring(1);
        if (!file.contains("."))
            file = file + ".ogg";
        byte[] data = Gdx.files.internal(file).readBytes();
        if (data.length > 27 && new String(data, 0, 4, "US-ASCII").equals("OggS")) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // The first packet starts after the 27-byte page header and its segment table.
            int sampleRate = buffer.getInt(27 + (data[26] & 0xff) + 12);
            int lastPage = data.length - 4;
            while (!(data[lastPage] == 'O' && data[lastPage + 1] == 'g' && data[lastPage + 2] == 'g' && data[lastPage + 3] == 'S')) {
                lastPage--;
            }
            return (int) (buffer.getLong(lastPage + 6) * 1000 / sampleRate);
        }
        AudioFileFormat format = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
        return (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
    }

    @Override
    public void exiting() {
    }

    @Override
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        Path source = sourceLocation.toPath();
        Path target = targetLocation.toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            // Walked parents first, so every folder exists before the files in it are copied.
            for (Iterator<Path> it = paths.iterator(); it.hasNext(); ) {
                Path path = it.next();
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Collects every file under the folder whose extension contains "png", depth-first, the way
     * the Android start does. An extracted local bundle takes precedence over the internal
     * assets. The files are only listed, never deleted. The result is always false.
     */
    @Override
    public boolean recursivelyIterateFiles(String filePath, ArrayList<FileHandle> fileHandleList, boolean deleteFile) {
        FileHandle root = Gdx.files.local("assets_bundles_extracted" + "/" + filePath);
        if (!root.exists()) {
            root = Gdx.files.internal(filePath);
        }
        Path rootPath = root.file().toPath();
        try (Stream<Path> paths = Files.walk(rootPath)) {
            for (Iterator<Path> it = paths.sorted().iterator(); it.hasNext(); ) {
                Path path = it.next();
                String name = path.getFileName().toString();
                if (Files.isRegularFile(path) && name.substring(name.lastIndexOf('.') + 1).contains("png")) {
                    fileHandleList.addElement(root.child(rootPath.relativize(path).toString().replace('\\', '/')));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks in a Swing dialog and returns at once. The answer reaches the game on the render
     * thread; blank or cancelled input is reported as null.
     */
    @Override
    public void getUserInput(final int dialogBoxID, final String question) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String input = JOptionPane.showInputDialog(null, question);
                final String answer = (input == null || input.trim().equals("")) ? null : input;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        GameGDX.instance.userInputReceived(dialogBoxID, answer);
                    }
                });
            }
        });
    }

    @Override
    public void removeNotification(int id) {
    }

    @Override
    public void showNotification(String subText, String msg) {
    }

    @Override
    public long showNotificationAfterMinutes(int currimeInSec, int id, int icon, String subText, String msg) {
        return 0;
    }

    @Override
    public float getRamSizeOfDevice() {
        long totalMemory = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
        return totalMemory / 1024.0F / 1024.0F / 1024.0F;
    }

    @Override
    public void wakeupModule_Init() {
    }

    @Override
    public void removeAlarmAtTime(long PendingIntent) {
    }

    @Override
    public String getAppName() {
        return "NewGameProject Desktop";
    }

    /**
     * Opens the desktop's mail program, when it has one, with the feedback subject.
     */
    @Override
    public void showFeedbackForm() {
        try {
            Desktop.getDesktop().mail(new URI("mailto", "support@gamestudio.example?subject=" + getAppName() + " v" + getAppVersion() + " Desktop Feedback", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The desktop has no extension to start. GameGDX waits at step 2 until this moves the counter
     * on.
     */
    @Override
    public void initExtension() {
        GameGDX.gameInitCounter++;
    }

    @Override
    public void showFacebookButton(int x, int y) {
    }

    @Override
    public void showGooglePlusButton(int x, int y) {
    }

    @Override
    public void hideGooglePlusButton() {
    }

    @Override
    public void hideFacebookLikeButton() {
    }

    @Override
    public void setGameView(Object ob) {
    }

    /**
     * The LWJGL3 window renders continuously, so there is nothing to invalidate.
     */
    @Override
    public void invalidateGameView() {
    }

    @Override
    public boolean isInternetConnected() {
        return false;
    }

    @Override
    public void logNonFatalException(String tag, Throwable throwable) {
        System.err.println(tag);
        throwable.printStackTrace();
    }

    /**
     * Starts the command line, with double quotes grouping words as in a shell, and returns the
     * process's input stream for sendInputToProcess. Its output goes to this program's console.
     */
    @Override
    public Object runExternalProcess(String processPath) {
        java.util.ArrayList<String> command = new java.util.ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : (processPath + " ").toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (word.length() > 0) {
                    command.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        try {
            Process process = new ProcessBuilder(command)
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
            return process.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the input to a process started by runExternalProcess; null (no process) is ignored.
     */
    @Override
    public void sendInputToProcess(Object runningProcess, String input) {
        if (runningProcess == null)
            return;
        try {
            OutputStream processInput = (OutputStream) runningProcess;
            processInput.write(input.getBytes());
            processInput.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens another window of this application titled wndName, running the ApplicationListener
     * given as the first argument, or an empty one.
     */
    @Override
    public void createNewWindow(int wndId, String wndName, Object[] args) {
        Lwjgl3WindowConfiguration config = new Lwjgl3WindowConfiguration();
        config.setTitle(wndName);
        ApplicationListener listener = (args != null && args.length > 0 && args[0] instanceof ApplicationListener) ? (ApplicationListener) args[0] : new ApplicationAdapter() {};
        ((Lwjgl3Application) Gdx.app).newWindow(listener, config);
    }

    /**
     * LWJGL3 keeps its queue of posted runnables to itself; ChangeViewOnThread accepts null.
     */
    @Override
    public Array<Runnable> getPostRunnables() {
        return null;
    }

    @Override
    public void showProgressView() {
    }

    @Override
    public void hideProgressView() {
    }

    @Override
    public void showProgressSpinner(int magin, int magin1) {
    }

    @Override
    public void hideProgressSpinner() {
    }

    @Override
    public void setProgressBarProgress(int prog) {
    }
}
