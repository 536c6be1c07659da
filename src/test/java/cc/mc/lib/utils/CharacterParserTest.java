package cc.mc.lib.utils;

import static org.junit.Assert.assertEquals;

import cc.mc.lib.MCLibApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pinyin of contact names, which the contact lists sort and search by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class CharacterParserTest {

	@Test
	public void chineseBecomesPinyinAndOtherCharactersStay() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("ZHANGSAN", parser.getSelling("张三").toUpperCase());
		assertEquals("wang5a", parser.getSelling("王5a"));
		// The initials the contact lists file a name under, one per character.
		StringBuilder sortletter = new StringBuilder();
		for (char c : "李Lei".toCharArray()) {
			sortletter.append(parser.getSelling(String.valueOf(c)).toUpperCase().substring(0, 1));
		}
		assertEquals("LLEI", sortletter.toString());
	}
}
