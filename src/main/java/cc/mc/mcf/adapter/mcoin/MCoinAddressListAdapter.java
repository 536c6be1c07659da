/*
 * Lists receive addresses, showing the receiver name, phone number and a joined address line in
 * each row. The row background marks the default address. Each row's edit icon opens
 * MCoinEditAddressActivity for a result, passing that address's id. Views are looked up once per
 * new row and cached in a ViewHolder stored in the row's tag, and updateItemView rebinds every
 * row.
 */
package cc.mc.mcf.adapter.mcoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.mcoin.MCoinEditAddressActivity;

import java.util.List;

public class MCoinAddressListAdapter extends BaseAdapter {
    private List<MCoinReceiveAddressModel> receiveAddressModels;
    private Activity context;
    private LayoutInflater inflater;

    public MCoinAddressListAdapter(Context context, List<MCoinReceiveAddressModel> receiveAddressModels) {
        this.receiveAddressModels = receiveAddressModels;
        // The context is cast to Activity because the edit click calls startActivityForResult; any
        // other Context type throws ClassCastException here.
        this.context = (Activity) context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {

	// A null list reports 0 rows, so getView and getItem are never asked for a position.
	return receiveAddressModels == null ? 0 : receiveAddressModels.size();
    }

    @Override
    public MCoinReceiveAddressModel getItem(int position) {

	// Has no bounds check and relies on the list only asking for positions below getCount().
	return receiveAddressModels.get(position);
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
	    convertView = inflater.inflate(R.layout.item_mcoin_receive_address, null);
	    holder.rlReceiveAddress = (RelativeLayout) convertView.findViewById(R.id.rl_mcoin_receive_address);
	    holder.ivReceiveAddressRight = (ImageView) convertView.findViewById(R.id.iv_right_image);
	    holder.tvReceiver = (TextView) convertView.findViewById(R.id.tv_receive_name);
	    holder.tvReceiverPhone = (TextView) convertView.findViewById(R.id.tv_receive_phone);
	    holder.tvReceiverAddress = (TextView) convertView.findViewById(R.id.tv_receive_address);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	// Binding runs for both new and recycled rows, so a reused view never shows a previous item's
	// data.
	updateItemView(holder, position);

	return convertView;
    }

    private void updateItemView(ViewHolder holder, int position) {
	// Declared final so the click listener below can capture this row's model.
	final MCoinReceiveAddressModel receiveAddressModel = getItem(position);
	// The container is set visible on every bind.
	holder.rlReceiveAddress.setVisibility(View.VISIBLE);
	
	holder.tvReceiver.setText(receiveAddressModel.getReceiveName());
	holder.tvReceiverPhone.setText(receiveAddressModel.getTelephone());
	// Province, city, region and street are appended with no separator between them.
	StringBuffer buffer = new StringBuffer();
	buffer.append(receiveAddressModel.getProvince());
	buffer.append(receiveAddressModel.getCity());
	buffer.append(receiveAddressModel.getCityRegion());
	buffer.append(receiveAddressModel.getStreet());
	holder.tvReceiverAddress.setText(buffer.toString());

	// Both branches set a background, so a recycled row that last showed the default address does
	// not keep its highlight.
	if (receiveAddressModel.isDefault()) {

	    holder.rlReceiveAddress.setBackgroundResource(R.drawable.bg_mcoin_receive_address);
	} else {

	    holder.rlReceiveAddress.setBackgroundResource(R.color.white);
	}

	holder.ivReceiveAddressRight.setBackgroundResource(R.drawable.bg_mcoin_address_edit);
	// A new listener replaces the old one on each bind, so a recycled row opens the address it
	// currently shows.
	holder.ivReceiveAddressRight.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(context, MCoinEditAddressActivity.class);
		intent.putExtra("addressId", receiveAddressModel.getId());
		// Request code 1013 identifies this edit when the result reaches the hosting activity's
		// onActivityResult.
		context.startActivityForResult(intent, 1013);
	    }
	});
    }

    class ViewHolder {
	RelativeLayout rlReceiveAddress;
	ImageView ivReceiveAddressRight;
	TextView tvReceiver;
	TextView tvReceiverPhone;
	TextView tvReceiverAddress;
    }
}
