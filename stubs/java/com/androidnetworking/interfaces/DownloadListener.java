package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Stand-in for Fast Android Networking's download callback, which no registry here serves. Both
 * methods run on the main thread.
 */
public interface DownloadListener {

    void onDownloadComplete();

    void onError(ANError error);
}
