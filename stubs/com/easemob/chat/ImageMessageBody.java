// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import java.io.File;

/** An image sent from a local file; with no server it has no remote or thumbnail URL. */
public class ImageMessageBody extends MessageBody {
    private final String fileName;
    private final String localUrl;

    public ImageMessageBody(File imageFile) {
        fileName = imageFile.getName();
        localUrl = imageFile.getAbsolutePath();
    }

    @Override
    public String toString() {
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:,thumbnial:";
    }
}
