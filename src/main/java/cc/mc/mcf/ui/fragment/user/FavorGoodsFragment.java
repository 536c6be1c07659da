/*
 * Shows the signed-in user's favourited goods in a pull-to-refresh list, with a swipe menu for
 * removing an entry. Pages are fetched through FavorAction: pulling down reloads from page 1 and
 * pulling up asks for the next page. The success handler appends each page to favorGoodsInfoList,
 * which the adapter, the item click and the swipe menu all read. A swipe-menu tap remembers the
 * row and sends a cancel request, and the row is removed from the list only when that request
 * succeeds. Failures close the refresh indicator and then either show a prompt or switch to the
 * error layout, and tapping that layout retries the load.
 */
package cc.mc.mcf.ui.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.goods.FavorGoodsInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.favor.FavorAction;
import cc.mc.lib.net.entity.favor.FavorEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.favor.GetFavorGoodsResponse;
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
 * @Package cc.mc.mcf.ui.fragment.user
 * @Description: (收藏商品界面)
 */
public class FavorGoodsFragment extends BaseFragment {
    private static final String TAG = "FavorTuGouFragment";

    @ViewInject(R.id.lv_favor_goods)
    PullToRefreshSwipeMenuListView lvFavorGoods;

    // 收藏商品适配器
    private FavorGoodsAdapter mFavorGoodsAdapter;
    /**
     * Number of the last page loaded successfully. It is reset to 0 for a reload and advanced only
     * by a successful page response, so a failed request is retried with the same page number.
     */
    private int currentPage = 1;
    private List<FavorGoodsInfo> favorGoodsInfoList = new ArrayList<>();

    private FavorAction mFavorAction;
    /**
     * Row chosen in the swipe menu, kept until the cancel response arrives so the success handler
     * knows which entry to remove.
     */
    private int cancaleFavorPos;// 取消收藏项位置

