/*
 * Shows cart items with a check box, thumbnail, goods type, name, count and model, and a delete
 * icon. Every bind creates a MyListener tied to that row's holder, position and model. The
 * listener flips the check state and forwards check and delete clicks through CartCheckListener.
 * Its text-input handler limits counts to at least 1, at most 1 for service goods and at most 99
 * for material goods. New counts are written back to the model, and onInput is called only for
 * checked items, with the price, so the host can adjust totals.
 */
package cc.mc.mcf.adapter.mcoin;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinGoodsCartInfoModel;
import cc.mc.lib.net.entity.mcoin.GetOnlineGoodsEntity;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import com.makeramen.roundedimageview.RoundedImageView;
import cc.mc.mcf.util.KeyBoardUtils;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.StringUtils;
import cc.mc.mcf.util.Toaster;

import java.util.List;

public class MCoinCartListAdapter extends BaseAdapter {
    /**
     * Count limit for service-type goods.
     */
    private static final int SERVICE_MAX_COUNT = 1;
    /**
     * Count limit for material-type goods.
     */
    private static final int MATERAL_MAX_COUNT = 99;

    private List<MCoinGoodsCartInfoModel> goodsCartInfoModels;
    private Context context;
    private LayoutInflater inflater;
    private CartCheckListener cartCheckListener;
    /**
     * Count used when text input is blank or "0".
     */
    private static final int DEFAULT_COUNT = 1;

    public MCoinCartListAdapter(Context context, List<MCoinGoodsCartInfoModel> goodsCartInfoModels, CartCheckListener cartCheckListener) {
	this.context = context;
	this.cartCheckListener = cartCheckListener;
	this.inflater = LayoutInflater.from(this.context);
	this.goodsCartInfoModels = goodsCartInfoModels;

    }

    @Override
    public int getCount() {

	// An empty list reports 0 rows; otherwise the row count is the list size.
	return ListUtils.isEmpty(goodsCartInfoModels) ? 0 : goodsCartInfoModels.size();
    }

    @Override
    public MCoinGoodsCartInfoModel getItem(int position) {

	return goodsCartInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {

	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder = null;
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = inflater.inflate(R.layout.item_mcoin_cart, null);
	    holder.tvGoodsShopName = (TextView) convertView.findViewById(R.id.tv_mcoin_goods_shop_name);
	    holder.rivOrderImage = (RoundedImageView) convertView.findViewById(R.id.riv_mcoin_order_image);
	    holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_mcoin_order_name);
	    holder.tvOrderCount = (TextView) convertView.findViewById(R.id.tv_mcoin_order_count);
	    holder.tvOrderModel = (TextView) convertView.findViewById(R.id.tv_mcoin_order_id_name);
	    holder.ivCheckImage = (ImageView) convertView.findViewById(R.id.iv_item_mcoin_cart_check);
	    holder.tvCartDelete = (ImageView) convertView.findViewById(R.id.iv_item_mcoin_cart_delete);
	    holder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_mcoin_order_type);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	updateItemView(holder, position);

