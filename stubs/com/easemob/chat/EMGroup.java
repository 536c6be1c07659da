// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

/** A chat group. The stand-in has no server to create groups on, so EMGroupManager holds none. */
public class EMGroup {
}
