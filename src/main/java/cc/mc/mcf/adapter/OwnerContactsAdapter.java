/*
 * Lists owner contacts with an avatar, a display name and a building name, grouped under letter
 * headers. The list is expected to be sorted by sort letter already. A row shows its letter header
 * only when it starts a new group, which is decided by comparing its first letter with the
 * previous row's. The SectionIndexer methods map positions to sections and back, using the
 * character code of the sort letter's first character as the section value.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.util.StringUtils;

import java.util.List;

/**
 * 地主通讯录Adapter
 *
 */
public class OwnerContactsAdapter extends BaseAdapter implements SectionIndexer{

    private List<TMcUserContact> mcUserContacts;
    private Context mContext;

    public OwnerContactsAdapter(Context mContext,List<TMcUserContact> mcUserContacts) {
    	this.mcUserContacts = mcUserContacts;
    	this.mContext = mContext;
	}
    
    @Override
    public int getCount() {
        return mcUserContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return mcUserContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row is inflated on every call; convertView is not reused.
    	ViewHolder viewHolder = new ViewHolder();
    	View view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts_owner, null);
    	viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_item_contact_owner_name);
    	viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_item_contact_owner_letter);
    	viewHolder.ivAvator = (ImageView) view.findViewById(R.id.iv_item_contact_owner_avator);
    	viewHolder.tvBuildingName = (TextView)view.findViewById(R.id.tv_item_contact_owner_buildingname);
    	view.setTag(viewHolder);
    	
    	TMcUserContact contact = mcUserContacts.get(position);
    	UILController.displayImage(contact.getAvatorUrl(), viewHolder.ivAvator);
    	
    	// Rows with a blank sort letter skip this block, so their header keeps whatever state the
    	// layout gives it.
    	if(StringUtils.isNotBlank(contact.getSortletter())){
    		viewHolder.tvLetter.setText(contact.getSortletter().substring(0, 1));
    		// E.g. with letters A, A, B, position 0 shows "A", position 1 hides its header and
    		// position 2 shows "B".
    		if(checkLastItem(position)){
        		viewHolder.tvLetter.setVisibility(View.VISIBLE);
        		viewHolder.tvLetter.setEnabled(false);
        	}else{
        		viewHolder.tvLetter.setVisibility(View.GONE);
        	}
    	
    	}
    	
    	viewHolder.tvBuildingName.setText(contact.getBuildingName());
    	
    	// Uses the same remark, nickname, user name order as NickNameUtil, but tests each field
    	// with the project's not-blank check.
    	if(StringUtils.isNotBlank(contact.getRemark())){
    		viewHolder.tvTitle.setText(contact.getRemark());
    	}else if(StringUtils.isNotBlank(contact.getNickName())){
    		viewHolder.tvTitle.setText(contact.getNickName());
    	}else{
    		viewHolder.tvTitle.setText(contact.getUserName());
    	}
    	
        return view;
    }
    
    /**
     * Returns true when the row starts a new letter group. The first row always does; otherwise
     * the result is false when the previous row's letter is blank or starts with the same
     * character, and true when it differs. It is called only for rows whose own letter is not
     * blank.
     */
    private boolean checkLastItem(int position){
		if(position == 0)
			return true;
		
		TMcUserContact user = mcUserContacts.get(position);
		
		TMcUserContact prevUser = mcUserContacts.get(position - 1);
		
		if(StringUtils.isBlank(prevUser.getSortletter()))
			return false;
		else 
			if(prevUser.getSortletter().charAt(0) == user.getSortletter().charAt(0))
				return false;
			else
				return true;
	}
    
    static class ViewHolder {
    	ImageView ivAvator;
    	TextView tvTitle;
    	TextView tvLetter;
    	TextView tvBuildingName;
    }

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// The char is compared with section as an int, so section is a character code; e.g.
			// section 66 ('B') returns the first row whose letter starts with B, or -1 if there is
			// none.
			if (mcUserContacts.get(i).getSortletter().charAt(0)==section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first character's code as the section, the reverse mapping of
		// getPositionForSection.
		return mcUserContacts.get(position).getSortletter().charAt(0);
	}
}
