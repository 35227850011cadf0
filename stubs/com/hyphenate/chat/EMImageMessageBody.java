// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    private final String thumbnailLocalPath;
    private boolean sendOriginalImage;

    public EMImageMessageBody(String localUrl) {
        super(localUrl);
        thumbnailLocalPath = localUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    /**
     * Only stored in this stub, so nothing is compressed; the SDK compresses the image before
     * upload unless this is true.
     */
    public void setSendOriginalImage(boolean sendOriginal) {
        sendOriginalImage = sendOriginal;
    }
}
