/*
 * Shows a mall's summary card (image, name, address and four statistics) from a MallInfoList
 * passed in the launching intent under the MallInfo key. initData reads that object and updateView
 * copies it into the views, taking the counts from its nested MallStatics. The title bar's map
 * icon forwards the same object, under the same key, to the mall map screen. The detail button
 * opens the mall detail screen by the mall's id through UIHelper.
 */
package cc.mc.mcf.ui.activity.sougou.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.mc.lib.model.mall.MallInfoList;
import cc.mc.lib.model.mall.MallStatics;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapMallActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.ui.widget.TitleBar;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SGMallContentActivity extends TitleBarActivity {
    private static final String TAG = "SGMallContentActivity";

    @ViewInject(R.id.iv_sou_gou_mall_content_image)
    CircleImageView ivMallImage;

    @ViewInject(R.id.tv_sou_gou_mall_content_name)
    TextView tvMallName;

    @ViewInject(R.id.tv_sou_gou_mall_content_address)
    TextView tvMallAddress;

    @ViewInject(R.id.tv_sou_gou_mall_content_shop_count)
    TextView tvMallShopCount;

    @ViewInject(R.id.tv_sou_gou_mall_content_tugou_count)
    TextView tvMallTuGouCount;

    @ViewInject(R.id.tv_sou_gou_mall_content_accept_count)
    TextView tvMallAcceptCount;

    @ViewInject(R.id.tv_sou_gou_mall_content_commend_count)
    TextView tvMallCommendCount;

    @ViewInject(R.id.btn_mall_content)
    Button btnMallDetail;

    /**
     * Set only from the MallInfo extra in initData; updateView skips filling the views while it is
     * null.
     */
    private MallInfoList mallInfoList;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sou_gou_mall_content;
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setMode(TitleBar.Mode.BOTH).setTitle(R.string.str_mall_description)
                .setRightIconResource(R.drawable.icon_sou_gou_map);
        // Read at tap time, so the map screen gets whatever object initData stored.
        getTitleBar().setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SGMapMallActivity.class);
                intent.putExtra("MallInfo", mallInfoList);
                startActivity(intent);
            }
        }).setTitleBarBackgroundResource(R.color.global_orange);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the key is absent, leaving mallInfoList null.
            mallInfoList =(MallInfoList)intent.getSerializableExtra("MallInfo");
        }
    }

    @Override
    protected void setView() {
        super.setView();
        updateView();
    }

    @OnClick(R.id.btn_mall_content)
    void clickMallDetail(View v) {
        // Unlike the building screen, the detail screen here is told which mall to show, through
        // its id and a false flag.
        UIHelper.toMallDetail(mActivity, mallInfoList.getId(), false);
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (mallInfoList != null) {
            UILController.displayImage(mallInfoList.getThumbUrl(), ivMallImage);
            tvMallName.setText(mallInfoList.getName());
            tvMallAddress.setText(mallInfoList.getAddress());

            // The shop, TuGou, accept and discuss counts all come from this nested statistics
            // object rather than from the list entry itself.
            MallStatics mallStatics = mallInfoList.getMallStatics();
            // String.valueOf makes setText take text rather than treating an int as a string
            // resource id.
            tvMallShopCount.setText(String.valueOf(mallStatics.getShopCount()));
            tvMallTuGouCount.setText(String.valueOf(mallStatics.getTuGouCount()));
            tvMallAcceptCount.setText(String.valueOf(mallStatics.getTuGouAcceptCount()));
            tvMallCommendCount.setText(String.valueOf(mallStatics.getShopDiscussCount()));
        }
    }
}