    private DisplayImageOptions options;

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor_goods, container, false);
        ViewUtils.inject(this, view);
        initErrorView(view);
        mFavorAction = new FavorAction(mActivity, this);
        initView();
        // Starts the first load as a reload, with the first-init flag set.
        refreshList(true, true);
        options = UILController.sougouBrandUILOptions();
        return view;
    }

    @Override
    protected void initView() {
        super.initView();

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem collectItem = new SwipeMenuItem(getActivity().getApplicationContext());
                // Each row gets a single menu item, a text button on a blue background, so
                // onMenuItemClick does not need to check index.
                collectItem.setBackground(new ColorDrawable(Color.rgb(0x5D, 0x97, 0xE7)));
                collectItem.setPadding((int) getResources().getDimension(R.dimen.dp_10));
                collectItem.setTitle("取消收藏");
                collectItem.setTitleSize(14);
                collectItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(collectItem);
            }
        };
        lvFavorGoods.getRefreshableView().setMenuCreator(creator);
        mFavorGoodsAdapter = new FavorGoodsAdapter();
        lvFavorGoods.getRefreshableView().setAdapter(mFavorGoodsAdapter);
        // Starts with both pull directions enabled; the page handler narrows this to pull-down
        // only once a short page shows there is no more data.
        lvFavorGoods.setMode(PullToRefreshBase.Mode.BOTH);
        lvFavorGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshList(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                refreshList(false, false);
            }
        });
        lvFavorGoods.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                // The position is stored before sending so that a later 5009 success removes the
                // same entry from favorGoodsInfoList.
                cancaleFavorPos = position;
                mFavorAction.sendCancelFavorRequest(MainParams.getId(), FavorEntity.FavorEntityType.SHOP_GOODS,
                        favorGoodsInfoList.get(cancaleFavorPos).getGoodsId());
                // Returning false lets the swipe list close the open menu after the tap.
                return false;
            }
        });
        lvFavorGoods.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is not a data row in this list, so taps there are ignored and every
                // other position is shifted down by one to index favorGoodsInfoList.
                if (position != 0) {
                    UIHelper.toGoodsDetail(mActivity, favorGoodsInfoList.get(position - 1).getGoodsId(), false);
                }
            }
        });
    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retries without a reset: after a failed first load currentPage is still 0, so this
        // requests page 1 again.
        refreshList(false, true);
    }

    /**
     * With isRefresh true the page counter drops to 0 and page 1 is requested; otherwise page
     * currentPage + 1 is requested. Nothing is sent while MainParams.getId() is 0.
     */
    public void refreshList(boolean isRefresh, boolean isFirstInit) {
        // Kept in the field inherited from BaseFragment for the request about to be sent.
        this.isFirstInit = isFirstInit;
        if (MainParams.getId() != 0) {
            if (isRefresh) {
                currentPage = 0;
            }
            mFavorAction.sendGetFavorGoodsRequest(MainParams.getId(), currentPage + 1);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction baseAction, int requestCode) {
        super.httpSuccessHandler(baseAction, requestCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        switch (requestCode) {
            case 5047:
                if (lvFavorGoods.isRefreshing()) {
                    lvFavorGoods.onRefreshComplete();
                }
                // Worked example: a reload sets currentPage to 0 and requests page 1, and on
                // success the counter becomes 1, so the old list is cleared before the new items
                // are added. A later pull-up requests page 2 and, on success, sets currentPage to
                // 2 and appends.
                ++currentPage;// 请求成功后才增加页码
                if (currentPage == 1) {
                    favorGoodsInfoList.clear();
                }
                GetFavorGoodsResponse getFavorGoodsResponse = (GetFavorGoodsResponse) baseAction.getResponse(requestCode);
                List<FavorGoodsInfo> pageGoodsInfoList = getFavorGoodsResponse.getBody().getFavorGoodsInfoList();
                if (pageGoodsInfoList != null) {
                    favorGoodsInfoList.addAll(pageGoodsInfoList);
                }
                mFavorGoodsAdapter.notifyDataSetChanged();
                // A page with fewer than 20 items, or with none, is taken as the last page and
                // pull-up is turned off; a full page of 20 keeps it on.
                if (pageGoodsInfoList == null || pageGoodsInfoList.size() < 20) {// 没有更多数据
                    lvFavorGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lvFavorGoods.setMode(PullToRefreshBase.Mode.BOTH);
                }
                isShowErrorLayout(false);
                break;
            case 5009:
                // Removes by the stored position rather than by goods id, so the list must not
                // change between the tap and this response.
                favorGoodsInfoList.remove(cancaleFavorPos);
                mFavorGoodsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorString, int type, int statusCode) {
        super.httpFailedHandler(errorString, type, statusCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (lvFavorGoods.isRefreshing()) {
            lvFavorGoods.onRefreshComplete();
        }
        // Here the type argument is compared with the same codes used as request codes in the
        // other handlers: a failed cancel shows a prompt and a failed page load shows the error
        // layout.
        if (type == 5009) {
            Toaster.showShortToast("取消收藏失败，请稍后再试");
        } else if (type == 5047) {
            isShowErrorLayout(true);
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestCode) {
        super.httpErrorHandler(responseStatus, requestCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        if (lvFavorGoods.isRefreshing()) {
            lvFavorGoods.onRefreshComplete();
        }
        // The message is cut to the part after the first pipe ("X|Try later" gives "Try later"),
        // but it is shown only for a failed cancel; a failed page load shows the error layout
        // instead.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            String[] strings = errorMsg.split("\\|", -1);
            errorMsg = strings[1];
        }
        if (requestCode == 5009) {
            Toaster.showShortToast(errorMsg);
        } else if (requestCode == 5047) {
            isShowErrorLayout(true);
        }
    }

    /**
     * @ClassName: FavorGoodsAdapter
     * @Description: (收藏商品适配器)
     */
    private class FavorGoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return favorGoodsInfoList.size();
        }

        @Override
        public FavorGoodsInfo getItem(int position) {
            return favorGoodsInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they shift when an entry above is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A ViewHolder is inflated and injected only for new rows; recycled rows reuse the
            // holder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_goods_collection, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UILController.displayImage(getItem(position).getImageUrl(), viewHolder.ivGoodsCollectIcon, options);
            viewHolder.tvCollectGoodsName.setText(getItem(position).getGoodsName());
            viewHolder.tvCollectGoodsShopCount.setText(getItem(position).getBrandName());
            // Counts are converted to strings because TextView.setText with an int argument would
            // look up a string resource by that id.
            viewHolder.tvCollectGoodsTusouCount.setText(String.valueOf(getItem(position).getTuGouReplyCount()));
            viewHolder.tvCollectVisitCommendCount.setText(String.valueOf(getItem(position).getDiscussCount()));
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.iv_goods_collect_icon)
            ImageView ivGoodsCollectIcon;
            @ViewInject(R.id.tv_collect_goods_name)
            TextView tvCollectGoodsName;
            @ViewInject(R.id.tv_collect_goods_shop_count)
            TextView tvCollectGoodsShopCount;
            @ViewInject(R.id.tv_collect_goods_tusou_count)
            TextView tvCollectGoodsTusouCount;
            @ViewInject(R.id.tv_collect_visit_commend_count)
            TextView tvCollectVisitCommendCount;
        }
    }
}
