/*
 * Adds a search header to a ListView: a collapsed bar (ll_show) that, when tapped, gives way to an
 * edit area (ll_search) with clear and cancel controls and brings up the keyboard. When goneViewId
 * is non-zero, the matching Activity view is handed to ViewGone on open and to ViewCome on close.
 * Each text change toggles the clear icon and calls onSearchTextChange, an empty hook for
 * subclasses. The cancel button and hideSearch both collapse the header, clear the text and hide
 * the keyboard.
 */
package cc.mc.mcf.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cc.mc.mcf.R;

public class SearchHeaderView {
    private Context context;
    /**
     * 0 means no extra view is touched while searching; only the three-argument constructor sets
     * it.
     */
    private int goneViewId;
    private ListView listView;
    LinearLayout ll_show;
    RelativeLayout ll_search;
    EditText tv_search;
    ImageView iv_clear;
    InputMethodManager imm;
    /**
     * true hides both the collapsed bar and the search area, and false shows the bar; the search
     * area is hidden in both cases.
     */
    public void setEditStatusView(boolean isEdit)
    {
    	if (isEdit)
    	{
			ll_show.setVisibility(View.GONE);
			ll_search.setVisibility(View.GONE);
    	}
    	else 
    	{
			ll_show.setVisibility(View.VISIBLE);
			ll_search.setVisibility(View.GONE);
		}
    }
    
    /**
     * Inflates the header and adds it as a non-selectable list header; on older platform versions
     * headers must be added before setAdapter, so build this before giving the list its adapter.
     */
    public SearchHeaderView(Context context, ListView listView)
    {
        this.context = context;
        this.listView = listView;
        this.imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View searchView = LayoutInflater.from(context).inflate(R.layout.msg_thread_headsearch, null);
        listView.addHeaderView(searchView, null, false);
        ll_show = (LinearLayout) searchView.findViewById(R.id.ll_show);
        ll_search = (RelativeLayout) searchView.findViewById(R.id.ll_search);
        Button cancle_btn = (Button) searchView.findViewById(R.id.cancle_btn);
        tv_search = (EditText) searchView.findViewById(R.id.tv_search);
        iv_clear = (ImageView) searchView.findViewById(R.id.iv_clear);

        // clicklistener is a field initializer, which runs before this constructor body, so it is
        // already set when registered here.
        ll_show.setOnClickListener(clicklistener);
        iv_clear.setOnClickListener(clicklistener);
        cancle_btn.setOnClickListener(clicklistener);

        tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

                // The clear icon shows only while there is text; setText("") from clear or cancel
                // also lands here, which hides it and passes empty text to the hook.
                if("".equals(charSequence.toString())){
                    iv_clear.setVisibility(View.GONE);
                }else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
                onSearchTextChange(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     * goneViewId is set after the other constructor finishes, which works because it is only read
     * when a click happens.
     */
    public SearchHeaderView(Context context, ListView listView, int goneViewId){
        this(context, listView);
        this.goneViewId = goneViewId;
    }

    /**
     * context is cast to Activity to look up goneViewId, so a non-zero id needs an Activity
     * context.
     */
    View.OnClickListener clicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the search area, hands the goneViewId view to ViewGone when it exists,
                // then brings up the keyboard.
                case R.id.ll_show:
                    ll_show.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                    if(goneViewId != 0){
                        View gv = ((Activity)context).findViewById(goneViewId);
                        if(gv != null){
                            new ViewGone(gv);
                        }
                    }

                    popupInputMethodWindow();

                    break;
                // Reverses the open step: collapses the header, clears the text, hands the view to
                // ViewCome and hides the keyboard.
                case R.id.cancle_btn:// 取消按钮被点击了,remove 键盘
                    ll_show.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_search.setText("");
                    if(goneViewId != 0) {
                        View gv = ((Activity) context).findViewById(goneViewId);
                        if(gv != null){
                            new ViewCome(gv);
                        }
                    }

                    imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
                    break;
                case R.id.iv_clear:
                    tv_search.setText("");
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Waits 10 ms so focus and the keyboard are requested after the visibility change;
     * toggleSoftInput shows the keyboard when it is hidden.
     */
    private void popupInputMethodWindow() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_search.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);

    }

    /**
     * Empty hook called on every text change, including when the text is cleared; subclasses
     * override it to react to the typed text.
     */
    public void onSearchTextChange(CharSequence charSequence) {

    }

    /**
     * Returns the raw, untrimmed text, which is empty after cancel or hideSearch because both
     * clear it.
     */
    public String getSearchKey(){
        return tv_search.getText().toString();
    }

    /**
     * Performs the same reset as the cancel button, but only while the search area is visible;
     * otherwise it does nothing.
     */
    public void hideSearch(){
        if(ll_search.getVisibility() == View.VISIBLE){
            ll_show.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            tv_search.setText("");
            if(goneViewId != 0) {
                View gv = ((Activity) context).findViewById(goneViewId);
                if(gv != null){
                    new ViewCome(gv);
                }
            }

            imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
        }
    }
}
