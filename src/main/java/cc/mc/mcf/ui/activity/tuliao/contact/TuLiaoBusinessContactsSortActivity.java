/*
 * Shows a checkable list of industries fetched from the server and hands back the names the user
 * ticks. onCreate reads the earlier selection from the launching intent, binds the adapter and
 * asks GeneralAction for the industry list. httpSuccessHandler replaces industryList with the
 * response and pre-checks each entry whose name matches an incoming name. Row taps flip the
 * isCheck flag on the shared BaseModel objects, and the adapter redraws from that flag, so the
 * model list holds the selection rather than the CheckBox widgets. Confirm collects the checked
 * names and finishes with them as the result, while reset only clears the flags.
 */
package cc.mc.mcf.ui.activity.tuliao.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.general.GetIndustryListResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈通信录筛选界面
 */
public class TuLiaoBusinessContactsSortActivity extends TitleBarActivity {

    private static final String TAG = "TuLiaoBusinessContactsSortActivity";

    @ViewInject(R.id.lv_business_contact_sort)
    ListView lv_business_contact_sort;

    private GeneralAction generalAction;

    private LayoutInflater mInflater;
    private IndustryAdapter industryAdapter;
    /**
     * Backing list for the adapter; it is filled only in httpSuccessHandler, so the list shows
     * zero rows until the request returns.
     */
    private List<BaseModel> industryList = new ArrayList<>();
    /**
     * The caller's selection, replaced in onCreate by the intent extra and reused in btnConfirm as
     * the list handed back.
     */
    private ArrayList<String> industryNames = new ArrayList<>();


    @Override
    protected void initData() {
        super.initData();
        // Passing this activity as the callback is what routes replies into httpSuccessHandler and
        // httpErrorHandler; getindustry uses this field.
        generalAction = new GeneralAction(mActivity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the empty list with the caller's names; matching them against industries waits
        // until the list arrives.
        industryNames = getIntent().getStringArrayListExtra("industryNames");

        mInflater = LayoutInflater.from(mActivity);
        industryAdapter = new IndustryAdapter();
        lv_business_contact_sort.setAdapter(industryAdapter);
        getindustry();
        lv_business_contact_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the model flag instead of the CheckBox, and notifyDataSetChanged then
                // makes getView redraw the box from that flag.
                industryList.get(position).setIsCheck(!industryList.get(position).isCheck());
                industryAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_liao_business_contact_sort;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    private void getindustry() {
        generalAction.sendGetIndustryListRequest();
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {

        super.httpSuccessHandler(request, requestType);

        // Every reply is cast to GetIndustryListResponse, since the industry list is the only
        // request this activity sends.
        GetIndustryListResponse getIndustryListResponse = (GetIndustryListResponse) request.getResponse(requestType);
        // Clearing first keeps a repeated reply from duplicating rows.
        industryList.clear();
        industryList.addAll(getIndustryListResponse.getBody().getIndustryInfoList());
        // Checks each fetched industry against every incoming name: with names [A, C] and fetched
        // [A, B, C], rows A and C start checked. Names with no match are ignored here.
        for (int i = 0; i < industryList.size(); i++) {
            for (String name : industryNames) {
                if (name.equals(industryList.get(i).getName())) {
                    industryList.get(i).setIsCheck(true);
                }
            }
        }
        industryAdapter.notifyDataSetChanged();

    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {

        super.httpErrorHandler(responseStatus, requestType);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setLeftIconResource(R.drawable.titlebar_back_red2).
                setTitleColor(R.color.title_color2).setTitleBarBackgroundResource(android.R.color.white)
                .setTitle("筛选");
    }

    @OnClick(R.id.btn_business_contact_sort_reset)
    public void btnReset(View v) {
        // Clears flags in memory only; industryNames and the caller see nothing until confirm.
        for (BaseModel model : industryList) {
            model.setIsCheck(false);
        }
        industryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_business_contact_sort_confirm)
    public void btnConfirm(View v) {
        // Rebuilds the result from scratch in list order, so an incoming name missing from the
        // fetched list is not returned.
        industryNames.clear();
        for (BaseModel industry : industryList) {
            if (industry.isCheck()) {
                industryNames.add(industry.getName());
            }
        }
        Intent intent = new Intent();
        // The result uses the same extra key that onCreate read the selection from.
        intent.putStringArrayListExtra("industryNames", industryNames);
        setResult(1005, intent);
        finish();
    }

    /**
     * Reads industryList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class IndustryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return industryList.size();
        }

        @Override
        public Object getItem(int position) {
            return industryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A row is inflated and its views cached in a ViewHolder tag only when no recycled
            // view is offered.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_tu_liao_business_contact_sort, null);
                viewHolder = new ViewHolder();
                viewHolder.cb_business_contact_sort = (CheckBox) convertView
                        .findViewById(R.id.cb_business_contact_sort);
                viewHolder.tv_business_contact_name = (TextView) convertView.findViewById(R.id.tv_business_contact_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_business_contact_name.setText(industryList.get(position).getName());

            // Both branches set the box because a recycled row may still show the previous item's
            // state.
            if (industryList.get(position).isCheck()) {
                viewHolder.cb_business_contact_sort.setChecked(true);
            } else {
                viewHolder.cb_business_contact_sort.setChecked(false);
            }

            return convertView;
        }
    }

    static class ViewHolder {
        CheckBox cb_business_contact_sort;
        TextView tv_business_contact_name;

    }

}
