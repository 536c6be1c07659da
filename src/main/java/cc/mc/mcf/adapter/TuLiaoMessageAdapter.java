/*
 * Binds a list of chat messages to list rows, choosing a row layout from the message type and from
 * whether the message was received or sent. getItemViewType and getViewTypeCount tell the list
 * which rows may be recycled for each other. When no row can be reused, getView inflates one
 * through createViewByMessage and caches its child views in a ViewHolder tag. It then fills the
 * shared parts (avatar, sender name, send status, timestamp) and hands off to one handle method
 * per message type, which parses the content and attaches taps that open other screens. Voice rows
 * read play state from the hosting TuLiaoChatActivity, so the adapter must be built with that
 * activity.
 */
package cc.mc.mcf.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.model.extra.LocationMsgExtra;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TShopContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.model.tuliao.custom.CustomExtModel;
import cc.mc.lib.model.tuliao.custom.CustomMsgGoodsModel;
import cc.mc.lib.model.tuliao.custom.CustomMsgModel;
import cc.mc.lib.model.tuliao.custom.CustomMsgShopModel;
import cc.mc.lib.model.tuliao.custom.CustomMsgTuGouModel;
import cc.mc.lib.model.tuliao.custom.CustomMsgUserModel;
import cc.mc.lib.model.tuliao.tugou.TuGouMsgModel;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.listener.VoicePlayClickListener;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.DestLocationActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoBigImageActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.VideoShowActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoShopUserDetailActivity;
import cc.mc.mcf.ui.widget.tuliao.TuLiaoMsgImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.MessageStringUtil;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.SmileUtils;
import cc.mc.mcf.util.StringUtils;

import com.easemob.chat.VideoMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter over a caller-owned list of THXMessage. The list is stored by reference, so changes
 * the caller makes to it appear once the caller notifies the adapter.
 */
public class TuLiaoMessageAdapter extends BaseAdapter {

    /**
     * Each view type code pairs a handled message type with a direction. The list reuses a row
     * only for another row with the same code, so each code must always map to a single row
     * layout.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_RECV_FAVORITE = 6;
    private static final int MESSAGE_TYPE_SENT_FAVORITE = 7;
    private static final int MESSAGE_TYPE_RECV_VOICE = 8;
    private static final int MESSAGE_TYPE_SENT_VOICE = 9;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 10;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 11;
    private static final int MESSAGE_TYPE_RECV_TUGOU = 12;
    private static final int MESSAGE_TYPE_SENT_TUGOU = 13;
    private static final int MESSAGE_TYPE_RECV_SHARE = 14;
    private static final int MESSAGE_TYPE_SENT_SHARE = 15;
    private static final int MESSAGE_TYPE_RECV_CUSTOM = 16;
    private static final int MESSAGE_TYPE_SENT_CUSTOM = 17;
    /**
     * Must equal the number of codes above (0 through 17), because getViewTypeCount returns it and
     * the list sizes its recycle buckets from it.
     */
    private static final int MSG_TYPE_COUNT = 18;
    /**
     * activity and context are both set from the same constructor argument; either one is used to
     * start screens.
     */
    private Activity activity;
    List<THXMessage> listMessage = new ArrayList<THXMessage>();
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Supplies the chat partner's avatar URL and nick name, read when drawing received avatars and
     * when opening a user detail from a group chat.
     */
    private UserChatExtra userChatExtra;
    /**
     * Shared listener put on the failure icon of sent rows; getView stores the failed message in
     * that icon's tag under R.id.msg_status for it to read.
     */
    private View.OnClickListener clickListener;
    private Map<String, Timer> timers = new Hashtable<String, Timer>();

    /**
     * Keeps the given list itself rather than a copy, and builds the inflater from the activity up
     * front so createViewByMessage can inflate rows without a parent.
     */
    public TuLiaoMessageAdapter(Activity context, UserChatExtra userChatExtra, List<THXMessage> listMessage, View.OnClickListener clickListener) {
        this.listMessage = listMessage;
        this.userChatExtra = userChatExtra;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.activity = context;
        this.clickListener = clickListener;
    }

    /**
     * Returns the live backing list, so edits through it change what the adapter shows.
     */
    public List<THXMessage> getListMessage() {
        return listMessage;
    }

    /**
     * Swaps the backing list only; rows are not redrawn until the caller calls
     * notifyDataSetChanged.
     */
    public void setListMessage(List<THXMessage> listMessage) {
        this.listMessage = listMessage;
    }

