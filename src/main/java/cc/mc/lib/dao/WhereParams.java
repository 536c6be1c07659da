package cc.mc.lib.dao;

/**
 * One condition of a where clause: column key, operator (e.g. "=") and value.
 */
public class WhereParams {
	private String key;
	private String op;
	private Object value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
