package com.belvavex.konka.ui.base;

import java.util.List;

/**
 * A list adapter whose rows follow the list handed to setList.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    private List<?> list;

    public void setList(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
