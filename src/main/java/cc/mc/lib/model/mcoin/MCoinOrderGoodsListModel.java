/*
 * Wraps one list of goods models in a BaseModel subclass. The list starts as null, and the setter
 * stores the given reference as it is.
 */
package cc.mc.lib.model.mcoin;

import cc.mc.lib.model.BaseModel;

import java.util.List;

/**
 * 订单商品列表
 * 
 */
public class MCoinOrderGoodsListModel extends BaseModel
{

    private static final long serialVersionUID = -6154438159064716151L;
    
    private List<MCoinGoodsInfoModel> goodsCartInfoModels;

    public List<MCoinGoodsInfoModel> getGoodsCartInfoModels()
    {
        return goodsCartInfoModels;
    }

    public void setGoodsCartInfoModels(List<MCoinGoodsInfoModel> goodsCartInfoModels)
    {
        this.goodsCartInfoModels = goodsCartInfoModels;
    }
}
