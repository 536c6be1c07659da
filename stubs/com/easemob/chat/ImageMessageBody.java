// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import java.io.File;

/**
 * An image sent from a local file. With no server it stays where the sender's copy is, on this
 * device, where its receivers are too: that file is its remote and thumbnail URL.
 */
public class ImageMessageBody extends MessageBody {
    private final String fileName;
    private final String localUrl;

    public ImageMessageBody(File imageFile) {
        fileName = imageFile.getName();
        localUrl = imageFile.getAbsolutePath();
    }

    @Override
    public String toString() {
        String remoteUrl = "file://" + localUrl;
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl + ",thumbnial:" + remoteUrl;
    }
}
