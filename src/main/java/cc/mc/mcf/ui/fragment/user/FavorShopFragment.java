/*
 * Shows the signed-in user's favorite shops in a pull-to-refresh list, with a swipe menu for
 * removing a favorite. The first display and a pull-down ask FavorAction for page 1, and a pull-up
 * asks for the next page. httpSuccessHandler appends each page to favorShopInfoList, which
 * FavorShopAdapter renders. A swipe-menu click records the row in cancaleFavorPos and sends a
 * cancel request, and the row is removed only when that request succeeds. No request is sent while
 * MainParams.getId() returns 0.
 */
package cc.mc.mcf.ui.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mc.lib.model.shop.FavorShopInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.favor.GetFavorShopResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.PullToRefreshSwipeMenuListView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心之: 收藏 -> 店铺收藏
 */
public class FavorShopFragment extends BaseFragment {

    private static final String TAG = "FavorShopFragment";
    @ViewInject(R.id.lv_favor_shop)
    PullToRefreshSwipeMenuListView shopListView;
    /**
     * Created in onCreateView with this fragment as the callback target, so both the list request
     * and the cancel request report back to the http*Handler methods below.
     */
    private FavorAction mFavorAction;
    private DisplayImageOptions options;
    private FavorShopAdapter mFavorShopAdapter;
    // 分页获取信息page Index
    private int index = 1;

    /**
     * Backing list for the adapter and both click handlers. It is changed only in
     * httpSuccessHandler: cleared for a page-1 reply, appended for every page, and shortened by
     * one on a successful cancel.
     */
    List<FavorShopInfo> favorShopInfoList = new ArrayList<>();

    /**
     * Row being unfavorited. It is set when the swipe menu is clicked and read when the cancel
     * reply succeeds, so the same row is removed. It holds one value, so a second click before the
     * first reply overwrites it.
     */
    private int cancaleFavorPos;

