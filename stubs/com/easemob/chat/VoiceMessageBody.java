// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import java.io.File;

/** A voice clip from a local file, with its length in seconds; with no server it has no remote URL. */
public class VoiceMessageBody extends MessageBody {
    private final String fileName;
    private final String localUrl;
    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        fileName = voiceFile.getName();
        localUrl = voiceFile.getAbsolutePath();
        this.length = length;
    }

    @Override
    public String toString() {
        return "voice:" + fileName + ",localurl:" + localUrl + ",remoteurl:,length:" + length;
    }
}
