/*
 * Shows a privacy notice about ad-related permissions and a WebView consent dialog. It records in
 * stored string data whether the first and second notices have run, keyed to the launch count.
 * isEligibleForPermissionRequest decides whether to show a notice. showPolicyDialog displays it
 * and saves the completion flags. The dialog's OK button calls init, which runs pollPermissions.
 * showPolicyDialogWebView publishes its dialog in the static field that WebViewInterface later
 * dismisses.
 */
package com.taltavik.riextensions.permissionManager;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.R;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

import java.util.ArrayList;

public class PermissionManager
{
    private static final int PERMISSION_REQUEST_CODE = 5;
    /**
     * Sentinel default meaning firstPollLaunchCount was never stored.
     */
    private final static int DONT_CARE_VALUE = 9999;
    /**
     * The second notice becomes eligible this many launches after the first. A first notice at
     * launch 3 allows the second from launch 8.
     */
    private static final int SECOND_POLL_LAUNCHCOUNT_OFFSET = 5;
    /**
     * Assigned on the UI thread by showPolicyDialogWebView and dismissed by WebViewInterface. It
     * is null before the first web dialog is shown.
     */
    public static Dialog dialog;
    public static String parameters;
    /**
     * When non-null, this HTML string is shown instead of the bundled permission.html asset.
     */
    public static String webPage;