    public FavorShopFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor_shop, null);
        ViewUtils.inject(this, view);
        initErrorView(view);
        mFavorAction = new FavorAction(mActivity, this);
        options = UILController.sougouBrandUILOptions();
        initView();
        // Initial load: the first true restarts paging at page 1, and the second marks this as the
        // first load.
        refreshListView(true, true);
        return view;
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retrying after an error reloads from page 1, as on first display.
        refreshListView(true, true);
    }

    @Override
    protected void initView() {
        super.initView();
        mFavorShopAdapter = new FavorShopAdapter();
        shopListView.getRefreshableView().setAdapter(mFavorShopAdapter);
        // Each row's menu holds a single item, the cancel-favorite button.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建“删除”按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0x5D, 0x97, 0xE7)));
                deleteItem.setPadding((int) getResources().getDimension(R.dimen.dp_10));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        shopListView.getRefreshableView().setMenuCreator(creator);
        // A pull-down restarts at page 1; a pull-up asks for the page after those already loaded.
        shopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshListView(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshListView(false, false);
            }
        });
        shopListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The loading dialog shown here is hidden on every path for request type 5009:
                // success, failure and error.
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                cancaleFavorPos = position;
                // The position reported by the menu is used directly as the list index, both here
                // for the shop id and later for the removal in httpSuccessHandler.
                mFavorAction.sendCancelFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.SHOP,
                        favorShopInfoList.get(cancaleFavorPos).getShopId());
                return false;
            }
        });
        shopListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 因为SwipeListView添加头部,所以position要减少一个
                if (position != 0) {
                    UIHelper.toShopDetail(mActivity, favorShopInfoList.get(position - 1).getShopId(), false);
                }
            }
        });
    }

    /**
     * @param isPullDownRefresh true:下拉 false:上拉
     */
    public void refreshListView(boolean isPullDownRefresh, boolean isFirst) {
        // Stores isFirst in the inherited isFirstInit flag before anything is sent.
        isFirstInit = isFirst;
        // With an id of 0, nothing is sent and no handler runs for this call.
        if (MainParams.getId() != 0) {
            // index counts the pages already loaded. Example: the first display sets it to 0 and
            // requests page 1, and that success makes it 1. A pull-up then requests page 2, and
            // that success makes it 2.
            if (isPullDownRefresh) {
                index = 0;
            }
            mFavorAction.sendGetFavorShopRequest(MainParams.getId(), index + 1);
        }
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // The pull indicator is stopped for every successful reply, including the cancel reply.
        shopListView.onRefreshComplete();
        switch (requestType) {
            // 5049 is the request type whose response is read as GetFavorShopResponse, one page of
            // favorite shops.
            case 5049:
                GetFavorShopResponse getFavorShopResponse =
                        (GetFavorShopResponse) ((FavorAction) request).getResponse(5049);
                List<FavorShopInfo> favorShopInfoListTemp = getFavorShopResponse.getBody().getFavorShopInfoList();
                // Incrementing first makes index 1 only for a reply to a page-1 request, so the
                // old rows are dropped exactly when a refresh reply arrives. Replies for later
                // pages are appended.
                if (++index == 1) {
                    favorShopInfoList.clear();
                }
                favorShopInfoList.addAll(favorShopInfoListTemp);
                // A page shorter than 20 is taken as the last one, so pull-up is turned off. For
                // example, 20 rows keep both directions, while 7 rows leave only pull-down.
                if (favorShopInfoListTemp.size() < 20) {
                    shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    shopListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                mFavorShopAdapter.notifyDataSetChanged();
                isShowErrorLayout(false);
                break;
            // 5009 is handled as the cancel-favorite reply: the row recorded at click time is
            // removed locally, without reloading the list.
            case 5009:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                favorShopInfoList.remove(cancaleFavorPos);
                mFavorShopAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        shopListView.onRefreshComplete();
        // A failed cancel keeps the row and shows a toast; a failed list load shows the error
        // layout instead.
        if (requestType == 5009) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            Toaster.showShortToast("取消收藏失败，请稍后再试");
        } else if (requestType == 5049) {
            isShowErrorLayout(true);
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        shopListView.onRefreshComplete();
        // Requires at least one error in the status, since get(0) is read directly. Only the first
        // message is shown.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        // For a message containing a bar, the text after the first bar is shown: "E1|Not found"
        // gives "Not found". With limit -1, "E1|" gives an empty string.
        if (errorMsg.contains("|")) {
            errorMsg = errorMsg.split("\\|", -1)[1];
        }
        if (requestType == 5009) {
            UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
            Toaster.showShortToast(errorMsg);
        } else if (requestType == 5049) {
            isShowErrorLayout(true);
        }
    }

    static class ViewHolder {

        @ViewInject(R.id.tv_collect_shop_location)
        TextView tvCollectShopLocation; //场内位置
        @ViewInject(R.id.tv_collect_shop_name)
        TextView tvCollectShopName; //店铺名称
        @ViewInject(R.id.tv_collect_shop_goods_count)
        TextView tvCollectShopGoodsCount; //商品数量
        @ViewInject(R.id.tv_collect_shop_tusou_count)
        TextView tvCollectShopTusouCount; //图凑数量
        @ViewInject(R.id.tv_collect_shop_visit_count)
        TextView tvCollectShopVisitCount; //评论数量

        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }

    }

    private class FavorShopAdapter extends BaseAdapter {
        /**
         * One span instance is built when the adapter is created and reused for every row's
         * location text.
         */
        private ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(mActivity.getResources().getColor(R.color.home_user_profile));

        public FavorShopAdapter() {

        }

        @Override
        public int getCount() {
            return favorShopInfoList.size();
        }

        @Override
        public FavorShopInfo getItem(int position) {
            return favorShopInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when the list offers no recycled view. A recycled view
            // carries its ViewHolder in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_shop_collection_child,
                        parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String spanText = "场内位置" + getItem(position).getMallPos();
            // A null or empty mall position shows the bare label; TextUtils.isEmpty treats null as
            // empty, and the concatenation above would otherwise read "null". Otherwise only the
            // text after the label is colored: for "B1", indexOf("置") is 3, so the span runs from
            // 4 to 6 and covers "B1".
            if (TextUtils.isEmpty(getItem(position).getMallPos())) {
                viewHolder.tvCollectShopLocation.setText("场内位置");
            } else {
                SpannableString span = new SpannableString(spanText);
                span.setSpan(foregroundColorSpan, spanText.indexOf("置") + 1, spanText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvCollectShopLocation.setText(span);
            }
            viewHolder.tvCollectShopName.setText(getItem(position).getShopName());
            // Appending an empty string turns each count into text, so setText does not receive an
            // int, which TextView would treat as a resource id.
            viewHolder.tvCollectShopGoodsCount.setText(getItem(position).getGoodsCount() + "");
            viewHolder.tvCollectShopTusouCount.setText(getItem(position).getTuGouCount() + "");
            viewHolder.tvCollectShopVisitCount.setText(getItem(position).getShopDiscussCount() + "");
            return convertView;
        }


    }

}
