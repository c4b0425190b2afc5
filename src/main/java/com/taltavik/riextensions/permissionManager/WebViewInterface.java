/*
 * Acts as the JavaScript bridge for the consent page. Only the first consent report per instance
 * is handled. With no stored answer, it saves the answer, closes the dialog and calls
 * ExtensionManager.initOnConsent on the UI thread. Otherwise it closes the dialog. When opened
 * from settings with a changed answer, it saves the answer and shows a notice that the change
 * applies on next launch.
 */
package com.taltavik.riextensions.permissionManager;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.ui.dialogbox.Dialogbox;
import com.taltavik.riextensions.ui.dialogbox.DialogboxListener;
import com.taltavik.riextensions.ui.dialogbox.ProgressDialog;
import com.taltavik.riextensions.ui.dialogbox.implementations.AndroidDialogbox;
import com.taltavik.riextensions.utilities.Utility;

public class WebViewInterface implements DialogboxListener
{
    WebView webView;
    Dialogbox dialogbox;
    boolean isSetting;
    /**
     * Guards against repeat clicks. One instance is created for each web dialog.
     */
    boolean isClicked;

    public WebViewInterface(WebView webView,boolean isSetting)
    {
        this.webView =  webView;
        this.isSetting=isSetting;
        isClicked=false;
    }
    /**
     * ExtensionManager.userConsent is updated before the stored value is checked. saveAndRestart
     * later persists that updated value.
     */
    @JavascriptInterface
    public void getConsentFromWebView(boolean consent)
    {
        if(!isClicked) {
            isClicked=true;
            ExtensionManager.userConsent = consent;
            // "NA" means no answer has been stored yet.
            String userConsent = Utility.readData("userConsent", "NA");
            if (userConsent.equalsIgnoreCase("NA")) {

                if (ExtensionManager.userConsent) {
                    Utility.saveData("userConsent", "true");
                } else {
                    Utility.saveData("userConsent", "false");
                }
                PermissionManager.dialog.dismiss();
                // WebView calls bridge methods on a background thread, so initialization is posted
                // to the UI thread.
                Utility.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ExtensionManager.initOnConsent(ExtensionManager.context, ExtensionManager.idsDictionary);
                    }
                });
            } else {

                if(isSetting)
                {
                    // Set on every settings visit after the first answer, whether or not the
                    // answer changes.
                    Utility.saveData("unknownCountry", "true");
                }

                PermissionManager.dialog.dismiss();

                // parseBoolean(null) is false, so a missing value counts as false. With "false"
                // stored and consent true, the values differ, and a settings visit saves and shows
                // the notice.
                if (Boolean.parseBoolean(Utility.readData("userConsent", null)) != consent) {
                    if(isSetting) {
                        saveAndRestart();
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void openInWebView(String url, boolean isInternal)
    {

    }

    @JavascriptInterface
    public void openInBrowser(String url)
    {
        Utility.openURL(url);
    }

    /**
     * Shows dialog id 1 with this object as listener.
     */
    public void saveAndRestart()
    {
        if (ExtensionManager.userConsent) {
            Utility.saveData("userConsent", "true");
        } else {
            Utility.saveData("userConsent", "false");
        }
        dialogbox = new AndroidDialogbox(1, "Privacy Policy", "Changes will take effect on next game launch", new String[]{"OK"}, null, this);
        dialogbox.show();
    }
    private static ProgressDialog progressDialog;

    @Override
    public void onButtonClicked(int dialogId, int buttonIndex, Runnable[] btnClickListener) {

    }
}
