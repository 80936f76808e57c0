/*
 * Connects to the system media scanner as soon as it is built, scans its one file once connected,
 * then disconnects and calls the listener. Building the object starts all of this, so a caller
 * keeps no further steps.
 */
package com.selvevio.plugin.common.library.activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Adds one file to the media store and reports when the scan is done.
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface ScanListener {
        void onScanFinish();
    }

    private final MediaScannerConnection connection;
    private final File file;
    private final ScanListener listener;

    public SingleMediaScanner(Context context, File file, ScanListener listener) {
        this.file = file;
        this.listener = listener;
        // The application context lets the connection outlive the screen that started the scan.
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file itself.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects before notifying, so each instance scans once and then stops.
        connection.disconnect();
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
