/*
 * Reads a declared field's value by name by reflection; any exception (such as a missing or
 * inaccessible field) yields null.
 */
package cc.mc.mcf.util;

import java.lang.reflect.Field;

public class ReflectUtils {
	
	/**
	 * Get constant.
	 * @param clazz
	 * @param constantName
	 * @return
	 */
	public static Object getConstant(Class clazz, String constantName){
		Object o = null;
		try {
			Field field = clazz.getDeclaredField(constantName);
			o = field.get(clazz);
		}catch (Exception e){

		}
		return o;
	}
}
