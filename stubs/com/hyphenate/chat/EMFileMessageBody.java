// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

import java.io.File;

/**
 * A body with a local file. Sending "uploads" it in place: the remote url is the local file's uri,
 * so the file is always there to read (download status SUCCESSED).
 */
public class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private String localUrl;
    private String remoteUrl;

    public EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus downloadStatus() {
        return EMDownloadStatus.SUCCESSED;
    }

    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = localUrl.contains("://") ? localUrl : new File(localUrl).toURI().toString();
        }
    }
}
