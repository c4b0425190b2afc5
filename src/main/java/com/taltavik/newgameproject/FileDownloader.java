/*
 * Downloads one file by splitting it into byte ranges, fetching each range on its own thread into
 * a temporary part file, and joining the parts once every part reports done. downloadFile builds
 * the DownloadPart list, may show a progress display, starts the threads, and then blocks, polling
 * part status every second until a part fails or all parts finish. The progress display is a
 * non-modal Swing dialog on desktop or AndroidProgressDialogBox on Android. A monitor thread feeds
 * it by reading the same part list through progressOf. The static isShowingProgressBar flag is
 * shared by all instances, and while it is set, any further show call returns at once.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.PlatformService;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidProgressDialogBox;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class FileDownloader {

    /**
     * Filled by downloadFile and read by the public showProgressBar, so that overload only has
     * parts once this instance has started a download; it holds threadCount parts in range order.
     */
    public ArrayList<DownloadPart> partArrayList;

    /**
     * Static, so it is shared by every instance: either showProgressBar overload sets it when
     * opening a display, and only hideProgressBar clears it.
     */
    public static boolean isShowingProgressBar;

    //Desktop progress bar
    JDialog desktopDialog;
    /**
     * Both are created together on the first desktop show and nulled together by hideProgressBar,
     * so a later show builds a fresh dialog.
     */
    JProgressBar jProgressBar;

    /**
     * 500 * 1024 = 512,000 bytes, the smallest share per thread before downloadFile lowers the
     * thread count.
     */
    final long MIN_DOWNLOAD_PART_SIZE = 500 * 1024;

    /**
     * downloadFile may overwrite this with a lower count, and the lowered value stays for later
     * calls on the same instance; every loop over partArrayList uses it as the part count.
     */
    public int threadCount = 1;

    public FileDownloader(int threadCount) {
        // The requested count is passed to Utility.clamp together with the bounds 1 and 10.
        this.threadCount = (int) Utility.clamp(1, 10, threadCount);
    }

    /**
     * Blocks the calling thread until the download ends, and returns true only after every part
     * has been written into downloadFile; fileSize must be the exact byte count, since the ranges
     * are cut from it.
     */
    public boolean downloadFile(String fileName, String url, FileHandle downloadFile, long fileSize, boolean isBackground) {

        try {
            //Automatically scale down the number of thread according to file size.
            if ((fileSize / threadCount) < MIN_DOWNLOAD_PART_SIZE) {
                // Example: fileSize 1,200,000 with threadCount 4 gives 300,000 per thread, which
                // is below 512,000, so the count becomes 1,200,000 / 512,000 = 2 by integer
                // division; files under 512,000 bytes give 0, which the next check raises to 1.
                this.threadCount = (int) (fileSize / MIN_DOWNLOAD_PART_SIZE);
                if (this.threadCount == 0) {
                    this.threadCount = 1;
                }
            }

            // Integer division drops the remainder, and the last part absorbs it below.
            long partSize = fileSize / threadCount;

            partArrayList = new ArrayList<>();
            for (int i = 0; i < threadCount; i++) {
                long from_range = i * partSize;
                // Inclusive end offset: with fileSize 1,200,000 and 2 threads, partSize is
                // 600,000, so part 0 covers 0 to 599,999 and part 1 starts at 600,000.
                long to_range = (i * partSize) + (partSize - 1);

                if (i == threadCount - 1) {
                    // The last part runs to the final byte: fileSize 1,100,001 on 2 threads gives
                    // partSize 550,000, and part 1 ends at 1,100,000 instead of 1,099,999.
                    to_range = fileSize - 1;
                }

                // Each part writes to its own local file, named after the target path plus .tmp
                // and its index; the merge step reads these files back in index order.
                DownloadPart part = new DownloadPart(url, Gdx.files.local(downloadFile.path() + ".tmp" + i), from_range, to_range);

                partArrayList.addElement(part);
            }

            // Shown before the threads start; it returns at once for background downloads or when
            // a display is already up.
            showProgressBar(fileName, isBackground, partArrayList, fileSize);

            for (int i = 0; i < threadCount; i++) {
                // Taken as a local on each iteration, so each anonymous Runnable downloads its own
                // part.
                DownloadPart downloadPart = partArrayList.elementAt(i);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            downloadPart.download();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception in a part thread becomes status 3, which the polling
                            // loop below treats as failure.
                            downloadPart.downloadStatus = 3;
                        }
                    }
                }).start();
            }


            while (true) {
                // Reset on each poll; it stays 1 only if no part has a status other than 2.
                int downloadCompleted = 1;
                boolean downloadFailed = false;
                for (int i = 0; i < threadCount; i++) {


                    DownloadPart part = partArrayList.elementAt(i);

                    // Status 3 or 4 marks a failed part
                    if (part.downloadStatus == 4 || part.downloadStatus == 3) {
                        downloadFailed = true;
                        // A single failed part ends the scan, and the whole download is then
                        // abandoned without merging.
                        break;
                    }

                    // Status 2 marks a finished part
                    if (part.downloadStatus != 2) {
                        downloadCompleted = 0;
                    }

                }

                if (downloadFailed) {
                    hideProgressBar(isBackground);
                    return false;
                }

                if (downloadCompleted == 1) {
                    //Combine part files
                    PlatformService.sleepThread(2000);

                    for (int i = 0; i < threadCount; i++) {
                        DownloadPart part = partArrayList.elementAt(i);

                        if (i == 0) {
                            // The first part is written with append false, which replaces any
                            // existing content of downloadFile; the rest are appended in index
                            // order, so the byte ranges land in sequence.
                            downloadFile.write(part.fileHandleToWrite.read(), false);
                        } else {
                            downloadFile.write(part.fileHandleToWrite.read(), true);
                        }

                        //Delete part files.
                        part.fileHandleToWrite.delete();

                    }

                    hideProgressBar(isBackground);
                    System.out.println("File successfully downloaded: " + url);
                    break;
                }

                // Polls once per second; the loop ends only by a failure return, the completion
                // break, or an exception.
                PlatformService.sleepThread(1000);
            }
        } catch (Exception e) {
            // Any exception during setup, polling or merging hides the display and reports
            // failure.
            e.printStackTrace();
            hideProgressBar(isBackground);
            return false;
        }

        return true;
    }

    /**
     * Called from downloadFile; the bundle argument is used only in the analytics event.
     */
    private void showProgressBar(String bundle, boolean isBackground, ArrayList<DownloadPart> partArrayList, long fileSize) {
        if (isBackground) {
            return;
        }

        if (isShowingProgressBar) {
            return;
        }

        int progress = 0;
        for (int i = 0; i < threadCount; i++) {
            DownloadPart part = partArrayList.elementAt(i);
            // The sum is divided once, so parts all at 100 give 100; every loop treats 99 or more
            // as done.
            progress += part.progress;
        }
        progress /= threadCount;

        // Skips the display when the parts already average at least 99 percent.
        if (progress >= 99) {
            return;
        }

        // Logs downloadShown with isbackgroundToForeground false, which marks a display opened at
        // download start.
        analytics(bundle, isBackground, false);


        // Set before any display is built, so another show call made in the meantime returns
        // early.
        isShowingProgressBar = true;

        try {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (jProgressBar == null) {
                    jProgressBar = new JProgressBar(0, 100);
                    jProgressBar.setPreferredSize(new Dimension(175, 20));
                    jProgressBar.setString("0 %");
                    jProgressBar.setStringPainted(true);
                    jProgressBar.setValue(0);
                    // The option pane only supplies the dialog; setModal(false) keeps setVisible
                    // from blocking this thread, which still has to start the download threads and
                    // poll.
                    desktopDialog = new JOptionPane(jProgressBar, JOptionPane.INFORMATION_MESSAGE).
                            createDialog(null, "Downloading...");
                    desktopDialog.setModal(false);
                    desktopDialog.setVisible(true);
                }

                // This monitor thread updates the bar every second and ends once progress reaches
                // 99 or a part fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                // A negative value means a part failed, so the monitor stops
                                // without touching the bar.
                                int progress = progressOf(partArrayList);
                                if (progress < 0) {
                                    return;
                                }

                                // Rechecked because hideProgressBar can null this field from
                                // another thread while the monitor runs.
                                if (jProgressBar != null) {
                                    jProgressBar.setValue(progress);
                                    jProgressBar.setString(progress + " %");
                                }

                                if (progress >= 99) {
                                    break;
                                }
                                PlatformService.sleepThread(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                AndroidProgressDialogBox.showProgressBar();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                int progress = progressOf(partArrayList);
                                if (progress < 0) {
                                    return;
                                }
                                // Copied into a final local so the UI-thread Runnable can capture
                                // it; setProgress then runs on the Android UI thread rather than
                                // on this monitor thread.
                                final int prog = progress;
                                com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AndroidProgressDialogBox.getInstance().setProgress(prog);
                                    }
                                });
                                System.out.println("Setting progress of AAndroid progress dialog " + progress);
                                if (progress >= 99) {
                                    break;
                                }
                                PlatformService.sleepThread(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The monitors' reading of the parts: their mean progress, the sum divided once so that parts
     * all at 100 give 100, or -1 once a part has failed (status 3 or 4).
     */
    private int progressOf(ArrayList<DownloadPart> parts) {
        int progress = 0;
        for (int i = 0; i < threadCount; i++) {
            DownloadPart part = parts.elementAt(i);
            if (part.downloadStatus == 4 || part.downloadStatus == 3) {
                return -1;
            }
            progress += part.progress;
        }
        // Three parts at 100, 50 and 0 give 150 / 3 = 50; integer division rounds down, so 100,
        // 100 and 98 give 298 / 3 = 99.
        return progress / threadCount;
    }

    /**
     * The second boolean fills the isbackgroundToForeground entry; downloadFile's path passes
     * false and the public showProgressBar passes true.
     */
    private void analytics(String fileName, boolean isBackground, boolean isbackground) {
        DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
        dictionaryKeyValue.put("isBackground", isBackground);
        dictionaryKeyValue.put("isbackgroundToForeground", isbackground);
        dictionaryKeyValue.put("bundle", fileName);
        AnalyticsManager.logEvent("downloadShown", dictionaryKeyValue, false);
    }

    /**
     * Reopens a display for the parts already held in partArrayList; it returns at once when there
     * are none.
     */
    public void showProgressBar(boolean isBackground, String fileName) {

        if (isBackground) {
            return;
        } else if (this.partArrayList == null || this.partArrayList.size() == 0) {
            return;
        }

        if (isShowingProgressBar) {
            return;
        }

        int progress = 0;

        for (int i = 0; i < threadCount; i++) {
            DownloadPart part = partArrayList.elementAt(i);
            progress += part.progress;
        }
        progress /= threadCount;

        if (progress >= 99) {
            return;
        }

        // Logged with isbackgroundToForeground true, which tells this path apart from the one
        // started by downloadFile.
        analytics(fileName, isBackground, true);
        isShowingProgressBar = true;

        try {

            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                if (jProgressBar == null) {
                    jProgressBar = new JProgressBar(0, 100);
                    jProgressBar.setPreferredSize(new Dimension(175, 20));
                    jProgressBar.setString("0 %");
                    jProgressBar.setStringPainted(true);
                    jProgressBar.setValue(0);
                    desktopDialog = new JOptionPane(jProgressBar, JOptionPane.INFORMATION_MESSAGE).
                            createDialog(null, "Downloading...");
                    desktopDialog.setModal(false);
                    desktopDialog.setVisible(true);
                }

                // Same monitor as in the private overload: it stops on failure or at 99 percent,
                // and otherwise refreshes once a second.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                int progress = progressOf(partArrayList);
                                if (progress < 0) {
                                    return;
                                }

                                if (jProgressBar != null) {
                                    jProgressBar.setValue(progress);
                                    jProgressBar.setString(progress + " %");
                                }

                                if (progress >= 99) {
                                    break;
                                }
                                PlatformService.sleepThread(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                AndroidProgressDialogBox.showProgressBar();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                int progress = progressOf(partArrayList);
                                if (progress < 0) {
                                    return;
                                }
                                final int prog = progress;
                                com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AndroidProgressDialogBox.getInstance().setProgress(prog);
                                    }
                                });
                                Debug.print("Setting progress of AAndroid progress dialog " + progress);
                                if (progress >= 99) {
                                    break;
                                }
                                PlatformService.sleepThread(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for background downloads and leaves the flag untouched.
     */
    public void hideProgressBar(boolean isBackground) {
        if (isBackground) {
            return;
        }

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // Desktop tests the dialog field rather than the flag, so it closes whatever dialog
            // currently exists.
            if (desktopDialog != null) {
                desktopDialog.setVisible(false);
                desktopDialog = null;
                jProgressBar = null;
            }

        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            System.out.println("Hiding progress bar");

            // On Android, the hide is issued only when the flag says a display was shown.
            if (!isShowingProgressBar) {
                return;
            }

            // The hide call runs on the UI thread; a failure there is logged as a
            // DissmissException analytics event and printed, not thrown.
            com.taltavik.riextensions.utilities.Utility.runOnUIThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AndroidProgressDialogBox.hideProgressBar();
                    } catch (Exception e) {
                        DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
                        dictionaryKeyValue.put("isBackground", isBackground);
                        AnalyticsManager.logEvent("DissmissException", dictionaryKeyValue, false);
                        e.printStackTrace();
                    }
                }
            }));
        }

        // Cleared once the hide is issued, so the next show call can build a display again.
        isShowingProgressBar = false;
    }
}
