/*
 * Shows the replies to one tugou post in a pull-to-refresh list, loaded page by page through
 * TuGouAction. Results come back through the ActivityHandler callbacks, keyed by request type:
 * 5027 is the reply list and 5030 is accepting a reply. The fragment is the click listener for
 * every control in each row. The adapter tags each control either with its row position, which
 * onClick copies into acceptPos, or with the row's info layout, which onClick flips open or closed
 * with a two-half 3D rotation. acceptPos is shared by onClick, the accept dialog's confirm
 * listener, the accept success handler and getImageUrl, so each of them acts on the row whose
 * position-tagged control was tapped last.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tugou.TGReplyInfoModel;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.GetTuGouReplyListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.logic.ContactLogic;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.Rotate3dAnimation;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图回复 Fragment
 */
public class TuGouReplyFragment extends BaseFragment implements ActivityHandler, View.OnClickListener {
    /**
     * Code passed to fragmentListener.onHomeFragmentItemClick when a row's contrast control is
     * tapped, so the host can open the comparison view.
     */
    public static final int COMPARE = 90000;

    private final static String TAG = "TuGouReplyFragment";

    @ViewInject(R.id.iv_tugou_reply_model)
    ImageView ivReplyModel;
    @ViewInject(R.id.lv_tugou_reply)
    PullToRefreshListView lvReply;

    private TuGouReplyAdapter mTuGouReplyAdapter;
    private TuGouAction mTuGouAction;

    /**
     * Backing list for the adapter. A response for page 1 replaces its contents and later pages
     * are appended to it.
     */
    private List<TGReplyInfoModel> tuGouReplyList = new ArrayList<>();

    /**
     * Id of the post whose replies are listed, read from the fragment arguments in initData.
     */
    private int tuGouId;
    /**
     * True when the post owner's id from the arguments equals the current user's id. Only then can
     * a waiting reply be accepted and shown with the active accept styling.
     */
    private boolean isMyTuGou;
    /**
     * Number of pages loaded so far. A refresh resets it to 0, each successful list response adds
     * one, and the next request asks for currentPage + 1.
     */
    private int currentPage;

    /**
     * Toggled by the header image. The adapter shows or hides each row's goods image according to
     * it.
     */
    private boolean isShowImg = true;

    private DisplayImageOptions goodsImgOptions;
    private DisplayImageOptions shopImgOptions;

    /**
     * Position of the last tapped row control that carried an Integer tag. Route planning,
     * accepting and getImageUrl all read it, and it goes back to 0 after an accept succeeds.
     */
    private int acceptPos; //采纳位置
    /**
     * Set after the first successful list load so that becoming visible again does not reload. It
     * stays false after a failure, so the next visibility change tries again.
     */
    private boolean isRefresh;

