/*
 * Two no-argument hooks for initialising unread friend and unread message state.
 */
package cc.mc.mcf.listener;

public interface InitUnReader {

	void initUnreadFriend();

	void initUnReadMesg();

}
