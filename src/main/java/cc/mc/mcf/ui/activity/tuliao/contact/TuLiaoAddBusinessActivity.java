/*
 * Lets the user search for shops and their staff by a typed name and shows the matches as an
 * expandable list, with shops as groups and their shop users as children. A search starts from the
 * keyboard's search action or the search button: a loading dialog is shown and a request goes out
 * through `tuLiaoAction`. The result arrives in `httpSuccessHandler` under request type 5081,
 * where it replaces the shared `businessContacts` list that `BusinessAdapter` reads directly.
 * Tapping a child packs that user and their shop into a `TShopContact` and opens
 * `TuLiaoShopUserDetailActivity`. The error and failure handlers only close the dialog, and the
 * failure handler also shows a toast.
 */
package cc.mc.mcf.ui.activity.tuliao.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.tuliao.BusinessContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.GetBusinessContactsResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;
import cc.mc.mcf.util.CharacterParser;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the search button through `onClick` and child taps through `onChildClick`, and receives
 * network results through the `http*Handler` overrides inherited from `TitleBarActivity`.
 */
public class TuLiaoAddBusinessActivity extends TitleBarActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    public static final String TAG = "TU_LIAO_ADD_Business_ACTIVITY";
    @ViewInject(R.id.elv_tu_liao_add_business)
    ExpandableListView elv_tu_liao_add_business;
    @ViewInject(R.id.tv_tu_liao_add_business_search)
    TextView tv_tu_liao_add_business_search;
    @ViewInject(R.id.et_tu_liao_add_business)
    EditText et_tu_liao_add_business;
    @ViewInject(R.id.tv_tu_liao_add_business_count)
    TextView tv_tu_liao_add_business_count;
    private TuLiaoAction tuLiaoAction;
    private CharacterParser characterParser;
    /**
     * Backing list for the adapter: one entry per shop group, each holding its shop users as
     * children. It is cleared and refilled in place rather than reassigned, so the adapter always
     * sees the current results.
     */
    private List<BusinessContact> businessContacts  = new ArrayList<BusinessContact>();
    private BusinessAdapter businessAdapter;

    @Override
    protected void initData() {
        super.initData();
        // `this` is passed as the callback target, so responses to requests sent through
        // `tuLiaoAction` come back to the `http*Handler` methods below.
        tuLiaoAction = new TuLiaoAction(mActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected views are used right after this call, so they must already be bound once
        // `super.onCreate` returns.
        super.onCreate(savedInstanceState);
        characterParser = CharacterParser.getInstance();
        // The adapter ignores the listener passed here and reads `businessContacts` directly for
        // every count and row.
        businessAdapter = new BusinessAdapter(this);
        elv_tu_liao_add_business.setAdapter(businessAdapter);


        // Removes the built-in expand indicator; `getGroupView` draws its own open or closed arrow
        // from `isExpanded` instead.
        elv_tu_liao_add_business.setGroupIndicator(null);
        elv_tu_liao_add_business.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group as it normally would.
                return false;
            }
        });

        et_tu_liao_add_business.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search and is consumed; every other
                // action returns false and gets the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchBusinessContacts(v.getText().toString());
                        return true;
                }
                return false;
            }
        });
        tv_tu_liao_add_business_search.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar()
                .setLeftIconResource(R.drawable.title_bar_back)
                .setTitleColor(R.color.white)
                .setTitleBarBackgroundResource(R.color.home_red)
                .setTitle("查找联系人");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_liao_add_business;
    }

    @Override
    protected String getName() {
        return TAG;
    }
    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Child clicks only arrive because `BusinessAdapter.isChildSelectable` returns true.
        elv_tu_liao_add_business.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(mActivity, TuLiaoShopUserDetailActivity.class);
        TShopContact tc = new TShopContact();
        BusinessContact businessContact = businessAdapter.getGroup(groupPosition);
        BusinessContact.ShopUser shopUser = businessAdapter.getChild(groupPosition,childPosition);
        tc.setNickName(shopUser.getUserName());
        tc.setUserType(TUserContact.UserType.SHOP_USER.intValue());
        tc.setAvatorUrl(shopUser.getAvatorUrl());
        tc.setUserName(shopUser.getUserName());
        tc.setShopName(businessContact.getShopName());
        tc.setMall(businessContact.getMall());
        intent.putExtra("ShopUserContact", tc);
        startActivity(intent);
        return false;

    }

    /**
     * The loading dialog is shown before sending. Each of the three handlers closes it for request
     * type 5081, so the dialog stays up until one of them runs.
     */
    private void searchBusinessContacts(String searchUserNickName) {
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        tuLiaoAction.sendSearchBussinessUserRequest(MainParams.getName(), searchUserNickName);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5081:
                // The response is cast to `GetBusinessContactsResponse`, which is the type this
                // request type yields. Its body's `getShopUsers()` returns the `BusinessContact`
                // groups themselves.
                GetBusinessContactsResponse response = (GetBusinessContactsResponse) request.getResponse(requestType);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // Clearing before `addAll` replaces the previous search instead of appending to
                // it. An empty result leaves the list empty and shows a count of 0.
                businessContacts.clear();
                businessContacts.addAll(response.getBody().getShopUsers());
                tv_tu_liao_add_business_count.setVisibility(View.VISIBLE);
                // The count is the number of groups, not users. For example, 2 shops with 5 users
                // between them shows 2.
                tv_tu_liao_add_business_count.setText(String.format("共%1$d个结果", businessContacts.size()));
                businessAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5081:
                // On an error the dialog is closed but the list is left alone, so results from an
                // earlier search stay on screen.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType) {
            case 5081:
                // A failed request shows the timeout toast before the dialog is closed; the
                // existing results are kept.
                Toaster.showShortToast(R.string.request_timeout);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tu_liao_add_business_search:
                searchBusinessContacts(et_tu_liao_add_business.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Two-level adapter over `businessContacts`: each `BusinessContact` is a group and its
     * `getShopUsers()` entries are the children.
     */
    private class BusinessAdapter extends BaseExpandableListAdapter {
        private View.OnClickListener listener;
        public BusinessAdapter(View.OnClickListener listener) {
            this.listener = listener;

        }

        @Override
        public int getGroupCount() {
            return businessContacts.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group's child count is the size of that shop's user list, so that list is
            // expected to be non-null for every group.
            return businessContacts.get(groupPosition).getShopUsers().size();
        }

        @Override
        public BusinessContact getGroup(int groupPosition) {
            return businessContacts.get(groupPosition);
        }

        @Override
        public BusinessContact.ShopUser getChild(int groupPosition, int childPosition) {
            return businessContacts.get(groupPosition).getShopUsers().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // IDs are plain positions. They change whenever the list is refilled, which matches
            // `hasStableIds` returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder = null;
            // Standard view recycling: a row is inflated and its child views are cached in a
            // `GroupHolder` tag only when no recycled view is given. Otherwise the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout
                        .group_item, null);
                groupHolder = new GroupHolder();
                groupHolder.iv_group_item_icon = (ImageView) convertView.findViewById(R.id.iv_group_item_icon);
                groupHolder.iv_group_item_open = (ImageView) convertView.findViewById(R.id.iv_group_item_open);
                groupHolder.tv_group_item_name = (TextView) convertView.findViewById(R.id.tv_group_item_name);
                groupHolder.tv_group_item_brand = (TextView) convertView.findViewById(R.id.tv_group_item_brand);
                convertView.setTag(groupHolder);
            } else
                groupHolder = (GroupHolder) convertView.getTag();
            groupHolder.tv_group_item_name.setText(businessContacts.get(groupPosition).getShopName());
            groupHolder.tv_group_item_brand.setText(businessContacts.get(groupPosition).getBrand());
            UILController.displayImage(businessContacts.get(groupPosition).getLogoUrl(), groupHolder.iv_group_item_icon);
            // The arrow image tracks the expansion state on every bind, because a recycled view
            // may carry the other state.
            if (!isExpanded) {
                groupHolder.iv_group_item_open.setImageResource(R.drawable.tuliao_main_iv_to);
            } else {
                groupHolder.iv_group_item_open.setImageResource(R.drawable.tuliao_main_iv_open);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout
                        .child_item, null);
                childHolder = new ChildHolder();
                childHolder.iv_child_item_icon = (ImageView) convertView.findViewById(R.id.iv_child_item_icon);
                childHolder.tv_child_item_name = (TextView) convertView.findViewById(R.id.tv_child_item_name);
                convertView.setTag(childHolder);
            } else
                childHolder = (ChildHolder) convertView.getTag();
            BusinessContact.ShopUser shopUser = businessContacts.get(groupPosition).getShopUsers().get(childPosition);
            // The real name is preferred. When it is null or empty (`TextUtils.isEmpty`), the user
            // name is shown instead.
            String childName =shopUser.getRealName();
            if(TextUtils.isEmpty(childName))
                childName = shopUser.getUserName();
            childHolder.tv_child_item_name.setText(childName);
            UILController.displayImage(businessContacts.get(groupPosition).getShopUsers().get(childPosition).getAvatorUrl(), childHolder.iv_child_item_icon);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must stay true; otherwise `ExpandableListView` does not deliver child clicks to
            // `onChildClick`.
            return true;
        }
    }

    /**
     * Caches the child row's views so `getChildView` can skip `findViewById` on recycled rows.
     */
    static class ChildHolder {
        ImageView iv_child_item_icon;
        TextView tv_child_item_name;
    }

    static class GroupHolder {
        ImageView iv_group_item_icon;
        TextView tv_group_item_brand;
        TextView tv_group_item_name;
        ImageView iv_group_item_open;
    }

}
