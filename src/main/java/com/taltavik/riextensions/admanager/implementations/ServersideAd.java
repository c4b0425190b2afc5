/*
 * Fetches and prepares a server-side ad, then shows it through ServerSideAdWebViewActivity.
 * cacheAd posts the request parameters to the ad endpoint and walks the "render" array in the
 * reply. A webview entry downloads the page HTML and its listed files into
 * getDirPath()/<location>/, stores the beacons and returns at once. Image and text entries instead
 * need a loaded bitmap or some text, plus a click URL and a beacon list. showAd fires every beacon
 * on a background thread, then starts the activity on the cached WebView.html for that location.
 * It reports the return at once when that file is missing.
 */
package com.taltavik.riextensions.admanager.implementations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.buongiorno.wrapper.StartActivity;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.Ad;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServersideAd extends Ad {
    public static Bitmap cacheImage;

    public Bitmap bitmap = null;
    public String URL = null;
    public String text = null;
    public String clickUrl = null;
    public String[] beacons = null;
    public boolean action = false;
    private boolean isAdClicked;

    public static void _init() {
        Debug.print("serversidead init");
    }

    public ServersideAd(){

    }

    @Override
    public boolean cacheAd(String location, String adSize) throws JSONException {
        Debug.print("cache serversidead ad");
        DictionaryKeyValue parametersHashMap;

        try {
            // The base parameters from Utility plus the location and webview-support flag; the
            // same map is posted again when the webview HTML is fetched.
            parametersHashMap = Utility.getRequestParameters(false);
            parametersHashMap.put("adLocation", location);
            parametersHashMap.put("isWebviewSupport", true);

            final String response;

            response = Utility.getStringResponseFromServer("https://www.adhost.example/adManager/serverside/ad.php?gaID=0", Utility.getParametersAsString(parametersHashMap), "POST");
            // Responses shorter than 10 characters count as no ad and fall through to return
            // false.
            if (response != null && (response.length() >= 10)) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray render =jsonObject.getJSONArray("render");
                for(int i=0;i<render.length();i++){
                    JSONObject object=render.getJSONObject(i);
                    // Unknown types are ignored, and a later entry of the same type overwrites URL
                    // or text.
                    switch (object.getString("type")){

                        case "image":
                            URL = object.getString("url");
                            Debug.print("-----serverSideAd bitmapUrl = " + URL);
                            break;

                        // A webview entry ends caching here: it returns from inside the loop, so
                        // later render entries and the action and click-URL checks below are
                        // skipped.
                        case "webview":

                            URL = object.getString("url");
                            d("WebView URL : "+"https://www.adhost.example/adManager/serverside/ad.php?gaID=0");

                            JSONArray files = object.getJSONArray("files");
                            String params = Utility.getParametersAsString(parametersHashMap);
                            // The page HTML comes from posting the same request parameters to the
                            // entry's own url.
                            String html = Utility.getStringResponseFromServer(URL, params, "POST");

                            // copy file from server or cache
                            String name = "WebView.html";
                            // Saved as <filesDir>/serverAdLocal/<location>/WebView.html, the path
                            // that launchServerSideAdActivity looks for later.
                            String path = getDirPath()+"/"+location+"/"+name;
                            File file = new File(path);

                            // The old page is removed first. If html is null no new file is
                            // written, so showing this location finds no file and reports the
                            // return at once.
                            if (file.exists()) {
                                file.delete();
                            }
                            if (html != null) {
                                FileWriter fw = null;
                                BufferedWriter bw = null;
                                try {
                                    file.getParentFile().mkdirs();
                                    fw = new FileWriter(file);
                                    bw = new BufferedWriter(fw);
                                    bw.write(html);
                                    bw.close();
                                } catch (Exception e) {
                                    try {
                                        file.delete();
                                        if (fw != null) {
                                            fw.close();
                                        }
                                        if (bw != null) {
                                            bw.close();
                                        }
                                    } catch (Exception e2) {
                                        e.printStackTrace();
                                    }
                                    e.printStackTrace();
                                    return false;
                                }
                            }

                            File[] filesArray = new File[files.length()];
                            for (int fileIndex = 0; fileIndex < files.length(); fileIndex++) {
                                String url = files.get(fileIndex).toString();
                                // Each file goes into the same folder under its last path segment,
                                // so a/b/intro.mp4 is saved as intro.mp4.
                                name = url.substring(url.lastIndexOf('/') + 1);
                                path = getDirPath()+"/" + location + "/" + name;
                                d("File To download : " + name + " : " + path);
                                filesArray[fileIndex] = new File(path);
                                // A file of that name already on disk is kept and not fetched
                                // again.
                                if (filesArray[fileIndex].exists()) {
                                    d("File already in memory, No need to download");
                                } else if (url.startsWith("assets/")) {
                                    if (!Utility.copyFileFromAssets(url, path)) {
                                        d("Failed to copy file " + url);
                                        return false;
                                    }
                                } else {
                                    if (!Utility.downloadFileFromServer(url, path)) {
                                        d("Failed to download file " + url);
                                        return false;
                                    }
                                }
                            }
                            // Beacons are optional for webview ads, and a missing array gives an
                            // empty list. The image and text path below uses getJSONArray, which
                            // throws when "beacon" is absent and so fails caching.
                            JSONArray webviewBeacons = jsonObject.optJSONArray("beacon");
                            beacons = new String[webviewBeacons == null ? 0 : webviewBeacons.length()];
                            for (int b = 0; b < beacons.length; b++) {
                                beacons[b] = webviewBeacons.getString(b);
                            }
                            return true;
                        case "text":
                            text = object.getString("text");
                            Debug.print("-----serverSideAd text = " + text);
                            break;
                    }

                }

                // Fetched even for text-only ads, where URL may still be null.
                bitmap = Utility.getBitmapFromURL(URL);

                // Caching succeeds here only with text, or with both an image URL and a loaded
                // bitmap.
                if ((URL == null || bitmap == null) && text ==null) {
                    return false;
                }

                JSONArray actionJsonArray=jsonObject.getJSONArray("action");
                for (int i=0;i<actionJsonArray.length();i++){
                    JSONObject actionObject=actionJsonArray.getJSONObject(i);
                    // When several url actions are present, the last one becomes clickUrl.
                    if(actionObject.getString("type").equals("url")){
                        clickUrl = actionObject.getString("url");
                        Debug.print("----clickUrl in cacheAd = " + clickUrl);
                    }
                    // getString throws when the "action" key is absent, which fails the whole
                    // cache; action becomes true only for the string "1".
                    if(actionObject.getString("action")!=null){
                        action = actionObject.getString("action").equals("1");
                    }
                }
                // A missing or blank click URL rejects the ad.
                if (clickUrl == null|| clickUrl.trim().equals("")) {
                    return false;
                }

                JSONArray beaconArray=jsonObject.getJSONArray("beacon");
                beacons = new String[beaconArray.length()];
                for (int i = 0; i < beacons.length; i++) {
                    beacons[i] = beaconArray.getString(i);
                }
                return true;

            }

        } catch (Exception e) {
            // Any JSON, network or file error ends here, and caching reports false.
            Debug.print("<<Exception Invalid response for House AD-----!!!!!!");
            e.printStackTrace();
        }
        return false;
    }

    public String getAdSpotID(String location) {
        return null;
    }
    @Override
    public boolean isShown() {
        // Always reports the ad as shown, without waiting.
        return true;
    }

    @Override
    public void returnFromAd() {

    }

    @Override
    public void adShown() {

    }




    @Override
    public void cancelAd() {

    }


    @Override
    public void showAd(final String location) {
        // The beacons go out on a separate thread, so the launch below does not wait for them.
        hitAllBeacons();
        launchServerSideAdActivity(location);
    }

    private void hitAllBeacons() {
        Thread beaconThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Requests are sent one after another. If beacons is still null or a request
                    // throws, the remaining beacons are skipped and the error is only printed.
                    for (int i = 0; i < beacons.length; i++) {
                        Utility.getStringResponseFromServer(beacons[i], null, "POST");
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        };
        beaconThread.start();
    }

    private void launchServerSideAdActivity(String adLocation) {
        Intent intent = new Intent((Activity) ExtensionManager.context, ServerSideAdWebViewActivity.class);
        // The HTML that cacheAd wrote for this location; the activity has nothing to show without
        // it.
        String path = getDirPath()+"/" + adLocation + "/WebView.html";
        File file = new File(path);
        if (!file.exists()) {
            // Reports the return to AdManager immediately and launches nothing.
            AdManager.onReturnFromAdEvent();
            return;
        }
        intent.putExtra("url", path);
        // The activity waits this many milliseconds (about 100 seconds) after each resume before
        // closing itself.
        int timer = 99999;
        intent.putExtra("timer", timer);
        d("launchServerSideAdActivity() : "+path);
        StartActivity.startActivity((Activity) ExtensionManager.context, intent);
    }

    public static String getDirPath(){
        return ((Context)ExtensionManager.context).getFilesDir().getPath() + "/serverAdLocal";
    }


    private void d(String s) {
        Debug.print("<SERVER_AD>"+s);
    }

}
