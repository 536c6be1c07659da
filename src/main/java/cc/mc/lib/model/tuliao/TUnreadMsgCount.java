package cc.mc.lib.model.tuliao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite row of the unread message count of one chat, keyed by the user name or group id.
 */
@DatabaseTable(tableName = "unread_msg_count")
public class TUnreadMsgCount implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true, columnName = "user_name")
	private String userName;
	@DatabaseField(columnName = "count")
	private int count;
}
