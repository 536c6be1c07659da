/*
 * Shows a full-screen popup where the user picks one of three group member filters (all, NO_SPEAK,
 * NO_VIEW), highlights the chosen tab and reports the choice through OnMemberActionListener. The
 * constructor inflates the layout and wraps it in a PopupWindow. It then finds the views and
 * registers this object as the click handler for the three tabs and the dimmed backdrop. show
 * drops the window below an anchor view and fades the backdrop in, and dismiss fades it out and
 * closes the window after a delay. The shared isAnimation flag turns clicks, show and dismiss into
 * no-ops while a fade runs, and memberStatus holds the current choice for getMemberStatus.
 */
package cc.mc.mcf.ui.widget.tuliao;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.util.ResourceUtils;

/**
 * 团聊群成员列表
 */
public class TuliaoGroupMemberListPopView implements View.OnClickListener{

    /**
     * Must be an Activity, because show casts it to look up the anchor view by atLayoutId; any
     * other Context makes show throw ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;//layoutInflater

    private View rootView;//根视图
    private PopupWindow popView;//弹出视图
    private OnMemberActionListener onMemberActionListener;//状态修改监听
    private int atLayoutId;//widgetCreateActivity下的布局id（弹出窗口显示在此layout下方）

    private RelativeLayout popViewBg;//阴影背景
    private TextView tvAllMember;//全部成员
    private View allGroupMemberLine;//全部成员下划线
    private TextView tvGroupNoSpeakMember;//禁言成员
    private View allGroupNoSpeakMemberLine;//禁言成员下划线
    private TextView tvGroupNoViewMember;//禁视成员
    private View allGroupNoViewMemberLine;//禁视成员下划线

    private MemberStatus memberStatus = MemberStatus.ALL;//默认为全部成员
    /**
     * Set when a fade starts and cleared when the fade-in ends or 300 ms after dismiss begins;
     * while it is true, onClick, show and dismiss return at once, so taps during a fade are
     * ignored.
     */
    private boolean isAnimation;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param atLayoutId 当前正在显示的widgetCreateActivity下的布局id（弹出窗口显示在此layout下方）
     */
    public TuliaoGroupMemberListPopView(Context context, int atLayoutId) {
        this.context = context;
        this.atLayoutId = atLayoutId;
        inflater = LayoutInflater.from(this.context);
        rootView = inflater.inflate(R.layout.popview_tuliao_group_member_list, null);
        // MATCH_PARENT in both directions lets popview_bg cover the whole window as a dimmed
        // backdrop, and a click on it closes the popup.
        popView = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popView.setAnimationStyle(R.style.PopupAnimation);
        popView.setTouchable(true);
        popView.setOutsideTouchable(true);
        // initView must run before setViewListener, because the listeners are attached to the view
        // fields that initView fills.
        initView();
        setViewListener();
    }

    private void initView() {
        popViewBg = (RelativeLayout) rootView.findViewById(R.id.popview_bg);

        //all member
        tvAllMember = (TextView) rootView.findViewById(R.id.tv_all_member);
        allGroupMemberLine = rootView.findViewById(R.id.all_group_member_line);
        tvGroupNoSpeakMember = (TextView) rootView.findViewById(R.id.tv_group_no_speak_member);
        allGroupNoSpeakMemberLine = rootView.findViewById(R.id.all_group_no_speak_member_line);
        tvGroupNoViewMember = (TextView) rootView.findViewById(R.id.tv_group_no_view_member);
        allGroupNoViewMemberLine = rootView.findViewById(R.id.all_group_no_view_member_line);
    }

    private void setViewListener() {
        tvAllMember.setOnClickListener(this);
        tvGroupNoSpeakMember.setOnClickListener(this);
        tvGroupNoViewMember.setOnClickListener(this);

        popViewBg.setOnClickListener(this);
    }

    /**
     * 设置成员状态改变监听
     * @param onMemberActionListener 监听接口
     */
    public void setOnMemberActionListener(OnMemberActionListener onMemberActionListener) {
        this.onMemberActionListener = onMemberActionListener;
    }

    /**
     * 获取当前成员状态
     */
    public MemberStatus getMemberStatus() {
        return memberStatus;
    }

