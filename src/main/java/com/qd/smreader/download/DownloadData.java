package com.qd.smreader.download;

/**
 * One download: the file's address and the name it is saved under.
 */
public class DownloadData {
    public String url;
    /**
     * A path under the storage root; it may hold subfolders.
     */
    public String name;
}
