/*
 * Base for request entities: each one carries a RequestHead, and processMethodName can derive a
 * method name from the subclass's body. The method name is the upper-cased name followed by sorted
 * "&FIELD=value" pairs read from the body object by reflection. Only String, int, float and double
 * fields take part, and empty strings and zero numbers are left out.
 */
package cc.mc.lib.net.entity;

import android.text.TextUtils;

import cc.mc.lib.net.request.RequestHead;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于构建通用Request实体对象
 */
public class BaseEntity {

	/**
	 * Each entity gets its own head, and subclasses write into it directly, for example to set a
	 * session id.
	 */
	protected RequestHead requestHead = new RequestHead();

	public RequestHead getRequestHead() {
		return requestHead;
	}

	public void setRequestHead(RequestHead requestHead) {
		this.requestHead = requestHead;
	}

	/**
	 * 处理MethodName
	 */
	public void processMethodName(String methodName) {
		// getDeclaredFields sees only fields declared on the runtime class itself, so a body field
		// inherited from a superclass is not found.
		Field[] fields = this.getClass().getDeclaredFields();
		List<String> paramers = new ArrayList<String>();

		StringBuilder sb = new StringBuilder();
		sb.append(methodName.toUpperCase());
		try {
			for (Field field : fields) {
				// 获取body对象
				if (field.getName().equalsIgnoreCase("body")) {
					field.setAccessible(true);
					// If the body field holds null, body.getClass() throws a NullPointerException,
					// which the catch below does not handle.
					Object body = field.get(this);
					// 获取body的所有属性
					Field[] bodyFields = body.getClass().getDeclaredFields();
					for (Field bodyField : bodyFields) {
						bodyField.setAccessible(true);
						// 针对String类型，仅处理非空字段
						if (bodyField.getType() == String.class) {
							String str_value = (String) bodyField.get(body);
							if (!TextUtils.isEmpty(str_value)) {
								paramers.add("&"
										+ bodyField.getName().toUpperCase()
										+ "=" + str_value);
							}
						} else if (bodyField.getGenericType().toString()
								.equals("int")
								|| bodyField.getGenericType() == Integer.class) {
							// 针对int类型，仅处理非0字段
							int int_value = (Integer) bodyField.get(body);
							if (int_value != 0) {
								paramers.add("&"
										+ bodyField.getName().toUpperCase()
										+ "=" + int_value);
							}
						} else if (bodyField.getGenericType().toString()
								.equals("float")
								|| bodyField.getGenericType() == Float.class) {
							// 针对float类型，仅处理非0字段
							float float_value = (Float) bodyField.get(body);
							if (float_value != 0) {
								paramers.add("&"
										+ bodyField.getName().toUpperCase()
										+ "=" + float_value);
							}
						} else if (bodyField.getGenericType().toString()
								.equals("double")
								|| bodyField.getGenericType() == Double.class) {
							// 针对double类型，仅处理非0字段
							double double_value = (Double) bodyField.get(body);
							if (double_value != 0) {
								paramers.add("&"
										+ bodyField.getName().toUpperCase()
										+ "=" + double_value);
							}
						}
					}
					// 针对paramers进行排序
					Collections.sort(paramers);
					for (String paramer : paramers) {
						sb.append(paramer);
					}
				}
			}

			// When no body field exists, the method name is just the upper-cased name. If an
			// IllegalAccessException is thrown, this line is skipped and the method name is not
			// set.
			requestHead.setMethodName(sb.toString());
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
	}
}
