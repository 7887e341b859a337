/*
 * Renders each MarkedEmployeeInfo as a row with its enterprise name and a marker image shown only
 * when the entry is selected. It reads the list it was given by reference, so the owner changes
 * that list and calls notifyDataSetChanged to refresh the rows. Row views are reused, and their
 * child views are found once and cached in a ViewHolder stored as the view's tag.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;

import java.util.List;

import mtopsdk.common.util.StringUtils;

public class SwitchEmployeeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MarkedEmployeeInfo> mData;

    public SwitchEmployeeAdapter(Context context, List<MarkedEmployeeInfo> data) {
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MarkedEmployeeInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they do not stay with an employee when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The new holder is only used when a row is inflated; a reused view brings its own holder
        // from its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflating with a null root drops the row layout's own layout parameters, which is
            // why measureListView sets them before measuring.
            convertView = mInflater.inflate(R.layout.cnloginsdk_view_switchcompany_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.cnloginsdk_switchcompany_selected);
            holder.textView = (TextView) convertView.findViewById(R.id.cnloginsdk_switchcompany_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MarkedEmployeeInfo mCompanyInfo = mData.get(position);
        CnmEmployeeInfo cnmEmployeeInfo = mCompanyInfo.getCnmEmployeeInfo();
        if (null != cnmEmployeeInfo) {
            // A blank name clears whatever text the row view already shows.
            if (StringUtils.isNotBlank(cnmEmployeeInfo.getEnterpriseName())) {
                holder.textView.setText(cnmEmployeeInfo.getEnterpriseName());
            } else {
                holder.textView.setText("");
            }
            if (mCompanyInfo.isSelected()) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the image's space, so names stay aligned whether or not a row is
                // selected.
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Resetting both views keeps a reused row from showing stale content from its previous
            // entry.
            holder.textView.setText("");
            holder.imageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private final class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
