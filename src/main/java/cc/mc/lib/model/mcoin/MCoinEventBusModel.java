/*
 * Groups cart items, one order, a list of orders and a list of goods into one Serializable object,
 * so they travel together as a single event payload. The four fields do not depend on each other,
 * none has a default, and each stays null until its own setter is called.
 */
package cc.mc.lib.model.mcoin;

import java.io.Serializable;
import java.util.List;

/**
 * eventbus 数据类
 * 
 */
public class MCoinEventBusModel implements Serializable
{
    /**
     * Receivers must null-check each field, because nothing sets these fields up front and the
     * setters store whatever reference they get, null included.
     */
    private List<MCoinGoodsCartInfoModel> mCoinGoodsCartInfoModels;
    /**
     * A single order kept beside mCoinOrderInfoModels; setting one leaves the other unchanged.
     */
    private MCoinOrderInfoModel mCoinOrderInfoModel;
    private List<MCoinOrderInfoModel> mCoinOrderInfoModels;
    private List<MCoinGoodsInfoModel> mCoinGoodsInfoModels;

    public List<MCoinGoodsCartInfoModel> getmCoinGoodsCartInfoModels()
    {
        return mCoinGoodsCartInfoModels;
    }

    public void setmCoinGoodsCartInfoModels(List<MCoinGoodsCartInfoModel> mCoinGoodsCartInfoModels)
    {
        this.mCoinGoodsCartInfoModels = mCoinGoodsCartInfoModels;
    }

    public List<MCoinOrderInfoModel> getmCoinOrderInfoModels()
    {
        return mCoinOrderInfoModels;
    }

    public void setmCoinOrderInfoModels(List<MCoinOrderInfoModel> mCoinOrderInfoModels)
    {
        this.mCoinOrderInfoModels = mCoinOrderInfoModels;
    }

    public MCoinOrderInfoModel getmCoinOrderInfoModel()
    {
        return mCoinOrderInfoModel;
    }

    public void setmCoinOrderInfoModel(MCoinOrderInfoModel mCoinOrderInfoModel)
    {
        this.mCoinOrderInfoModel = mCoinOrderInfoModel;
    }

    public List<MCoinGoodsInfoModel> getmCoinGoodsInfoModels() {
        return mCoinGoodsInfoModels;
    }

    public void setmCoinGoodsInfoModels(List<MCoinGoodsInfoModel> mCoinGoodsInfoModels) {
        this.mCoinGoodsInfoModels = mCoinGoodsInfoModels;
    }


}
