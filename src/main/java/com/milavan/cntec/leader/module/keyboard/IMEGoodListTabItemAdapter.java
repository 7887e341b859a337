/*
 * Shows keyboard tab names in a RecyclerView and keeps one of them highlighted.
 * setKeyboardTabItemList supplies the data and resets the selection to the first tab.
 * onBindViewHolder fills each row and wires a click that moves the highlight and then notifies the
 * registered listener. Every holder is recorded in goodsViewHolders, so selectedAtIndex can
 * recolour the rows directly without rebinding them.
 */
package com.milavan.cntec.leader.module.keyboard;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.module.item.KeyboardTabItem;

import java.util.ArrayList;
import java.util.List;

public class IMEGoodListTabItemAdapter extends RecyclerView.Adapter<IMEGoodListTabItemAdapter.TabItemViewHolder> {

    private List<KeyboardTabItem>     keyboardTabItemList;
    private OnTabItemClickListener    onTabItemClickListener;

    /**
     * Registry of holders that selectedAtIndex walks; it is public, and setKeyboardTabItemList
     * swaps in a new list instead of clearing this one.
     */
    public List<TabItemViewHolder> goodsViewHolders = new ArrayList<>();
    private int selectedPosition = 0;

    @NonNull
    @Override
    public TabItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.keyboard_good_list_tabbar_item, viewGroup, false);
        TabItemViewHolder tabItemViewHolder = new TabItemViewHolder(view);
        // Holders are stored in creation order, and selectedAtIndex compares the index it receives
        // with each holder's current adapter position.
        goodsViewHolders.add(tabItemViewHolder);
        return tabItemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TabItemViewHolder holder, final int position) {
        String name = keyboardTabItemList.get(position).getName();
        holder.tabNameView.setText(name);
        // A recycled holder created before the last setKeyboardTabItemList is missing from the new
        // list; this re-adds it so selection changes still reach it, and the contains check keeps
        // a holder from being added twice.
        if (!goodsViewHolders.contains(holder)) {
            goodsViewHolders.add(holder);
        }
        // The bound position shows as selected only when it is the remembered selection.
        holder.setSelected(position == selectedPosition);

        // The handler captures the position from this bind, so the index given to selectedAtIndex
        // and to the listener is the one from the row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before the listener runs, so the listener sees the new
                // selection already drawn.
                selectedAtIndex(position);

                if (onTabItemClickListener != null) {
                    onTabItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * Stores the index for later binds, then checks every registered holder. A holder whose
     * getAdapterPosition differs, including NO_POSITION (-1) for a detached one, is drawn
     * unselected. For example, index 2 with holders at positions 0 to 4 highlights only the third
     * row.
     */
    public void selectedAtIndex(int selectedIndex) {
        selectedPosition = selectedIndex;
        for (int i = 0; i < goodsViewHolders.size(); i++) {
            goodsViewHolders.get(i).setSelected(goodsViewHolders.get(i).getAdapterPosition() == selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        // A null list before setKeyboardTabItemList counts as zero items, so no row is bound while
        // the list is null.
        return keyboardTabItemList == null ? 0 : keyboardTabItemList.size();
    }

    public static class TabItemViewHolder extends RecyclerView.ViewHolder {

        TextView tabNameView;
        View lineView;

        public TabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tabNameView = itemView.findViewById(R.id.good_list_tab_name_item);
            lineView = itemView.findViewById(R.id.good_list_tab_name_item_line);
        }

        /**
         * A selected tab gets blue text and a visible underline; any other tab gets dark grey text
         * and an INVISIBLE line, which still takes up its layout space.
         */
        public void setSelected(boolean selected) {
            if (selected) {
                tabNameView.setTextColor(0xFF007CFF);
                lineView.setVisibility(View.VISIBLE);
            } else {
                tabNameView.setTextColor(0xFF333333);
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setKeyboardTabItemList(List<KeyboardTabItem> keyboardTabItemList) {
        // Starts a fresh holder list for the new data. Holders created before this call are
        // registered again when they are rebound.
        goodsViewHolders = new ArrayList<>();
        selectedPosition = 0;
        this.keyboardTabItemList = keyboardTabItemList;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener;
    }

    public List<KeyboardTabItem> getKeyboardTabItemList() {
        return keyboardTabItemList;
    }

    public interface OnTabItemClickListener {
        void onItemClick(View view, int position);
    }
}
