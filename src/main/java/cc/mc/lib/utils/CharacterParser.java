package cc.mc.lib.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin without tones (e.g. "张三" gives "zhangsan") with the
 * platform's ICU Han-Latin transliteration; other characters are kept as they are. The contact
 * lists sort and search by the result.
 */
public class CharacterParser {

	private static CharacterParser instance;

	private static Transliterator transliterator;

	protected CharacterParser() {
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	private static synchronized String toPinyin(String hanzi) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(hanzi).replace(" ", "");
	}

	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			if (c >= 0x4E00 && c <= 0x9FA5) {
				buffer.append(toPinyin(String.valueOf(c)));
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
