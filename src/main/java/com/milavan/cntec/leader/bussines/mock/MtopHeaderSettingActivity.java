/*
 * Edits the stored map of request header keys and values as a list of rows, then saves it back. On
 * create it turns the stored map into mutable Pair rows, adding an "x-biz-info" row first when
 * that key is not stored, and hands them to the adapter. Each row's text watchers write edits
 * straight into its Pair, so the adapter's list always holds the current text. Reset rebuilds the
 * rows from the stored map, add appends an empty row, and save turns the complete rows into a map,
 * replaces the stored headers with it and closes the screen.
 */
package com.milavan.cntec.leader.bussines.mock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.bussines.BaseLeaderActivity;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.mtop.IMtopHeaderPreferences;
import com.milavan.cntec.leader.module.listener.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MtopHeaderSettingActivity extends BaseLeaderActivity {
    /**
     * Set in onCreate, so it is null until then; nowDatas and the save button both read through
     * it.
     */
    public IMtopHeaderPreferences mtopHeaderPreferences;
    private RecyclerView rvMtopHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mtopHeaderPreferences = PreferenceManager.getInstance().getMtopHeaderPreferences();
        setContentView(R.layout.acitivity_mtop_add_header);
        rvMtopHeader = (RecyclerView) findViewById(R.id.rv_mtop_header);
        rvMtopHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MtopHeaderAdapter adapter = new MtopHeaderAdapter();
        rvMtopHeader.setAdapter(adapter);
        // The first rows come from the stored headers, in that map's iteration order, after the
        // optional x-biz-info row.
        adapter.setData(nowDatas());
        findViewById(R.id.btn_reset).setOnClickListener(view -> {
            // Reloads from the stored headers, so edits made since opening and not yet saved are
            // dropped; only the x-biz-info row is added when that key is absent.
            ArrayList<Pair<String, String>> defaults = nowDatas();
            adapter.setData(defaults);
        });
        findViewById(R.id.btn_add).setOnClickListener(view -> {
            adapter.addItem();
        });
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            // The outer class can read the adapter's private list directly; its Pairs already hold
            // the edited text because the watchers write into them.
            for (Pair<String, String> pair : adapter.data) {
                // A row with an empty key or an empty value is skipped; for example ("token", "")
                // is not saved. If two rows share a key, the later row's value wins in the
                // HashMap.
                if (TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
                    continue;
                }
                map.put(pair.first, pair.second);
            }
            mtopHeaderPreferences.removeMtopHeader();
            mtopHeaderPreferences.saveMtopHeader(map);
            MtopHeaderSettingActivity.this.finish();
        });
    }

    /**
     * Holds one row's key editor, value editor and remove button; bind wires them to the row's
     * Pair.
     */
    private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final EditText etKey;
        final EditText etValue;
        final Button btnRemove;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            etKey = (EditText) itemView.findViewById(R.id.et_key);
            etValue = (EditText) itemView.findViewById(R.id.et_value);
            btnRemove = (Button) itemView.findViewById(R.id.btn_remove);
        }

        /**
         * The watchers capture this Pair, and the remove click captures this position, so both
         * belong to the row bound last.
         */
        void bind(Pair<String, String> data, MtopHeaderAdapter adapter, int position) {
            final TextWatcherAdapter keyWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    data.first = editable.toString();
                }
            };
            // Each EditText keeps its current watcher in its tag. Removing it before the text is
            // set and the new one added stops a recycled row from still writing into the Pair it
            // showed before.
            if (etKey.getTag() != null && etKey.getTag() instanceof TextWatcherAdapter) {
                etKey.removeTextChangedListener((TextWatcherAdapter)etKey.getTag());
            }
            // The text is set before the new watcher is added, so filling the field during bind
            // does not fire this row's own watcher.
            etKey.setText(data.first);
            etKey.addTextChangedListener(keyWatcher);
            etKey.setTag(keyWatcher);

            final TextWatcherAdapter valueWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    data.second = editable.toString();
                }
            };
            // Same watcher swap as for the key field, kept in the value field's own tag.
            if (etValue.getTag() != null && etValue.getTag() instanceof TextWatcherAdapter) {
                etValue.removeTextChangedListener((TextWatcherAdapter)etValue.getTag());
            }
            etValue.setText(data.second);
            etValue.addTextChangedListener(valueWatcher);
            etValue.setTag(valueWatcher);

            // The captured position stays valid because every change to the list calls
            // notifyDataSetChanged, which rebinds all rows with their new positions.
            btnRemove.setOnClickListener(view -> {
                adapter.remove(position);
            });
        }
    }

    /**
     * Owns the row list; its Pair objects are shared with the row watchers and read by the save
     * button.
     */
    private static final class MtopHeaderAdapter extends RecyclerView.Adapter<HeaderViewHolder> {
        private final List<Pair<String, String>> data = new ArrayList<>();

        public MtopHeaderAdapter() {
        }

        /**
         * Copies the given rows into its own list, so later changes to the caller's list do not
         * reach the adapter, although the Pair objects themselves are shared.
         */
        public void setData(List<Pair<String, String>> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mtop_add_header_item, parent, false);
            return new HeaderViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
            holder.bind(data.get(position), this, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Removing by index shifts later rows down; the full rebind that follows gives each row
         * its new position.
         */
        void remove(int pos) {
            data.remove(pos);
            notifyDataSetChanged();
        }

        void addItem() {
            // A new row starts with an empty key and value, so save skips it until both fields are
            // filled.
            data.add(new Pair<>("", ""));
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh list on each call from the current stored map, so reset and the first display
     * both show what is stored now.
     */
    private ArrayList<Pair<String, String>> nowDatas() {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        if (!mtopHeaderPreferences.getMtopHeader().containsKey("x-biz-info")) {
            list.add(new Pair<>("x-biz-info", "mc-sys-aenv="));
        }
        for (Map.Entry<String, String> entry : mtopHeaderPreferences.getMtopHeader().entrySet()) {
            list.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Fields are public and mutable so the text watchers can update a row in place; equals and
     * hashCode read those fields, so a Pair's hash changes as it is edited.
     */
    public static class Pair<F, S> {
        public F first; //定义第一个元素项
        public S second; //定义第二个元素项

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }

        public boolean equals(Object o) {
            if (!(o instanceof Pair))
                return false;
            Pair<?, ?> p = (Pair<?, ?>) o;
            return Objects.equals(p.first, first) && Objects.equals(p.second, second);
        }

        public int hashCode() {
            // The two hashes are combined with XOR, so equal halves cancel: ("a", "a") hashes to
            // 0, and ("a", "b") hashes the same as ("b", "a").
            return (first == null ? 0 : first.hashCode()) ^
                    (second == null ? 0 : second.hashCode());
        }

        public String toString() {
            return "Pair{" + first + " " + second + "}";
        }

        public static <A, B> Pair <A, B> create(A a, B b) {
            return new Pair<A, B> (a, b);
        }
    }
}
