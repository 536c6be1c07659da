/*
 * Shows the attributes of one goods category so the user can pick attribute values and optionally
 * type extra text, then submits these picks. The category and an int id arrive through the Intent
 * in initData. initSendHttpRequest then asks TuGouAction for the category's attributes, and
 * httpSuccessHandler stores the list in categoryAttributeInfoList. Both inner adapters read that
 * shared list: the left ListView shows one row per attribute, and the right ListView shows the
 * values of the attribute at leftCurrent. Clicks on the right list update isSelected flags on the
 * shared model objects, and the commit click reads those flags back to build the request.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.tugou.CategoryAttributeDetail;
import cc.mc.lib.model.tugou.CategoryAttributeInfo;
import cc.mc.lib.model.tugou.GoodsCategoryAttribute;
import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.GetCategoryAttributesResponse;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数界面
 */
public class TugouSupplyActivity extends TitleBarActivity {
    private static final String TAG = "TugouSupplyActivity";
    @ViewInject(R.id.tv_supply_object)        TextView tvSupplyObject;
    @ViewInject(R.id.lv_supply_left)          ListView lvSupplyLeft;
    @ViewInject(R.id.lv_supply_right)         ListView lvSupplyRight;
    @ViewInject(R.id.et_supply_content)       EditText etSupplyContent;
    TugouSupplyLeftAdapter tugouSupplyLeftAdapter;
    TugouSupplyRightAdapter tugouSupplyRightAdapter;
    TuGouAction tuGouAction;
    GoodsCategoryInfo goodsCategoryInfo;
    GetCategoryAttributesResponse getCategoryAttributesResponse;
    List<CategoryAttributeInfo> categoryAttributeInfoList;

    public static final String TUGOU_ID = "TUGOU_ID";
    private int tgId;


