/*
 * Shows the owner contacts as a list sorted by first letter, with a search box that filters it, a
 * letter side bar that jumps to a section, and a row tap that opens either a share dialog or the
 * contact detail page. Contacts come from the list cached in MCLibApp. tempUserContacts keeps that
 * full set, and mcUserContacts is the filtered, sorted copy the adapter shows. A refresh happens
 * on resume or when the fragment becomes visible (cache read plus network request), on EventBus
 * notifications of type 2 or 3, and after request 5078 succeeds. onCreateView injects the views
 * before initUI builds the adapter and comparator that the refresh paths use.
 */
package cc.mc.mcf.ui.fragment.tuliao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tuliao.TuLiaoAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.OwnerContactsAdapter;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.ui.dialog.TuliaoShareDialog;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.SearchHeaderView;
import cc.mc.mcf.ui.widget.SideBar;
import cc.mc.mcf.util.CharacterParser;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 主|虚业主的联系人首页
 * <p/>
 * 功能点如下：
 * 1.业主联系人数据展示
 * 2.联系人搜索过滤
 */
public class LinkmanOwnerFragment extends BaseFragment {


    /**
     * Request code passed to startActivityForResult when a row tap opens the contact detail page.
     */
    public final static int REQUEST_CODE_DETAIL = 0;
    public final static int REQUEST_CODE_REMARK = 1;

    public static final int RESULT_CODE_DELATE = 0;//删除返回码
    public static final int RESULT_CODE_CHANGE = 1;//修改备注

    private final static String TAG = "LinkmanOwnerFragment";
    /**
     * Built in onCreate with this fragment as the callback target, so replies arrive in
     * httpSuccessHandler and the two error handlers below.
     */
    private TuLiaoAction tuLiaoAction;   //图聊的接口action
    private OwnerContactsAdapter mOwnerContactsAdapter; //业主联系人列表适配器
    private View view; //父视图
    @ViewInject(R.id.sidrbar_linkman_owner_sort)
    SideBar sideBar;//侧边栏

    @ViewInject(R.id.tv_linkman_owner_dialog)
    TextView dialog; //点击字母的回显
    @ViewInject(R.id.smlv_linkman_owner)
    SwipeMenuListView sortListView;  //可以侧滑的listview
    private CharacterParser characterParser; //汉字转拼音的类
    /**
     * Holds the list last returned by MCLibApp, unfiltered. filterData always searches this full
     * set, so clearing the search text brings every contact back.
     */
    private List<TMcUserContact> tempUserContacts = new ArrayList<>(); //临时的数据集合，用来备份
    /**
     * The adapter is constructed around this exact list object. Every refresh therefore clears and
     * refills it in place rather than assigning a new list.
     */
    private List<TMcUserContact> mcUserContacts = new ArrayList<>(); //主|虚业主联系人数据集合

    private PinyinComparator pinyinComparator; //按首字母排序的比较器

