/*
 * Lists the friend requests stored in HxDao's new-friend table, newest first, with a
 * swipe-to-delete menu and an accept button on pending rows. Tapping accept sends this fragment's
 * onClick the row position kept in the button tag. onClick remembers that request in friend, shows
 * a loading dialog and sends a relationship update. When request 5082 succeeds, httpSuccessHandler
 * sets a contact refresh flag in MCLibApp, marks the request accepted in memory and in the table,
 * and accepts the invitation through MCHXSDKHelper. initUI must run before initData because
 * initData notifies the adapter created there, and an EventBus notification of type 1 reloads the
 * table.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Context;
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

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.UploadDialogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友
 */
public class NewfriendFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "NewfriendFragment";
    private TuLiaoAction tuLiaoAction;
    /**
     * Backs the adapter through getCount, getItem and getView. It is always cleared and refilled
     * in place, never replaced.
     */
    private ArrayList<TNewFriend> newFriendsList = new ArrayList<TNewFriend>();
    /**
     * The request being accepted. It is set by onClick and read back by httpSuccessHandler when
     * the 5082 reply arrives.
     */
    private TNewFriend friend;

    @ViewInject(R.id.lv_newFriends)
    SwipeMenuListView lv_newFriends;

    @ViewInject(R.id.tv_newfriend_count)
    TextView tv_newfriend_count;

    private NewfriendListAdapter adapter;

    View view = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tuLiaoAction = new TuLiaoAction(mActivity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_newfriend, null);
        ViewUtils.inject(this, view);
        // initUI comes first because initData calls notifyDataSetChanged on the adapter that
        // initUI creates.
        initUI();
        initData();
        return view;
    }

    public void initUI() {
        // Passing the fragment as the click listener routes every row's accept button to onClick.
        adapter = new NewfriendListAdapter(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each swipe menu gets a single red "删除" item, 63dp wide, with white 18-size text.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(ScreenUtils.dpToPxInt(getActivity(), 63.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_newFriends.setMenuCreator(creator);
        lv_newFriends.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is removed from the table first, then from the in-memory list at the
                // same position, so the count text and adapter match the stored rows.
                HxDao.getInstance().getNewFriendDao().delete(newFriendsList.get(position));
                newFriendsList.remove(position);
                tv_newfriend_count.setText("共" + newFriendsList.size() + "个申请");
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        lv_newFriends.setAdapter(adapter);
    }

    @OnItemClick(R.id.lv_newFriends)
    public void lvOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Called on the main thread by EventBus. Type 1 reloads the requests from the table, and any
     * other type is ignored.
     */
    public void onEventMainThread(NotifyEvent event) {
        switch (event.getType()) {
            case 1:
                initData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        List<TNewFriend> newFriends = null;
        try {
            // ORMLite's orderBy with false sorts "time" descending, so the newest request comes
            // first. A SQLException is printed and treated as no rows.
            newFriends = HxDao.getInstance().getNewFriendDao().queryBuilder().orderBy("time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With no rows the method returns early, so the list, count text and adapter keep whatever
        // they showed before.
        if (newFriends == null || newFriends.size() == 0)
            return;
        newFriendsList.clear();
        newFriendsList.addAll(newFriends);
        tv_newfriend_count.setText("共" + newFriendsList.size() + "个申请");
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_new_friend_back, R.id.rl_add_user_friend, R.id.rl_add_shop_friend})
    public void btnBack(View v) {
        switch (v.getId()) {
            case R.id.ll_new_friend_back:
                // The back row reports the value 9000 to the host through fragmentListener.
                fragmentListener.onHomeFragmentItemClick(9000);
                break;
            case R.id.rl_add_user_friend:
                UIHelper.toAddUserFriend(mActivity);
                break;
            case R.id.rl_add_shop_friend:
                UIHelper.toAddShopFriend(mActivity);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_accept:
                // The tag holds the row position that getView stored on the button, and it indexes
                // newFriendsList directly.
                friend = newFriendsList.get((Integer) view.getTag());
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                // The requester is set to relationship NORMAL. The reply arrives under request
                // type 5082 in httpSuccessHandler or httpErrorHandler, and both hide the loading
                // dialog shown just above.
                tuLiaoAction.sendUpdateUserRelationshipRequest(
                        MainParams.getName(), MainParams.getHXUserType(),
                        friend.getNameOrId(), friend.getUserType(),
                        friend.getShopId(), "", TUserContact.Relationship.NORMAL.intValue(), false);
                break;
        }
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5082://更新好友关系回调
                UploadDialogUtil.setLoadingAndUnLoading(false, getActivity());
                // A requester with user type 1 flags the owner contacts for refresh, and any other
                // type flags the business contacts.
                if (friend.getUserType() == 1)
                    MCLibApp.getInstance().needRefreshOwnerContacts = true;
                else
                    MCLibApp.getInstance().needRefreshBusinessContacts = true;
                // The request is marked accepted only after the server reply. The row then swaps
                // its accept button for "已添加", and the new status is written back to the table.
                friend.setStatus(TNewFriend.Status.ACCEPTED.intValue());
                adapter.notifyDataSetChanged();
                HxDao.getInstance().getNewFriendDao().update(friend);
                // The invitation is accepted through MCHXSDKHelper only after the server has
                // recorded the relationship.
                MCHXSDKHelper.getInstance().acceptInvitation(friend.getNameOrId());
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5082://更新好友关系回调
                // On an error only the loading dialog is hidden. The request stays pending, so its
                // accept button remains visible.
                UploadDialogUtil.setLoadingAndUnLoading(false, getActivity());
        }
    }

    /**
     * Views are injected once per inflated row and the holder is stored in the row's tag, so
     * recycled rows skip the lookups.
     */
    static class ViewHolder {
        @ViewInject(R.id.iv_item_contact_business_avator)
        ImageView ivAvator;
        @ViewInject(R.id.tv_item_contact_business_name)
        TextView tvNewfriendName;
        @ViewInject(R.id.tv_item_buildingname)
        TextView tvBuildingname;

        @ViewInject(R.id.btn_accept)
        ImageView btnAccept;
        @ViewInject(R.id.tv_no_accepted_status)
        TextView tvNoAcceptStatus;


        ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * 新的朋友列表适配器
     */
    class NewfriendListAdapter extends BaseAdapter {

        /**
         * Obtained from getActivity when the adapter is built in initUI, so the fragment must be
         * attached at that point.
         */
        private LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private View.OnClickListener clickListener;

        NewfriendListAdapter(View.OnClickListener clickListener) {
            super();
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            return newFriendsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newFriendsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            //优化ListView
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.lv_item_newfriends, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //加载头像
            UILController.displayImage(newFriendsList.get(position).getAvatorUrl(), viewHolder.ivAvator);
            viewHolder.tvNewfriendName.setText(NickNameUtil.getNickName(newFriendsList.get(position)));
            viewHolder.tvBuildingname.setText(newFriendsList.get(position).getReason());
            // The stored int status is mapped to its enum. PENDING shows the accept button, while
            // ACCEPTED and REFUSED hide it and show "已添加" or "已拒绝".
            switch (TNewFriend.Status.enumValue(newFriendsList.get(position).getStatus())) {
                case PENDING:
                    viewHolder.btnAccept.setVisibility(View.VISIBLE);
                    viewHolder.tvNoAcceptStatus.setVisibility(View.GONE);
                    break;
                case ACCEPTED:
                    viewHolder.btnAccept.setVisibility(View.GONE);
                    viewHolder.tvNoAcceptStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvNoAcceptStatus.setText("已添加");
                    break;
                case REFUSED:
                    viewHolder.btnAccept.setVisibility(View.GONE);
                    viewHolder.tvNoAcceptStatus.setVisibility(View.VISIBLE);
                    viewHolder.tvNoAcceptStatus.setText("已拒绝");
                    break;
            }
            //将监听事件绑定到按钮上
            viewHolder.btnAccept.setTag(position);
            viewHolder.btnAccept.setOnClickListener(clickListener);
            return convertView;
        }
    }
}