    /**
     * Index of the left-list attribute whose values the right list shows; it starts at 0 to match
     * the first attribute that the response handler shows.
     */
    private int leftCurrent = 0;

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        // goodsCategoryInfo is dereferenced here, so initData must have set it before this runs;
        // the category id is sent as a String built by concatenation.
        tuGouAction = new TuGouAction(mActivity, this);
        tuGouAction.sendGetCategoryAttributesRequest("" + goodsCategoryInfo.getId(), goodsCategoryInfo.getLevel());
    }

    @Override
    protected void initData() {
        super.initData();
        // goodsCategoryInfo is read here and dereferenced later by initView and
        // initSendHttpRequest; tgId falls back to 0 when the TUGOU_ID extra is absent.
        goodsCategoryInfo = (GoodsCategoryInfo) getIntent().getSerializableExtra("GoodsCategoryInfo");
        tgId =  getIntent().getIntExtra(TUGOU_ID, 0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitleBarTheme(R.color.white, R.color.float_transparent, R.color.home_tugou, R.string.tu_gou_send_success);
    }

    @Override
    protected void initView() {
        super.initView();
        String objectStr = String.format(getResources().getString(R.string.tu_gou_supply_object), goodsCategoryInfo.getGoodsName());
        SpannableStringBuilder styleText = new SpannableStringBuilder(objectStr);
        ForegroundColorSpan foreColor = new ForegroundColorSpan(getResources().getColor(R.color.home_tugou));
        // The span leaves the first 6 and the last 2 characters of the formatted text uncolored;
        // for a 14-character string it colors indexes 6 through 11.
        styleText.setSpan(foreColor, 6, objectStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSupplyObject.setText(styleText);

        // Both adapters start with a count of 0 because categoryAttributeInfoList and the right
        // adapter's detail list are still null until the attributes response arrives.
        tugouSupplyLeftAdapter =  new TugouSupplyLeftAdapter();
        tugouSupplyRightAdapter =  new TugouSupplyRightAdapter();
        lvSupplyLeft.setAdapter(tugouSupplyLeftAdapter);
        lvSupplyRight.setAdapter(tugouSupplyRightAdapter);
    }

    @Override
    @OnClick({R.id.tv_no_supply, R.id.tv_supply_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_supply:
                finish();
                break;
            case R.id.tv_supply_commit:
               boolean isCommitAccess = false;//是否选择了参数
                List<GoodsCategoryAttribute> gCateAttributes = new ArrayList<>();

                // Only attributes flagged isSelected are sent, and each carries the ids of just
                // its own selected values; the flags are kept up to date by the right-list click
                // handler.
                if (categoryAttributeInfoList != null) {
                    for (CategoryAttributeInfo categoryAttributeInfo : categoryAttributeInfoList) {
                        if (!categoryAttributeInfo.isSelected) continue;
                        isCommitAccess = true;
                        GoodsCategoryAttribute goodsCategoryAttribute = new GoodsCategoryAttribute();
                        List<Integer> listInteger = new ArrayList<>();
                        goodsCategoryAttribute.setAttributeId(categoryAttributeInfo.getAttributeId());
                        for (CategoryAttributeDetail categoryAttributeDetail : categoryAttributeInfo.getCategoryAttributeDetails()) {
                            if (categoryAttributeDetail.isSelected) {
                                listInteger.add(categoryAttributeDetail.getAttrDetailId());
                            }
                        }
                        goodsCategoryAttribute.setSubAttributeIds(listInteger);

                        gCateAttributes.add(goodsCategoryAttribute);
                    }
                }
                // Commit is blocked only when no attribute is selected and the text box is blank,
                // so free text alone is enough to submit.
                if (!isCommitAccess && StringUtils.isBlank("" + etSupplyContent.getText())) {
                    Toaster.showShortToast("您没有选择任何参数");
                    return;
                }
                // The loading indicator shown here is cleared in httpErrorHandler when request
                // type 5106 or 5107 errors.
                UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
                tuGouAction.sendTuGouBindingGoodsCategoryRequest(tgId, goodsCategoryInfo.getId(), goodsCategoryInfo.getLevel(), gCateAttributes, "" + etSupplyContent.getText());
                break;
        }
    }

    @OnItemClick({ R.id.lv_supply_left, R.id.lv_supply_right })
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.lv_supply_left:
                // Selecting a left row moves the highlight and repoints the right adapter at that
                // attribute's values; both lists must be notified so that each redraws.
                leftCurrent = position;
                tugouSupplyLeftAdapter.setCurrentPosition(leftCurrent);
                tugouSupplyLeftAdapter.notifyDataSetChanged();

                tugouSupplyRightAdapter.setLeftPositon(leftCurrent);
                tugouSupplyRightAdapter.notifyDataSetChanged();
                break;
            case R.id.lv_supply_right:
                // This is the detail that getView stored on the row under the right layout id, so
                // its flag reflects the state at the time of the tap.
                CategoryAttributeDetail categoryAttributeDetail = (CategoryAttributeDetail) view.getTag(R.layout.lv_item_tu_gou_supply_right);
                // 单选情况
                if (!tugouSupplyRightAdapter.isCheckbox) {
                    // Single choice: the tapped value is set to the opposite of its old state and
                    // every other value is cleared. With A selected and B tapped, B becomes
                    // selected and A is cleared; tapping B again leaves none selected.
                    if (tugouSupplyRightAdapter.categoryAttributeDetails != null && tugouSupplyRightAdapter.categoryAttributeDetails.size() > 0) {
                        for (CategoryAttributeDetail categoryAttributeDetail01 : tugouSupplyRightAdapter.categoryAttributeDetails) {
                            if (tugouSupplyRightAdapter.categoryAttributeDetails.get(position).getId() ==  categoryAttributeDetail01.getId()) {
                                categoryAttributeDetail01.setIsSelected(!categoryAttributeDetail.isSelected);
                            } else {
                                categoryAttributeDetail01.setIsSelected(false);
                            }
                        }
                    }
                } else { // 复选情况
                    // Multiple choice: only the tapped value is toggled, and the others keep their
                    // state.
                    tugouSupplyRightAdapter.categoryAttributeDetails.get(position).setIsSelected(categoryAttributeDetail.isSelected ? false : true);
                }
                // The left attribute counts as selected when any of its values is selected; this
                // flag drives the check icon in the left list and decides what the commit click
                // sends.
                boolean leftCurrentSelected = false;
                for (CategoryAttributeDetail detail : tugouSupplyRightAdapter.categoryAttributeDetails) {
                    if (detail.isSelected) {
                        leftCurrentSelected = true;
                        break;
                    }
                }
                categoryAttributeInfoList.get(leftCurrent).setIsSelected(leftCurrentSelected);
                tugouSupplyLeftAdapter.notifyDataSetChanged();
                tugouSupplyRightAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        switch (requestType){
            case 5106:
                // Request type 5106 carries the attribute list; its list replaces the shared one,
                // and both adapters are reset to the first attribute.
                getCategoryAttributesResponse = (GetCategoryAttributesResponse) request.getResponse(requestType);
                if (getCategoryAttributesResponse != null) {
                    categoryAttributeInfoList = getCategoryAttributesResponse.getCategoryAttributeInfoList().getAtegoryAttributeInfoList();

                    if (categoryAttributeInfoList != null && categoryAttributeInfoList.size() > 0) {
                        tugouSupplyLeftAdapter.setCurrentPosition(0);
                        tugouSupplyLeftAdapter.notifyDataSetChanged();
                        // The right adapter is pointed at the first attribute only when that
                        // attribute has values; otherwise its detail list stays as it was.
                        if (categoryAttributeInfoList.get(0).getCategoryAttributeDetails() != null && categoryAttributeInfoList.get(0).getCategoryAttributeDetails().size() > 0) {
                            tugouSupplyRightAdapter.setLeftPositon(0);
                            tugouSupplyRightAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Success of request type 5107 shows a toast and closes the screen.
            case 5107:
                Toaster.showShortToast("完善参数成功");
                finish();
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        switch (requestType){
            case 5106:
                // Only a failed 5106 clears the loading indicator; other request types get just
                // the base handling.
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                break;
        }
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType){
            case 5107:
            case 5106:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // Only the first error is used, and only the text after the first "|" is shown.
                // "E1|bad input" shows "bad input", and "a|b|c" shows "b". The -1 limit keeps a
                // trailing empty part, so "x|" still has an index 1 and shows an empty toast.
                // Messages without "|" show nothing.
                String errorMsg = responseStatus.getErrors().get(0).getMessage();
                if (errorMsg.contains("|")) {
                    Toaster.showShortToast(errorMsg.split("\\|", -1)[1]);
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tu_gou_supply;
    }
    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Lists the attributes in categoryAttributeInfoList and highlights the row at currentPosition,
     * which the activity sets on left clicks and when the response arrives.
     */
    class TugouSupplyLeftAdapter  extends BaseAdapter{
        LayoutInflater layoutInflater;
        int currentPosition;

        public TugouSupplyLeftAdapter() {
            layoutInflater = LayoutInflater.from(mActivity);
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public int getCount() {
            // Stays empty until the attributes response sets the shared list.
            return categoryAttributeInfoList == null ? 0 : categoryAttributeInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryAttributeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are always 0; the click handlers work by position and by row tags, not by
            // id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CategoryAttributeInfo categoryAttributeInfo = (CategoryAttributeInfo) getItem(position);
            // Rows are recycled: the holder is created and bound once per inflated view and reused
            // through the view's default tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_item_tu_gou_supply_left, null);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder,convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The select mark follows the attribute's isSelected flag, which the right-list click
            // handler sets when any of its values is selected.
            if (categoryAttributeInfo.isSelected) {
                viewHolder.ivSelectTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelectTag.setVisibility(View.GONE);
            }
            // The current row is drawn with a white background and the tugou color, and the other
            // rows with a transparent background and the price color.
            if (currentPosition == position) {
                viewHolder.tvPropertyName.setBackgroundResource(R.color.white);
                viewHolder.tvPropertyName.setTextColor(getResources().getColor(R.color.home_tugou));
            } else {
                viewHolder.tvPropertyName.setBackgroundResource(R.color.float_transparent);
                viewHolder.tvPropertyName.setTextColor(getResources().getColor(R.color.price));
            }

            viewHolder.tvPropertyName.setText(categoryAttributeInfo.getName());
            // Stores the bound model under a keyed tag so that it does not overwrite the
            // ViewHolder kept in the default tag.
            convertView.setTag(R.layout.lv_item_tu_gou_supply_left, categoryAttributeInfo);
            return convertView;
        }
        class ViewHolder {
            @ViewInject(R.id.tv_property_name)    TextView tvPropertyName;
            @ViewInject(R.id.iv_select_tag)       ImageView ivSelectTag;
        }
    }

    /**
     * Lists the values of a single attribute, chosen by setLeftPositon; isCheckbox picks between
     * multiple-choice and single-choice icons and click behavior.
     */
    class TugouSupplyRightAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        int leftPositon;
        List<CategoryAttributeDetail> categoryAttributeDetails;
        boolean isCheckbox;  // 是单选还是复选

        public TugouSupplyRightAdapter() {
            layoutInflater = LayoutInflater.from(mActivity);
        }

        public void setLeftPositon(int leftPositon) {
            this.leftPositon = leftPositon;
            // Caches the detail list and the choice mode of the chosen attribute, so
            // categoryAttributeInfoList must already be set and leftPositon must be within its
            // range.
            categoryAttributeDetails = categoryAttributeInfoList.get(leftPositon).getCategoryAttributeDetails();
            isCheckbox = categoryAttributeInfoList.get(leftPositon).isCheckBox;
        }

        @Override
        public int getCount() {
            // The count is 0 while no attribute has been chosen or the chosen one has no detail
            // list.
            return categoryAttributeDetails == null ? 0 : categoryAttributeDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryAttributeDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CategoryAttributeDetail categoryAttributeDetail = (CategoryAttributeDetail) getItem(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_item_tu_gou_supply_right, null);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder,convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder =(ViewHolder) convertView.getTag();
            }
            // Multiple-choice and single-choice values use separate selected and unselected
            // drawables.
            if (isCheckbox) {
                if (categoryAttributeDetail.isSelected) {
                    viewHolder.ivSelectTag.setImageResource(R.drawable.tu_gou_supply_select);
                } else {
                    viewHolder.ivSelectTag.setImageResource(R.drawable.tu_gou_supply_no_select);
                }
            } else {
                if (categoryAttributeDetail.isSelected) {
                    viewHolder.ivSelectTag.setImageResource(R.drawable.tu_gou_supply_single_select);
                } else {
                    viewHolder.ivSelectTag.setImageResource(R.drawable.tu_gou_supply_single_no_select);
                }
            }
            // The click handler reads this keyed tag to learn which value was tapped and its
            // current isSelected state.
            convertView.setTag(R.layout.lv_item_tu_gou_supply_right, categoryAttributeDetail);
            viewHolder.tvName.setText(categoryAttributeDetail.getName());
            return convertView;
        }
        class ViewHolder {
            @ViewInject(R.id.iv_select_tag)    ImageView ivSelectTag;
            @ViewInject(R.id.tv_name)          TextView tvName;
        }
    }
}
