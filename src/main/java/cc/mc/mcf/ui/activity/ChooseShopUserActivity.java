/*
 * Lets the user pick a shop's sales account to chat with. The shop id from the launching intent
 * drives one account-list request, sent only when that id is non-zero, with a loading indicator
 * shown while it runs. On success, an empty list shows a dialog that closes the screen whichever
 * way it is dismissed. Otherwise the accounts are sorted and copied into the list the adapter
 * reads. Each row shows an online or offline header where the group changes, and tapping a row
 * opens a chat with that account.
 */
package cc.mc.mcf.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.goods.GoodsBasicInfoModel;
import cc.mc.lib.model.shop.ShopAccountModel;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.shop.ShopAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.shop.GetShopAccountResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.logic.ContactLogic;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择店铺账户列表
 */
public class ChooseShopUserActivity extends TitleBarActivity implements View.OnClickListener{
    private static final String TAG = "ChooseShopUserActivity";

    @ViewInject(R.id.lv_choose_shop_user)
    ListView lvShopUser;

    private ShopUserAdapter mShopAdapter;
    private int shopId;
    /**
     * Backing list for the adapter. It starts empty, so the list shows no rows until a successful
     * response adds to it.
     */
    private List<ShopAccountModel> shopAccountModels = new ArrayList<ShopAccountModel>();
    private GoodsBasicInfoModel goodsBasicInfoModel;

    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when the extra is absent, and 0 means no request is sent.
        shopId = getIntent().getIntExtra("shopId", 0);
        goodsBasicInfoModel = (GoodsBasicInfoModel)getIntent().getSerializableExtra("GoodsInfo");
    }

    @Override
    protected void initView() {
        super.initView();
        mShopAdapter = new ShopUserAdapter();
        lvShopUser.setAdapter(mShopAdapter);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // With shopId 0 no request goes out, so the list stays empty and the no-staff dialog never
        // appears.
        if (shopId != 0)
        {
            // Shown here and hidden in each of the success, failure and error handlers, so every
            // outcome removes it.
            UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
            new ShopAction(mActivity, this).sendGetShopAccountRequest(shopId, true);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Assumes this screen sends only the account request, so every successful response is cast
        // to GetShopAccountResponse.
        GetShopAccountResponse response = (GetShopAccountResponse)request.getResponse(requestType);
        List<ShopAccountModel> pageShopUsers = response.getBody().getShopAccountModels();
        // Both the confirm button and cancelling the dialog call finish(), so an empty result
        // always ends this screen instead of leaving a blank list.
        if (ListUtils.isEmpty(pageShopUsers)){
            SweetAlertDialog dialog = new SweetAlertDialog(mActivity, 3)
                    .setTitleText("该店暂时没有导购")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
            return;
        }
        // On-duty accounts first, then by role, then by user name
        Collections.sort(pageShopUsers, new Comparator<ShopAccountModel>() {
            @Override
            public int compare(ShopAccountModel o1, ShopAccountModel o2) {
                // If both accounts share the same on-duty state, the lower role number comes
                // first. Equal roles fall through to a case-insensitive user name compare. For
                // example, A (on duty, role 2), B (off duty, role 1) and C (on duty, role 1) sort
                // as C, A, B.
                if (o1.isOnduty() && o2.isOnduty() || !o1.isOnduty() && !o2.isOnduty()) {
                    if (o1.getRole() != o2.getRole()) {
                        return o1.getRole() < o2.getRole() ? -1 : 1;
                    }
                } else if (o1.isOnduty() && !o2.isOnduty()) {
                    return -1;
                } else if (!o1.isOnduty() && o2.isOnduty()) {
                    return 1;
                }
                return o1.getUserName().compareToIgnoreCase(o2.getUserName());
            }
        });
        // The adapter reads shopAccountModels directly, so it must be told the data changed before
        // the rows redraw.
        shopAccountModels.addAll(pageShopUsers);
        mShopAdapter.notifyDataSetChanged();
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        super.httpFailedHandler(errorMsg, requestType, errorCode);
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        super.httpErrorHandler(responseStatus, requestType);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle("选择导购").setTitleBarBackgroundResource(R.color.global_orange);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_shop_user;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    static class ViewHolder{
        @ViewInject(R.id.iv_choose_shop_user_avator)
        ImageView ivUserAvator;
        @ViewInject(R.id.tv_choose_shop_user_status)
        TextView tvUserStatus;
        @ViewInject(R.id.tv_choose_shop_user_name)
        TextView tvUserName;
        @ViewInject(R.id.ll_choose_shop_user_info)
        LinearLayout llUserInfo;
    }

    private class ShopUserAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return shopAccountModels.size();
        }

        @Override
        public ShopAccountModel getItem(int position) {
            return shopAccountModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since the models supply none here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.item_choose_shop_user, parent, false);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A header is shown on the first row and wherever the on-duty flag differs from the
            // previous row. Because the sort groups on-duty accounts first, each group gets one
            // header. For example, rows on, on, off show headers at positions 0 and 2.
            if (position == 0 || getItem(position -1).isOnduty() != getItem(position).isOnduty())
            {
                viewHolder.tvUserStatus.setVisibility(View.VISIBLE);
                viewHolder.tvUserStatus.setText(getItem(position).isOnduty() ? "在线" : "离线");
            }
            else
            {
                // Recycled views may still show a header from an earlier row, so it is hidden
                // explicitly.
                viewHolder.tvUserStatus.setVisibility(View.GONE);
            }

            UILController.displayImage(getItem(position).getAvatorUrl(), viewHolder.ivUserAvator);
            String name = getItem(position).getNickName();
            // The display name falls back from nick name to real name to user name, taking the
            // first that is not empty.
            if (TextUtils.isEmpty(name))
                name = getItem(position).getRealName();
            if (TextUtils.isEmpty(name))
                name = getItem(position).getUserName();
            viewHolder.tvUserName.setText(getItem(position).getShopName() + "-" + name);
            // One listener, the activity itself, serves every row. The position stored in the tag
            // tells onClick which account was tapped.
            viewHolder.llUserInfo.setOnClickListener(ChooseShopUserActivity.this);
            viewHolder.llUserInfo.setTag(position);
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_choose_shop_user_info:
                // The tag was set to a boxed int position in getView, which makes this cast valid.
                int position = (Integer)v.getTag();
                // The contact is built from the shop id as a string, the shop name, the user name
                // and the nick name of the tapped account. The result is wrapped as the extra for
                // the chat page.
                TShopContact tShopContact = ContactLogic.getShopAccount(mActivity,
                        String.valueOf(shopAccountModels.get(position).getShopId()),
                        shopAccountModels.get(position).getShopName(),
                        shopAccountModels.get(position).getUserName(),
                        shopAccountModels.get(position).getNickName());

                UserChatExtra userChatExtra = new UserChatExtra(tShopContact);
                UIHelper.toChatPage(mActivity, userChatExtra);
                break;
        }
    }
}
