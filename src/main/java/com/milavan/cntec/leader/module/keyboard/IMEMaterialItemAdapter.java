/*
 * Feeds a RecyclerView of material pictures from a list of URL strings, loading each one into a
 * Fresco drawee and drawing it as selected or not. onCreateViewHolder inflates a row and records
 * its holder in goodsViewHolders. onBindViewHolder loads the picture and looks up the row's
 * position in selectedPositions to show a 1-based click-order number. When a listener is set, it
 * also sends taps on the picture to ItemMaterialShareDetailListener with the holder and position.
 * setSelectedPositions and setMaterialShareDetailListener only store references, so a row shows a
 * change only when it is bound again.
 */
package com.milavan.cntec.leader.module.keyboard;

import android.graphics.drawable.Animatable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.keyboard.util.PictureUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.NonNull;

/**
 * @Description 物料适配器
 */
public class IMEMaterialItemAdapter extends RecyclerView.Adapter<IMEMaterialItemAdapter.GoodsViewHolder> {
    // 物料图片数据
    protected List<String> materialPicList = null;
    /**
     * onCreateViewHolder appends every holder this adapter inflates, and nothing in this class
     * removes entries. The setter replaces the list that later holders are appended to.
     */
    public List<GoodsViewHolder> goodsViewHolders = new ArrayList<>();
    /**
     * 物料分享界面
     */
    private ItemMaterialShareDetailListener materialShareDetailListener;

    /**
     * The list is held by reference rather than copied. A null list gives zero items through
     * getItemCount.
     */
    public IMEMaterialItemAdapter(List<String> materialPicList) {
        this.materialPicList = materialPicList;
    }

    /**
     * Positions of the selected pictures in click order; a bound row shows its 1-based number.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Stored by reference; rows already on screen keep their old number until they are bound
     * again.
     */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public List<GoodsViewHolder> getGoodsViewHolders() {
        return goodsViewHolders;
    }

    public void setGoodsViewHolders(List<GoodsViewHolder> goodsViewHolders) {
        this.goodsViewHolders = goodsViewHolders;
    }

    public ItemMaterialShareDetailListener getMaterialShareDetailListener() {
        return materialShareDetailListener;
    }

    public void setMaterialShareDetailListener(ItemMaterialShareDetailListener materialShareDetailListener) {
        this.materialShareDetailListener = materialShareDetailListener;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_materiall_item, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        goodsViewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsViewHolder viewHolder, final int position) {
        //加载物料图片
        String drawableUrl = materialPicList.get(position);
        BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        };
        // The URL goes through PictureUtil.adjustUrlString with 360 before loading. Auto-play
        // starts animated images once they load, and the listener only forwards onFinalImageSet to
        // the base class.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(PictureUtil.adjustUrlString(drawableUrl, 360)) //设置图片地址
                .setControllerListener(controllerListener)
                .setAutoPlayAnimations(true) //设置加载图片完成后是否直接进行播放
                .build();
        viewHolder.shareMaterialPic.setController(draweeController);
        // indexOf gives the click order. With selectedPositions [4, 1], position 1 gets order 1
        // and shows "2", and position 4 shows "1". Position 3 gets -1, so its row is drawn
        // unselected with the number hidden.
        int order = selectedPositions.indexOf(position);
        viewHolder.setImageSelect(order >= 0, viewHolder, order + 1);
        if (null != materialShareDetailListener) {
            //监听物料点击
            viewHolder.shareMaterialPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read again at click time, so setting the listener to null later
                    // stops delivery even for rows that already have a handler.
                    if (null != materialShareDetailListener) {
                        materialShareDetailListener.onItemClick(viewHolder, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against the null list the constructor accepts; a non-null empty list also gives
        // 0.
        if (null == materialPicList) {
            return 0;
        }
        return materialPicList.size();
    }


    /**
     * @Description 商品Item对应的View
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        // 单个商品View
        RelativeLayout relativeLayout;
        // 物料分享Item
        SimpleDraweeView shareMaterialPic;
        public Boolean isSelected = false;

        ImageView selectedImageView;
        ImageView unselectedImageView;
        TextView numberTextView;

        /**
         * Binds the row's views and starts the row in the unselected state. The number text keeps
         * its layout-defined state until the first bind.
         */
        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            List<Integer> indexList = new ArrayList<>();
            shareMaterialPic = itemView.findViewById(R.id.keyboard_share_material_detail_item);
            relativeLayout = itemView.findViewById(R.id.keyboard_material_item_layout);
            selectedImageView = itemView.findViewById(R.id.selected_image);
            unselectedImageView = itemView.findViewById(R.id.unselected_image);
            numberTextView = itemView.findViewById(R.id.textView2);
            setImageSelect(false, indexList);
        }

        /**
         * Shows one of the two check images and hides the other with INVISIBLE, so the hidden
         * image keeps its space; the number text is not touched.
         */
        public void setImageSelect(Boolean isSelect, List<Integer> indexList) {
            this.isSelected = isSelect;
            if (isSelect) {
                selectedImageView.setVisibility(View.VISIBLE);
                unselectedImageView.setVisibility(View.INVISIBLE);
            } else {
                selectedImageView.setVisibility(View.INVISIBLE);
                unselectedImageView.setVisibility(View.VISIBLE);
            }
        }
        /**
         * onBindViewHolder calls this with the holder itself. It updates that holder's views but
         * sets this object's isSelected. When selected, index is shown as text. Otherwise the
         * number and the selected image are set to GONE, which, unlike the other overload, frees
         * their layout space.
         */
        public void setImageSelect(Boolean isSelect, GoodsViewHolder holder, Integer index) {
            this.isSelected = isSelect;
            if (isSelect) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
                holder.unselectedImageView.setVisibility(View.INVISIBLE);
                holder.numberTextView.setText(String.valueOf(index));
                holder.numberTextView.setVisibility(View.VISIBLE);
            } else {
                holder.numberTextView.setVisibility(View.GONE);
                holder.selectedImageView.setVisibility(View.GONE);
                holder.unselectedImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives taps on a row's picture, with the holder and the adapter position captured when
     * that row was bound.
     */
    public interface ItemMaterialShareDetailListener {
        void onItemClick(GoodsViewHolder viewHolder, int position);
    }

}