    /**
     * Tests the message type in turn, then the direction. For example, an IMAGE message received
     * yields MESSAGE_TYPE_RECV_IMAGE (5), and the same type sent yields 2. Types with no code
     * here, such as LOTTERY, BOUNS and VOTE, yield -1, the value of
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list keeps none of those rows for recycling.
     */
    @Override
    public int getItemViewType(int position) {
        THXMessage message = listMessage.get(position);
        return (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.TEXT ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT)
                : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.IMAGE ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
                        : MESSAGE_TYPE_SENT_IMAGE)
                        : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.LOCATION ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION
                                : MESSAGE_TYPE_SENT_LOCATION)
                                : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.FAVOR_GOOD ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_FAVORITE
                                        : MESSAGE_TYPE_SENT_FAVORITE)
                                        : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.VOICE ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
                                                : MESSAGE_TYPE_SENT_VOICE)
                                                : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.VIDEO ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO
                                                        : MESSAGE_TYPE_SENT_VIDEO)
                                                        : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.TuGou ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_TUGOU
                                                                : MESSAGE_TYPE_SENT_TUGOU)
                                                                : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.SHARE ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_SHARE
                                                                        : MESSAGE_TYPE_SENT_SHARE)
                                                                        : (THXMessage.MsgType.enumValue(message.getMsgType()) == THXMessage.MsgType.custom ? (THXMessage.Direction.enumValue(message.getDirection()) == THXMessage.Direction.RECEIVE ? MESSAGE_TYPE_RECV_CUSTOM
                                                                                : MESSAGE_TYPE_SENT_CUSTOM)
                                                                                : -1)))))))));
    }

    /**
     * Inflates a fresh row, choosing the received or sent layout by direction. custom and TuGou
     * messages use the received layout in both directions, and types not listed fall back to the
     * text layouts. Inflating with a null parent drops the root's layout params, which the lint
     * suppression above acknowledges.
     */
    @SuppressLint("InflateParams")
    private View createViewByMessage(THXMessage message, int position) {
        switch (THXMessage.MsgType.enumValue(message.getMsgType())) {
            case TEXT:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_message, null) : inflater.inflate(R.layout.row_sent_message, null);
            case LOCATION:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_location, null) : inflater.inflate(R.layout.row_sent_location, null);
            case IMAGE:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_picture, null) : inflater.inflate(R.layout.row_sent_picture, null);
            case SHARE:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_favor, null) : inflater.inflate(R.layout.row_sent_favor, null);
            case FAVOR_GOOD:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_goods, null) : inflater.inflate(R.layout.row_sent_goods, null);
            case VOICE:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_voice, null) : inflater.inflate(R.layout.row_sent_voice, null);
            case VIDEO:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_video, null) : inflater.inflate(R.layout.row_sent_video, null);
            case custom:
                return inflater.inflate(R.layout.row_received_custom, null);
            case LOTTERY:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_lottery, null) : inflater.inflate(R.layout.row_sent_lottery, null);
            case BOUNS:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_bouns, null) : inflater.inflate(R.layout.row_sent_bouns, null);
            case TuGou:
                return inflater.inflate(R.layout.row_received_tugou, null);
            case VOTE:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_vote, null) : inflater.inflate(R.layout.row_sent_vote, null);

            default:
                return message.getDirection() == THXMessage.Direction.RECEIVE.intValue() ? inflater.inflate(R.layout.row_received_message, null) : inflater.inflate(R.layout.row_sent_message, null);
        }
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public THXMessage getItem(int position) {
        return listMessage.get(position);
    }

    /**
     * The position serves as the id, so a row's id changes when messages are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return MSG_TYPE_COUNT;
    }

    /**
     * Works in four steps: find or create the holder; fill sender avatar and name, or send status,
     * by direction; bind the avatar tap and the type-specific views; then decide whether the
     * timestamp shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem reads listMessage directly, so position must lie within getCount.
        final THXMessage message = getItem(position);

        ViewHolder holder;
        // A recycled convertView comes from the same view type bucket, so its tagged holder
        // already points at the right child views. Only a new row needs the findViewById lookups
        // below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createViewByMessage(message, position);
            // Each case looks up only the ids its layout holds. Holder fields that a layout lacks
            // stay null, and the later null checks on pb, staus_iv and tv_username depend on that.
            switch (THXMessage.MsgType.enumValue(message.getMsgType())) {
                case TEXT:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.pb = ((ProgressBar) convertView.findViewById(R.id.pb_sending));
                    holder.staus_iv = ((ImageView) convertView.findViewById(R.id.msg_status));
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                    holder.tv_usernick = ((TextView) convertView.findViewById(R.id.tv_userid));
                    break;
                case LOCATION:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (TextView) convertView.findViewById(R.id.tv_location);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.tv_usernick = ((TextView) convertView.findViewById(R.id.tv_userid));
                    break;
                case IMAGE:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.iv = ((ImageView) convertView.findViewById(R.id.iv_sendPicture));
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (TextView) convertView.findViewById(R.id.percentage);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.tv_usernick = ((TextView) convertView.findViewById(R.id.tv_userid));
                    break;
                case SHARE:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_favor_goods_name);
                    holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_favor_brand_name);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.iv_favor_pic);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                case FAVOR_GOOD:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
                    holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_goods_brand);
                    // FAVOR_GOOD rows put the view with id tv_tugou_image into iv_favor_pic.
                    // handleFavorMessage expects tv_xj_name and tv_ex_name to be filled here.
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.tv_tugou_image);
                    holder.tv_xj_name = (TextView) convertView.findViewById(R.id.tv_goods_xj);
                    holder.tv_ex_name = (TextView) convertView.findViewById(R.id.tv_goods_ex);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                case VOICE:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.iv = ((ImageView) convertView.findViewById(R.id.iv_voice));
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (TextView) convertView.findViewById(R.id.tv_length);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.tv_usernick = ((TextView) convertView.findViewById(R.id.tv_userid));
                    holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    break;
                case VIDEO:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.iv = ((ImageView) convertView.findViewById(R.id.chatting_content_iv));
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv = (TextView) convertView.findViewById(R.id.percentage);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.size = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                    holder.timeLength = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                    holder.playBtn = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
                    holder.container_status_btn = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
                    holder.tv_usernick = ((TextView) convertView.findViewById(R.id.tv_userid));
                    break;
                case custom:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    // custom rows put the text that handleCustomMessage makes clickable into
                    // tv_goods_name, and its optional picture into iv_favor_pic.
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_custom_text);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.iv_custom_picture);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                // LOTTERY, BOUNS and VOTE look up the same ids as custom rows.
                case LOTTERY:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_custom_text);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.iv_custom_picture);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                case BOUNS:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_custom_text);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.iv_custom_picture);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                // TuGou rows add the shop, bonus and status views that handleTuGouMessage switches
                // between the apply state and the other states.
                case TuGou:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_tugou_name);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.tv_tugou_image);
                    holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_tugou_shop_name);
                    holder.tv_shop_username = (TextView) convertView.findViewById(R.id.tv_tugou_user_name);
                    holder.tv_shop_bouns = (TextView) convertView.findViewById(R.id.tv_tugou_bouns);
                    holder.tv_shop_bouns_count = (TextView) convertView.findViewById(R.id.tv_tugou_bouns_count);
                    holder.tv_tugou_status_bottom = (TextView) convertView.findViewById(R.id.tv_tugou_status_bottom);
                    holder.tv_tugou_status = (TextView) convertView.findViewById(R.id.tv_tugou_status);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                case VOTE:
                    holder.tv_username = ((TextView) convertView.findViewById(R.id.tv_username));
                    holder.rl_item_chat_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_chat_goods);
                    holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_custom_text);
                    holder.iv_favor_pic = (ImageView) convertView.findViewById(R.id.iv_custom_picture);
                    holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                    break;
                default:
                    break;
            }
            // Storing the holder on the row lets later recycling skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Received messages show who sent them. Sent messages instead have their sender fields
        // overwritten with the signed-in user's and show send progress.
        if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
            // In a group chat the sender varies per row, so the row shows the sender's own avatar
            // and nick name, with a different text color when the sender is a shop user. The
            // tv_username check keeps layouts without that view out of this branch.
            if (message.getMsgSource() == THXMessage.MsgSource.GROUP.intValue() && holder.tv_username != null) {
                UILController.displayImage(message.getSendUserAvator(), holder.iv_avatar);
                holder.tv_username.setText(message.getSendUserNickName());
                holder.tv_username.setVisibility(View.VISIBLE);
                if (message.getSendUserType() == TUserContact.UserType.SHOP_USER.intValue()) {
                    holder.tv_username.setTextColor(Color.parseColor("#FE7802"));
                } else {
                    holder.tv_username.setTextColor(Color.parseColor("#040000"));
                }
            } else {
                // In a one-to-one chat the avatar comes from userChatExtra when it has a URL, and
                // otherwise from the message itself.
                if (TextUtils.isEmpty(userChatExtra.getChatToAvatorUrl())) {
                    UILController.displayImage(message.getSendUserAvator(), holder.iv_avatar);
                } else {
                    UILController.displayImage(userChatExtra.getChatToAvatorUrl(), holder.iv_avatar);
                }
            }
        } else {
            if (holder.iv_avatar != null) {
                // The signed-in user's avatar URL from MainParams is written into the message
                // before it is shown, with an empty string in place of null.
                message.setSendUserAvator(MainParams.getAvatorurl() == null ? "" : MainParams.getAvatorurl());
                UILController.displayImage(message.getSendUserAvator(), holder.iv_avatar);
            }
            // These writes change the message object in the caller's list. The avatar tap below
            // therefore treats a sent message as coming from an MC user whose chat target is the
            // user's own name.
            message.setSendUserType(TUserContact.UserType.MC_USER.intValue());
            message.setSendUserName(MainParams.getName());
            message.setChatTo(MainParams.getName());

            // The spinner shows only while sending and the failure icon only after a failure;
            // SUCCESS hides both. Any other status leaves the recycled row's visibility as it was.
            switch (THXMessage.MsgStatus.enumValue(message.getStatus())) {
                case SUCCESS:
                    if (holder.pb != null) {
                        holder.pb.setVisibility(View.INVISIBLE);
                    }
                    if (holder.staus_iv != null) {
                        holder.staus_iv.setVisibility(View.INVISIBLE);
                    }
                    break;
                case FAILURE:
                    if (holder.pb != null) {
                        holder.pb.setVisibility(View.INVISIBLE);
                    }
                    if (holder.staus_iv != null) {
                        holder.staus_iv.setVisibility(View.VISIBLE);
                        // Storing the message under R.id.msg_status lets the one shared
                        // clickListener tell which message's icon was tapped.
                        holder.staus_iv.setTag(R.id.msg_status, message);
                        holder.staus_iv.setOnClickListener(clickListener);

                    }
                    break;
                case PROGRESSING:
                    if (holder.pb != null) {
                        holder.pb.setVisibility(View.VISIBLE);
                    }
                    if (holder.staus_iv != null) {
                        holder.staus_iv.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        // Every inflated layout needs iv_userhead, since iv_avatar is used here without a check. A
        // tap opens the MC user or shop user detail screen, flagged as coming from a group or a
        // single chat. Senders of any other user type open nothing.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 进入用户信息查看
                if (message.getSendUserType() == TUserContact.UserType.MC_USER.intValue()) {
                    // The user name comes from getChatTo, not from the sender name. For sent rows,
                    // getView has set it to the signed-in user's name.
                    TMcUserContact tMcUserContact = new TMcUserContact();
                    tMcUserContact.setNickName(message.getSendUserNickName());
                    tMcUserContact.setUserName(message.getChatTo());
                    tMcUserContact.setAvatorUrl(message.getSendUserAvator());
                    tMcUserContact.setUserType(message.getSendUserType());
                    Intent intent = new Intent(context, TuLiaoMcUserDetailActivity.class);
                    if (message.getMsgSource() == THXMessage.MsgSource.GROUP.intValue()) {
                        intent.putExtra("isFromgGroupChat", true);
                        // In group chats, the chat's nick name from userChatExtra is passed as the
                        // building name.
                        tMcUserContact.setBuildingName(userChatExtra.getChatToNickName());
                    } else {
                        intent.putExtra("isFromChat", true);
                    }
                    intent.putExtra("McUserContact", tMcUserContact);
                    context.startActivity(intent);
                } else if (message.getSendUserType() == TUserContact.UserType.SHOP_USER.intValue()) {
                    // Unlike MC users, shop contacts take their user name from getSendUserName.
                    TShopContact tShopContact = new TShopContact();
                    tShopContact.setNickName(message.getSendUserNickName());
                    tShopContact.setUserName(message.getSendUserName());
                    tShopContact.setAvatorUrl(message.getSendUserAvator());
                    tShopContact.setUserType(message.getSendUserType());
                    Intent intent = new Intent(context, TuLiaoShopUserDetailActivity.class);
                    intent.putExtra("ShopUserContact", tShopContact);
                    if (message.getMsgSource() == THXMessage.MsgSource.GROUP.intValue()) {
                        intent.putExtra("isFromgGroupChat", true);
                    } else {
                        intent.putExtra("isFromChat", true);
                    }
                    context.startActivity(intent);
                }
            }
        });

        // Dispatches on message type to the handler that fills the type-specific views. Each
        // handler relies on the holder fields that were set for that same type above.
        switch (THXMessage.MsgType.enumValue(message.getMsgType())) {
            case TEXT:
                handleTextMessage(message, holder, position);
                break;
            case LOCATION:
                handleLocationMessage(message, holder, position, convertView);
                break;
            case IMAGE:
                handleImageMessage(message, holder, position, convertView);
                break;
            case SHARE:
                handleShareActivity(message, holder);
                break;
            case FAVOR_GOOD:
                handleFavorMessage(message, holder, position);
                break;
            case VOICE:
                handleVoiceMessage(message, holder, position, convertView);
                break;
            case VIDEO:
                handleVideoMessage(message, holder, position);
                break;
            case custom:
                handleCustomMessage(message, holder, position);
                break;
            case LOTTERY:
                handleLotteryMessage(message, holder, position);
                break;
            case BOUNS:
                handleBounsMessage(message, holder, position);
                break;
            case TuGou:
                handleTuGouMessage(message, holder, position);
                break;
            case VOTE:
                handleVoteMessage(message, holder, position);
                break;
            default:
                break;
        }

        // The timestamp view is looked up on each call rather than cached in the holder, so every
        // row layout needs one.
        TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
        // The first row always shows its time. A later row shows it only when
        // DateUtils.isCloseEnough says this message is not close to the previous one, so a run of
        // messages sent close together shows a single timestamp above its first message.
        if (position == 0) {
            timestamp.setText(TimeUtil.getTimestampString(message.getMsgTime()));
            timestamp.setVisibility(View.VISIBLE);
        } else {
            // 两条消息时间离得如果稍长，显示时间
            if (DateUtils.isCloseEnough(message.getMsgTime(), getItem(position - 1).getMsgTime())) {
                timestamp.setVisibility(View.GONE);
            } else {
                timestamp.setText(TimeUtil.getTimestampString(message.getMsgTime()));
                timestamp.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Extracts the text with MessageStringUtil and passes it through SmileUtils.getSmiledText. The
     * result is set with BufferType.SPANNABLE so its spans stay on the text.
     */
    private void handleTextMessage(THXMessage message, ViewHolder holder, int position) {
        String txtBody = message.getContent();
        Spannable span = SmileUtils.getSmiledText(context, MessageStringUtil.getMessageTxt(txtBody));
        // 设置内容
        holder.tv.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Reads a JSON object from the content: name, content (shown as the brand), xj and ex (shown
     * as picture counts), img and id. optString and optInt give an empty string or 0 for missing
     * keys, so only content that is not a JSON object fails. That failure is logged and leaves the
     * recycled row's views as they were.
     */
    private void handleFavorMessage(final THXMessage message, final ViewHolder holder, int position) {
        String content = message.getContent();
        try {
            final JSONObject jContent = new JSONObject(content);
            holder.tv_goods_name.setText(jContent.optString("name"));
            holder.tv_brand_name.setText("品牌：" + jContent.optString("content"));
            holder.tv_xj_name.setText("细节：" + jContent.optString("xj") + "张图");
            holder.tv_ex_name.setText("实例：" + jContent.optString("ex") + "张图");
            // The listener captures this message's JSON, so a recycled row opens the goods detail
            // for the message it now shows, using id, or 0 if id is missing.
            holder.rl_item_chat_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.toGoodsDetail(activity, jContent.optInt("id"), false);
                }
            });
            UILController.displayImage(jContent.optString("img"), holder.iv_favor_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the content with Gson into EventShareModel and reads mapkey and actid from the query
     * of its URL. A tap opens the event share detail when mapkey is present, and a web view of the
     * URL otherwise.
     */
    private void handleShareActivity(final THXMessage message, final ViewHolder holder) {
        String content = message.getContent();
        Gson gson = new Gson();
        final EventShareModel eventShareModel = gson.fromJson(content, EventShareModel.class);
        final Uri uri = Uri.parse(eventShareModel.getUrl());
        final String map_key = uri.getQueryParameter("mapkey");
        String actid = uri.getQueryParameter("actid");
        final ShareUrlModel shareUrlModel = new ShareUrlModel();
        shareUrlModel.setMapkey(map_key);
        // A missing or blank actid falls back to activity id "1".
        if(StringUtils.isBlank(actid)) {
            shareUrlModel.setActivityId("1");
        }
        else {
            shareUrlModel.setActivityId(actid);
        }
        holder.tv_goods_name.setText(eventShareModel.getTitle());
        holder.tv_brand_name.setText(eventShareModel.getDescription());
        holder.rl_item_chat_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(map_key)) {
                    String url = eventShareModel.getUrl();
                    // Only the app's own pages get the user's id and token; another host gets the bare link.
                    if (Uri.parse(Config.getHtmlBaseUrl()).getHost().equals(uri.getHost())) {
                        // Chooses the separator so the added parameters extend any existing query:
                        // a URL that already contains "?" gets "&", and one without gets "?". The
                        // user id, name, city id, city name and token follow.
                        if (url.contains("?")) {
                            url += "&";
                        } else {
                            url += "?";
                        }
                        // Only the name and the city name pass through Uri.encode; the id, city id
                        // and token are appended as they are.
                        url = url + "userid=" + MainParams.getId() + "&username=" + Uri.encode(MainParams.getName()) + "&cityid=" + MainParams.getCityId() + "&cityname=" + Uri.encode(MainParams.getCityName()) + "&token=" + MainParams.getTokenInfo();
                    }
                    UIHelper.toWebviewActivity(context, url);
                } else {
                    // With a mapkey present, the share opens its event detail from the
                    // ShareUrlModel built above instead of a web page.
                    UIHelper.toEventShareDetail(context, shareUrlModel, false);
                }
            }
        });
        UILController.displayImage(eventShareModel.getImageUrl(), holder.iv_favor_pic);
    }

    /**
     * Shows the voice length with a double quote appended and gives each tap to a new
     * VoicePlayClickListener. The play icon is redrawn from shared state. The cast requires the
     * adapter's activity to be a TuLiaoChatActivity.
     */
    private void handleVoiceMessage(THXMessage message, ViewHolder holder, int position, View convertView) {
        holder.tv.setText(MessageStringUtil.getMessageVoiceLenth(message.getContent()) + "\"");
        holder.iv.setOnClickListener(new VoicePlayClickListener(message, holder.iv, holder.iv_read_status, holder.pb, this, activity));
        // The row animates only when the chat activity's playMsgId matches this message and the
        // listener's static isPlaying flag is set. This way a row scrolled back into view during
        // playback resumes the animation; otherwise it shows the still icon for its direction.
        if (((TuLiaoChatActivity) activity).playMsgId != null && ((TuLiaoChatActivity) activity).playMsgId.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
            if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
                holder.iv.setImageResource(R.anim.voice_from_icon);
            } else {
                holder.iv.setImageResource(R.anim.voice_to_icon);
            }
            // The drawable set from R.anim is an AnimationDrawable, which has to be started
            // explicitly.
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iv.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
                holder.iv.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                holder.iv.setImageResource(R.drawable.chatto_voice_playing);
            }
        }

        // Only received voice rows use the unread marker, which is hidden once isListened is true;
        // sent rows leave it untouched.
        if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
            if (message.isListened()) {
                holder.iv_read_status.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_read_status.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the place name, latitude and longitude from the content with MessageStringUtil. It
     * shows the map image at the URL BDMapManager returns for those coordinates and fills a
     * LocationMsgExtra for the tap. The views here come from convertView rather than the holder.
     */
    private void handleLocationMessage(final THXMessage message, final ViewHolder holder, final int position, View convertView) {
        LocationMsgExtra locationMsgExtra = new LocationMsgExtra();
        TextView locationView = (TextView) convertView.findViewById(R.id.tv_location);
        TuLiaoMsgImageView tuLiaoMsgImageView = (TuLiaoMsgImageView) convertView.findViewById(R.id.iv_location);
        tuLiaoMsgImageView.setIsLocation(true);
        String content = message.getContent();
        String name = MessageStringUtil.getMessageLocationName(content);
        String locPng;
        // Any exception, such as a coordinate Double.valueOf cannot parse, is logged and skips the
        // image, the name and the extra's fields. The click listener below is still attached with
        // the extra as it was left.
        try {
            double lat = Double.valueOf(MessageStringUtil.getMessageLocationLat(content));
            double lng = Double.valueOf(MessageStringUtil.getMessageLocationLng(content));
            locPng = BDMapManager.getInstance(context).getMapLocationImageUrl(lat, lng);
            UILController.displayImage(locPng, tuLiaoMsgImageView);
            locationView.setText(name);
            locationMsgExtra.setAddress(name);
            locationMsgExtra.setLatitude(lat);
            locationMsgExtra.setLongitude(lng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tuLiaoMsgImageView.setOnClickListener(new MapClickListener(locationMsgExtra));
    }

    /**
     * Opens DestLocationActivity with the LocationMsgExtra captured when the row was bound, passed
     * under the extra key of the same name.
     */
    class MapClickListener implements View.OnClickListener {

        LocationMsgExtra LocationMsgExtra;

        public MapClickListener(LocationMsgExtra LocationMsgExtra) {
            this.LocationMsgExtra = LocationMsgExtra;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DestLocationActivity.class);
            LocationMsgExtra extra = LocationMsgExtra;
            intent.putExtra("LocationMsgExtra", LocationMsgExtra);
            activity.startActivity(intent);
        }
    }

    /**
     * Parses a VideoMessageBody from the content, shows its thumbnail with a play icon, and fills
     * the duration and size labels.
     */
    private void handleVideoMessage(THXMessage message, ViewHolder holder, int position) {

        VideoMessageBody videoBody = MessageStringUtil.getVideoMessage(message.getContent());

        String url = videoBody.getThumbnailUrl();
        if ("null".equals(url)) {
            url = "file://" + videoBody.getLocalThumb();
        }
        showVideoThumbView(holder.iv, url, videoBody.getLocalUrl(), videoBody.getRemoteUrl());

        // 视频文件时间长度，如果本地时间为0则不显示
        if (videoBody.getLength() > 0) {
            // DateUtils.toTimeBySecond formats the length given in seconds; with a length of 0 or
            // less the label is not written.
            final String time = DateUtils.toTimeBySecond(videoBody.getLength());
            holder.timeLength.setText(time);
        }
        holder.playBtn.setImageResource(R.drawable.bg_message_video_play);

        // Received videos take the size from the body's file length. Sent videos measure the local
        // file, and only when that file exists. TextFormater.getDataSize turns the byte count into
        // a size label.
        if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
            if (videoBody.getVideoFileLength() > 0) {
                String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
                holder.size.setText(size);
            }
        } else {
            if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
                String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
                holder.size.setText(size);
            }
        }
    }

    /**
     * The content is JSON for a CustomMsgModel whose text holds placeholders such as {0}. Each ext
     * entry carries an index, the text shown in its place, and an object to open on tap. The first
     * loop replaces placeholders in order and records each shown text's start and end in the final
     * string. The second loop turns those ranges into Clickable spans.
     */
    private void handleCustomMessage(THXMessage message, ViewHolder holder, int position) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(message.getContent());
            CustomMsgModel customMsgModel = gson.fromJson(jsonObject.toString(), CustomMsgModel.class);
            String content = customMsgModel.getContent();
            List<CustomExtModel> customExtModels = customMsgModel.getExt();
            Iterator<CustomExtModel> iterator = customExtModels.iterator();
            String imageUrl = null;
            while (iterator.hasNext()) {
                CustomExtModel customExtModel = iterator.next();
                // This entry's placeholder: index 1 gives "{1}". delta is how much each
                // replacement changes the length; showing "Bobby" for "{1}" gives 5 - 3 = 2.
                String temp = "{" + customExtModel.getIndex() + "}";
                String indexShow = customExtModel.getShow();
                int index = content.indexOf(temp);
                int delta = indexShow.length() - temp.length();
                // Earlier entries were placed before this replacement, so each occurrence of this
                // placeholder before an earlier entry's start shifts that entry by delta. For
                // example, with text "{1} and {0}", entry 0 shows "Alice" at 8..13, giving "{1}
                // and Alice". Entry 1 then shows "Bobby" at 0, one occurrence before 8, so entry 0
                // moves to 10..15 in "Bobby and Alice".
                for (CustomExtModel prev : customExtModels) {
                    if (prev == customExtModel) {
                        break;
                    }
                    // Entries whose placeholder was not found carry start -1; they are neither
                    // moved nor spanned.
                    if (prev.getStart() == -1) {
                        continue;
                    }
                    int shift = 0;
                    int from = index;
                    // Walks the occurrences of the placeholder from the first one up to the
                    // earlier entry's start, adding delta for each one, because String.replace
                    // below replaces all of them.
                    while (from != -1 && from < prev.getStart()) {
                        shift += delta;
                        from = content.indexOf(temp, from + temp.length());
                    }
                    prev.setStart(prev.getStart() + shift);
                    prev.setEnd(prev.getEnd() + shift);
                }
                // Only the first occurrence gets a range. When the placeholder is missing, indexOf
                // gives -1, and the span loop skips the entry by that start.
                customExtModel.setStart(index);
                customExtModel.setEnd(indexShow.length() + index);
                content = content.replace(temp, indexShow);
                // The entry whose placeholder equals the model's image field also drives the
                // picture: tapping it runs the same action as the text span, and its image URL is
                // loaded below.
                if (temp.equals(customMsgModel.getImage())) {
                    holder.iv_favor_pic.setOnClickListener(new Clickable(customExtModel));
                    imageUrl = customExtModel.getImageUrl();
                }
            }
            SpannableString sp = new SpannableString(content);
            iterator = customExtModels.iterator();
            while (iterator.hasNext()) {
                CustomExtModel customExtModel = iterator.next();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                if (customExtModel.getStart() != -1 && customExtModel.getEnd() != -1) {
                    sp.setSpan(new Clickable(customExtModel), customExtModel.getStart(), customExtModel.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is what routes taps on the ClickableSpans to Clickable.onClick.
            holder.tv_goods_name.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_goods_name.setText(sp);

            // imageUrl stays null when no entry matched the image placeholder.
            UILController.displayImage(imageUrl, holder.iv_favor_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleLotteryMessage(THXMessage message, ViewHolder holder, int position) {

    }


    private void handleBounsMessage(THXMessage message, ViewHolder holder, int position) {

    }

    /**
     * Parses the JSON content into TuGouMsgModel and fills the title, user name and shop name
     * through format strings. An apply message hides the bonus views and shows the apply status
     * text; any other type shows the bonus views and blanks the status.
     */
    private void handleTuGouMessage(THXMessage message, ViewHolder holder, int position) {
        Gson gson = new Gson();
        try {
            // Building a JSONObject first throws JSONException, which is logged, for content that
            // is not a JSON object. Gson then reads the re-serialized text.
            JSONObject jsonObject = new JSONObject(message.getContent());
            TuGouMsgModel tuGouMsgModel = gson.fromJson(jsonObject.toString(), TuGouMsgModel.class);
            if (tuGouMsgModel != null) {
                if (tuGouMsgModel.getType() == TuGouMsgModel.TuGouStatus.APPLY.intValue()) {
                    holder.tv_shop_bouns.setVisibility(View.GONE);
                    holder.tv_shop_bouns_count.setVisibility(View.GONE);
                    holder.tv_shop_name.setVisibility(View.VISIBLE);
                    holder.tv_tugou_status.setText(R.string.tugou_shop_apply_status);
                    holder.tv_tugou_status_bottom.setText(R.string.tugou_shop_apply_status_bottom);
                } else {
                    // A row recycled from an apply message gets its bonus views and blank status back.
                    holder.tv_shop_bouns.setVisibility(View.VISIBLE);
                    holder.tv_shop_bouns_count.setVisibility(View.VISIBLE);
                    holder.tv_tugou_status.setText("");
                    holder.tv_tugou_status_bottom.setText("");
                }
                // Each label's string resource is a format string filled with one value by
                // String.format.
                holder.tv_goods_name.setText(String.format(ResourceUtils.getString(R.string.tugou_goods_title_name), tuGouMsgModel.getTitle()));
                holder.tv_shop_username.setText(String.format(ResourceUtils.getString(R.string.tugou_shop_username), tuGouMsgModel.getUserName()));
                holder.tv_shop_name.setText(String.format(ResourceUtils.getString(R.string.tugou_shop_name), tuGouMsgModel.getShopName()));
                UILController.displayImage(tuGouMsgModel.getImageUrl(), holder.iv_favor_pic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void handleVoteMessage(THXMessage message, ViewHolder holder, int position) {

    }

    /**
     * load image into image view
     */
    private void handleImageMessage(final THXMessage message, final ViewHolder holder, final int position, View convertView) {
        // The image view's tag holds the message content. Each asynchronous load checks it on
        // completion, so a bitmap is set only if the row has not been rebound to another message.
        holder.pb.setTag(position);
        final String content = message.getContent();
        holder.iv.setTag(content);
        // Every thumbnail load asks Universal Image Loader for a 160 x 160 target size.
        final ImageSize imageSize = new ImageSize(160, 160);
        // This listener chooses the server or local path by the raw direction value. It stays only
        // where the branches below do not replace it: a received image still in progress, a
        // received one with no server URL, or a sent one with no local path.
        if (!StringUtils.isEmpty(content)) {
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TuLiaoBigImageActivity.class);
                    if (message.getDirection() == 2) {
                        intent.putExtra("IMAGE_TYPE", "SERVER_PATH");
                        intent.putExtra("IMAGE_PATH", MessageStringUtil.getImageServerUrl(content));
                    } else {
                        intent.putExtra("IMAGE_TYPE", "LOCAL_PATH");
                        intent.putExtra("IMAGE_PATH", MessageStringUtil.getImageLocationUrl(content));
                    }
                    context.startActivity(intent);
                }
            });
        }

        // Received images show a placeholder. Once the message is no longer in progress, the
        // spinner and percentage text are hidden and the server copy is loaded.
        if (message.getDirection() == THXMessage.Direction.RECEIVE.intValue()) {
            if (message.getStatus() == THXMessage.MsgStatus.PROGRESSING.intValue()) {
                holder.iv.setImageResource(R.drawable.default_image);
            } else {
                holder.pb.setVisibility(View.INVISIBLE);
                holder.tv.setVisibility(View.INVISIBLE);
                holder.iv.setImageResource(R.drawable.default_image);
                String messageServerUrl = MessageStringUtil.getImageServerUrl(content);
                if (!StringUtils.isEmpty(messageServerUrl)) {
                    ImageLoader.getInstance().loadImage(messageServerUrl, imageSize, UILController.defaultUILOptions(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    // Comparing the tag with this call's content discards bitmaps
                                    // that arrive after the row was reused.
                                    if (content.equals(holder.iv.getTag())) {
                                        holder.iv.setImageBitmap(loadedImage);
                                    }
                                }
                            });
                    // Once a server URL exists, the tap opens the big image screen on that server
                    // copy.
                    holder.iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuLiaoBigImageActivity.class);
                            intent.putExtra("IMAGE_TYPE", "SERVER_PATH");
                            intent.putExtra("IMAGE_PATH", MessageStringUtil.getImageServerUrl(content));
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Received messages stop here; the code below handles sent images.
            return;
        }

        // A sent image loads from its local file while the file exists, and from the server URL
        // otherwise. The tap opens the big image screen on the same source.
        final String messageLocalUrl = MessageStringUtil.getImageLocationUrl(content);
        if (!StringUtils.isEmpty(messageLocalUrl)) {
            final File file = new File(messageLocalUrl);
            if (file.exists()) {
                ImageLoader.getInstance().loadImage("file://" + messageLocalUrl, imageSize, UILController.defaultUILOptions(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                if (content.equals(holder.iv.getTag())) {
                                    holder.iv.setImageBitmap(loadedImage);
                                }
                            }
                        });
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TuLiaoBigImageActivity.class);
                        intent.putExtra("IMAGE_TYPE", "LOCAL_PATH");
                        intent.putExtra("IMAGE_PATH", messageLocalUrl);
                        context.startActivity(intent);
                    }
                });

            } else {
                // With the local file gone, the server URL serves both the thumbnail and the big
                // image.
                final String serverUrl = MessageStringUtil.getImageServerUrl(content);
                ImageLoader.getInstance().loadImage(serverUrl, imageSize, UILController.defaultUILOptions(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                if (content.equals(holder.iv.getTag())) {
                                    holder.iv.setImageBitmap(loadedImage);
                                }
                            }
                        });
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TuLiaoBigImageActivity.class);
                        intent.putExtra("IMAGE_TYPE", "SERVER_PATH");
                        intent.putExtra("IMAGE_PATH", serverUrl);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Loads the thumbnail and makes the image view open VideoShowActivity with the local and
     * remote paths captured for this row.
     */
    private void showVideoThumbView(ImageView iv, String thumbnailUrl, final String localUrl, final String remoteUrl) {
        UILController.displayImage(thumbnailUrl, iv);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.err.println("video view is on click");
                Intent intent = new Intent(activity, VideoShowActivity.class);
                intent.putExtra("localpath", localUrl);
                intent.putExtra("secret", "");
                intent.putExtra("remotepath", remoteUrl);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Cache of one row's child views. getView fills only the fields the row's message type uses,
     * and the rest stay null.
     */
    public static class ViewHolder {
        TextView tv_username;
        ImageView iv;
        TextView tv;
        ProgressBar pb;
        ImageView staus_iv;
        ImageView iv_avatar;
        TextView tv_usernick;
        ImageView playBtn;
        TextView timeLength;
        TextView size;
        LinearLayout container_status_btn;
        LinearLayout ll_container;
        ImageView iv_read_status;
        TextView tv_goods_name;
        TextView tv_brand_name;
        ImageView iv_favor_pic;
        RelativeLayout rl_item_chat_goods;
        TextView tv_xj_name;
        TextView tv_ex_name;
        TextView tv_shop_name;
        TextView tv_shop_username;
        TextView tv_shop_bouns;
        TextView tv_shop_bouns_count;
        TextView tv_tugou_status_bottom;
        TextView tv_tugou_status;
    }

    /**
     * Serves both as a span in custom text and as the click listener on the custom picture.
     * ClickableSpan's onClick(View) has the same signature, so one method answers both. Each tap
     * parses the entry's obj JSON into the model for its type.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private CustomExtModel customExtModel;

        public Clickable(CustomExtModel customExtModel) {
            this.customExtModel = customExtModel;
        }

        @Override
        public void onClick(View v) {
            Gson gson = new Gson();
            // USER opens the MC user detail flagged as coming from a group chat; TUGOU opens the
            // TuGou detail; SHOP and GOODS open their detail screens. Any other type does nothing.
            if (customExtModel.getType() == CustomExtModel.ObjType.USER.getValue()) {
                CustomMsgUserModel customMsgUserModel = gson.fromJson(customExtModel.getObj(), CustomMsgUserModel.class);
                TMcUserContact tMcUserContact = new TMcUserContact();
                tMcUserContact.setUserType(TUserContact.UserType.MC_USER.intValue());
                tMcUserContact.setNickName(customMsgUserModel.getNickName());
                tMcUserContact.setUserName(customMsgUserModel.getName());
                tMcUserContact.setAvatorUrl(customMsgUserModel.getAvatorUrl());
                Intent intent = new Intent(context, TuLiaoMcUserDetailActivity.class);
                intent.putExtra("isFromgGroupChat", true);
                intent.putExtra("McUserContact", tMcUserContact);
                context.startActivity(intent);
            } else if (customExtModel.getType() == CustomExtModel.ObjType.TUGOU.getValue()) {
                CustomMsgTuGouModel customMsgTuGouModel = gson.fromJson(customExtModel.getObj(), CustomMsgTuGouModel.class);
                // The detail model carries only the TuGou id and the signed-in user's id.
                TuGouDetailModel tuGouDetail = new TuGouDetailModel();
                tuGouDetail.setTGId(customMsgTuGouModel.getId());
                tuGouDetail.setUserId(MainParams.getId());
                UIHelper.toTuGouDetauil(context, tuGouDetail, false);
            } else if (customExtModel.getType() == CustomExtModel.ObjType.SHOP.getValue()) {
                CustomMsgShopModel customMsgShopModel = gson.fromJson(customExtModel.getObj(), CustomMsgShopModel.class);
                UIHelper.toShopDetail(context, customMsgShopModel.getId(), false);
            } else if (customExtModel.getType() == CustomExtModel.ObjType.GOODS.getValue()) {
                CustomMsgGoodsModel customMsgGoodsModel = gson.fromJson(customExtModel.getObj(), CustomMsgGoodsModel.class);
                UIHelper.toGoodsDetail(context, customMsgGoodsModel.getGoodsId(), customMsgGoodsModel.getShopId(), false);
            }
        }
    }
}
