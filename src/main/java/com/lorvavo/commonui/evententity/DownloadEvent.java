package com.lorvavo.commonui.evententity;

import java.io.File;

/**
 * Event of the app download: state 1 with progress, state 2 with the downloaded file.
 */
public class DownloadEvent {

    public int progress;
    public int state;
    public File file;
}
