/*
 * Lazily creates one shared instance of this subclass behind a synchronized getInstance.
 */
package cc.mc.mcf.util;

/**
 * The app's name for cc.mc.lib.utils.CharacterParser.
 */
public class CharacterParser extends cc.mc.lib.utils.CharacterParser {

	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}
}
