package cc.mc.lib.model.tuliao;

/**
 * Codes shared by the contact tables: the user type of a contact and the relationship with it.
 */
public class TUserContact {

	public enum UserType {
		MC_USER(1), SHOP_USER(2);

		private int mIntValue;

		private UserType(int value) {
			mIntValue = value;
		}

		public int intValue() {
			return mIntValue;
		}

		/**
		 * Unknown codes read as MC_USER.
		 */
		public static UserType enumValue(int value) {
			for (UserType type : UserType.values()) {
				if (type.intValue() == value) {
					return type;
				}
			}
			return MC_USER;
		}
	}

	public enum Relationship {
		NONE(0), NORMAL(1), BLACKLIST(2), SHIELDED(3);

		private int mIntValue;

		private Relationship(int value) {
			mIntValue = value;
		}

		public int intValue() {
			return mIntValue;
		}

		/**
		 * Unknown codes read as NONE.
		 */
		public static Relationship enumValue(int value) {
			for (Relationship type : Relationship.values()) {
				if (type.intValue() == value) {
					return type;
				}
			}
			return NONE;
		}
	}
}
