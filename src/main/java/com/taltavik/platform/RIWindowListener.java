package com.taltavik.platform;

/**
 * Callbacks for desktop window events; only file drops are reported.
 */
public interface RIWindowListener {

    /**
     *	Triggered when a file has been dropped at your cursor's current window.
     *	@param paths String[] paths of the dropped files, absolute to disk and ready for processing on your side.
     */
    void onFileDropped(String[] paths);

}
