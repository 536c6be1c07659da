/*
 * Builds the form for creating a tugou: the user picks a photo, a goods category and one or more
 * regions, edits a title, and submits. The pickers report back through onActivityResult, which
 * fills goodsCategoryInfo, listBean or imgUrl and updates the labels. On submit, onClick checks
 * the form and then takes one of two paths: with imgUrl it sends the create request at once,
 * otherwise mPCategoryUtils encodes the bitmap so that photoToBase64Success can upload it. The
 * upload response (5050) then calls createNewTuGou. The create response (5068) resets the form
 * through clearView and opens the supply screen, and the failure and error handlers turn the
 * submit button back on.
 */
package cc.mc.mcf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.entity.general.UpLoadImageEntity;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.event.CreateTuGouByActivityResponse;
import cc.mc.lib.net.response.general.UpLoadImageBase64Response;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.tugou.TugouSelectAreaActivity;
import cc.mc.mcf.ui.activity.tugou.TugouSelectThingActivity;
import cc.mc.mcf.ui.dialog.AuditFailureDialog;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import cc.mc.mcf.ui.widget.TitleBar;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.PhotoCategoryUtils;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateTugouFragment extends BaseFragment implements PhotoCategoryUtils.PhotoProcessListener {


    private static final String TAG = "CreateTugouFragment";
    /**
     * Request codes for startActivityForResult: 0x1005, 0x1006 and 0x1007 are 4101, 4102 and 4103,
     * so they don't collide with the 4097 camera and 4098 album codes that onActivityResult also
     * matches.
     */
    private static final int SPACE_ACTIVITY = 0x1004;
    private static final int THING_ACTIVITY = 0x1005;
    private static final int AREA_ACTIVITY  = 0x1006;

    /**
     * 从图库选择图片的请求码
     */
    public static final int GALLERY_ACTIVITY = 0x1007;

    /**
     * 进入选择区域页面时传递已选区域信息
     */
    public static final String SELECT_AREA_DATA = "select_area_data";

    private static final String RANDOM_PERSON_COUNT = "RANDOM_PERSON_COUNT";

    /**
     * 标题栏
     */
    @ViewInject(R.id.title_bar)
    TitleBar titleBar;

    /**
     * 图片选择结果
     */
    @ViewInject(R.id.iv_big_photo)
    ImageView ivPhoto;

    /**
     * 图购标题输入框
     */
    @ViewInject(R.id.et_create_tugou_info)
    EditText etCreateTuGouInfo;

    /**
     * ScrollView 引用
     */
    @ViewInject(R.id.sv_create_tugou)
    ScrollView scrollView;

    /**
     * Slogan line that initGuideCount shows only when a building id is set.
     */
    @ViewInject(R.id.tv_shopping_guide)
    TextView tvShoppingGuide;

    /**
     * 采购空间
     */
    @ViewInject(R.id.tv_pic_space)
    TextView tvPicSpace;

    /**
     * 买什么
     */
    @ViewInject(R.id.tv_buy_what)
    TextView tvBuyWhat;

    /**
     * 在哪些城市买 的城市名
     */
    @ViewInject(R.id.tv_buy_where_part1)
    TextView tvBuyWhereCity;

    /**
     * 在哪些城市买 的区数量
     */
    @ViewInject(R.id.tv_buy_where_part2)
    TextView tvBuyWhereCount;

    /**
     * 买什么的右侧箭头
     */
    @ViewInject(R.id.iv_bug_what_arrow)
    ImageView ivBugWhatArrow;

    /**
     * 图片上传进度条
     */
    @ViewInject(R.id.big_photo_progress_pb)
    ProgressBar pbUploadPhoto;

    /**
     * Submit button, disabled while a submit is in progress and turned back on by clearView or the
     * failure handlers.
     */
    @ViewInject(R.id.bt_create_tg)
    Button btnCreateTugou;

    private View        view;
    private GeneralAction generalAction;
    private TuGouAction   tuGouAction;
    /**
     * 区域实体
     */
    List<BaseModel> listBean = new ArrayList<BaseModel>();

    /**
     * Region ids sent with the create request, rebuilt from listBean on each submit tap, so they
     * must be filled before createNewTuGou runs.
     */
    private ArrayList<Integer> cityRegionIds;

    /*商品类型 实体*/

    GoodsCategoryInfo goodsCategoryInfo;

    /**
     * 从图库选择的图片地址
     */
    private String imgUrl;

    /**
     * Called from onCreateView before any click can submit, so both actions exist by the time a
     * request is sent.
     */
    @Override
    protected void initData() {
        super.initData();
        generalAction = new GeneralAction(mActivity, this);
        tuGouAction = new TuGouAction(mActivity, this);
    }

    //处理相机 与图片获取结果
    private PhotoCategoryUtils mPCategoryUtils;

    /**
     * mPCategoryUtils is created here, before onCreateView, because onSaveInstanceState, onDestroy
     * and clearView all use it without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPCategoryUtils == null) {
            mPCategoryUtils = new PhotoCategoryUtils(mActivity, this);
        }
        //用于拍照返回 camareUri 缺失异常导致崩溃时  恢复cameraUri
        if (savedInstanceState != null) {
            // The "fileName" key must match the one written in onSaveInstanceState.
            mPCategoryUtils.setOrigUri(savedInstanceState.getString("fileName"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_create_tu_gou, container, false);
        // Injection has to run before the init steps, since setView and initGuideCount use the
        // injected views.
        ViewUtils.inject(this, view);
        initData();
        initView();
        setView();
        setViewListener();
        initSendHttpRequest();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", mPCategoryUtils.getFileName());
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * Hides the slogan when MainParams reports building id 0; otherwise it fills the
     * tu_gou_online_guide format with StringUtils.getRandomString().
     */
    public void initGuideCount() {

        if (MainParams.getBuildingId() == 0) {
            tvShoppingGuide.setVisibility(View.GONE);
        } else {
            tvShoppingGuide.setVisibility(View.VISIBLE);

            // 首页图购 Slogan 根据 人数 获取
            String shoppingGuide = String.format(
                    ResourceUtils.getString(R.string.tu_gou_online_guide),
                    StringUtils.getRandomString());
            tvShoppingGuide.setText(shoppingGuide);
        }
    }

    @Override
    protected void setView() {
        super.setView();

        // 延迟500毫秒设置状态栏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 设置状态栏
                fragmentListener.onHomeFragmentBarColor(R.color.home_tugou);
            }
        }, 500);
        initGuideCount();

        // The left icon passes type 9000 to the host fragmentListener, and the right icon opens
        // the tugou list.
        titleBar.setTitle(R.string.tu_gou_homepage)
                .setLeftIconResource(R.drawable.back_home)
                .setTitleBarBackgroundResource(R.color.home_tugou)
                .setLeftIconListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // 点击标题栏退回首页
                        fragmentListener.onHomeFragmentItemClick(9000);
                    }
                }).setRightIconResource(
                R.drawable.bg_create_tugou_find).setRightIconListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // 到达图购列表
                        UIHelper.toTuGouList(mActivity);
                    }
                }).setRightIconVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //回收创建拍照Activity时生成的bitmap
        mPCategoryUtils.bitmapRecycle();
    }


    @OnClick({R.id.iv_add_open_camera, R.id.rl_add_data2, R.id.rl_add_data3, R.id.bt_create_tg})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_open_camera:
                mPCategoryUtils.showCategories(true);
                break;
            case R.id.rl_add_data2:
                Intent i = new Intent(mActivity, TugouSelectThingActivity.class);
                startActivityForResult(i, THING_ACTIVITY);
                break;
            case R.id.rl_add_data3:
                // Region selection needs completed user info and a building that is neither under
                // review nor rejected; each blocked case shows a prompt and returns without
                // opening the picker.
                if (MainParams.isNeedToFinishUserInfo()) {
                    UIHelper.toBindUser(mActivity, false);
                } else {
                    if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.REVIEW.intValue()) {
                        //楼盘审核中
                        new AuditFailureDialog(mActivity)
                                .setIcon(R.drawable.audit)
                                .setTitleText("楼盘正在审核中")
                                .setContentText("请耐心等待")
                                .setButtonText("知道了")
                                .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                                    public void onClick(AuditFailureDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                        return;
                    } else if (MainParams.getBuildingStatus() == UserBasicInfo.BuildingStatus.FAILURE.intValue()) {
                        //楼盘审核失败
                        new AuditFailureDialog(mActivity)
                                .setIcon(R.drawable.audit)
                                .setTitleText("楼盘审核失败")
                                .setContentText("请重新选择楼盘")
                                .setButtonText("重新选择楼盘")
                                .setConfirmClickListener(new AuditFailureDialog.OnEventClickListener() {
                                    public void onClick(AuditFailureDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // 更新楼盘
                                        UIHelper.toUpdateBuilding(mActivity);
                                    }
                                }).show();
                        return;
                    }
                    Intent areaIntent = new Intent(mActivity, TugouSelectAreaActivity.class);
                    // Passes the current selection so the picker can show it; the cast holds
                    // because listBean is always the ArrayList created at declaration.
                    areaIntent.putExtra(SELECT_AREA_DATA, (Serializable) listBean);
                    startActivityForResult(areaIntent, AREA_ACTIVITY);
                }
                break;
            case R.id.bt_create_tg:
                // Reset on every tap, including taps that fail the checks below, so ids from an
                // earlier submit never pile up.
                cityRegionIds = new ArrayList<>();
                // Checks run in form order and stop at the first gap: an image (a decoded bitmap
                // or a gallery URL), a category, at least one region, and a non-blank title.
                if (mPCategoryUtils.getCurrentBitmap() == null && TextUtils.isEmpty(imgUrl)) {
                    Toaster.showShortToast("请选择图购上传图片");
                    return;
                } else if (goodsCategoryInfo == null) {
                    Toaster.showShortToast("请选择想买什么");
                    return;
                } else if (listBean == null || listBean.size() == 0) {
                    Toaster.showShortToast("请选择想在哪买");
                    return;
                } else if (TextUtils.isEmpty(etCreateTuGouInfo.getText().toString().trim())) {
                    Toaster.showShortToast("请输入图搜标题");
                    return;
                }

                for (BaseModel filterItem : listBean) {
                    cityRegionIds.add(filterItem.getId());
                }
                // Disabled before any request so a second tap can't send a duplicate.
                btnCreateTugou.setEnabled(false);

                // A gallery URL takes precedence over a decoded bitmap and skips the upload;
                // otherwise the bitmap is encoded and the upload starts from photoToBase64Success.
                if (!TextUtils.isEmpty(imgUrl)) {
                    createNewTuGou(imgUrl);
                } else {
                    mPCategoryUtils.bitmapToBase64();
                }
                break;
        }
    }


    /**
     * 上传加载图片
     */
    private void sendUpLoadImageBase64Request(String imgBase64) {
        // Shows the loading dialog that the 5068 success handler and the failure and error
        // handlers dismiss.
        UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
        generalAction.sendUploadImageRequest(MainParams.getId(),
                imgBase64,
                UpLoadImageEntity.ImageFormat.JPG.getIntValue(),
                UpLoadImageEntity.ImageCategory.TUGOU.getIntValue());
    }

    /**
     * 图购创建
     */
    private void createNewTuGou(String uploadHeadPicPath) {
        // Uses the cityRegionIds built by the last submit tap; the description is sent empty and
        // the display time as 0.
        String title = etCreateTuGouInfo.getText().toString().trim();

        tuGouAction.sendCreateTuGouRequest(
                MainParams.getCityId(),
                cityRegionIds,
                goodsCategoryInfo.getCategoryId(),
                goodsCategoryInfo.getIndustryId(),
                goodsCategoryInfo.getFuncType(),
                title,
                "",//description
                MainParams.getId(),
                uploadHeadPicPath,
                0,//展示时间
                goodsCategoryInfo.getLevel()
        );

    }


    /**
     * 设置预览图
     *
     * @param uri
     */
    private void setImage(Uri uri) {
        // Clearing imgUrl lets a new camera or album photo take precedence over an earlier gallery
        // URL at submit time; the progress bar shown here is hidden again in loadPhotoSuccess.
        imgUrl = null;
        // 上载 启动 进度条
        pbUploadPhoto.setVisibility(View.VISIBLE);
        // A null uri comes from the camera result, so the no-argument overload is used and relies
        // on the state mPCategoryUtils kept for the capture.
        if (uri == null) {
            mPCategoryUtils.getBitmapFromUri();
        } else {
            mPCategoryUtils.getBitmapFromUri(uri);
        }
    }

    @Override
    public void httpSuccessHandler(BaseAction request, int requestType) {
        super.httpSuccessHandler(request, requestType);
        // 5050 is the image upload and 5068 the create request, the same codes httpErrorHandler
        // handles.
        switch (requestType) {
            case 5050:
                UpLoadImageBase64Response upLoadImageBase64Response =
                        (UpLoadImageBase64Response) request.getResponse(requestType);
                String imageUrl = upLoadImageBase64Response.getBody().getImageUrl();
                // The uploaded image URL becomes the picture of the create request, which chains
                // the second request onto the first.
                createNewTuGou(imageUrl);
                break;
            case 5068:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                Toaster.showLongToast("创建图购成功");
                clearView();
                CreateTuGouByActivityResponse createResponse =
                        (CreateTuGouByActivityResponse) request.getResponse(requestType);
                int tgId = createResponse.getBody().getTgId();
                // goodsCategoryInfo is passed on here and only then set to null, because clearView
                // leaves it set.
                UIHelper.toTugouSupplyActivity(mActivity, goodsCategoryInfo, tgId);
                goodsCategoryInfo = null;
                break;
        }
    }

    @Override
    public void httpFailedHandler(String errorMsg, int requestType, int errorCode) {
        super.httpFailedHandler(errorMsg, requestType, errorCode);
        // Runs for every request type, so the dialog and the button are reset whatever failed.
        UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
        btnCreateTugou.setEnabled(true);
    }

    /**
     * 清空
     */
    public void clearView(){
        listBean.clear();
        tvPicSpace.setText("");
        tvBuyWhat.setText("");
        tvBuyWhereCity.setText("");
        tvBuyWhereCount.setText("");
        ivPhoto.setImageBitmap(null);
        mPCategoryUtils.bitmapRecycle();
        scrollView.scrollTo(0, 0);
        ivBugWhatArrow.setVisibility(View.GONE);
        btnCreateTugou.setEnabled(true);
        etCreateTuGouInfo.setText("请选择想要买的商品");
        etCreateTuGouInfo.setEnabled(false);
        imgUrl = null;
    }

    @Override
    public void httpErrorHandler(ResponseStatus responseStatus, int requestType) {
        super.httpErrorHandler(responseStatus, requestType);
        switch (requestType) {
            case 5050:
            case 5068:
                UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
                // Only the first error is used, and only when its message contains "|": for
                // "code|Too long|x" the toast shows "Too long", the text between the first and
                // second bar, and a message without a bar shows no toast.
                String errorMsg = responseStatus.getErrors().get(0).getMessage();
                if (errorMsg.contains("|")) {
                    Toaster.showShortToast(errorMsg.split("\\|", -1)[1]);
                }
                btnCreateTugou.setEnabled(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4098://相册获取图片
                setImage(data.getData());
                break;
            case 4097://拍照获取图片
                setImage(null);
                break;
            case THING_ACTIVITY://买什么页面
                goodsCategoryInfo = (GoodsCategoryInfo) data.getSerializableExtra("GoodsCategoryInfo");
                if (goodsCategoryInfo != null) {
                    tvPicSpace.setText(goodsCategoryInfo.getFuncName());
                    tvBuyWhat.setText(goodsCategoryInfo.getGoodsName());
                    ivBugWhatArrow.setVisibility(View.VISIBLE);
                    // The goods name fills the tu_gou_title format, and the title field becomes
                    // editable.
                    etCreateTuGouInfo.setText(String.format(getResources().getString(R.string.tu_gou_title),goodsCategoryInfo.getGoodsName()));
                    etCreateTuGouInfo.setEnabled(true);
                } else {
                    tvPicSpace.setText("");
                    tvBuyWhat.setText("");
                    ivBugWhatArrow.setVisibility(View.GONE);
                }
                break;
            case AREA_ACTIVITY://区域页面
                // The picker's "arearesult" list replaces the previous selection instead of adding
                // to it.
                listBean.clear();
                listBean.addAll((List<BaseModel>) data.getSerializableExtra("arearesult"));
                if (listBean != null && listBean.size() > 0) {
                    // Only the number is coloured: with 12 regions the text is 共12个区, start = 0 +
                    // 1 = 1 and end = 1 + 2 = 3, so the span covers "12".
                    String areaCount = "共" + listBean.size() + "个区";
                    int start = areaCount.indexOf("共") + 1;
                    int end = start + String.valueOf(listBean.size()).length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(areaCount);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.home_tugou));
                    builder.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvBuyWhereCount.setText(builder);

                    //拼接区名，去掉末尾的"区"字
                    String selectCityName = "";
                    // Each name loses a trailing 区 and gets a 、 separator, so 朝阳区 and 海淀区 build
                    // 朝阳、海淀、 before the last separator is cut.
                    for (BaseModel baseModel : listBean) {
                        String baseModelName = baseModel.getName();
                        if (!StringUtils.isBlank(baseModelName) && baseModelName.endsWith("区")) {
                            baseModelName = baseModelName.substring(0, baseModelName.length() - 1);
                        }
                        selectCityName = selectCityName + baseModelName + "、";
                    }
                    // listBean is non-empty here, so there is always a trailing separator to
                    // remove.
                    tvBuyWhereCity.setText(selectCityName.substring(0, selectCityName.length() - 1));
                    // The count label is shown only for more than three regions; with 4 it reads
                    // 共4个区 next to the names.
                    if (listBean.size() <= 3) {
                        tvBuyWhereCount.setVisibility(View.GONE);
                    } else {
                        tvBuyWhereCount.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvBuyWhereCount.setText("");
                    tvBuyWhereCity.setText("");
                }
                break;
            case GALLERY_ACTIVITY:
                // The gallery URL is kept for submit and shown as is; submit sends it directly
                // without a new upload.
                imgUrl = data.getStringExtra("imgUrl");
                UILController.displayImage(imgUrl, ivPhoto, UILController.sougouBuildUILOptions());
                break;
        }

    }

    @Override
    public void loadPhotoSuccess(Bitmap bitmap) {
        pbUploadPhoto.setVisibility(View.GONE);
        ivPhoto.setImageBitmap(bitmap);
    }

    /**
     * Connects the encoding started in onClick to the upload request.
     */
    @Override
    public void photoToBase64Success(String imgBase64) {
        sendUpLoadImageBase64Request(imgBase64);
    }

}
