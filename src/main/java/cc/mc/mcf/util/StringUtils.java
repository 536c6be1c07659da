package cc.mc.mcf.util;

/**
 * The app's name for the string checks of cc.mc.lib.utils.StringUtils.
 */
public class StringUtils extends cc.mc.lib.utils.StringUtils {
}
