/*
 * Version-update prompt whose text comes from a JSON string sent by the server, with a confirm
 * button that calls listener.refreshPriorityUI and a cancel button that calls
 * listener.cancelPriority, both then dismissing. One instance is kept in a static field;
 * getInstance reuses it while the same context is passed and builds a new one when the context
 * changes. The forceToUpdate flag in the JSON only changes the cancel button's label.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.util.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateDialog extends Dialog implements DialogInterface {

    TextView tvCancle ;
    TextView tvSure ;

    TextView tvUpdateVersion ;

    TextView tvSize ;
    TextView tvDate ;

    /**
     * Shared instance returned by getInstance; it is replaced whenever a different context is
     * passed.
     */
    public static VersionUpdateDialog dialog = null;
    private PriorityListener listener;
    private Context ownerContext;
    String serverStr = "";
    int type ;
    int isNeedUpdate;
    String localVersion = "";

    /**
     * This runs initView and initListener with the fields' initial values; the seven-argument
     * constructor then assigns the real values and runs both again.
     */
    public VersionUpdateDialog( Context context,int theme) {
        super( context,theme);
        this.setContentView(R.layout.widget_update_version_dialog);
        initView(type,isNeedUpdate,context,theme,serverStr,localVersion);
        initListener();
    }

    public VersionUpdateDialog( Context context) {
        this( context, R.style.UpdateVersion);
    }

    /**
     * A new dialog is created when the context differs from the one the shared dialog was built
     * with. When the dialog is reused, the listener and data fields are replaced and the views are
     * refilled from the new arguments.
     */
    public static VersionUpdateDialog getInstance(int type,int isNeedUpdate, Context context,int theme, String serverStr,String localVersion, PriorityListener listener){
        // The context is compared by reference, so only the same context object reuses the dialog.
        if(dialog == null || dialog.ownerContext != context){
            dialog = new VersionUpdateDialog(type,isNeedUpdate,context,theme,serverStr,localVersion,listener);
        }else{
            dialog.listener = listener;
            dialog.serverStr = serverStr;
            dialog.type = type;
            dialog.isNeedUpdate = isNeedUpdate;
            dialog.localVersion = localVersion;
            dialog.initView(type,isNeedUpdate, context,theme,serverStr,localVersion);
            dialog.initListener();
        }
        return dialog;
    }

    /**
     * After the delegated constructor, the layout is set again, which replaces the views, so
     * initView looks them up afresh and fills them from the stored arguments.
     */
    public VersionUpdateDialog(int type,int isNeedUpdate, Context context,int theme, String serverStr,String localVersion, PriorityListener listener) {
        this( context,theme);
        this.ownerContext = context;
        this.listener = listener;
        this.serverStr = serverStr;
        this.type = type;
        this.isNeedUpdate = isNeedUpdate;
        this.localVersion = localVersion;

        this.setContentView(R.layout.widget_update_version_dialog);
        initView(type,isNeedUpdate, context,theme,serverStr,localVersion);
        initListener();
    }


    private void initView(int type,int isNeedUpdate, Context context,int theme, String serverStr,String localVersion) {
        tvCancle = (TextView)this.findViewById(R.id.back_btn_dialog);
        tvSure = (TextView)this.findViewById(R.id.submit_btn_dialog);
        tvUpdateVersion = (TextView)this.findViewById(R.id.tv_update_version);
        tvSize = (TextView)this.findViewById(R.id.version_name_size);
        tvDate = (TextView)this.findViewById(R.id.version_name_date);
        JSONObject jObject = null;
        // If parsing fails, the stack trace is printed and the views keep whatever text they
        // already had.
        try {
             jObject = new JSONObject(serverStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jObject!=null){
            // optBoolean gives false when the key is missing, so the label reads "取消"; a forced
            // update shows "退出", and both still call cancelPriority.
            if (jObject.optBoolean("forceToUpdate")){
                tvCancle.setText("退出");
            }else{

                tvCancle.setText("取消");
            }
            tvUpdateVersion.setText(jObject.optString("content"));
            // For example, version "2.1" and size "5MB" give "V2.1    5MB".
            tvSize.setText("V"+jObject.optString("version")+"    "+jObject.optString("size"));
            tvDate.setText(String.format(ResourceUtils.getString(R.string.update_version_name_date), localVersion,jObject.optString("date")));
        }

    }

    private void initListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is assigned only by the seven-argument constructor and by getInstance.
                listener.refreshPriorityUI();
                dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelPriority();
                dismiss();
            }
        });
    }

    /**
     * Callback for the dialog's two buttons: refreshPriorityUI for confirm and cancelPriority for
     * cancel.
     */
    public interface PriorityListener {

        public void refreshPriorityUI();

        public void cancelPriority();


    }


}