    /**
     * 根据memberStatus改变效果
     */
    private void updateView() {
        // Exactly one tab ends up red with its underline visible, while the other two turn grey
        // and hide their underlines; for example NO_SPEAK colours only tvGroupNoSpeakMember red
        // and shows only allGroupNoSpeakMemberLine.
        switch (memberStatus) {
            case ALL://全部成员
                //全部成员
                tvAllMember.setTextColor(ResourceUtils.getColor(R.color.home_red));
                allGroupMemberLine.setVisibility(View.VISIBLE);
                //禁言成员
                tvGroupNoSpeakMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupNoSpeakMemberLine.setVisibility(View.GONE);
                //禁视成员
                tvGroupNoViewMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupNoViewMemberLine.setVisibility(View.GONE);
                break;
            case NO_SPEAK://禁言成员显示
                //全部成员
                tvAllMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupMemberLine.setVisibility(View.GONE);
                //禁言成员
                tvGroupNoSpeakMember.setTextColor(ResourceUtils.getColor(R.color.home_red));
                allGroupNoSpeakMemberLine.setVisibility(View.VISIBLE);
                //禁视成员
                tvGroupNoViewMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupNoViewMemberLine.setVisibility(View.GONE);
                break;
            case NO_VIEW://禁视成员显示
                //全部成员
                tvAllMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupMemberLine.setVisibility(View.GONE);
                //禁言成员
                tvGroupNoSpeakMember.setTextColor(ResourceUtils.getColor(R.color.group_info_grey));
                allGroupNoSpeakMemberLine.setVisibility(View.GONE);
                //禁视成员
                tvGroupNoViewMember.setTextColor(ResourceUtils.getColor(R.color.home_red));
                allGroupNoViewMemberLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 判断当前弹出窗口是否正在显示
     */
    public boolean isShowing() {
        return popView.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Every click is dropped during a fade, including taps on the backdrop.
        if(isAnimation) {
            return;
        }
        switch(view.getId())
        {
            case R.id.popview_bg:{//隐藏弹出窗口
                dismiss();
                break;
            }
            case R.id.tv_all_member: {//全部成员
                // The status is set before the listener runs, so a listener that calls
                // getMemberStatus already sees the new value; updateView then recolours the tabs
                // while the window fades out.
                memberStatus = MemberStatus.ALL;
                if(onMemberActionListener != null) {
                    onMemberActionListener.allMember();
                }
                dismiss();
                updateView();
                break;
            }
            case R.id.tv_group_no_speak_member: {//禁言成员
                memberStatus = MemberStatus.NO_SPEAK;
                if(onMemberActionListener != null) {
                    onMemberActionListener.noSpeakMember();
                }
                dismiss();
                updateView();
                break;
            }
            case R.id.tv_group_no_view_member: {//禁视成员
                memberStatus = MemberStatus.NO_VIEW;
                if(onMemberActionListener != null) {
                    onMemberActionListener.noViewMember();
                }
                dismiss();
                updateView();
                break;
            }
            default:break;
        }
    }

    /**
     * 显示弹出窗口
     */
    public void show() {
        if(isAnimation) {
            return;
        }
        // The window is anchored under the view with id atLayoutId in the hosting activity, with
        // no offset, aligned to the top and centred horizontally.
        popView.showAsDropDown(((Activity) context).findViewById(atLayoutId), 0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // The backdrop fades from transparent to half opacity over 200 ms, and setFillAfter keeps
        // it at 0.5 afterwards instead of letting it jump back to full opacity.
        AlphaAnimation bgAnimation = new AlphaAnimation(0, 0.5f);

        AnimationSet topSet = new AnimationSet(true);
        topSet.setFillAfter(true);
        topSet.addAnimation(bgAnimation);
        topSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Input is re-enabled once the fade-in has finished.
                isAnimation = false;
            }
        });
        topSet.setDuration(200);
        popViewBg.startAnimation(topSet);
    }

    /**
     * 隐藏弹出窗口
     */
    public void dismiss() {
        if(isAnimation) {
            return;
        }
        // This reverses the fade, from 0.5 to 0 over 100 ms, and fillAfter keeps the backdrop
        // invisible until the window itself closes.
        AlphaAnimation bgAnimation = new AlphaAnimation(0.5f, 0);

        AnimationSet topSet = new AnimationSet(true);
        topSet.setFillAfter(true);
        topSet.addAnimation(bgAnimation);
        topSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            // The flag is left set here; the second delayed runnable below clears it.
            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        topSet.setDuration(100);
        popViewBg.startAnimation(topSet);

        // Closes the window when the 100 ms fade should be over, and skips the call if the window
        // is already gone.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(popView != null && popView.isShowing()) {
                    popView.dismiss();
                }
            }
        }, 100);

        // Clears isAnimation 300 ms after dismiss started, which is 200 ms after the window
        // closes.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                isAnimation = false;
            }
        }, 300);
    }

    /**
     * 当前成员状态
     */
    public enum MemberStatus {
        /**
         * Each value picks the tab that updateView highlights; ALL is the starting value.
         */
        ALL, NO_SPEAK, NO_VIEW
    }

    /**
     * 成员状态改变监听接口
     */
    public interface OnMemberActionListener {
        /**
         * Exactly one of these is called for each tab click, just before the popup starts closing;
         * none is called when the backdrop is tapped.
         */
        void allMember();
        void noSpeakMember();
        void noViewMember();
    }


}
