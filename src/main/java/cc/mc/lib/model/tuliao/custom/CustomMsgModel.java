/*
 * Root of a custom message: a type string, body text, an optional image and a list of
 * CustomExtModel entries. CusMsgType turns a numeric code into the type string, e.g. code 2 gives
 * TuGouCreate, the same text as the sample MsgType below.
 */
package cc.mc.lib.model.tuliao.custom;

import cc.mc.lib.model.BaseModel;

import java.util.List;

/**
 * 自定义消息 根对象
 */

public class CustomMsgModel extends BaseModel {

    private static final long serialVersionUID = 2818002220780187245L;
    /**
     * MsgType : TuGouCreate
     * Content : 欢迎使用我们商圈App！快来发布你的第一个真格go吧~
     */

    private String MsgType;
    private String Content;
    /**
     * The setter stores and the getter returns the caller's list itself, so later changes to that
     * list show through; it stays null until set.
     */
    private List<CustomExtModel> Ext;
    private String Image;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<CustomExtModel> getExt() {
        return Ext;
    }

    public void setExt(List<CustomExtModel> Ext) {
        this.Ext = Ext;
    }


    public enum CusMsgType {
        CREATE_TUGOU("TuGouCreate", 2);
        String key;
        int value;

        CusMsgType(String key, int value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Scans every constant and returns the key of the one whose code equals the argument; an
         * unmatched code, such as 1, yields an empty string rather than null.
         */
        public static String getStrValue(int key) {
            for (CusMsgType type : CusMsgType.values()) {
                if (type.value == key) {
                    return type.key;
                }
            }
            return "";
        }

        public int getValue() {
            return this.value;
        }
    }
}
