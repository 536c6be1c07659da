/*
 * Empty serializable base for extra types, holding only a version id and a TAG.
 */
package cc.mc.lib.model.extra.base;

import java.io.Serializable;

/**
 * 请作为内部类直接实现，不要单独成文件，其他查看 ChatExtra
 *
 */
abstract public class BaseExtra implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String TAG = "BaseExtra";
}
