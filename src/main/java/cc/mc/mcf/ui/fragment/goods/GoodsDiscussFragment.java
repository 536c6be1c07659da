/*
 * Shows a paged, pull-to-refresh list of discussion entries for one goods item at one shop.
 * onCreateView injects the views, reads the arguments, builds the adapter and asks for the first
 * page. Pulling down reloads from page 1, and pulling up asks for the next page. Replies come back
 * through the http handler callbacks, which end the refresh spinner, merge the page into
 * tuGouDiscusstList and turn pull-up on or off. The adapter reads that same list directly, so each
 * change to it is followed by notifyDataSetChanged.
 */
package cc.mc.mcf.ui.fragment.goods;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDiscussInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.GetTuGouDiscussListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodsDiscussFragment extends BaseFragment {

    private static final String TAG = GoodsDiscussFragment.class.getSimpleName();
    @ViewInject(R.id.lv_goods_detail_discuss)
    PullToRefreshListView lvGoodsDetailDiscuss;

    private int goodsId;
    private int shopId;

    private TuGouAction mTuGouAction;
    /**
     * Backing list shared with the adapter. It is only cleared and appended to, never reassigned,
     * so the adapter always reads the current contents.
     */
    private List<TuGouDiscussInfo> tuGouDiscusstList = new ArrayList<>();
    private GoodsDiscussAdapter mGoodsDiscussAdapter;
    /**
     * Number of pages loaded so far. Requests ask for currentPage + 1, so the page numbers sent
     * are 1-based.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail_discuss, container, false);
        // Injection must come first because initView uses the injected list view, and initData
        // must run before getDiscussList because it creates mTuGouAction.
        ViewUtils.inject(this, view);
        initData();
        initView();
        getDiscussList(true);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must have been set, or this throws. The two keys differ in case, so
        // callers must use exactly these spellings, and Bundle.getInt gives 0 for a missing key.
        goodsId = getArguments().getInt("GoodsId");
        shopId = getArguments().getInt("shopId");
        mTuGouAction = new TuGouAction(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mGoodsDiscussAdapter = new GoodsDiscussAdapter();
        lvGoodsDetailDiscuss.setAdapter(mGoodsDiscussAdapter);
        lvGoodsDetailDiscuss.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDiscussList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDiscussList(false);
            }
        });
    }

    private void getDiscussList(boolean isRefreash) {
        // A refresh resets the counter so that page 1 is requested. A load-more keeps it, so after
        // two pages currentPage is 2 and page 3 is requested. The counter only advances on
        // success, so a failed request asks for the same page again next time.
        if (isRefreash) currentPage = 0;
        mTuGouAction.sendGetTuGouDiscussListRequest(0, goodsId, shopId, MainParams.getId(), currentPage + 1);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        lvGoodsDetailDiscuss.onRefreshComplete();
        List<TuGouDiscussInfo> mTuGouDiscussList = ((GetTuGouDiscussListResponse) request.getResponse(requestType)).getBody().getTuGouDiscussList();
        // The increment records the page just received, and reaching 1 means it was the first
        // page. Old entries are therefore dropped only once new ones have arrived. For example, a
        // refresh from currentPage 3 sets it to 0 and requests page 1; on success the counter
        // becomes 1 and the list is cleared before appending.
        if (++currentPage == 1) tuGouDiscusstList.clear();
        if (!ListUtils.isEmpty(mTuGouDiscussList)) {
            tuGouDiscusstList.addAll(mTuGouDiscussList);
            // a page shorter than 20 items means there is nothing more to load
            if (mTuGouDiscussList.size() < 20) {
                lvGoodsDetailDiscuss.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                lvGoodsDetailDiscuss.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // An empty or null page also turns off pull-up, leaving only pull-down refresh.
            lvGoodsDetailDiscuss.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mGoodsDiscussAdapter.notifyDataSetChanged();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        lvGoodsDetailDiscuss.onRefreshComplete();
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        lvGoodsDetailDiscuss.onRefreshComplete();
        // Shows the first error's message. When the message holds a pipe, only the text between
        // the first and second pipe is kept, so "a|b|c" becomes "b" and "a|b" becomes "b".
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) errorMsg = errorMsg.split("\\|", -1)[1];
        Toaster.showShortToast(errorMsg);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Caches the injected row views so a recycled row skips the view lookups. getView keeps it in
     * the row's tag.
     */
    static class ViewHolder {

        @ViewInject(R.id.tv_goods_discuss_user_name)
        TextView tvGoodsDiscussUserName;
        @ViewInject(R.id.tv_goods_discuss_content)
        TextView tvGoodsDiscussContent;
        @ViewInject(R.id.tv_goods_discuss_time)
        TextView tvGoodsDiscussTime;
        @ViewInject(R.id.tv_goods_discuss_reply)
        TextView tvGoodsDiscussReply;
        @ViewInject(R.id.tv_goods_discuss_reward_info)
        TextView tvGoodsDiscussRewardInfo;
        @ViewInject(R.id.tv_goods_discuss_reward)
        TextView tvGoodsDiscussReward;
        @ViewInject(R.id.iv_goods_discuss_user_avactor)
        CircleImageView ivGoodsDiscussUserAvactor;
        @ViewInject(R.id.rl_goods_discuss_reward)
        RelativeLayout rlGoodsDiscussReward;
        @ViewInject(R.id.tv_goods_discuss_shop_name)
        TextView tvGoodsDiscussShopName;
        @ViewInject(R.id.tv_goods_discuss_receive)
        TextView tvGoodsDiscussReceive;

        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    private class GoodsDiscussAdapter extends BaseAdapter {

        /**
         * One color span is built per adapter and reused for every row's reward text. It reads
         * mActivity when the adapter is built in initView.
         */
        private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.global_orange));

        @Override
        public int getCount() {
            return tuGouDiscusstList.size();
        }

        @Override
        public TuGouDiscussInfo getItem(int position) {
            return tuGouDiscusstList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag, while a new row is
            // inflated and tagged once.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_goods_detail_discuss, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UILController.displayImage(getItem(position).getUserAvator(), viewHolder.ivGoodsDiscussUserAvactor);
            viewHolder.tvGoodsDiscussUserName.setText(getItem(position).getUserName());
            viewHolder.tvGoodsDiscussContent.setText(getItem(position).getContent());
            viewHolder.tvGoodsDiscussShopName.setText(getItem(position).getShopName());
            viewHolder.tvGoodsDiscussReply.setText(getItem(position).getShopReplyContent());
            viewHolder.tvGoodsDiscussTime.setText(TimeUtil.getDateFormater3(getItem(position).getCreateAt()));
            String spanText = String.format(mActivity.getString(R.string.disscuss_reward_info), getItem(position).getShopVisitMValue());
            SpannableString span = new SpannableString(spanText);
            // Colors from just after the first 包 up to, but not including, the last two
            // characters. For example, with length 12 and 包 at index 3, indices 4 to 9 are
            // colored. If 包 is absent, indexOf gives -1 and the coloring starts at index 0.
            span.setSpan(foregroundColorSpan, spanText.indexOf("包") + 1, spanText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvGoodsDiscussRewardInfo.setText(span);
            viewHolder.tvGoodsDiscussReward.setText(String.valueOf(getItem(position).getShopDiscussMValue()));
            // Rows are recycled, so both branches must set visibility. Without the else branch, a
            // row reused from a hidden one would stay hidden. The reward block and reply text show
            // only when the shop has replied.
            if (TextUtils.isEmpty(getItem(position).getShopReplyContent())) {
                viewHolder.rlGoodsDiscussReward.setVisibility(View.GONE);
                viewHolder.tvGoodsDiscussReply.setVisibility(View.GONE);
            } else {
                viewHolder.rlGoodsDiscussReward.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsDiscussReply.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