    /**
     * Read from the IS_SHARE_TYPE argument. When true, a row tap opens a share dialog built with
     * eventShareModel instead of the detail page.
     */
    boolean isShare;// 是否发送激活分享
    EventShareModel eventShareModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tuLiaoAction = new TuLiaoAction(mActivity, this);
        // ADJUST_PAN makes the soft keyboard pan the window rather than resize it.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_linkman_owner, null);
        /** EventBus注册 **/
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Without arguments isShare stays false and eventShareModel stays null, so row taps go to
        // the detail page.
        if (getArguments() != null) {
            isShare = getArguments().getBoolean("IS_SHARE_TYPE", false);
            eventShareModel = (EventShareModel) getArguments().getSerializable("EventShareModel");
        }
        /** 注入view和事件 **/
        ViewUtils.inject(this, view);
        /** 初始化数据 **/
        initData();
        /** 初始化UI **/
        initUI();
        return view;
    }

    /**
     * 通知事件的接收处理
     */
    public void onEventMainThread(NotifyEvent event) {
        // Called on the main thread by EventBus. Types 2 and 3 both reload the list from the
        // cache, and any other type is ignored.
        switch (event.getType()) {
            case 2://刷新业主联系人
            case 3:
                getOwnerContactsFromDB();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /** EventBus解绑 **/
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化UI的方法
     */
    private void initUI() {

        /**初始化搜索框 **/
        new SearchHeaderView(mActivity, sortListView, R.id.rl_top) {

            @Override
            public void onSearchTextChange(CharSequence s) {
                super.onSearchTextChange(s);
                //添加模糊查询逻辑
                filterData(s.toString());
            }
        };
        // The adapter receives mcUserContacts itself, so filterData and getOwnerContactsFromDB
        // change what it shows by mutating that list and calling notifyDataSetChanged.
        mOwnerContactsAdapter = new OwnerContactsAdapter(mActivity,
                mcUserContacts);  //实例化业主列表联系人
        sortListView.setSwipChildId(1);
        sortListView.setAdapter(mOwnerContactsAdapter);

        characterParser = CharacterParser.getInstance(); //汉字转拼音的类的实例化
        // filterData sorts with this field, so it must exist before any search text arrives.
        pinyinComparator = new PinyinComparator();  //排序的实例化

        sideBar.setTextView(dialog);  //侧边字母导航
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first character is looked up in the adapter. A result of -1
                // means no row starts that section, and the list is left where it is.
                int position = mOwnerContactsAdapter.getPositionForSection(s
                        .charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        //分享模式下弹出分享对话框，否则进入联系人详情页面
        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // List positions include header views, so they are subtracted to index
                        // mcUserContacts. For example, with one header, tapping position 3 reads
                        // contact 2.
                        final int finalPoition = position - sortListView.getHeaderViewsCount();
                        if (LinkmanOwnerFragment.this.isShare) {
                            // In share mode the tapped contact is wrapped in a UserChatExtra and
                            // handed to the dialog together with eventShareModel.
                            UserChatExtra userChatExtra = new UserChatExtra(mcUserContacts.get(finalPoition));
                            TuliaoShareDialog tuliaoShareDialog = new TuliaoShareDialog(LinkmanOwnerFragment.this.mActivity, eventShareModel, userChatExtra);
                            tuliaoShareDialog.show();

                        } else {
                            Intent intent = new Intent(getActivity(), TuLiaoMcUserDetailActivity.class);
                            TMcUserContact tMcUserContact = mcUserContacts.get(finalPoition);
                            intent.putExtra("McUserContact", tMcUserContact);
                            startActivityForResult(intent, REQUEST_CODE_DETAIL);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forcing the hint on every resume reloads contacts from cache and network each time the
        // fragment comes back.
        setUserVisibleHint(true);
    }

    /**
     * Fragment对用户可见时，刷新主|虚业主联系人列表
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The adapter is created only by initUI in onCreateView. A visibility hint that
            // arrives before the view exists skips the refresh instead of touching a null adapter.
            if (mOwnerContactsAdapter != null) {
                // The cached list is shown at once. The network request then completes through
                // httpSuccessHandler, which reads the cache again.
                getOwnerContactsFromDB();
                getOwnerContextsFromNet();
            }
        }
    }


    /**
     * 根据搜索字符串过滤联系人并为ListView填充数据
     */
    private void filterData(String filterStr) {
        List<TMcUserContact> filterDateList = new ArrayList<>();//定义一个搜索结果的新的list
        // Empty or null text shows the full tempUserContacts set again.
        if (TextUtils.isEmpty(filterStr)) {//判断是否为空
            filterDateList = tempUserContacts;//不选择筛选条件就恢复到之前的状态
        } else {
            filterDateList.clear();
            for (TMcUserContact sortModel : tempUserContacts) {
                // A contact matches if any null-guarded test passes. Building name, remark,
                // nickname and user name use case-sensitive substring matching. The sort letter
                // and pinyin tests uppercase the input, so typing "z" matches sort letter "Z" and
                // typing "zh" matches pinyin containing "ZH".
                if (sortModel.getBuildingName() != null && sortModel.getBuildingName().contains(filterStr) ||
                        //如果输入的字符串包含在某个备注名中，选择这个搜索结果
                        sortModel.getRemark() != null && sortModel.getRemark().contains(filterStr) ||
                        //如果输入的字符串包含在某个昵称中，选择这个搜索结果
                        sortModel.getNickName() != null && sortModel.getNickName().contains(filterStr) ||
                        //如果输入的字符串包含在某个用户名名中，选择这个搜索结果
                        sortModel.getUserName() != null && sortModel.getUserName().contains(filterStr) ||
                        //如果输入的字符串的首字母与某个姓名的首字母相同，选择这个搜索结果
                        sortModel.getSortletter() != null && sortModel.getSortletter().startsWith(filterStr.toUpperCase()) ||
                        //如果联系人的拼音包含输入的字符串（转为大写），选择这个搜索结果
                        sortModel.getPinyin() != null && sortModel.getPinyin().contains(filterStr.toUpperCase())
                        ) {

                    filterDateList.add(sortModel);
                }
            }
        }
        mcUserContacts.clear();
        mcUserContacts.addAll(filterDateList);
        // 根据a-z进行排序
        Collections.sort(mcUserContacts, pinyinComparator);
        mOwnerContactsAdapter.notifyDataSetChanged();
    }

    /**
     * 从本地数据库中获取主虚业主联系人
     */
    private void getOwnerContactsFromDB() {
        // A null result leaves the rows on screen untouched.
        tempUserContacts = MCLibApp.getInstance().getMcUserContactList();
        if (tempUserContacts != null) {
            // Replaces any filtered view with the full cached list, whatever text is in the search
            // box.
            mcUserContacts.clear();
            mcUserContacts.addAll(tempUserContacts);
            // Uses a new comparator instead of the field, so this path does not depend on initUI
            // having set pinyinComparator.
            Collections.sort(mcUserContacts, new PinyinComparator());
            mOwnerContactsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 从后台刷新业主联系人
     */
    private void getOwnerContextsFromNet() {
        // The request is made for the current user's name from MainParams.
        String name = MainParams.getName();
        tuLiaoAction.sendGetOwnerContactsRequest(name);
    }


    /**
     * Http请求成功回调的统一方法
     */
    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType) {
            // The reply body is not read here. The list is reloaded from the MCLibApp cache
            // instead.
            case 5078://获取业主联系人回调
                getOwnerContactsFromDB();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
    }

    /**
     * 按首字母排序，'#'排在最后
     */
    private class PinyinComparator implements Comparator<TMcUserContact> {

        /**
         * Only the first character of each sort letter decides the order, and '#' is placed after
         * every other character. Example: o1 "#", o2 "B" gives '#' < 'B' with a '#' present, so
         * the result is 1 and "#" sorts after "B".
         */
        public int compare(TMcUserContact o1, TMcUserContact o2) {
            // A blank sort letter goes before any letter; two blank ones are equal.
            if (StringUtils.isBlank(o1.getSortletter()) || StringUtils.isBlank(o2.getSortletter())) {
                return Boolean.compare(StringUtils.isBlank(o2.getSortletter()), StringUtils.isBlank(o1.getSortletter()));
            } else {
                if (o1.getSortletter().charAt(0) > o2.getSortletter().charAt(0)) {
                    if (o1.getSortletter().charAt(0) == '#'
                            || o2.getSortletter().charAt(0) == '#') {
                        return -1;
                    }
                    return 1;
                } else if (o1.getSortletter().charAt(0) < o2.getSortletter().charAt(
                        0)) {
                    if (o1.getSortletter().charAt(0) == '#'
                            || o2.getSortletter().charAt(0) == '#') {
                        return 1;
                    }
                    return -1;
                } else {
                    // Same first character returns 0, and Collections.sort is stable, so such
                    // contacts keep their previous relative order.
                    return 0;
                }

            }
        }
    }


}
