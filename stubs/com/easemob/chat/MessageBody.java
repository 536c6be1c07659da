// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

/**
 * The body of an EMMessage. toString gives the "key:value,key:value" text that the app stores as
 * message content and parses back (MessageStringUtil, RecentContactLogic).
 */
public abstract class MessageBody {
}
