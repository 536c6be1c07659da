/*
 * Builds a chat message's notification summary by delegating to the same formatter the
 * recent-contacts list uses, so the two texts match.
 */
package cc.mc.mcf.huanxin;

import android.content.Context;

import cc.mc.mcf.logic.RecentContactLogic;

import com.easemob.chat.EMMessage;

/**
 * 通知栏用的消息摘要，与最近联系人列表的摘要相同
 */
public class CommonUtils {

    public static String getMessageDigest(EMMessage message, Context context) {
        return RecentContactLogic.formatMessageContent(message);
    }
}