	return convertView;
    }

    private void updateItemView(ViewHolder holder, int position) {
	MCoinGoodsCartInfoModel goodsCartInfoModel = getItem(position);
	
	// The check image is set from the model on every bind, so a recycled row shows this item's
	// state rather than the previous one.
	if(goodsCartInfoModel.isChecked()){
	   holder.ivCheckImage.setBackgroundResource(R.drawable.bg_mcoin_cart_check_select);
	}else{
	   holder.ivCheckImage.setBackgroundResource(R.drawable.bg_mcoin_cart_check);
	}
	
	// 服务类商品数量固定为1
	if(goodsCartInfoModel.getGoodsType() == GetOnlineGoodsEntity.SearchType.SERVICE.getType()){
	    // Binding writes back to the model, so a service item always holds a count of 1 once its
	    // row has been shown.
	    goodsCartInfoModel.setCount(1);
	}
	
	holder.tvOrderType.setVisibility(View.VISIBLE);
	
	UILController.displayImage(goodsCartInfoModel.getThumbUrl(), holder.rivOrderImage);
	holder.tvOrderType.setText(String.format(ResourceUtils.getString(R.string.str_goods_type), GetOnlineGoodsEntity.SearchType.getTypeStr(goodsCartInfoModel.getGoodsType())));
	holder.tvOrderName.setText(goodsCartInfoModel.getName());
	holder.tvOrderCount.setText(String.format(ResourceUtils.getString(R.string.str_order_count), goodsCartInfoModel.getCount()));
	holder.tvOrderModel.setText(String.format(ResourceUtils.getString(R.string.str_order_model), goodsCartInfoModel.getModel()));
	// The MyListener constructor has already set itself on the check image and the delete icon, so
	// this sets the same instance on the check image again.
	holder.ivCheckImage.setOnClickListener(new MyListener(context, holder, position, goodsCartInfoModel));
    }

    class ViewHolder {
	TextView tvGoodsShopName;
	RoundedImageView rivOrderImage;
	TextView tvOrderName;
	TextView tvOrderCount;
	TextView tvOrderModel;
	ImageView tvCartDelete;
	ImageView ivCheckImage;
	TextView tvOrderType;
    }

    /**
     * Handles clicks and text input for one bound row. It keeps a working count that starts from
     * the model and is written back after each accepted change.
     */
    class MyListener implements View.OnClickListener, TextWatcher {
	private ViewHolder holder;
	private MCoinGoodsCartInfoModel goodsCartInfoModel;
	private Context context;
	private int goodsCount = DEFAULT_COUNT;
	private int position;

	public MyListener(Context context, ViewHolder holder, int position, MCoinGoodsCartInfoModel goodsCartInfoModel) {
	    this.holder = holder;
	    this.context = context;
	    this.position = position;
	    this.goodsCartInfoModel = goodsCartInfoModel;
	    // Starts from the model's current count rather than DEFAULT_COUNT.
	    this.goodsCount = goodsCartInfoModel.getCount();

	    setViewListener();
	}

	/**
	 * 设置cart监听
	 */
	public void setViewListener() {
	    holder.tvCartDelete.setOnClickListener(this);
	    holder.ivCheckImage.setOnClickListener(this);
	}

	/**
	 * 更新选中框颜色
	 */
	private void updateCheckImageView(){
	    // The model flag and the check image change together, so the data and the view stay in
	    // agreement.
	    if (goodsCartInfoModel.isChecked()) {
		goodsCartInfoModel.setIsChecked(false);
		holder.ivCheckImage.setBackgroundResource(R.drawable.bg_mcoin_cart_check);
	    } else {
		goodsCartInfoModel.setIsChecked(true);
		holder.ivCheckImage.setBackgroundResource(R.drawable.bg_mcoin_cart_check_select);
	    }
	}
	
	/**
	 * 更新购物车列表中物品的数量
	 */
	private void updateItemCountPlusMinus(boolean isPlus){
	    if (isPlus) {
		if (goodsCartInfoModel.getGoodsType() == GetOnlineGoodsEntity.SearchType.MATERIAL.getType() && goodsCount >= MATERAL_MAX_COUNT) {
		    Toaster.showShortToast(R.string.str_toast_materal_goods_out_size);
		    return;
		}else if(goodsCartInfoModel.getGoodsType() == GetOnlineGoodsEntity.SearchType.SERVICE.getType() && goodsCount >= SERVICE_MAX_COUNT){
		    Toaster.showShortToast(R.string.str_toast_service_goods_out_size);
		    return;
		}

		goodsCount++;
		if (goodsCartInfoModel.isChecked()) {
		    cartCheckListener.onPlus(goodsCartInfoModel.getDisCountPrice());
		}
	    } else {
		if (goodsCount <= 1) {
		    Toaster.showShortToast(R.string.str_toast_can_not_minus);
		    return;
		}

		goodsCount--;
		if (goodsCartInfoModel.isChecked()) {
		    cartCheckListener.onMinus(goodsCartInfoModel.getDisCountPrice());
		}
	    }
	    
	    holder.tvOrderCount.setText(String.format(ResourceUtils.getString(R.string.str_order_count), goodsCount));
	    // 对数据也保存一份
	    goodsCartInfoModel.setCount(goodsCount);
	}
	
	@Override
	public void onClick(View v) {
	    // Hides the keyboard before any click is handled. The cast means the adapter must be built
	    // with an Activity context.
	    KeyBoardUtils.hideKeyBoard((Activity)context);
	    if (v.equals(holder.ivCheckImage)) {
		updateCheckImageView();
		
		// Reports the state after the toggle, so isChecked() is the new value.
		cartCheckListener.onCartChecked(goodsCartInfoModel.isChecked(), goodsCartInfoModel);
	    } else if (v.equals(holder.tvCartDelete)) {
		// Passes the cart id and the position captured at bind time.
		cartCheckListener.onDeleteCart(goodsCartInfoModel.getId(), position);
	    }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	    // The old count is read before it is overwritten, so the listener receives both the old
	    // and the new value.
	    int oldCount = goodsCartInfoModel.getCount();

	    String inputStr = s.toString();
	    // Blank input and "0" both become 1; any other text is parsed. For example, "150" on a
	    // material item is clamped to 99 with a toast, and "3" on a service item becomes 1.
	    if (StringUtils.isBlank(inputStr)) {
		goodsCount = DEFAULT_COUNT;
	    } else if("0".equals(inputStr)){
		goodsCount = DEFAULT_COUNT;
	    }else{
		goodsCount = Integer.parseInt(s.toString());
	    }

	    if (goodsCartInfoModel.getGoodsType() == GetOnlineGoodsEntity.SearchType.MATERIAL.getType() && goodsCount > MATERAL_MAX_COUNT) {
		goodsCount = 99;
		Toaster.showShortToast(R.string.str_toast_materal_goods_out_size);
	    } else if(goodsCartInfoModel.getGoodsType() == GetOnlineGoodsEntity.SearchType.SERVICE.getType() && goodsCount > SERVICE_MAX_COUNT){
		goodsCount = 1;
		Toaster.showShortToast(R.string.str_toast_service_goods_out_size);
	    }

	    // 重新设置新数据
	    holder.tvOrderCount.setText(String.format(ResourceUtils.getString(R.string.str_order_count), goodsCount));
	    // 对数据也保存一份
	    goodsCartInfoModel.setCount(goodsCount);

	    // Only checked items report the change, passing the old count, the new count and the
	    // discounted unit price, for example 2, 5 and the item's price.
	    if (goodsCartInfoModel.isChecked()) {

		cartCheckListener.onInput(oldCount, goodsCount, goodsCartInfoModel.getDisCountPrice());
	    }
	}
    }

    /**
     * Callbacks the host implements to follow check, delete and count changes on cart rows.
     */
    public interface CartCheckListener {
	/**
	 * 对购物车某项进行加操作
	 */
	public void onPlus(double price);

	/**
	 * 对购物车某项进行减操作
	 */
	public void onMinus(double price);

	/**
	 * 对购物车某项进行操作
	 */
	public void onInput(int oldCount, int newCount, double price);

	/**
	 * 对购物车某项进行勾选操作
	 */
	public void onCartChecked(boolean isChecked, MCoinGoodsCartInfoModel goodsCartInfoModel);

	/**
	 * 对购物车某项进行删除操作
	 */
	public void onDeleteCart(int cartId, int position);

	/**
	 * 更新购物车项的数量
	 */
	public void onUpdateCartCount(int position, int count);
    }
}
