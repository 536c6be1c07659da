/*
 * Lists the current user's maps for one activity in a pull-to-refresh expandable list, and lets
 * the user activate a map or fuse SENIOR-type maps. initData reads the activity id and fuse count
 * from the intent. initSendHttpRequest creates mEventAction and sends the first fetch. The 5088
 * success case rebuilds allMapInfoList, seniorMapInfoList and seniorMaps, which EventMapAdapter
 * then reads: two or more SENIOR maps are collapsed into one group whose children are all of them.
 * Every click (back, toggle, per-group activation, per-child fuse) goes through onClick;
 * activation success (5091) leaves the page and fusion success (5089) fetches again.
 */
package cc.mc.mcf.ui.activity.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.MapInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.event.EventAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.GetUserMapsResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.ui.dialog.EventDialog;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *      藏宝图页
 * </pre>
 */
public class EventMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Returned by getName.
     */
    private static final String TAG = "EventMapActivity";

    @ViewInject(R.id.lv_event_map_list)
    PullToRefreshExpandableListView lvEventMapList;

    private EventMapAdapter mEventMapAdapter;
    private EventAction mEventAction;

    /**
     * After a fetch this holds every SENIOR map only when there are at least two, otherwise it is
     * empty; the same list instance is the child list of the merged group.
     */
    private List<MapInfo> seniorMapInfoList = new ArrayList<>();
    /**
     * Group rows: every non-SENIOR map plus the first SENIOR map, sorted by type descending.
     */
    private List<MapInfo> allMapInfoList = new ArrayList<>();
    /**
     * Children per group position; the 5088 case gives every group position an entry, empty for
     * all but the merged group.
     */
    private Map<Integer, List<MapInfo>> seniorMaps = new HashMap<>();
    /**
     * Only meaningful while seniorMapInfoList has more than one entry, so getGroupView checks that
     * size as well.
     */
    private int seniorMapPosition;//高级藏宝图在展示列表中的位置
    private int activityId;//活动Id
    private int countToGenSuperKey;//生成高级藏宝图所需的中级藏宝图数量
    /**
     * The toggle in onClick only switches between -1 and 0, so only the first group can show its
     * activation button.
     */
    private int checkedId = -1;//处于选中状态的组位置，-1 表示未选中

    @Override
    protected void initData() {
        super.initData();
        // Missing extras default to 0.
        activityId = getIntent().getIntExtra("activityId", 0);
        countToGenSuperKey = getIntent().getIntExtra("countToGenSuperKey", 0);
    }

    @Override
    protected void initView() {
        super.initView();

        mEventMapAdapter = new EventMapAdapter();
        // The pull-to-refresh widget wraps the real ExpandableListView, so the adapter goes on the
        // inner view.
        lvEventMapList.getRefreshableView().setAdapter(mEventMapAdapter);
        // A pull sends the same fetch; every response handler calls onRefreshComplete to stop the
        // indicator.
        lvEventMapList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                refreshListView();
            }
        });
    }

    /**
     * The response arrives in httpSuccessHandler as request type 5088, the case that reads
     * GetUserMapsResponse.
     */
    private void refreshListView() {
        mEventAction.sendGetUserMaps(activityId, MainParams.getId());
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();

        //获取数据
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        // refreshListView dereferences mEventAction, so it must exist before the first fetch.
        mEventAction = new EventAction(mActivity, this);

        refreshListView();
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);

        switch (requestType) {
            case 5088:
                GetUserMapsResponse mapInfos = (GetUserMapsResponse) request.getResponse(requestType);
                lvEventMapList.onRefreshComplete();
                // Both lists are cleared so that a refresh replaces the data instead of appending
                // to it.
                allMapInfoList.clear();
                seniorMapInfoList.clear();
                List<MapInfo> mapInfoList = mapInfos.getBody().getMapInfos();
                for (MapInfo mapInfo : mapInfoList) {
                    if (mapInfo.getType() == MapInfo.MapType.SENIOR.intValue()) {
                        seniorMapInfoList.add(mapInfo);
                    } else {
                        allMapInfoList.add(mapInfo);
                    }
                }

                // The first SENIOR map stands in for the whole SENIOR set as a single group row.
                if (!seniorMapInfoList.isEmpty()) {
                    allMapInfoList.add(seniorMapInfoList.get(0));
                }

                // With zero or one SENIOR map the list is emptied, so that map shows as a plain
                // group with no children; with three, all three stay, including the one also added
                // as a group.
                if (seniorMapInfoList.size() <= 1) {//如果只有一张高级藏宝图，则单独显示
                    seniorMapInfoList.clear();
                }

                // Group order follows the MapType int values, highest first.
                Collections.sort(allMapInfoList, new MapComparator());
                // The group equal to the first SENIOR map (by MapInfo.equals) gets the whole
                // SENIOR list as children. For example, two other maps and three SENIOR maps give
                // three groups, one with three children and two with none.
                for (int i = 0; i < allMapInfoList.size(); i++) {
                    if (!seniorMapInfoList.isEmpty()
                            && allMapInfoList.get(i).equals(seniorMapInfoList.get(0))) {
                        seniorMapPosition = i;
                        seniorMaps.put(i, seniorMapInfoList);
                    } else {
                        seniorMaps.put(i, new ArrayList<MapInfo>());
                    }
                }
                mEventMapAdapter.notifyDataSetChanged();
                break;

            case 5091:
                Toaster.showShortToast("您已成功激活藏宝图");
                // Successful activation opens the event main page in the not-started state.
                UIHelper.toEventMain(mActivity, ActivityInfo.MineStatus.NOTSTARTED.intValue());
                break;

            case 5089:
                Toaster.showShortToast("您已成功融合成一张新的藏宝图");
                // Fetches again so the new map and the reduced SENIOR set are shown.
                refreshListView();
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Stops the pull indicator on errors too; fetch errors get no toast here.
        lvEventMapList.onRefreshComplete();

        switch (requestType) {
            case 5091:
                Toaster.showShortToast("激活藏宝图失败，请稍后再试");
                break;

            case 5089:
                Toaster.showShortToast("融合藏宝图失败，请稍后再试");
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        // Same handling as httpErrorHandler.
        lvEventMapList.onRefreshComplete();

        switch (requestType) {
            case 5091:
                Toaster.showShortToast("激活藏宝图失败，请稍后再试");
                break;

            case 5089:
                Toaster.showShortToast("融合藏宝图失败，请稍后再试");
                break;
        }
    }

    /**
     * The annotation binds only back and the toggle; the adapter sets this listener on the two
     * item buttons, so their clicks also arrive here.
     */
    @OnClick({R.id.iv_event_map_back,R.id.tv_event_map_activition})
    @Override
    public void onClick(View v) {
        boolean isDoNothing = false;
        switch (v.getId()) {
            case R.id.iv_event_map_back:
                finish();
                break;

            case R.id.tv_event_map_activition:
                if (checkedId == -1) {
                    checkedId = 0;
                } else {
                    checkedId = -1;
                }

                // Redraws the groups so the first group's activation button appears or disappears.
                mEventMapAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_event_map_child_fuse:
                String content;
                String btnStr = "确定融合";

                content = "需要消耗" + countToGenSuperKey + "张中级藏宝图可以融合成一张高级藏宝图\n"
                        + "目前已有" + seniorMapInfoList.size() + "张中级藏宝图";
                // The fuse button exists only in child rows, so allMapInfoList is non-empty here;
                // after the descending sort, a SUPER map in the first row means the user already
                // owns one.
                if (allMapInfoList.get(0).getType() == MapInfo.MapType.SUPER.intValue()) {
                    content = "每个账号只能拥有一张高级藏宝图\n目前已有1张高级藏宝图";
                }

                // Fusing is blocked when a SUPER map leads the list or there are too few SENIOR
                // maps. For example, countToGenSuperKey 3 with 2 SENIOR maps shows a dialog with
                // the 知道了 button and sends nothing.
                if (allMapInfoList.get(0).getType() ==
                        MapInfo.MapType.SUPER.intValue() || seniorMapInfoList.size() < countToGenSuperKey) {
                    isDoNothing = true;
                }

                if (isDoNothing) {
                    btnStr = "知道了";
                }

                // Final copy so the anonymous listener can capture it.
                final boolean doNothing = isDoNothing;
                new EventDialog(mActivity)
                        .setTitleText("融合藏宝图")
                        .setContentText(content)
                        .setConfirmText(btnStr)
                        .setConfirmClickListener(new EventDialog.OnEventClickListener() {
                            @Override
                            public void onClick(EventDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                if (doNothing) {
                                    return;
                                } else {
                                    // Checks the count again at confirm time and sends the first
                                    // countToGenSuperKey keys in list order.
                                    if (seniorMapInfoList.size() >= countToGenSuperKey) {
                                        List<String> advanceMaps = new ArrayList<>();
                                        for (int i = 0; i < countToGenSuperKey; i++) {
                                            advanceMaps.add(seniorMapInfoList.get(i).getMapKey());
                                        }
                                        mEventAction.sendCreateSuperMap(MainParams.getId()
                                                , advanceMaps, activityId, MainParams.getId());
                                    }

                                }
                            }
                        })
                        .show();
                break;

            // Activates the first group's map, which matches checkedId only ever being 0 or -1.
            case R.id.btn_event_map_activation:
                new EventDialog(mActivity)
                        .setTitleText("激活藏宝图")
                        .setContentText("每个账号只能激活一张藏宝图")
                        .setConfirmText("确定激活")
                        .setConfirmClickListener(new EventDialog.OnEventClickListener() {
                            @Override
                            public void onClick(EventDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mEventAction.sendCreateMapUrl(allMapInfoList.get(0).getMapKey());
                            }
                        })
                        .show();
                break;
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_event_map;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Groups come from allMapInfoList and children from seniorMaps, both keyed by group position.
     */
    private class EventMapAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return allMapInfoList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Throws if seniorMaps has no entry for this position, which is why the 5088 case
            // fills every position.
            return seniorMaps.get(groupPosition).size();
        }

        @Override
        public MapInfo getGroup(int groupPosition) {
            return allMapInfoList.get(groupPosition);
        }

        @Override
        public MapInfo getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and are declared unstable, so the list does not rely on them
            // across refreshes.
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
            GroupViewHolder viewHolder;
            // Reuses the holder stored in the view's tag when a row view is recycled.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_event_map_parent, parent, false);
                viewHolder = new GroupViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }

            // Sets a type-specific title; the SENIOR case sets only the title.
            switch (MapInfo.MapType.enumValue(getGroup(groupPosition).getType())) {
                case NORMAL:
                    viewHolder.tvMapType.setText(R.string.event_primary_title);
                    viewHolder.ivMapArrow.setVisibility(View.INVISIBLE);
                    viewHolder.tvMapKey.setText(getGroup(groupPosition).getMapKey());
                    break;

                case SUPER:
                    viewHolder.tvMapType.setText(R.string.event_advanced_title);
                    viewHolder.tvMapKey.setText(getGroup(groupPosition).getMapKey());
                    break;

                case SENIOR:
                    viewHolder.tvMapType.setText(R.string.event_intermediate_title);
                    break;
            }


            // Overrides the key and arrow set above. The merged group shows a count, for example 4
            // SENIOR maps give 展开查看4组激活码; every other group shows its own key with no arrow.
            if (seniorMapInfoList.size() > 1 && seniorMapPosition == groupPosition) {
                viewHolder.tvMapKey.setText("展开查看" + seniorMapInfoList.size() + "组激活码");
                viewHolder.ivMapArrow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMapKey.setText(getGroup(groupPosition).getMapKey());
                viewHolder.ivMapArrow.setVisibility(View.INVISIBLE);
            }

            // Recycled rows must be reset to GONE, or a button could show on a group that is not
            // checked.
            if (checkedId == groupPosition) {
                viewHolder.btnMapActivation.setVisibility(View.VISIBLE);
                viewHolder.btnMapActivation.setOnClickListener(EventMapActivity.this);
                viewHolder.btnMapActivation.setTag(groupPosition);
            } else {
                viewHolder.btnMapActivation.setVisibility(View.GONE);
            }

            viewHolder.tvMapShop.setText(getGroup(groupPosition).getShopName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition
                , boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_event_map_child, parent, false);
                viewHolder = new ChildViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            // Reads seniorMaps directly instead of going through getChild.
            viewHolder.tvEventMayChildKey.setText(seniorMaps.get(groupPosition).get(childPosition).getMapKey());
            viewHolder.tvEventMayChildShop.setText(seniorMaps.get(groupPosition).get(childPosition).getShopName());

            // Only the last child row shows the fuse button, so an expanded group has exactly one.
            if (isLastChild) {
                viewHolder.btnEventMayChildFuse.setVisibility(View.VISIBLE);
                viewHolder.btnEventMayChildFuse.setOnClickListener(EventMapActivity.this);
            } else {
                viewHolder.btnEventMayChildFuse.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows do not react to clicks themselves; only their fuse button does.
            return false;
        }
    }

    static class GroupViewHolder {

        @ViewInject(R.id.tv_event_map_shop)
        TextView tvMapShop;

        @ViewInject(R.id.tv_event_map_code_type)
        TextView tvMapType;

        @ViewInject(R.id.tv_event_map_key)
        TextView tvMapKey;

        @ViewInject(R.id.btn_event_map_activation)
        TextView btnMapActivation;

        @ViewInject(R.id.iv_event_map_arrow)
        ImageView ivMapArrow;
    }

    static class ChildViewHolder {

        @ViewInject(R.id.tv_event_map_child_shop)
        TextView tvEventMayChildShop;

        @ViewInject(R.id.tv_event_map_child_key)
        TextView tvEventMayChildKey;

        @ViewInject(R.id.btn_event_map_child_fuse)
        TextView btnEventMayChildFuse;
    }

    /**
     * Sorts by type in descending order, for example types 2, 0, 1 become 2, 1, 0;
     * Collections.sort is stable, so equal types keep the order the server sent.
     */
    private class MapComparator implements Comparator<MapInfo> {
        @Override
        public int compare(MapInfo arg0, MapInfo arg1) {
            return arg0.getType() > arg1.getType() ? -1 : arg0.getType() < arg1.getType() ? 1 : 0;
        }
    }
}
