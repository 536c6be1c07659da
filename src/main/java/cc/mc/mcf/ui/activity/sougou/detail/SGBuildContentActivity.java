/*
 * Shows a building's summary card (image, name, address and four counts) from a BuildingBasicList
 * passed in the launching intent under the BuildInfo key. initData reads that object and
 * updateView copies its fields into the views. The title bar's map icon forwards the same object,
 * under the same key, to the building map screen. The detail button opens the building detail
 * screen with no extras.
 */
package cc.mc.mcf.ui.activity.sougou.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.mc.lib.model.building.BuildingBasicList;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.activity.BuildDetailActivity;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBuildActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.ui.widget.TitleBar;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SGBuildContentActivity extends TitleBarActivity {
    private static final String TAG = "SGBuildContentActivity";

    @ViewInject(R.id.iv_sou_gou_build_content_image)
    CircleImageView ivBuildImage;

    @ViewInject(R.id.tv_sou_gou_build_content_name)
    TextView tvBuildName;

    @ViewInject(R.id.tv_sou_gou_build_content_address)
    TextView tvBuildAddress;

    @ViewInject(R.id.tv_sou_gou_build_content_user_count)
    TextView tvBuildUserCount;

    @ViewInject(R.id.tv_sou_gou_build_content_topic_count)
    TextView tvBuildTopicCount;

    @ViewInject(R.id.tv_sou_gou_build_content_jz_count)
    TextView tvBuildJZCount;

    @ViewInject(R.id.tv_sou_gou_build_content_dongtai_count)
    TextView tvBuildDongTai;

    @ViewInject(R.id.btn_build_detail)
    Button btnBuildDetail;

    /**
     * Null when the activity was started without a BuildInfo extra; updateView then leaves the
     * views as the layout defines them, and the map icon sends a null extra.
     */
    private BuildingBasicList buildingBasicList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sou_gou_build_content;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setMode(TitleBar.Mode.BOTH).setTitle(R.string.str_build_description)
                .setRightIconResource(R.drawable.icon_sou_gou_map);
        // The listener reads buildingBasicList when tapped, not when attached, so it sees whatever
        // initData loaded even if the title bar is set up first.
        getTitleBar().setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SGMapBuildActivity.class);
                intent.putExtra("BuildInfo", buildingBasicList);
                startActivity(intent);
            }
        }).setTitleBarBackgroundResource(R.color.global_orange);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // getSerializableExtra returns null when the key is absent, which the null check in
        // updateView covers.
        if (intent != null) {
            buildingBasicList = (BuildingBasicList)intent.getSerializableExtra("BuildInfo");
        }
    }

    @Override
    protected void setView() {
        super.setView();
        updateView();
    }

    @OnClick(R.id.btn_build_detail)
    void clickBuildDetail(View view) {
        // No building id or object is attached, so the detail screen receives nothing from this
        // one.
        Intent intent = new Intent(mActivity, BuildDetailActivity.class);
        startActivity(intent);
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (buildingBasicList != null) {
            UILController.displayImage(buildingBasicList.getThumbUrl(), ivBuildImage);
            tvBuildName.setText(buildingBasicList.getBuildName());
            tvBuildAddress.setText(buildingBasicList.getAddress());
            // Counts go through String.valueOf so that text is set; an int passed directly would
            // select the setText(int) overload, which looks up a string resource id instead.
            tvBuildJZCount.setText(String.valueOf(buildingBasicList.getAllCount()));
            tvBuildTopicCount.setText(String.valueOf(buildingBasicList.getTopicCount()));
            tvBuildDongTai.setText(String.valueOf(buildingBasicList.getNewCount()));
            tvBuildUserCount.setText(String.valueOf(buildingBasicList.getUserCount()));
        }
    }
}
