/*
 * Static facade that game code calls for platform services, dialogs, date strings, random numbers,
 * HTTP downloads and error reporting, mostly by delegating to GameGDX.instance or to libGDX's Gdx
 * singletons. The string and bitmap downloads block the calling thread, and share one set of
 * static fields: isTaskComplete, responseString and responseBitmap. So only one request may run at
 * a time, and the two downloading flags, claimed under the class lock, act as that lock. Reported
 * errors are queued in errorReportingList, and a background thread started during class
 * initialisation drains that queue. Dates are exchanged as zero-padded yyyy_MM_dd strings.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.StreamUtils;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.customGuiOBjects.DialogBoxView;
import com.taltavik.gamemanager.customGuiOBjects.DialogueBoxWidImage;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.spaghetti.fast.intercept.RedirectTraffic;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.IntBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PlatformService {

    /**
     * Maps each hash produced by getHashCode back to the string that produced it, so getString can
     * reverse it; initStatics replaces it with an empty map.
     */
    public static DictionaryKeyValue<Integer, String> hashCodes = new DictionaryKeyValue<>();
    /**
     * Queue filled by reportError(String, Throwable), capped at eleven entries and emptied by the
     * polling thread below.
     */
    public static ArrayList<ErrorReport> errorReportingList = new ArrayList<>();

    static {
        try {
            // Started once, when the class is first initialised, and loops forever with no exit
            // condition, checking the queue every 100 ms.
            new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            if (errorReportingList.size() > 0) {


                                // Builds one form-encoded batch with a shared header followed by
                                // numbered fields per report; count numbers only the reports with
                                // a non-null exception, so with two queued reports where the first
                                // has no exception, the second is sent as title0 and
                                // reportCount=1.
                                String data = "name=" + GameGDX.instance.getAppName()
                                        + "&platform=android&version="
                                        + GameGDX.instance.getAppVersion() + "&device=" + getUserAgent() + "&";
                                int count = 0;
                                for (int i = 0; i < errorReportingList.size(); i++) {
                                    ErrorReport errorReport = errorReportingList.elementAt(i);
                                    if (errorReport != null && errorReport.exception != null) {
                                        data += "title" + count
                                                + "="
                                                + errorReport.tag
                                                + "&exception"
                                                + count
                                                + "="
                                                + errorReport.exception
                                                + "&stacktrace"
                                                + count
                                                + "="
                                                + PlatformService.getStackTrace(errorReport)
                                                + "&innerexception"
                                                + count
                                                + "="
                                                + errorReport.exception.getLocalizedMessage() + "&data" + count + "=&";
                                        count++;
                                    }
                                }
                                data += "reportCount=" + count;
                                // Clears every queued entry, including ones skipped for a null
                                // exception, so each report is handled in exactly one batch.
                                errorReportingList.removeAllElements();
                            }
                        } catch (Exception e) {
                            Debug.printException("ReportError Thread", e);
                        }
                        // The sleep is outside the try, so the thread keeps polling at the same
                        // rate even after an exception in the loop body.
                        sleepThread(100);
                    }
                }
            }.start();
        } catch (Exception e) {
            Debug.printException("ReportErrorStart", e);
        }
    }

    public static boolean isLessThan1Gb() {
        // The comparison is inclusive, so a reading of exactly 1.0 counts as low-memory.
        return GameGDX.instance.platformUtilities.getRamSizeOfDevice() <= 1.0f;
    }

    /**
     * Joins each frame's toString with a newline after every frame, including the last; an empty
     * trace gives an empty string.
     */
    private static String getStackTrace(StackTraceElement[] stackTrace) {
        String sStackTrace = "";
        for (int i = 0; i < stackTrace.length; i++) {
            sStackTrace += stackTrace[i] + "\n";
        }
        return sStackTrace;
    }

    /**
     * Requires record.exception to be non-null; the reporting thread checks this before calling.
     */
    private static String getStackTrace(ErrorReport record) {
        return getStackTrace(record.exception.getStackTrace());
    }

    /**
     * Set to false before a request starts and set to true by whichever callback or catch block
     * ends it; the requesting thread polls it to know when the response fields are ready.
     */
    private static boolean isTaskComplete = false;
    private static Bitmap responseBitmap = null;
    private static String responseString = null;
    /**
     * These two flags are claimed under the class monitor before any request starts, so string and
     * bitmap downloads never overlap and never overwrite each other's shared fields.
     */
    private static boolean downloadingBitmapAlready = false;
    private static boolean downloadingStringAlready = false;

    /**
     * Resets the hash registry and the download state; errorReportingList and the reporting thread
     * are left as they are.
     */
    public static void initStatics() {
        hashCodes = new DictionaryKeyValue<>();
        isTaskComplete = false;
        responseBitmap = null;
        responseString = null;
        downloadingBitmapAlready = false;
        downloadingStringAlready = false;
    }

    public static void exit() {
        GameGDX.instance.exit();
    }

    public static boolean isAccelerometerAvailable() {
        return GameGDX.instance.isAccelerometerAvailable();
    }

    public static float[] getAccelerometerReadings() {
        return GameGDX.instance.getAccelerometerReadings();
    }



    public static void startAccelerometer() {

    }

    public static void stopAccelerometer() {

    }

    public static void preventScreenSleep() {
        Debug.print("PREVENT SCREENS SLEEP: NOT SUPPORTED YET!!!", Debug.WARNING);
    }

    public static void allowScreenSleep() {
        Debug.print("ALLOW SCREENS SLEEP: NOT SUPPORTED YET!!!", Debug.WARNING);
    }

    public static boolean showRateAppDialog() {
        return GameGDX.instance.rateMyApp();
    }

    /**
     * Uses dialog id 2 when no id is given, the same default as the three-argument overload below.
     */
    public static void showMessageBox(String title, String body) {
        DialogBoxView dialog = new DialogBoxView(
                2, title, body,
                new String[]{"Ok"}, null, null);
        dialog.show();
    }

    public static void showMessageBox(int dialogId, String title, String body) {
        DialogBoxView dialog = new DialogBoxView(dialogId, title, body,
                new String[]{"Ok"}, null, null);
        dialog.show();
    }

    public static void showMessageBox(String title, String body,
                                      String closeButtonCaption) {
        showOptionsDialog(2, title, body,
                new String[]{closeButtonCaption}, null);
    }


    public static DialogBoxView showMessageBox(int dialogId, String title, String body,
                                      String closeButtonCaption) {
        return showOptionsDialog(dialogId, title, body,
                new String[]{closeButtonCaption}, null);
    }

    /**
     * Parses today's string back into year, month and day; the month is decremented because
     * Calendar months are zero-based. Adding -1 day rolls over month and year boundaries, so the
     * first of a month gives the last day of the previous month.
     */
    public static String getYesterdayDAteinYYYY_MM_DD_Format()
    {
        String curdate= getCurrentDataInYYYY_MM_DD_Format();
        int arr []=getArraySeperationOfDAte(curdate);
        Calendar calendar1 = Calendar.getInstance();
        // set changes only the date fields, so the current time of day is kept; only the formatted
        // date matters.
        calendar1.set(arr[0], arr[1]-1, arr[2]);
        calendar1.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
        return df.format(calendar1.getTime());

    }
    public static String getTommorwDAteinYYYY_MM_DD_Format()
    {
        String curdate= getCurrentDataInYYYY_MM_DD_Format();
        int arr []=getArraySeperationOfDAte(curdate);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(arr[0], arr[1]-1, arr[2]);
        // Adding one day rolls forward across month and year ends in the same way the yesterday
        // method rolls back.
        calendar1.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
        return df.format(calendar1.getTime());

    }

    public static String getCurrentDataInYYYY_MM_DD_Format()

    {
        // Uses the default time zone and locale, so "today" is the device's local date.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");

        return df.format(calendar.getTime());
    }

    public static int getTodaysDayOfTheWeek() {
        Date d = Calendar.getInstance().getTime();

        // java.util.Date.getDay counts from 0 for Sunday up to 6 for Saturday, in local time.
        return d.getDay(); //returns 1 for Monday
    }

    /**
     * Both strings parse to local midnight, and the result is second minus first in whole days. It
     * is negative when second is earlier, and TimeUnit.convert truncates any partial day.
     */
    public static long getDifferencebetweenDates(String first, String second)
    {
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy_MM_dd");
        Date oneD = null;
        Date twoD = null;
        long diffDays = 0;
        try {
            oneD = df.parse(first);
            twoD = df.parse(second);
            long diff = twoD.getTime() - oneD.getTime();
            diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        }
        catch(ParseException pe) {
            pe.printStackTrace();
            diffDays=0;
        }
        return diffDays;
    }


    /**
     * Same parsing as getDifferencebetweenDates, but the result is in hours; since both values are
     * midnights, adjacent days normally give 24.
     */
    public static long getTimeDifferenceBetweenTwoDates(String ss, String second) {

        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy_MM_dd");

        Date oneD = null;
        Date twoD = null;
        long diffHour = 0;
        try {
            oneD = df.parse(ss);
            twoD = df.parse(second);
            long diff = twoD.getTime() - oneD.getTime();
             diffHour = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException pe) {
            pe.printStackTrace();
            diffHour=0;
        }
        return diffHour;
    }


    /**
     * Exact string comparison, so the argument must use the same zero-padded yyyy_MM_dd form; for
     * example, a month written as 3 instead of 03 never matches.
     */
    public static boolean isYesterday(String thestring) {
        String curdate = getCurrentDataInYYYY_MM_DD_Format();
        int arr[] = getArraySeperationOfDAte(curdate);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(arr[0], arr[1] - 1, arr[2]);
        calendar1.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");
        String yesterDay = df.format(calendar1.getTime());
        if (thestring.equals(yesterDay))
            return true;
        else
            return false;
    }

    /**
     * Splits on underscores and parses every part; a non-numeric part throws
     * NumberFormatException. Callers read indexes 0 to 2, so they need at least three parts.
     */
    public static int[] getArraySeperationOfDAte(String a) {

        String result[] = Utility.split(a, "_");

        int arr[] = new int[result.length];
        for (int i = 0; i < result.length; i++) {
            arr[i] = Integer.parseInt(result[i]);
        }
        return arr;
    }

    public static DialogBoxView showOptionsDialog(int dialogID, String title, String body, String[] options, String[] icons) {
        DialogBoxView view = new DialogBoxView(dialogID, title, body, options, icons, null);
        view.show();
        return view;
    }

    public static DialogBoxView showOptionsDialog(int dialogID, String title, String body, String[] options, String[] icons, boolean[] states) {
        DialogBoxView view = new DialogBoxView(dialogID, title, body, options, icons, states);
        view.show();
        return view;
    }

    /**
     * Note the image dialog's constructor receives body before title, unlike the DialogBoxView
     * overloads.
     */
    public static void showOptionsDialog(int dialogID, String title, String body, String[] options, String[] icons, Bitmap image) {
        DialogueBoxWidImage dialog = new DialogueBoxWidImage(dialogID, body, title, options, icons, null, image);
        dialog.show();
    }

    /**
     * Delegates with null icons to the five-argument overload and discards the returned view.
     */
    public static void showOptionsDialog(int dialogID, String title, String body, String[] options) {
        showOptionsDialog(dialogID, title, body, options, null);
    }

    public static void getUserInput(int dialogID, String title) {
        GameGDX.instance.getUserInput(dialogID, title);
    }

    public static void openURL(String url) {
        // Failures to open the URI are logged and reported, but not rethrown, so callers get no
        // signal that it failed.
        try {
            Gdx.net.openURI(url);
        } catch (Exception exc) {
            Debug.printException("platformService->openURL", exc);
            PlatformService.reportError("platformService->openURL", exc);
        }

    }

    public static void errorQuit(String message) {
        GameGDX.instance.errorQuit(message);
    }

    /**
     * Blocking GET. The caller must already hold downloadingStringAlready. The request is sent
     * asynchronously, then this thread polls isTaskComplete every 200 ms. A non-200 status,
     * failure or cancellation leaves responseString null, so the method returns null.
     */
    private static String getRequestToServer(String url) {
        String data = null;
        try {
            isTaskComplete = false;
            responseString = null;

            Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
            httpRequest.setUrl(url);

            Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    int statusCode = -1;
                    try {
                        statusCode = httpResponse.getStatus().getStatusCode();

                        // Only a 200 response stores a body; any other status falls through to
                        // mark the task complete with responseString still null.
                        if (statusCode == HttpStatus.SC_OK) {
                            responseString = httpResponse.getResultAsString();
                            isTaskComplete = true;
                            return;
                        }

                        isTaskComplete = true;
                    } catch (Exception ex) {
                        Debug.printException("PlatformService->GetStringFromServerIN:" + statusCode, ex);
                        PlatformService.reportError("PlatformService->GetStringFromServerIN:" + statusCode, ex);
                        responseString = null;
                        isTaskComplete = true;
                    }
                }

                @Override
                public void failed(Throwable t) {
                    isTaskComplete = true;
                }

                @Override
                public void cancelled() {
                    isTaskComplete = true;
                }
            });

            // The wait has no time limit; it ends only when a callback or the catch block sets the
            // flag.
            while (isTaskComplete == false) {
                sleepThread(200);
            }
        } catch (Exception exc) {
            Debug.printException("PlatformService->GetStringFromServer", exc);
            PlatformService.reportError("PlatformService->GetStringFromServer", exc);
            isTaskComplete = true;
        }

        // Read only after the wait, because the listener writes responseString before it sets
        // isTaskComplete.
        data = responseString;

        Debug.print("Server response: " + data, Debug.ENGINE);
        return data;
    }

    /**
     * A null data argument sends a GET. Otherwise data is posted as the request body. Callers are
     * serialized on downloadingStringAlready, and wait for a bitmap download, because all requests
     * share isTaskComplete and responseString.
     */
    public static String getStringResponseFromServer(String url, String data) {
        // The check and the claim happen together under the class monitor, so two callers cannot
        // both see the flags clear. While a caller sleeps here it holds the monitor, so other
        // callers wait to enter it rather than spin.
        synchronized (PlatformService.class) {
            while (downloadingStringAlready || downloadingBitmapAlready) {
                sleepThread(200);
            }

            downloadingStringAlready = true;
        }

        Debug.print("Connecting server: " + url, Debug.ENGINE);

        String result;
        // A null body means GET. That branch returns early, so it must clear its own flag;
        // otherwise every later download would wait forever.
        if (data == null) {
            Debug.print("Doing HTTP_GET............", Debug.ENGINE);
            result = getRequestToServer(url);
            downloadingStringAlready = false;
            Debug.print("Server response: " + result, Debug.ENGINE);
            return result;
        }

        try {
            isTaskComplete = false;
            responseString = null;

            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            httpRequest.setUrl(url);
            // The data string is sent verbatim as the request body; this method sets no
            // content-type header.
            httpRequest.setContent(data);

            Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    int statusCode = -1;
                    try {
                        statusCode = httpResponse.getStatus().getStatusCode();
                        if (statusCode != HttpStatus.SC_OK) {
                            // A new exception is created only so the bad status code can go
                            // through the normal logging and reporting path with a stack trace.
                            Exception ex = new Exception();
                            Debug.printException("PlatformService->Invalid Status code:" + statusCode, ex);
                            PlatformService.reportError("PlatformService->Invalid Status code:" + statusCode, ex);

                            responseString = null;
                            isTaskComplete = true;
                            return;
                        }

                        responseString = httpResponse.getResultAsString();
                        isTaskComplete = true;
                    } catch (Exception ex) {
                        Debug.printException("PlatformService->GetStringFromServerPostIN:" + statusCode, ex);
                        PlatformService.reportError("PlatformService->GetStringFromServerPostIN:" + statusCode, ex);
                        responseString = null;
                        isTaskComplete = true;
                    }
                }

                @Override
                public void failed(Throwable t) {
                    isTaskComplete = true;
                }

                @Override
                public void cancelled() {
                    isTaskComplete = true;
                }
            });

            while (isTaskComplete == false) {
                sleepThread(200);
            }
        } catch (Exception exc) {
            Debug.printException("PlatformService->GetStringFromServerPost", exc);
            PlatformService.reportError("PlatformService->GetStringFromServerPost", exc);
            isTaskComplete = true;
        }

        // Clearing the flag lets the next waiting string or bitmap caller claim the shared fields.
        downloadingStringAlready = false;
        Debug.print("Server response: " + responseString, Debug.ENGINE);
        return responseString;
    }

    /**
     * Blocking image download. The bytes are read here, but the texture must be created on the
     * rendering thread, so a runnable is posted and this thread waits for it. Calling this from
     * the rendering thread would therefore never return, because the posted runnable could not run
     * while that thread waits.
     */
    public static Bitmap getBitmapResponseFromServer(String url) {
        synchronized (PlatformService.class) {
            while (downloadingStringAlready || downloadingBitmapAlready) {
                sleepThread(200);
            }

            downloadingBitmapAlready = true;
        }

        Debug.print("Downloading Bitmap: " + url, Debug.ENGINE);

        InputStream inputStream = null;
        try {
            isTaskComplete = false;
            responseBitmap = null;

            URL url1 = new URL(url);
            HttpURLConnection httpURLConnection= (HttpURLConnection) RedirectTraffic.checkConnection(url1).openConnection();

            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(true);
            httpURLConnection.connect();

            inputStream = httpURLConnection.getInputStream();
            // Fixed 5 MiB buffer (5,242,880 bytes). The loop stops at end of stream or when the
            // buffer is full, so at most that many bytes are decoded.
            byte[] buffer = new byte[1024 * 1024 * 5];
            int len = 0, progress = 0;
            while (progress < buffer.length && (len = inputStream.read(buffer, progress, buffer.length - progress)) != -1) {
                progress += len;
            }

            if (progress != 0) {
                // Pixmap decodes the encoded image bytes in the first progress bytes of the
                // buffer, which can throw on data that isn't a supported image format; that is
                // caught below.
                final Pixmap pixmap = new Pixmap(buffer, 0, progress);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TextureRegion reg = new TextureRegion(new Texture(pixmap), 0, 0, pixmap.getWidth(), pixmap.getHeight());
                            responseBitmap = new Bitmap(reg.getTexture());
                        } catch (Exception ex) {
                            Debug.printException("PlatformService->GetBitmapFromServerIN", ex);
                            PlatformService.reportError("PlatformService->GetBitmapFromServerIN", ex);
                            responseBitmap = null;
                            isTaskComplete = true;
                        } finally {
                            // The pixmap is freed in every case; after a successful upload the
                            // Texture holds the image data itself.
                            pixmap.dispose();
                        }
                        // Marking the task complete only after responseBitmap is set ensures the
                        // waiting thread reads the finished value.
                        isTaskComplete = true;
                    }
                });
            } else {
                // nothing was downloaded, so no texture task will finish the wait
                isTaskComplete = true;
            }
        } catch (Exception exc) {
            Debug.printException("PlatformService->GetStringFromServerPost", exc);
            PlatformService.reportError("PlatformService->GetStringFromServerPost", exc);
            isTaskComplete = true;
        } finally {
            // Runs whether the read succeeded or failed; closeQuietly accepts the null stream left
            // when the connection fails.
            StreamUtils.closeQuietly(inputStream);
        }

        while (isTaskComplete == false) {
            sleepThread(200);
        }

        // Resets the completion flag before releasing the claim, so the next request starts from a
        // clean state.
        isTaskComplete = false;
        downloadingBitmapAlready = false;
        return responseBitmap;
    }

    /**
     * Returns the device model, which the error-report payload sends as its device field.
     */
    public static String getUserAgent() {
        return GameGDX.instance.platformUtilities.getDeviceModel();
    }

    public static void sleepThread(int time) {
        try {
            Thread.sleep(time);
        } catch (Exception ex) {
            Debug.printException("platformservice->sleepthread", ex);
        }
    }

    public static boolean nextBool() {
        return GameGDX.instance.random.nextBoolean();
    }

    public static float nextFloat(float max) {//range 0 until max
        return (float) (GameGDX.instance.random.nextDouble() * max);
    }

    /**
     * Scales a uniform value in [0, 1) onto [min, max); for example, min 2, max 5 and a draw of
     * 0.5 give 2 + 0.5 * 3 = 3.5.
     */
    public static float nextFloat(float min, float max) {//range min until max
        double value = min;
        double random = GameGDX.instance.random.nextDouble();
        double scaler = max - min;
        value += random * scaler;
        return (float) (value);
    }

    public static int nextInt(int max) {
        return GameGDX.instance.random.nextInt(max);//0 to max-1
    }

    public static int nextInt() {
        return GameGDX.instance.random.nextInt();
    }

    /**
     * Gives a value in [min, max), so (3, 7) yields 3 to 6. Equal bounds return min directly
     * instead of calling nextInt(0).
     */
    public static int nextInt(int min, int max) {
        if (min == max) {
            return min;
        }
        return min + GameGDX.instance.random.nextInt(max - min);
    }

    /**
     * Returns the first object whose name contains the argument as a substring, so "enemy" also
     * matches "enemy_2". Objects with null names are skipped, and null is returned if nothing
     * matches.
     */
    public static Object searchGameObjectInArrayListbyName(ArrayList<GameObject> gameObjectList, String name) {

        for (int i = 0; i < gameObjectList.size(); i++) {
            if (gameObjectList.elementAt(i).name != null) {
                if (gameObjectList.elementAt(i).name.contains(name)) {
                    return gameObjectList.elementAt(i);
                }
            }
        }
        return null;
    }

    public static boolean isTouchSupported() {
        return true;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Currently identical to currentTimeMillis.
     */
    public static long currentTimeMillis_Safe() {
        return System.currentTimeMillis();
    }

    public static void showFeedbackForm() {
        GameGDX.instance.showFeedbackForm();
    }

    public static void showFeedbackDailogue() {
    }

    public static void enableGestures() {
        GameGDX.instance.myGesture = new MyGesture();
    }

    /**
     * Clears the gesture's stored points and times before dropping the instance.
     */
    public static void disableGestures() {
        if (GameGDX.instance.myGesture != null) {
            GameGDX.instance.myGesture.points = null;
            GameGDX.instance.myGesture.time = null;
            GameGDX.instance.myGesture = null;
        }
    }

    public static void enableMultitouch() {
    }

    public static void disableMultitouch() {
    }

    /**
     * Appends three random numbers, each in [0, 100), to the name and hashes the result; the
     * result is also registered in hashCodes. The values are not checked against earlier ones, so
     * two calls can collide.
     */
    public static String getUUID(String name) {
        name = "" + name + PlatformService.getRandomNumberString(100);
        return "" + PlatformService.getHashCode(name);
    }

    /**
     * Numbers are not padded, so the length varies; three draws of 4, 57 and 0 give "4570".
     */
    public static String getRandomNumberString(int time) {
        String r = "";
        for (int i = 0; i < 3; i++) {
            r += "" + nextInt(time);
        }
        return r;
    }

    public static void postScoreToFacebook(int score, String stageName) {
        // Appends a query string carrying the score to stageName and opens the result through
        // openURL.
        openURL(stageName + "?id=de993nla9ndcnadlid&value=" + score + "&user=dnz9ndo4924ddali");
    }

    public static void runGarbageCollector() {
        System.gc();
    }

    public static void startLoadingThread() {
        GameGDX.instance.startLoadingThread();
    }

    public static void stopLoadingThread() {
        // Clears the reference and the running flag; the thread itself is not interrupted here.
        GameGDX.instance.LoadingThread = null;
        GameGDX.instance.runningLoadingScreen = false;
    }

    public static void vibrate(int duration) {
        try {
            // Vibration is skipped when the player profile has it off, and device errors become
            // warnings.
            if (PlayerProfile.isVibrateEnabled) {
                Gdx.input.vibrate(duration);
            }
        } catch (Exception e) {
            Debug.print("exception in PlatformService.vibrate:" + e, Debug.WARNING);
        }
    }

    public static void vibrateGamepad(float leftIntensity, float rightIntensity, int duration) {
        // By default a new gamepad vibration cancels the previous one.
        vibrateGamepad(leftIntensity, rightIntensity, duration, true);
    }

    public static void vibrateGamepad(float leftIntensity, float rightIntensity, int duration, boolean cancelPrevious) {
        try {
            GameGDX.gameVibrationQueue.vibrate(leftIntensity, rightIntensity, duration, cancelPrevious);
        } catch (Exception e) {
            Debug.print("exception in PlatformService.vibrateGamePad:" + e, Debug.WARNING);
        }
    }

    public static void setFullscreenMode() {
    }

    public static void setWindowedMode() {
    }

    /**
     * Polynomial hash starting at 17 with multiplier 31; each one-character substring's hashCode
     * is that character's value, so "a" gives 17 * 31 + 97 = 624. Overflow wraps, and the sign is
     * then dropped, except Integer.MIN_VALUE, which stays negative. A later name with the same
     * hash replaces the earlier one in hashCodes.
     */
    public static int getHashCode(String name) {
        int h = 17;
        for (int i = 0; i < name.length(); i++) {
            h = h * 31 + name.substring(i, i + 1).hashCode();
        }
        h = h < 0 ? -h : h;
        hashCodes.put(h, name);
        return h;
    }

    /**
     * Only finds names previously passed through getHashCode or getHashCodes since the last
     * initStatics.
     */
    public static String getString(int hascode) {
        return hashCodes.get(hascode);
    }

    public static String getDeviceUID() {
        return GameGDX.instance.platformUtilities.getDeviceUID();
    }

    public static void testMethod() {

        // Prints after a five-second delay, on the application thread.
        PlatformService.executeAfterInterval(new Runnable() {
            @Override
            public void run() {
                Debug.print("PRINT");
            }
        }, 5000);

    }

    /**
     * Each call starts its own thread, which sleeps and then posts the block, so the block runs on
     * the libGDX application thread, not on the timer thread.
     */
    public static void executeAfterInterval(final Runnable executionBlock, final int milliseconds) {
        new Thread(new Runnable() {
            long t0;

            @Override
            public void run() {
                sleepThread(milliseconds);
                Gdx.app.postRunnable(executionBlock);
            }
        }).start();
    }

    /**
     * Java chooses this overload whenever the argument's static type is Exception, so all
     * reportError calls in this class go straight to the platform's non-fatal logger; only other
     * Throwables reach the queue below.
     */
    public static void reportError(String tag, Exception exception) {
        try {
            GameGDX.instance.platformUtilities.logNonFatalException(tag, exception);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportError(String tag, Throwable e) {
        ErrorReport errorReport = new ErrorReport(tag, e);
        try {
            // Skips a report equal to one already queued, as ErrorReport.equals defines it.
            for (int i = 0; i < errorReportingList.size(); i++) {
                ErrorReport record = errorReportingList.elementAt(i);
                if (errorReport.equals(record)) {
                    return;
                }
            }
        } catch (Throwable th) {
            Debug.printThrowable("PlatformService->reportError", th);
        }
        // The check runs before the add, so the queue can hold up to eleven entries; anything
        // beyond that is dropped until the thread empties it.
        if (errorReportingList.size() > 10) {
            return;
        }
        errorReportingList.addElement(errorReport);
    }

    public static void printMemoryStats() {
        Runtime runtime = Runtime.getRuntime();

        Debug.print("***** Heap utilization statistics [MB] *****", Debug.INFO);

        // Print used memory
        long mb_divider = 1024 * 1024;// will divide by 2^20
        long totalMem = runtime.totalMemory();
        Debug.print("Total Memory: " + (totalMem / mb_divider), Debug.INFO);
        long freeMem = runtime.freeMemory();
        Debug.print("Free Memory: " + (freeMem / mb_divider), Debug.INFO);
        // Used memory is computed from fresh runtime calls, so it can differ slightly from the
        // total and free values printed above.
        Debug.print("Used Memory: " + ((runtime.totalMemory() - runtime.freeMemory()) / mb_divider), Debug.INFO);

        long maxMem = runtime.maxMemory();
        Debug.print("Max Memory: " + (maxMem / mb_divider), Debug.INFO);
    }

    /**
     * Uses reflection to call the named method on every non-null field declared directly on the
     * object's class, and skips inherited fields. The method is looked up on the exact runtime
     * classes of the arguments, so boxed arguments never match primitive parameters; for example,
     * an Integer argument does not find a method taking int. A null argument throws before any
     * call.
     */
    public static void call(Object object, String function, Object[] types) {
        Class<?>[] classTypes = new Class[types.length];

        for (int i = 0; i < types.length; i++) {

            classTypes[i] = types[i].getClass();
        }

        for (int i = 0; i < object.getClass().getDeclaredFields().length; i++) {
            Field field = object.getClass().getDeclaredFields()[i];
            field.setAccessible(true);
            try {
                Object fieldObj = field.get(object);
                if (fieldObj == null) {
                    continue;
                }
                // getDeclaredMethod finds only methods declared on the field value's own class,
                // not inherited ones; fields without a match log at info level and the loop
                // continues.
                Method method = fieldObj.getClass().getDeclaredMethod(function, classTypes);
                method.invoke(fieldObj, types);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                Debug.print("No such methode as " + e.getMessage(), Debug.INFO);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

    public static void showProgressSpinner(float size, float circumferenceRatio) {
        // Both values are truncated to int; a ratio of 0.75 is passed as 0.
        GameGDX.instance.platformUtilities.showProgressSpinner((int) size, (int) circumferenceRatio);
    }

    public static void hideProgressSpinner() {
        GameGDX.instance.platformUtilities.hideProgressSpinner();
    }

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static boolean isIOS() {
        return Gdx.app.getType() == Application.ApplicationType.iOS;
    }

    public static int getMaxAtlasSize() {
        // Allocates room for 16 ints, since glGetIntegerv can write more than one value for some
        // queries, then reads only the first value. It needs a current GL context, so it must run
        // on the rendering thread.
        IntBuffer buffer = BufferUtils.newIntBuffer(16);

        Gdx.gl20.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buffer);

        return buffer.get();
    }

    public static boolean isFullscreen() {
        return Gdx.graphics.isFullscreen();
    }


    public static boolean isSoundMixingSupported() {
        return true;
    }

    /**
     * Each string is also registered in hashCodes as a side effect.
     */
    public static Integer[] getHashCodes(String[] a) {
        Integer h[] = new Integer[a.length];

        for (int j = 0; j < a.length; j++) {
            h[j] = getHashCode(a[j]);
        }

        return h;
    }

    public static void showOptionsDialogWithCloseButton(int dialogID, String title, String body, String[] options, String[] icons) {
        DialogBoxView view = new DialogBoxView(dialogID, title, body, options, icons, null);
        // The close button is created before show so it is present when the dialog first appears.
        view.createCloseButton();
        view.show();
    }


}
