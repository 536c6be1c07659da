/*
 * Feeds a list view with assistant messages, choosing one of five row layouts for each message
 * from its sub-type. getItemViewType maps each sub-type constant in Constants.MsgTypeContants to a
 * TYPE_ index. getView inflates the matching layout once, caches its views in a ViewHolder stored
 * as the row's tag, and then binds fields by parsing the message's JSON payload with the shared
 * Gson instance. setMsgModelList must run before the list is shown, because getCount, getItem and
 * getItemViewType all read the list directly.
 */
package cc.mc.mcf.adapter.userprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.general.SecretaryMsgModel;
import cc.mc.lib.model.msg.MsgTuGouFind;
import cc.mc.lib.model.msg.MsgTxt;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Constants;
import cc.mc.mcf.controller.UILController;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 小秘书 适配器
 * 
 */
public class MsgSecretartAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Set only through setMsgModelList, which stores the caller's list reference, so later changes
	 * to that list are what the rows read.
	 */
	private List<SecretaryMsgModel> msgModelList;

	private LayoutInflater inflater;

	private Gson gson;

	// 对象类型常量
	private static int TYPE_FIND = 0; // 原图钢筋找货
	/**
	 * View-type indexes run from 0 to 4 with no gaps, which lines up with the count of 5 returned
	 * by getViewTypeCount.
	 */
	private static int TYPE_SHOP_RED_PACKET = 1; //红包消息 
	private static int TYPE_TIME_OVER = 2; //图钢报名
	private static int TYPE_COMMENT_RED_PACKET = 3; //评论红包
	private static int TYPE_TXT = 4; //图钢留言回复
	
	public MsgSecretartAdapter(Context context) {
		
		this.context = context;

		inflater = LayoutInflater.from(this.context);

		gson = new Gson();

	}

	public void setMsgModelList(List<SecretaryMsgModel> msgModelList) {

		this.msgModelList = msgModelList;

	}

	@Override
	public int getCount() {

		return msgModelList.size();

	}

	@Override
	public SecretaryMsgModel getItem(int position) {

		return msgModelList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}
	
	@Override
	public int getViewTypeCount() {
	
		// Five matches the TYPE_ indexes 0 to 4. A new row type needs this count raised as well,
		// otherwise the list could hand a recycled view to the wrong layout.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		
		//类型区分
		int type = msgModelList.get(position).getMsgSubType();
		// Branches are tested in order, so a sub-type equal to two constants takes the first
		// match. For example, sub-types 100402 (MSG_TUGOU_ACCEPT) and 1007
		// (MSG_TUGOU_COMMENT_REPLY) both give TYPE_TXT, which is 4.
		if (type == Constants.MsgTypeContants.MSG_TUGOU_REPLY) {
			//原钢找货回复
			return TYPE_FIND;
		}
		else if (type == Constants.MsgTypeContants.MSG_TUGOU_COMMENT_RED_PACKET) {
			//评论红包
			return TYPE_COMMENT_RED_PACKET;
		}
		//留言回复
		else if (type == Constants.MsgTypeContants.MSG_TUGOU_ACCEPT || type == Constants.MsgTypeContants.MSG_TUGOU_COMMENT_REPLY) {
			return TYPE_TXT;
		}
		//我的图钢过期
		else if (type == Constants.MsgTypeContants.MSG_TUGOU_OVER_TIME) {
			return TYPE_TIME_OVER;
		}
		//商家红包
		else if (type == Constants.MsgTypeContants.MSG_TUGOU_RED_PACKET) {
			
			return TYPE_SHOP_RED_PACKET;
		}
		else 
		return -1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		//模型
		SecretaryMsgModel msgModel = getItem(position);

		//获取view
		if (convertView == null) {


			// The list view only passes back a convertView from a row of the same view type, so
			// the layout inflated here and the holder tagged on it stay matched when the row is
			// reused.
			if (getItemViewType(position) == TYPE_FIND) {
				convertView = inflater.inflate(R.layout.item_msg_secretary_tugou_find, null);
			}
			else if (getItemViewType(position) == TYPE_TXT) {
				convertView = inflater.inflate(R.layout.item_msg_secretary_tugou_text, null);
				
			}
			//商家红包
			else if (getItemViewType(position) == TYPE_SHOP_RED_PACKET) {

				convertView = inflater.inflate(R.layout.item_msg_secretary_notification_mcoin, null);
			}
			//图钢过期 状态
			else if (getItemViewType(position) == TYPE_TIME_OVER) {

				convertView = inflater.inflate(R.layout.item_msg_secretary_tugou_apply, null);
			}
			else if (getItemViewType(position) == TYPE_COMMENT_RED_PACKET) {

				convertView = inflater.inflate(R.layout.item_msg_secretary_tugou_text, null);
			}
			else {
				// Unlisted subtypes show only their timestamp in the text layout.
				convertView = inflater.inflate(R.layout.item_msg_secretary_tugou_text, null);
			}
			
			// Holder fields whose ids are missing from the inflated layout stay null, so the
			// binding below only touches the fields that this row's layout has.
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		if (msgModel.getMsgSubType() == Constants.MsgTypeContants.MSG_TUGOU_REPLY) {

			if(getItemViewType(position) == TYPE_FIND) {

				// The payload is JSON held in objectStr. For the find row it supplies the address,
				// shop offer, brand, title and image URL, and the image is loaded through
				// UILController.
				MsgTuGouFind msgTuGouFind = gson.fromJson(msgModel.getObjectStr(),MsgTuGouFind.class);
				holder.location.setText(msgTuGouFind.getAddress());
				holder.shopPrivilege.setText("店惠：" + msgTuGouFind.getShopPrivilege());
				holder.msgTitleBrand.setText("品牌：" + msgTuGouFind.getBrand());
				holder.msgTitle.setText(msgTuGouFind.getTitle());
				UILController.displayImage(msgTuGouFind.getImageUrl(), holder.msgImage);
			}
		}
		//留言回复 type 
		else if(getItemViewType(position) == TYPE_TXT) {
			
			// Text rows, for both accept and comment-reply sub-types, show only the content field
			// of the MsgTxt payload.
			MsgTxt msgTxt = gson.fromJson(msgModel.getObjectStr(), MsgTxt.class);
			holder.tvMsgContent.setText(msgTxt.getContent());
		}
		
		// Every row, whatever its type, shows the creation time, so each layout inflated above
		// needs a view with the id timestamp.
		holder.timesTamp.setText(msgModel.getCreateAt());
		
		return convertView;

	}

	class ViewHolder{

		@ViewInject(R.id.tv_msg_title)
		TextView msgTitle;//标题

		@ViewInject(R.id.timestamp)
		TextView timesTamp;

		@ViewInject(R.id.iv_msg_detail_image)
		ImageView msgImage;
		
		@ViewInject(R.id.tv_msg_tugou_location)
		TextView location;

		@ViewInject(R.id.tv_msg_detail_shop_event_detail)
		TextView shopPrivilege;
		
		@ViewInject(R.id.tv_msg_detail_brand)
		TextView msgTitleBrand;
		
		@ViewInject(R.id.tv_msg_content)
		TextView tvMsgContent;

		@ViewInject(R.id.iv_userhead)
		ImageView userHead;
		
		ViewHolder(View view){
			ViewUtils.inject(this, view);
		}
	}

}
