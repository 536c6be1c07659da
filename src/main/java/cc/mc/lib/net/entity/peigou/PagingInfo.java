/*
 * Holds four paging values (Index, Size, OrderBy, Direction) as plain ints, each with a getter and
 * setter that store and return the value unchanged. Nothing checks ranges, so negatives are kept
 * as given and unset fields read 0.
 */
package cc.mc.lib.net.entity.peigou;

import java.io.Serializable;

public class PagingInfo implements Serializable {

    private int Index;
    private int Size;
    private int OrderBy;
    private int Direction;

    public int getIndex() {
        return Index;
    }
    public void setIndex(int index) {
        Index = index;
    }
    public int getSize() {
        return Size;
    }
    public void setSize(int size) {
        Size = size;
    }
    public int getOrderBy() {
        return OrderBy;
    }
    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }
    public int getDirection() {
        return Direction;
    }
    public void setDirection(int direction) {
        Direction = direction;
    }

}