    /**
     * Info layout of the row that is currently flipped open. Opening another row closes this one
     * first, so at most one row is open through this field.
     */
    private ViewGroup openLayout;   //展开layout

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tugou_reply, container, false);
        // Views must be injected before initView runs, because initView uses lvReply.
        ViewUtils.inject(this, rootView);
        initErrorView(rootView);
        initData();
        initView();
        return rootView;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        shopImgOptions = UILController.sougouShopUILOptions();
        goodsImgOptions = UILController.sougouBuildUILOptions();
        // Both values are read with getInt, so a missing argument yields 0.
        tuGouId = getArguments().getInt("TuGouDetailId");
        isMyTuGou = getArguments().getInt("TuGouUserId") == MainParams.getId();
        mTuGouAction = new TuGouAction(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mTuGouReplyAdapter = new TuGouReplyAdapter();
        lvReply.setAdapter(mTuGouReplyAdapter);

        lvReply.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1.
                getReplyList(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps currentPage and so requests the next page.
                getReplyList(false, false);
            }
        });

    }

    @Override
    protected void onErrorPromptClick() {
        super.onErrorPromptClick();
        // Retrying from the error layout reloads from page 1 and passes true to the inherited
        // first-load flag.
        getReplyList(true, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading waits until the page is shown to the user, instead of starting in onCreateView.
        if (isVisibleToUser) {
            if (!isRefresh) {
                getReplyList(true, true);
            }
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);

        switch (requestType) {
            // Reply list loaded.
            case 5027:
                isRefresh = true;
                lvReply.onRefreshComplete();
                GetTuGouReplyListResponse response = (GetTuGouReplyListResponse) request.getResponse(requestType);
                List<TGReplyInfoModel> tGReplyInfoModels = response.getBody().getTuGouReplyList();

                // The increment comes before the test. For example, a refresh sets the page to 0
                // and requests page 1; the response raises it to 1 and clears the old rows. A
                // pull-up then requests page 2, the response raises it to 2, and the rows are
                // appended.
                if (++currentPage == 1) {
                    tuGouReplyList.clear();
                }

                if (!ListUtils.isEmpty(tGReplyInfoModels)) {
                    tuGouReplyList.addAll(tGReplyInfoModels);
                    // Fewer than 20 rows is treated as the last page, so only pull-down stays
                    // enabled. A full page of 20, or an empty response, keeps both directions.
                    if (tGReplyInfoModels.size() < 20) {
                        lvReply.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        lvReply.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    lvReply.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // The image/list toggle is hidden while there are no replies to switch.
                if (tuGouReplyList.size() == 0) {
                    ivReplyModel.setVisibility(View.GONE);
                } else {
                    ivReplyModel.setVisibility(View.VISIBLE);
                }
                mTuGouReplyAdapter.notifyDataSetChanged();
                isShowErrorLayout(false);
                break;

            // Accept succeeded. Only the local row at acceptPos is marked ACCEPT and redrawn; the
            // list is not fetched again.
            case 5030:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                tuGouReplyList.get(acceptPos).setReplyStatus(TGReplyInfoModel.ReplyStatus.ACCEPT.getIntValue());
                mTuGouReplyAdapter.notifyDataSetChanged();
                acceptPos = 0;
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);

        switch (requestType) {
            // Only a failed list load switches to the error layout. Accept errors only end the
            // spinners and show the message.
            case 5027:
                isShowErrorLayout(true);
                break;
        }

        // Whatever the request was, the pull spinner stops and the loading dialog closes.
        lvReply.onRefreshComplete();
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

        // Reads the first error entry. When its message contains a pipe, the text after the first
        // pipe is shown; for "code|text" the toast shows "text". The limit -1 keeps trailing empty
        // parts, so result[1] exists even for "code|". A message without a pipe shows no toast.
        String errorMsg = responseStatus.getErrors().get(0).getMessage();
        if (errorMsg.contains("|")) {
            String[] result = errorMsg.split("\\|", -1);
            Toaster.showShortToast(result[1]);
        }

    }

    @Override
    public void httpFailedHandler(String error, int requestType, int errorCode) {
        super.httpFailedHandler(error, requestType, errorCode);
        lvReply.onRefreshComplete();

        switch (requestType) {
            case 5027:
                isShowErrorLayout(true);
                break;

            case 5030:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("采纳商品出错，请稍后再试");
                break;
        }

    }

    private void getReplyList(boolean isRefresh, boolean isFirst) {
        // The isRefresh parameter hides the field of the same name here; the field is not touched
        // in this method.
        isFirstInit = isFirst;

        if (isRefresh) {
            currentPage = 0;
        }

        // Pages are 1-based on the server, so after a refresh this asks for page 1.
        mTuGouAction.sendGetTuGouReplyListRequest(tuGouId, currentPage + 1);
    }

    @OnItemClick(R.id.lv_tugou_reply)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is one ahead of the data index, so 1 is subtracted. A tap that maps to
        // -1 opens nothing.
        position = position - 1;
        if (position >= 0) {
            UIHelper.toGoodsDetail(mActivity, tuGouReplyList.get(position).getgId(), tuGouReplyList.get(position).getsId(), false);
        }
    }

    public String getImageUrl() {
        // Returns the goods image of the row at acceptPos, which is the row of the last tapped
        // position-tagged control, or row 0 after an accept.
        return tuGouReplyList.get(acceptPos).getgImage();
    }

    @OnClick(R.id.iv_tugou_reply_model)
    @Override
    public void onClick(View v) {

        // Only the accept, chat, location and contrast controls carry Integer tags. The header
        // toggle and the more/close buttons leave acceptPos unchanged.
        if (v.getTag() instanceof Integer) {
            acceptPos = (Integer) v.getTag();
        }

        switch (v.getId()) {
            case R.id.iv_tugou_reply_model: {
                // Flips the mode, swaps the header icon, and redraws every row so that getView
                // shows or hides the goods images.
                isShowImg = !isShowImg;
                if (isShowImg) {
                    ivReplyModel.setImageResource(R.drawable.btn_tugou_reply_list);
                } else {
                    ivReplyModel.setImageResource(R.drawable.btn_tugou_reply_img);
                }

                mTuGouReplyAdapter.notifyDataSetChanged();
                break;
            }
            // 地图路线规划
            case R.id.ll_tugou_reply_loc:
                // Opens route planning to the shop coordinates of the tapped row.
                UIHelper.toRoutePlan(mActivity, tuGouReplyList.get(acceptPos).getsLat(), tuGouReplyList.get(acceptPos).getsLng());
                break;
            // 采纳商品
            case R.id.ll_tugou_reply_accept:
                // Runs only for the post owner and only while the reply is still waiting. The
                // confirm listener reads acceptPos when the user confirms, and the success handler
                // marks that same row.
                if (isMyTuGou && tuGouReplyList.get(acceptPos).getReplyStatus() == TGReplyInfoModel.ReplyStatus.WAIT.getIntValue()){
                    new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("采纳商品")
                            .setContentText("确定采纳该条商品？")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                                    mTuGouAction.sendTuGouReplyAcceptRequest(tuGouReplyList.get(acceptPos).getReplyId(), MainParams.getId());
                                }
                            })
                            .setCancelText("取消")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                }
                break;
            // 对比回复的商品
            case R.id.ll_tugou_reply_contrast:
                // Tells the host to open the comparison view; no row data is passed.
                fragmentListener.onHomeFragmentItemClick(COMPARE);
                break;
            // 按钮缩回去
            case R.id.iv_tugou_reply_close:
                // The close button's tag is its row's info layout, which is rotated back to the
                // closed face.
                rotateView(false, (ViewGroup) v.getTag());
                break;
            // 跟回复的商家聊天
            case R.id.iv_tugou_reply_chat:
                // Reads the row directly from the tag instead of acceptPos. The user must be
                // logged in before the chat can open.
                TGReplyInfoModel tgReplyInfoModel = tuGouReplyList.get((Integer) v.getTag());
                if (!MainParams.getIsLogin()) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    // An id of 0 opens the bind page instead. Otherwise the chat page opens as long
                    // as the reply has a user name.
                    if (MainParams.getId() == 0) {
                        UIHelper.toBindUser(mActivity);
                    } else if (!TextUtils.isEmpty(tgReplyInfoModel.getReplyUserName())) {
                        // 按 店铺ID+店铺名+回复用户名+昵称 生成商家联系人
                        TShopContact data = ContactLogic.getShopAccount(mActivity, "" + tgReplyInfoModel.getsId(), tgReplyInfoModel.getsName(), tgReplyInfoModel.getReplyUserName(), tgReplyInfoModel.getReplyNickName());
                        UserChatExtra extra = new UserChatExtra(data);
                        UIHelper.toChatPage(mActivity, extra);
                    }
                    break;
                }
                break;
            // 旋转
            case R.id.iv_tugou_reply_more:
                // Closes the row that is already open before the tapped row opens.
                // rotateView(false) clears openLayout when it matches, and the next line then
                // records the new row.
                if (openLayout != null) {
                    rotateView(false, openLayout);
                }
                openLayout = (ViewGroup) v.getTag();
                rotateView(true, (ViewGroup) v.getTag());
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 按钮旋转
     *
     * @param isMore 是否旋转图片到别的view上
     * @param v      view
     */
    private void rotateView(boolean isMore, ViewGroup v) {
        // First half of a flip around the view's center. Opening turns 0→90 and closing turns
        // 360→270. ShowToActionRotate then swaps the visible child and plays the second half,
        // 270→360 or 90→0. Each half lasts 200 ms.
        final float centerX = v.getWidth() / 2f;
        final float centerY = v.getHeight() / 2f;
        Rotate3dAnimation rotation;
        if (isMore) {
            rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 0, true);
        } else {
            rotation = new Rotate3dAnimation(360, 270, centerX, centerY, 0, true);
            // openLayout is cleared only when the layout being closed is the recorded open one.
            if (v.equals(openLayout)) {
                openLayout = null;
            }
        }
        rotation.setDuration(200);
        rotation.setAnimationListener(new ShowToActionRotate(isMore, v));
        // Keeps the view at the end angle of the first half until the listener replaces the
        // animation.
        rotation.setFillAfter(true);
        v.startAnimation(rotation);
    }

    /**
     * Runs when the first half of a flip ends. It swaps which of the layout's first two children
     * is shown: child 0 after opening, child 1 after closing. It then attaches the second half of
     * the rotation, so the layout must have at least two children.
     */
    private class ShowToActionRotate implements Animation.AnimationListener {
        private ViewGroup layout;
        private boolean isMore;

        public ShowToActionRotate(boolean isMore, ViewGroup v) {
            this.layout = v;
            this.isMore = isMore;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // The center is read again when the first half ends, using the layout's current size.
            float centerX = layout.getWidth() / 2f;
            float centerY = layout.getHeight() / 2f;
            Rotate3dAnimation rotation;
            if (isMore) {
                layout.getChildAt(1).setVisibility(View.GONE);
                layout.getChildAt(0).setVisibility(View.VISIBLE);
                layout.getChildAt(0).requestFocus();
                rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 0, true);
            } else {
                layout.getChildAt(0).setVisibility(View.GONE);
                layout.getChildAt(1).setVisibility(View.VISIBLE);
                layout.getChildAt(1).requestFocus();
                rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 0, true);
            }
            rotation.setDuration(200);
            rotation.setFillAfter(true);
            layout.setAnimation(rotation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Reads tuGouReplyList directly, so every change to the list must be followed by
     * notifyDataSetChanged. Item ids are just the positions.
     */
    private class TuGouReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tuGouReplyList.size();
        }

        @Override
        public TGReplyInfoModel getItem(int position) {
            return tuGouReplyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled row views reuse the holder stored in their tag; only new views are inflated
            // and injected.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_tugou_reply, parent, false);
                holder = new ViewHolder();
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 图片
            if (isShowImg) {
                holder.viewReplyImg.setVisibility(View.VISIBLE);
                holder.ivReplyImg.setVisibility(View.VISIBLE);
                UILController.displayImage(getItem(position).getgImage(), holder.ivReplyImg, goodsImgOptions);
            } else {
                holder.viewReplyImg.setVisibility(View.GONE);
                holder.ivReplyImg.setVisibility(View.GONE);
            }

            // 店铺图片
            UILController.displayImage(getItem(position).getsImage(), holder.ivReplyShopImg, shopImgOptions);

            holder.tvReplyGoodsName.setText(getItem(position).getgName());
            holder.tvReplyShopName.setText(getItem(position).getsName());

            //  顶置
            if (getItem(position).isUseFixtop()) {
                holder.ivReplyTop.setVisibility(View.VISIBLE);
                holder.viewReplyTop.setVisibility(View.GONE);
            } else {
                holder.ivReplyTop.setVisibility(View.GONE);
                holder.viewReplyTop.setVisibility(View.VISIBLE);
            }

            // 已采纳标签
            if (getItem(position).getReplyStatus() == TGReplyInfoModel.ReplyStatus.ACCEPT.getIntValue()) {
                holder.ivReplyAccept.setVisibility(View.VISIBLE);
            } else {
                holder.ivReplyAccept.setVisibility(View.GONE);
            }

            // 采纳
            if (getItem(position).getReplyStatus() == TGReplyInfoModel.ReplyStatus.WAIT.getIntValue()) {
                holder.tvReplyAccept.setText("采纳");
                if (isMyTuGou){
                    holder.tvReplyAccept.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_tugou_reply_accept), null, null, null);
                    holder.tvReplyAccept.setTextColor(getResources().getColor(R.color.home_tugou));
                }

            } else if (getItem(position).getReplyStatus() == TGReplyInfoModel.ReplyStatus.ACCEPT.getIntValue()) {
                holder.tvReplyAccept.setText("已采纳");
                holder.tvReplyAccept.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_tugou_reply_accept_gray), null, null, null);
                holder.tvReplyAccept.setTextColor(getResources().getColor(R.color.tugou_basic_parameter_key));
            }

            // Every row control reports to the fragment's onClick. Accept, chat, location and
            // contrast are tagged with the row position; more and close are tagged with the row's
            // info layout, which onClick uses as the flip target.
            holder.llReplyAccept.setOnClickListener(TuGouReplyFragment.this);
            holder.llReplyAccept.setTag(position);

            holder.ivReplyMore.setOnClickListener(TuGouReplyFragment.this);
            holder.ivReplyMore.setTag(holder.rlReplyInfo);

            holder.ivReplyClose.setOnClickListener(TuGouReplyFragment.this);
            holder.ivReplyClose.setTag(holder.rlReplyInfo);

            holder.ivReplyChat.setOnClickListener(TuGouReplyFragment.this);
            holder.ivReplyChat.setTag(position);

            holder.llReplyLoc.setOnClickListener(TuGouReplyFragment.this);
            holder.llReplyLoc.setTag(position);

            holder.llReplyContrast.setOnClickListener(TuGouReplyFragment.this);
            holder.llReplyContrast.setTag(position);

            return convertView;
        }
    }

    /**
     * Row view references, bound by ViewUtils.inject in getView and kept in each row view's tag.
     */
    static class ViewHolder {
        @ViewInject(R.id.view_tugou_reply_img)
        View viewReplyImg;
        @ViewInject(R.id.iv_tugou_reply_img)
        ImageView ivReplyImg;
        @ViewInject(R.id.iv_tugou_reply_top)
        ImageView ivReplyTop;
        @ViewInject(R.id.iv_tugou_reply_accepted)
        ImageView ivReplyAccept;

        @ViewInject(R.id.iv_tugou_reply_shop_img)
        ImageView ivReplyShopImg;
        @ViewInject(R.id.tv_tugou_reply_shop_name)
        TextView tvReplyShopName;

        @ViewInject(R.id.tv_tugou_reply_goods_name)
        TextView tvReplyGoodsName;

        @ViewInject(R.id.view_tugou_reply_top)
        View viewReplyTop;
        /**
         * Flip target for the more and close buttons; its first two children are swapped by
         * ShowToActionRotate.
         */
        @ViewInject(R.id.rl_tugou_reply_info)
        RelativeLayout rlReplyInfo;

        @ViewInject(R.id.iv_tugou_reply_more)
        ImageView ivReplyMore;
        @ViewInject(R.id.iv_tugou_reply_chat)
        ImageView ivReplyChat;
        @ViewInject(R.id.ll_tugou_reply_loc)
        LinearLayout llReplyLoc;
        @ViewInject(R.id.ll_tugou_reply_contrast)
        LinearLayout llReplyContrast;
        @ViewInject(R.id.iv_tugou_reply_close)
        ImageView ivReplyClose;

        @ViewInject(R.id.ll_tugou_reply_accept)
        LinearLayout llReplyAccept;
        @ViewInject(R.id.tv_tugou_reply_accept)
        TextView tvReplyAccept;
    }
}
