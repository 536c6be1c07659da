/*
 * Base list adapter: it holds the current items, inflates the single row layout only when no
 * recycled row is given, and hands each row with its item to designView.
 */
package cc.mc.mcf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局列表适配器：子类在designView中绑定每一行（行的tag留给子类使用）
 */
public abstract class McAdapter<T> extends BaseAdapter {

    protected Context context;
    private int resId;
    private List<T> items = new ArrayList<T>();

    public McAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * 换成新的数据并刷新
     */
    public void update(List<T> items) {
        // Keeps the caller's list itself, so later changes to that list show at the next refresh;
        // passing null makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across calls to update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still shows its previous item, so designView must set every view it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
        }
        designView(position, convertView, getItem(position));
        return convertView;
    }

    public abstract void designView(int position, View convertView, T item);

    protected TextView findTextViewById(View view, int id) {
        return (TextView) view.findViewById(id);
    }
}
