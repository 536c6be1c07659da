/*
 * Shows one chat group's details and lets the current user shield or unshield its messages. The
 * group id comes from the intent in initData, and onCreate requests the group info. The success
 * handler fills the header views, stores the shield state in mIsSlide and splits the members into
 * pages of eight, shown in an auto-scrolling pager whose pages are grids. Tapping the shield row
 * asks for confirmation and sends a permission update with the opposite state; the 5076 reply
 * flips mIsSlide and repeats the change through MCHXSDKHelper, whose success callback updates the
 * model, the local group table and the label. Tapping a member opens a user or shop profile,
 * chosen by member type.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.GetGroupsResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cc.mc.mcf.ui.widget.autoscrollviewpager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.easemob.EMCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class TuLiaoGroupInfoActivity extends TitleBarActivity {

    private static final String TAG = "TuLiaoGroupInfo";

    //一页的用户数量
    private final static int USER_PAGE_SIZE = 8;

    @ViewInject(R.id.iv_group_info_avator)
    ImageView iv_group_info_avator;

    @ViewInject(R.id.tv_group_info_id)
    TextView tv_group_info_id;

    @ViewInject(R.id.tv_group_info_name)
    TextView tv_group_info_name;

    @ViewInject(R.id.asvp_group_info_users)
    AutoScrollViewPager asvp_group_info_users;

    @ViewInject(R.id.indicator_group_info_users)
    CirclePageIndicator indicator_group_info_users;

    @ViewInject(R.id.tv_group_info_delete)
    TextView tv_group_info_delete;

    private TuLiaoAction tuLiaoAction;

    private LayoutInflater mInflater;

    /**
     * Shield state for this user: true means group messages are shielded. Set from the group info,
     * and inverted in the 5076 branch before the MCHXSDKHelper call runs.
     */
    private boolean mIsSlide;

    /**
     * Null until the group info arrives; shieldGroup(View) checks it, so tapping the shield row
     * does nothing before then.
     */
    private Group groupInfo;

    private String groupId;

    private List<Group.GroupUser> groupUsers;

    //群组一页的用户
    private List<List<Group.GroupUser>> pageGroupUsers;

    /**
     * Kept in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private SweetAlertDialog dialog;


    @Override
    protected void initData() {
        super.initData();
        tuLiaoAction = new TuLiaoAction(mActivity, this);

        // Read here and used by onCreate for the info request.
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGroupInfo(groupId);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.title_bar_back)
                .setTitleColor(R.color.white).setTitleBarBackgroundResource(R.color.home_red)
                .setTitle("群组详情");
    }


    @OnClick(R.id.ll_group_info_shield)
    public void shieldGroup(View view) {

        if(groupInfo != null) {
            String msg1 ;
            String msg2 ;
            // The dialog text follows the current state, and confirming always asks for the
            // opposite of mIsSlide.
            if (mIsSlide) {
                msg1 = "确定取消屏蔽?";
                msg2 = "取消屏蔽后可以接收到该群消息！";
            }else{
                msg1 = "确定屏蔽群消息?";
                msg2 = "屏蔽后将接收不到群消息！";
            }
            dialog = new SweetAlertDialog(this, 3)
                    .setTitleText(msg1)
                    .setContentText(msg2)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The boolean overload only sends the request; mIsSlide is not changed
                            // here.
                            shieldGroup(!mIsSlide);
                            dialog.dismissWithAnimation();
                        }
                    });

            dialog.show();
        }
    }

    private void getGroupInfo(String groupId ){

        // Shows the loading indicator; each success branch and the error handler hide it again.
        UploadDialogUtil.setLoadingAndUnLoading(true,mActivity);

        tuLiaoAction.sendGetGroupInforRequest(groupId, MainParams.getName());
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {

        super.httpSuccessHandler(request, requestType);

        switch (requestType){
            // Only the first group in the reply is used; an empty list leaves the views unfilled
            // and groupInfo null.
            case 5075:

                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

                GetGroupsResponse response = (GetGroupsResponse) request.getResponse(requestType);
                List<Group> groups = response.getBody().getGroups();

                if(!ListUtils.isEmpty(groups)){
                    groupInfo = groups.get(0);

                    UILController.displayImage(groupInfo.getAvatorUrl(),iv_group_info_avator);

                    tv_group_info_id.setText(groupInfo.getGroupId());
                    tv_group_info_name.setText(groupInfo.getGroupName());

                    mIsSlide = groupInfo.isIsShield();

                    // The label names the action the next tap performs, so a shielded group shows
                    // the unshield text.
                    if(mIsSlide){
                        tv_group_info_delete.setText("取消屏蔽");
                    }else{
                        tv_group_info_delete.setText("屏蔽群消息");
                    }

                    groupUsers = groupInfo.getGroupUserList();

                    pageGroupUsers = ListUtils.partition(groupUsers,USER_PAGE_SIZE);

                    // Created here because the pager pages and grid rows that use it are built
                    // only after this point.
                    mInflater = LayoutInflater.from(mActivity);
                    //自动滚动viewpager
                    asvp_group_info_users.setAdapter(new PagerAdapter(){

                        @Override
                        public boolean isViewFromObject(View view, Object o) {
                            // Each page object is its inflated view, so comparing identity is
                            // enough.
                            return view == o;
                        }

                        @Override
                        public int getCount() {
                            return pageGroupUsers.size();
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            View view  = mInflater.inflate(R.layout.item_group_users,null);
                            GridView gridView = (GridView) view.findViewById(R.id.gv_item_group_users);
                            // Each page gets its own GroupUserAdapter bound to its page index, so
                            // the grid shows only that slice of members.
                            gridView.setAdapter(new GroupUserAdapter(position));
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Reads through the grid's adapter, so position counts within
                                    // this page, not the whole member list.
                                    Group.GroupUser groupUser = (Group.GroupUser) parent.getAdapter().getItem(position);

                                    // The current user is always treated as an MC user, and the
                                    // type is written onto the shared model, so tapping yourself
                                    // opens the MC user profile.
                                    if(MainParams.getName().equals(groupUser.getUserName())){
                                        groupUser.setUserType(TUserContact.UserType.MC_USER.intValue());
                                    }

                                    // A member whose type is neither MC user nor shop user opens
                                    // nothing.
                                    if(groupUser.getUserType() == TUserContact.UserType.MC_USER.intValue()){
                                        TMcUserContact tMcUserContact = new TMcUserContact();
                                        tMcUserContact.setNickName(groupUser.getNickName());
                                        tMcUserContact.setAvatorUrl(groupUser.getAvatorUrl());
                                        tMcUserContact.setUserType(groupUser.getUserType());
                                        tMcUserContact.setUserName(groupUser.getUserName());
                                        Intent intent = new Intent(mActivity, TuLiaoMcUserDetailActivity.class);
                                        intent.putExtra("isFromgGroupChat",true);
                                        intent.putExtra("McUserContact",tMcUserContact);
                                        startActivity(intent);
                                    }else if(groupUser.getUserType() == TUserContact.UserType.SHOP_USER.intValue()){
                                        TShopContact tShopContact = new TShopContact();
                                        tShopContact.setNickName(groupUser.getNickName());
                                        tShopContact.setAvatorUrl(groupUser.getAvatorUrl());
                                        tShopContact.setUserType(groupUser.getUserType());
                                        tShopContact.setUserName(groupUser.getUserName());
                                        Intent intent = new Intent(mActivity, TuLiaoShopUserDetailActivity.class);
                                        intent.putExtra("isFromgGroupChat",true);
                                        intent.putExtra("ShopUserContact",tShopContact);
                                        startActivity(intent);
                                    }

                                }
                            });

                            // instantiateItem must add the view to the container itself and return
                            // it as the key checked by isViewFromObject.
                            container.addView(view);

                            return view;
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            // Pairs with addView above, so pages the pager discards leave the
                            // container.
                            container.removeView((View) object);
                        }
                    });
                    // Attached after the adapter is set so the indicator can read the page count.
                    indicator_group_info_users.setViewPager(asvp_group_info_users);

                }

                break;
            case 5076:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

                // Inverted first, so the MCHXSDKHelper call and its callback both see the new
                // state.
                mIsSlide = mIsSlide?false:true;

                // The model, the local group table and the label change only in onSuccess below.
                MCHXSDKHelper.getInstance().shieldGroup(groupInfo.getGroupId(), mIsSlide, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

                        groupInfo.setIsShield(mIsSlide);

                        // Persists the new shield flag so the stored copy of the group matches the
                        // model.
                        HxDao.getInstance().getGroupDao().update(groupInfo);

                        if(groupInfo.isIsShield()){
                            tv_group_info_delete.setText("取消屏蔽");
                        }else{
                            tv_group_info_delete.setText("屏蔽群消息");
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        // On failure only the indicator is hidden and a toast shown; the model and
                        // label stay as they were.
                        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                        Toaster.showShortToast("未知错误，请稍后重试");
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });


                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        // Both request types hide the indicator, and only 5076 also shows a toast.
        switch (requestType){
            case 5075:
                UploadDialogUtil.setLoadingAndUnLoading(false,mActivity);
                break;
            case 5076:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showShortToast("未知错误，请稍后重试");
                break;
        }
    }

    /**
     * Sends groupInfo's current speak and history permissions unchanged, so the shield value is
     * the only one taken from the argument. Needs groupInfo non-null, which the caller checks.
     */
    private void shieldGroup(boolean isShield) {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        tuLiaoAction.sendUpdateGroupUserPermissionRequest(groupInfo.getGroupId(), MainParams.getName(),
                MainParams.getHXUserType(), groupInfo.isCanSpeak(), isShield, groupInfo.isCanViewHistory());
    }

    /**
     * 群组成员分页适配器
     */
    private class GroupUserAdapter extends BaseAdapter{

        /**
         * Page number into pageGroupUsers; for index 2, getCount and getItem both read
         * pageGroupUsers.get(2).
         */
        private int index;

        //index 表示第几页
        public GroupUserAdapter(int index) {
            this.index = index;
        }

        @Override
        public int getCount() {
            return pageGroupUsers.get(index).size();
        }

        @Override
        public Group.GroupUser getItem(int position) {
            return pageGroupUsers.get(index).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                ViewHolder viewHolder;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_group_user, null);
                    viewHolder = new ViewHolder();
                    viewHolder.iv_item_group_user_avator = (ImageView) convertView.findViewById(R.id.iv_item_group_user_avator);
                    viewHolder.tv_item_group_user_name = (TextView) convertView.findViewById(R.id.tv_item_group_user_name);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                UILController.displayImage(getItem(position).getAvatorUrl(), viewHolder.iv_item_group_user_avator);

                // Falls back to the user name when the nickname is null or empty.
                String name = TextUtils.isEmpty(getItem(position).getNickName())?getItem(position).getUserName()
                        :getItem(position).getNickName();

                viewHolder.tv_item_group_user_name.setText(name);

            return convertView;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Holds the cached avatar and name views of a recycled grid cell.
     */
    static class ViewHolder {
        ImageView iv_item_group_user_avator;
        TextView tv_item_group_user_name;

    }
}
