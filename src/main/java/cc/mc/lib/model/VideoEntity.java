/*
 * Plain serializable record of a video's id, title, duration, size and file path, all held in
 * public fields with no accessors.
 */
package cc.mc.lib.model;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    /**
     * ID
     */
    public int ID;
    /**
     * 标题
     */
    public String title;
    /**
     * 时长
     */
    public int duration;
    /**
     * 大小
     */
    public int size;
    /**
     * 存储路径
     */
    public String filePath;

}
