/*
 * Stores one extension entry of a custom message: Show and Obj strings, an image URL, and Index,
 * Type, start and end ints, with Obj kept as raw text such as the JSON object in the sample below.
 * It only keeps what callers set; nothing here parses Obj or checks that start and end relate to
 * each other. ObjType names four object kinds with codes 1 to 4.
 */
package cc.mc.lib.model.tuliao.custom;

import cc.mc.lib.model.BaseModel;

/**
 * 自定义消息 对象
 */

public class CustomExtModel extends BaseModel {
    private static final long serialVersionUID = 778823824685182282L;
    /**
     * Show : 商圈
     * Index : 0
     * Obj : {"Id":1,"Name":"商圈"}
     * Type : 1
     * start:2
     * end:3
     */
    private String ImageUrl;
    private String Show;
    private int Index;
    private String Obj;
    private int Type;
    private int start;
    private int end;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getShow() {
        return Show;
    }

    public void setShow(String Show) {
        this.Show = Show;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public String getObj() {
        return Obj;
    }

    public void setObj(String Obj) {
        this.Obj = Obj;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Ordinals run 0 to 3 but the codes run 1 to 4 (USER is ordinal 0, code 1), so match against
     * getValue() rather than ordinal().
     */
    public enum ObjType {
        USER(1), TUGOU(2), SHOP(3), GOODS(4);

        int value;

        ObjType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
