/*
 * Shows the comment list for one goods item in a pull-to-refresh list and keeps the shown total in
 * step with the server. initData builds the adapter and the request action, initSendHttpRequest
 * sends the first refresh, and onRefresh/onLoadMore send later pages. pullType is shared state:
 * each request path sets it before sending, and both HTTP handlers read it to decide which list
 * indicator to stop and whether to replace or append. The adapter reads mCommantModels directly,
 * so every change to that list is followed by notifyDataSetChanged.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsCommandModel;
import cc.mc.lib.model.mcoin.MCoinGoodsInfoModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.mcoin.GetGoodsCommentsAction;
import cc.mc.lib.net.request.PagingSetting;
import cc.mc.lib.net.response.mcoin.GetGoodsCommentsResponse;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.widget.refreshlistview.XListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * mcoin商品点评信息页面
 */
public class MCoinGoodsCommantFragment extends BaseMCoinFragment implements XListView.IXListViewListener {
    private static final String TAG = "MCoinGoodsEvaluationInfoFragment";

    // 商品信息
    private MCoinGoodsInfoModel mGoodsInfo;

    @ViewInject(R.id.lv_mcoin_goods_commants)
    XListView lvGoodsCommants;
    @ViewInject(R.id.tv_mcoin_goods_commant_count)
    TextView tvGoodsCommantCount;

    private GoodsCommantAdapter mCommantAdapter;

    // 刷新类型
    private PagingSetting.PullType pullType = PagingSetting.PullType.REFRESH;
    // 商品评论列表
    private List<MCoinGoodsCommandModel> mCommantModels = new ArrayList<MCoinGoodsCommandModel>();

    private GetGoodsCommentsAction getGoodsCommentsAction;

    /**
     * getId() of this goods info is sent with every request, so it must be non-null before
     * initSendHttpRequest runs.
     */
    public MCoinGoodsCommantFragment(MCoinGoodsInfoModel goodsInfo) {
        mGoodsInfo = goodsInfo;
    }

    @Override
    protected void initData() {
        super.initData();
        mCommantAdapter = new GoodsCommantAdapter();
        // The action gets this fragment as its callback, so replies come back through
        // httpSuccessHandler and httpFailedHandler.
        getGoodsCommentsAction = new GetGoodsCommentsAction(mActivity, this);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // 获取商品评价
        getGoodsCommentsAction.sendGetGoodsCommentsRefreshRequest(mGoodsInfo.getId());
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // The indicator is stopped before the response is read, so it stops even when the response
        // turns out to be null.
        if (pullType == PagingSetting.PullType.REFRESH) {
            lvGoodsCommants.stopRefresh();
        } else if (pullType == PagingSetting.PullType.LOADMORE) {
            lvGoodsCommants.stopLoadMore();
        }

        GetGoodsCommentsResponse getGoodsCommentsResponse = (GetGoodsCommentsResponse) request.getResponse(requestType);
        if (getGoodsCommentsResponse != null) {
            int allCount = getGoodsCommentsResponse.getBody().getRecordCount();

            // A refresh replaces the list and a load-more appends. With 25 records and 10 per
            // page: refresh gives 10, each load-more adds 10, giving 20 and then 25.
            if (pullType == PagingSetting.PullType.REFRESH) {
                mCommantModels.clear();
            }
            mCommantModels.addAll(getGoodsCommentsResponse.getBody().getGoodsCommandModels());
            // Shows the server's record total, not the number of comments loaded so far.
            tvGoodsCommantCount.setText(String.format(getString(R.string.str_comment_count), allCount));
            mCommantAdapter.notifyDataSetChanged();
            // With allCount 25, after 20 loaded 20 < 25 keeps load-more on; after 25, 25 >= 25
            // turns it off. A total of 0 with an empty list also turns it off.
            if (mCommantModels.size() >= allCount) {
                lvGoodsCommants.setPullLoadEnable(false);
            } else {
                lvGoodsCommants.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // On failure only the indicator is stopped; the list and count keep their earlier
        // contents.
        if (pullType == PagingSetting.PullType.REFRESH) {
            lvGoodsCommants.stopRefresh();
        } else if (pullType == PagingSetting.PullType.LOADMORE) {
            lvGoodsCommants.stopLoadMore();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mcoin_goods_commant;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void setView() {
        super.setView();
        // Load-more starts enabled; the first successful reply decides whether it stays on.
        lvGoodsCommants.setPullLoadEnable(true);
        lvGoodsCommants.setPullRefreshEnable(true);
        lvGoodsCommants.setAdapter(mCommantAdapter);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lvGoodsCommants.setXListViewListener(this);// 设置XListView事件监听
    }

    @Override
    public void onRefresh() {
        // pullType is set before sending so the handler that receives the reply treats it as a
        // refresh.
        pullType = PagingSetting.PullType.REFRESH;
        getGoodsCommentsAction.sendGetGoodsCommentsRefreshRequest(mGoodsInfo.getId());
    }

    @Override
    public void onLoadMore() {
        pullType = PagingSetting.PullType.LOADMORE;
        getGoodsCommentsAction.sendGetGoodsCommentsLoadRequest(mGoodsInfo.getId());
    }

    private class GoodsCommantAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCommantModels.size();
        }

        @Override
        public MCoinGoodsCommandModel getItem(int position) {
            return mCommantModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions, so they are not stable across a refresh.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its holder injected only once; recycled rows reuse the
            // holder stored in the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_mcoin_goods_commant, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder,convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call because a recycled row still shows the previous
            // item's data.
            UILController.displayImage(getItem(position).getUserAvator(), viewHolder.ivGoodsCommantAvator);
            viewHolder.tvGoodsCommantBuilding.setText(getItem(position).getBuildingName());
            viewHolder.tvGoodsCommantName.setText(getItem(position).getUserName());
            viewHolder.tvGoodsCommantDate.setText(TimeUtil.getGoodsCommentTime(getItem(position).getCreateAt()));
            viewHolder.tvGoodsCommantContent.setText(getItem(position).getCotent());
            return convertView;
        }
    }

    /**
     * ViewUtils.inject fills these fields from the annotations, using ids found inside the
     * inflated row.
     */
    static class ViewHolder {
        @ViewInject(R.id.iv_mcoin_goods_commant_avator)
        ImageView ivGoodsCommantAvator;
        @ViewInject(R.id.tv_mcoin_goods_commant_name)
        TextView tvGoodsCommantName;
        @ViewInject(R.id.tv_mcoin_goods_commant_building)
        TextView tvGoodsCommantBuilding;
        @ViewInject(R.id.tv_mcoin_goods_commant_date)
        TextView tvGoodsCommantDate;
        @ViewInject(R.id.tv_mcoin_goods_commant_content)
        TextView tvGoodsCommantContent;
    }
}
