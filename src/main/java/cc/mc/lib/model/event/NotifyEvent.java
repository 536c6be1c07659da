package cc.mc.lib.model.event;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus event of the chat layer. type 0: new message (user list holds the chat target),
 * 1: friend invitation, 2: contacts changed, 3: contacts deleted (user list holds their names),
 * 4: a group's chat history was cleared.
 */
public class NotifyEvent {
	private int type;
	private List<String> userList;

	public int getType() {
		return type;
	}

	public List<String> getUserList() {
		return userList;
	}

	public NotifyEvent(int type) {
		this.type = type;
	}

	public NotifyEvent(String userName, int type) {
		this.userList = new ArrayList<String>();
		this.userList.add(userName);
		this.type = type;
	}

	public NotifyEvent(List<String> userList, int type) {
		this.userList = userList;
		this.type = type;
	}
}