    /**
     * Also called from the OK button of the notice dialog.
     */
    public static void init()
    {
        Debug.print("Will request Permissions");
        pollPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The argument is not read. Any exception is only printed.
     */
    private static void pollPermissions(String dummy)
    {
        try
        {
            ArrayList<String> permissionsNames = getPermissionsToPoll();
            if (permissionsNames.size() > 0)
            {
                String[] permissionsNamesArray = new String[permissionsNames.size()];
                for (int i = 0; i < permissionsNamesArray.length; i++)
                {
                    permissionsNamesArray[i] = permissionsNames.get(i);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Checks three permissions and returns those that hasPermission reports as missing.
     */
    private static ArrayList<String> getPermissionsToPoll()
    {
        ArrayList<String> allPermissions = new ArrayList<String>();
        ArrayList<String> ungrantedPermissions = new ArrayList<String>();

        allPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        allPermissions.add(Manifest.permission.RECORD_AUDIO);
        allPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        for (int i = 0; i < allPermissions.size(); i++)
        {
            String currentPermission = allPermissions.get(i);
            if (!hasPermission(currentPermission))
            {
                ungrantedPermissions.add(currentPermission);
            }
        }

        return ungrantedPermissions;
    }

    /**
     * Returns true for every name, so getPermissionsToPoll returns an empty list.
     */
    private static boolean hasPermission(String selectedPermission)
    {
        return true;
    }

    /**
     * Returns true for every call, so isEligibleForPermissionRequest returns false once the first
     * notice is complete.
     */
    public static boolean isPre_M()
    {
        return true;
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case. A missing or other stored value
     * therefore means the first notice is still due, and the method returns true.
     */
    public static boolean isEligibleForPermissionRequest()
    {
        boolean isFirstPollComplete = Boolean.parseBoolean(Utility.readData("isFirstPollComplete", "false"));
        if (!isFirstPollComplete)
        {
            Debug.print(" Launch Count " + ExtensionManager.lauchCount);
            Debug.print(" Storage " + Utility.readData("isFirstPollComplete", "false"));
            return true;
        }

        if (isPre_M()) return false;

        boolean isSecondPollComplete = Boolean.parseBoolean(Utility.readData("isSecondPollComplete", "false"));
        if (!isSecondPollComplete)
        {
            // Suppose no count is stored. The local value stays 9999 even after saving the current
            // count. This call then compares against 10004 and usually returns false, while the
            // next call reads the saved count.
            int firstPollLaunchCount = Integer.parseInt(Utility.readData("firstPollLaunchCount", String.valueOf(DONT_CARE_VALUE)));
            if (firstPollLaunchCount == DONT_CARE_VALUE)
            {
                saveFirstPollLaunchCountInStorage(true);
            }

            int triggerPermissionCount = firstPollLaunchCount + SECOND_POLL_LAUNCHCOUNT_OFFSET;
            if (ExtensionManager.lauchCount >= triggerPermissionCount) return true;

            return false;
        }
        else
        {
            Debug.print("Dont show Alert !!");
            return false;
        }
    }

    /**
     * Stores the current launch count as a string. The second-notice check adds its offset to this
     * value.
     */
    private static void saveFirstPollLaunchCountInStorage(boolean showDebugMessage)
    {
        if (showDebugMessage)
            Debug.print("Saving first poll launch Count for devices which already had requested permission before this update");

        Utility.saveData("firstPollLaunchCount", String.valueOf(ExtensionManager.lauchCount));
    }

    /**
     * With isPostM true, the empty result of getPermissionsToPoll makes this return before
     * anything is shown. Exceptions raised while scheduling are printed. Exceptions inside the
     * posted Runnable are not caught here.
     */
    public static void showPolicyDialog(final boolean isPostM)
    {
        try
        {
            if (isPostM && getPermissionsToPoll().size() == 0)
            {
                //nothing to request at this time.
                Debug.print("Permission list size is zero");
                return;
            }

            // Dialogs must be built and shown on the UI thread.
            Utility.runOnUIThread(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            AlertDialog.Builder dialogBox = new AlertDialog.Builder((Context) ExtensionManager.context);

                            AlertDialog dialog = dialogBox.create();
                            dialog.setTitle(("Privacy Notice"));
                            // Back and outside taps do not close it, so OK is the only way out.
                            dialog.setCancelable(false);

                            if (isPostM)
                            {
                                // The two messages differ only in the word "optional".
                                dialog.setMessage(Html.fromHtml("These <b>optional permissions</b> are required to show ads based on media consumption:<br>\n<br>" + "<b>ACCESS_COARSE_LOCATION</b><br>\n" + "<b>RECORD_AUDIO</b> - This app requires this permission to analyze television media viewing patterns.<br>\n" + "<b>WRITE_EXTERNAL_STORAGE</b><br>"));
                            }
                            else
                            {
                                dialog.setMessage(Html.fromHtml("These <b>permissions</b> are required to show ads based on media consumption:<br>\n<br>" + "<b>ACCESS_COARSE_LOCATION</b><br>\n" + "<b>RECORD_AUDIO</b> - This app requires this permission to analyze television media viewing patterns.<br>\n" + "<b>WRITE_EXTERNAL_STORAGE</b><br>"));
                            }

                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    // Dismisses first, then calls init.
                                    dialogInterface.dismiss();
                                    PermissionManager.init();
                                }
                            });

                            dialog.show();
                            // The flags are saved as soon as the dialog is shown, not when OK is
                            // pressed. The first showing marks the first notice done and stores
                            // the launch count. A later post-M showing marks the second done, so
                            // isEligibleForPermissionRequest returns false after that.
                            boolean isFirstPollComplete = Boolean.parseBoolean(Utility.readData("isFirstPollComplete", "false"));
                            if (!isFirstPollComplete)
                            {
                                Utility.saveData("isFirstPollComplete", "true");
                                saveFirstPollLaunchCountInStorage(false);
                            } else if (isPostM)
                                Utility.saveData("isSecondPollComplete", "true");
                        }
                    }
            );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * isSetting is passed to the JavaScript bridge and decides whether a changed consent triggers
     * saveAndRestart.
     */
    public static void showPolicyDialogWebView(final String parameters, final boolean isSetting)
    {
        Debug.print("OMGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGGG Does it calll here");
        Utility.runOnUIThread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        LayoutInflater inflater = LayoutInflater.from((Context) ExtensionManager.context);
                        View customView = inflater.inflate(R.layout.custom_dialog, null);

                        WebView dialogWebView = (WebView) customView.findViewById(R.id.dialogWebView);
                        WebSettings webSettings = dialogWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        // The page's JavaScript calls the @JavascriptInterface methods of
                        // WebViewInterface through the name "Android".
                        dialogWebView.addJavascriptInterface(new WebViewInterface(dialogWebView, isSetting), "Android");
                        if(webPage==null)
                        {
                            dialogWebView.loadUrl("file:///android_asset/permission.html");
                        }
                        else
                        {
                            // The asset base URL lets relative references in the HTML string
                            // resolve to bundled assets.
                            dialogWebView.loadDataWithBaseURL("file:///android_asset/", webPage, "text/html", "UTF-8", null);
                        }
                        // Replaces the shared static dialog, so WebViewInterface dismisses the
                        // latest one.
                        dialog = new Dialog((Context) ExtensionManager.context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // A transparent background shows only the custom layout.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // The dialog stays open until the page reports consent.
                        dialog.setCancelable(false);
                        dialog.setContentView(customView);
                        dialog.show();
                        // Load errors are only logged, and the dialog stays open.
                        dialogWebView.setWebViewClient(new WebViewClient()
                        {
                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
                            {
                                Debug.print("OMGGGGGGGGGGGGGGGG error occured");
                            }
                        });
                    }
                });
    }
}
