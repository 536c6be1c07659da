/*
 * Searches for users by a typed name and lists the matches in a flat `ListView`; tapping a row
 * opens `TuLiaoMcUserDetailActivity` for that user. A search starts from the keyboard's search
 * action or the search button. It sends a request through `tuLiaoAction` and shows a loading
 * dialog. The reply for request type 5080 replaces the shared `ownerContacts` list, which
 * `AddOwnerListAdapter` reads for every row. The error and failure handlers only close the dialog,
 * and the failure handler also shows a toast.
 */
package cc.mc.mcf.ui.activity.tuliao.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tuliao.SearchStrangeMCUserResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TuLiaoAddOwnerActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.lv_search_owners)
    ListView lv_search_owners;
    @ViewInject(R.id.tv_tu_liao_add_owner_count)
    TextView tv_tu_liao_add_owner_count;

    @ViewInject(R.id.et_tu_liao_add_owner)
    EditText et_tu_liao_add_owner;
    @ViewInject(R.id.tv_tu_liao_add_owner_search)
    TextView tv_tu_liao_add_owner_search;

    private AddOwnerListAdapter mAddOwnerListAdapter;
    public static final String TAG = "TU_LIAO_ADD_OWNER_ACTIVITY";
    private TuLiaoAction tuLiaoAction;
    /**
     * Backing list for the adapter and for `onItemClick`. It is refilled in place so both always
     * index the same current results.
     */
    private List<TMcUserContact> ownerContacts = new ArrayList<TMcUserContact>();


    @Override
    protected void initData() {
        super.initData();
        // `this` is the callback target, so replies to `tuLiaoAction` requests reach the
        // `http*Handler` methods of this activity.
        tuLiaoAction = new TuLiaoAction(mActivity, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter reads `ownerContacts` directly; the listener argument is only stored.
        mAddOwnerListAdapter = new AddOwnerListAdapter(this);
        lv_search_owners.setAdapter(mAddOwnerListAdapter);

        et_tu_liao_add_owner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search and is consumed; other
                // actions return false.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchOwnerContacts(v.getText().toString());
                        return true;
                }
                return false;
            }
        });
        tv_tu_liao_add_owner_search.setOnClickListener(this);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        lv_search_owners.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, TuLiaoMcUserDetailActivity.class);
        // The row position indexes `ownerContacts` directly, not `getItem`. The user type is
        // written onto the list entry itself, so the shown object is changed before it is put into
        // the intent.
        TMcUserContact tc = ownerContacts.get(position);
        tc.setUserType(TUserContact.UserType.MC_USER.intValue());
        intent.putExtra("McUserContact", tc);
        startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_liao_add_owner;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    private void searchOwnerContacts(String searchUserNickName) {
        // Here the request is sent before the loading dialog is shown. The handlers for request
        // type 5080 close the dialog again.
        tuLiaoAction.sendSearchStrangeUserRequest(MainParams.getName(), searchUserNickName);
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            case 5080:
                // The response is cast to `SearchStrangeMCUserResponse`; its body's
                // `getStrangeMCUsers()` supplies the matched users.
                SearchStrangeMCUserResponse response = (SearchStrangeMCUserResponse) request.getResponse(requestType);
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // Clearing before `addAll` replaces the previous results rather than appending to
                // them.
                ownerContacts.clear();
                ownerContacts.addAll(response.getBody().getStrangeMCUsers());
                tv_tu_liao_add_owner_count.setVisibility(View.VISIBLE);
                // Shows how many users matched. For example, 4 matches puts 4 into the `%1$d`
                // placeholder.
                tv_tu_liao_add_owner_count.setText(String.format("共%1$d个结果", ownerContacts.size()));
                mAddOwnerListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5080:
                // On an error only the dialog is closed; any earlier results stay listed.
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
            case 5080:
                // On a failure the timeout toast is shown and the dialog is closed; the list is
                // unchanged.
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
            case R.id.tv_tu_liao_add_owner_search:
                searchOwnerContacts(et_tu_liao_add_owner.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Flat adapter with one row per entry in `ownerContacts`, using the `lv_item_addowners`
     * layout.
     */
    private class AddOwnerListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private View.OnClickListener listener;

        AddOwnerListAdapter(View.OnClickListener listener) {
            this.listener = listener;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return ownerContacts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an `Integer`, not the contact. Callers needing the
            // contact read `ownerContacts` directly, as `onItemClick` does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard view recycling: a row is inflated and its views are cached in a
            // `ViewHolder` only when no recycled view is passed in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_item_addowners, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_item_addowner_icon = (ImageView) convertView.findViewById(R.id.iv_item_addowner_icon);
                viewHolder.tv_item_addowner_name = (TextView) convertView.findViewById(R.id.tv_item_addowner_name);
                viewHolder.tv_item_addowner_building = (TextView) convertView.findViewById(R.id.tv_item_addowner_building);
                viewHolder.tv_item_addowner_accepted = (TextView) convertView.findViewById(R.id.tv_item_addowner_accepted);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }   //从convertView中将保存数据的viewHolder获取
            UILController.displayImage(ownerContacts.get(position).getAvatorUrl(), viewHolder.iv_item_addowner_icon);
            String nickName = ownerContacts.get(position).getNickName();
            // The nick name is preferred. When it is null or empty, the user name is shown
            // instead.
            if(TextUtils.isEmpty(nickName))
                nickName = ownerContacts.get(position).getUserName();
            viewHolder.tv_item_addowner_name.setText(nickName);
            viewHolder.tv_item_addowner_building.setText(ownerContacts.get(position).getBuildingName());

            return convertView;
        }
    }

    /**
     * Caches one row's views for reuse in `getView`; the `accepted` text view is looked up but
     * never given text.
     */
    static class ViewHolder {
        ImageView iv_item_addowner_icon;
        TextView tv_item_addowner_name;
        TextView tv_item_addowner_building;
        TextView tv_item_addowner_accepted;

    }
}
