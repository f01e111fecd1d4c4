/*
 * Stand-in for the SectionableAdapter of a sample, which no registry serves: a list adapter whose
 * rows are the sections' items, a fixed number of columns per row, with the section header shown
 * above the first row of each section. The row layout's item holder holds one child per column.
 */
package velosmobile.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class SectionableAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int rowLayout;
    private final int headerId;
    private final int itemHolderId;
    private final int columns;

    public SectionableAdapter(LayoutInflater inflater, int rowLayout, int headerId, int itemHolderId, int columns) {
        this.inflater = inflater;
        this.rowLayout = rowLayout;
        this.headerId = headerId;
        this.itemHolderId = itemHolderId;
        this.columns = Math.max(1, columns);
    }

    @Override
    public int getCount() {
        int rows = 0;
        for (int s = 0; s < getSectionsCount(); s++) {
            rows += rowsIn(s);
        }
        return rows;
    }

    private int rowsIn(int section) {
        return (getCountInSection(section) + columns - 1) / columns;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        int section = 0;
        int first = 0;
        int rowInSection = row;
        while (section < getSectionsCount() && rowInSection >= rowsIn(section)) {
            rowInSection -= rowsIn(section);
            first += getCountInSection(section);
            section++;
        }
        TextView header = (TextView) view.findViewById(headerId);
        final String title = getHeaderForSection(section);
        header.setText(title);
        header.setVisibility(rowInSection == 0 ? View.VISIBLE : View.GONE);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderClick(title);
            }
        });
        ViewGroup holder = (ViewGroup) view.findViewById(itemHolderId);
        for (int c = 0; c < holder.getChildCount(); c++) {
            View item = holder.getChildAt(c);
            int inSection = rowInSection * columns + c;
            if (c < columns && inSection < getCountInSection(section)) {
                item.setVisibility(View.VISIBLE);
                bindView(item, first + inSection);
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public abstract Object getItem(int position);

    protected abstract int getSectionsCount();

    protected abstract int getCountInSection(int section);

    protected abstract String getHeaderForSection(int section);

    protected abstract void bindView(View view, int position);

    protected void onHeaderClick(String header) {
    }
}
