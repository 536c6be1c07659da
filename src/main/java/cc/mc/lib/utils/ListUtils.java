package cc.mc.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * Splits list into consecutive pages of size elements; the last page holds the rest, e.g. 19
	 * elements in pages of 8 give 8, 8 and 3.
	 */
	public static <T> List<List<T>> partition(List<T> list, int size) {
		List<List<T>> pages = new ArrayList<List<T>>();
		for (int i = 0; i < list.size(); i += size) {
			pages.add(new ArrayList<T>(list.subList(i, Math.min(i + size, list.size()))));
		}
		return pages;
	}
}
