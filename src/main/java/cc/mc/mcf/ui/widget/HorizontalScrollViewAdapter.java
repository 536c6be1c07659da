/*
 * Abstract adapter contract: subclasses supply the count, items, ids and views, and
 * notifyDataSetChanged forwards to the one registered NotifyDataListener.
 */
package cc.mc.mcf.ui.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class HorizontalScrollViewAdapter
{
	private NotifyDataListener notifyDataListener;

	public abstract int getCount();
	public abstract Object getItem(int position);
	public abstract long getItemId(int position);
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * setNotifyDataListener must be called before this, since the listener is used without a
	 * check.
	 */
	public void notifyDataSetChanged(){
		notifyDataListener.notifyData();
	}

	public void setNotifyDataListener(NotifyDataListener notifyDataListener){
		this.notifyDataListener = notifyDataListener;
	}
	public interface NotifyDataListener{
		public void notifyData();
	}

}
