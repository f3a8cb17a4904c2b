/*
 * Keeps a list of tag items and a separate list of selected positions for a selectable tag view
 * from the core SDK. Items are appended or replaced and the view notified each time. Selection is
 * answered by looking up a position in the stored list, which setSelectedPositions replaces as a
 * whole.
 */
package fun.dada.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.doumidou.core.sdk.tag.SelectableTagAdapter;

import fun.dada.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表适配器
 *
 * @param <T> 标签项目类型：目前支持字符串{@linkplain String}
 */
public class TagListAdapter<T> extends BaseAdapter implements SelectableTagAdapter {

    private final List<T> items;
    private final Context context;
    /**
     * Holds positions, not items, so replacing the items keeps the same indices selected.
     */
    private final List<Integer> selectedPositions;

    public TagListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; only String items get
        // text, and any other type shows the layout's default.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tag, null);
        TextView tv = itemView.findViewById(R.id.tv_tag);

        T item = items.get(position);

        if (item instanceof String) {
            tv.setText((String) item);
        }

        return itemView;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        // Clearing first and then calling addItems gives one notification for the whole swap.
        this.addItems(items);
    }

    @Override
    public boolean isSelected(int position) {
        // contains boxes the int and compares by value, so position 3 matches a stored Integer 3.
        if (!selectedPositions.isEmpty()) {
            return selectedPositions.contains(position);
        }
        return false;
    }

    public void setSelectedPositions(List<Integer> positions) {
        // A null list is ignored and leaves the previous selection in place; an empty list clears
        // it.
        if (null == positions) {
            return;
        }
        this.selectedPositions.clear();
        this.selectedPositions.addAll(positions);
        notifyDataSetChanged();
    }

}
