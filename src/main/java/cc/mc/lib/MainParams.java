package cc.mc.lib;

/**
 * 主界面 公共静态变量
 * 
 */
public class MainParams {
}
