// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailLocalPath;
    private boolean sendOriginalImage;

    public EMImageMessageBody(String localUrl) {
        super(localUrl);
        thumbnailLocalPath = localUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String path) {
        thumbnailLocalPath = path;
    }

    public void setSendOriginalImage(boolean sendOriginal) {
        sendOriginalImage = sendOriginal;
    }
}
