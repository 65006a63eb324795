/*
 * Shows past search terms as rows, binding each string in the list to one TextView through a
 * recycled view holder.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.haohao.R;

import java.util.List;

/**
 * Package : com.alnedor.haohao.ui.adapter
 */

public class SearchHistoryAdapter extends BaseAdapter{
    private Context context;
    private List<String> history;

    public SearchHistoryAdapter(Context context, List<String> history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public int getCount() {
        // A null history list shows as empty instead of failing.
        return history != null ? history.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the position, not the id, identifies a term.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        // A row is inflated only when none is offered for reuse. Reused rows carry their holder in
        // the tag, so only the text is reset.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_hoistory_item, null);
            holder = new HistoryViewHolder();
            convertView.setTag(holder);
            holder.historyText = (TextView) convertView.findViewById(R.id.search_history_item_tv);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }
        String item = history.get(position);
        holder.historyText.setText(item);
        return convertView;
    }

    static class HistoryViewHolder {
        TextView historyText;
    }
}
