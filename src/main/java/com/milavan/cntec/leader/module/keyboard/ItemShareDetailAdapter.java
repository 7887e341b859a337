/*
 * Fills RecyclerView rows with share-detail records: main image, original price, share profit, two
 * badges and a shared/not-shared label. The label is read from cached preferences keyed by item id
 * and activity period. When no period is cached, a query fetches and stores one and then fills the
 * label asynchronously. The first onCreateViewHolder registers the adapter on the default
 * EventBus, and a share-success event rebinds each row whose item id matches. setData and the list
 * constructor swap the backing list without notifying, so callers must trigger the refresh.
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
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IItemShareResultPreferences;
import com.milavan.cntec.leader.module.eventbus.KeyboardEvent;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemShareDetailAdapter extends RecyclerView.Adapter<ItemShareDetailAdapter.GoodsViewHolder> {

    /**
     * Replaced by a new instance on every onCreateViewHolder, so binds use the most recently
     * created manager.
     */
    private IMEItemManager itemManager;

    /**
     * Used by reference: the constructor and setData store the caller's list, so later changes to
     * it show once rows are rebound.
     */
    private List<ItemShareListDetail> itemShareListDetails = new ArrayList<>();

    /**
     * Every holder built by onCreateViewHolder is appended here and never removed.
     */
    private List<ItemShareDetailAdapter.GoodsViewHolder> goodsViewHolders = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    // 活动期次
    private IGroupPeriodPreferences groupPeriodPreferences;
    // 商品分享结果
    private IItemShareResultPreferences itemShareResultPreferences;

    public ItemShareDetailAdapter() {
    }

    public ItemShareDetailAdapter(List<ItemShareListDetail> itemShareListDetails) {
        this.itemShareListDetails = itemShareListDetails;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewContent = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keyboard_item_share_list_detail, parent, false);
        itemManager = new IMEItemManager();
        GoodsViewHolder goodsViewHolder = new GoodsViewHolder(viewContent);
        groupPeriodPreferences = PreferenceManager.getInstance().getGroupPeriodPreferences();
        itemShareResultPreferences = PreferenceManager.getInstance().getItemShareResultPreferences();
        // EventBus rejects registering the same subscriber twice, and this method runs once per
        // holder, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        goodsViewHolders.add(goodsViewHolder);
        return goodsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GoodsViewHolder holder, final int position) {
        final ItemShareListDetail itemShareListDetail = itemShareListDetails.get(position);

        // Only delegates to the superclass, so image load events cause no extra behaviour.
        BaseControllerListener baseControllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
            }
        };

        // Autoplay makes animated images start as soon as the final image is set.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(PictureUtil.adjustUrlString(itemShareListDetail.getMainPicUrl(), 240))
                .setControllerListener(baseControllerListener)
                .setAutoPlayAnimations(true)
                .build();
        holder.shareMainPic.setController(controller);
        // Price is held in hundredths and shown with two decimals, e.g. 1999 -> "￥19.99". When it
        // is null the text view is cleared.
        if (itemShareListDetail.getOriginPrice() != null) {
            BigDecimal bigDecimal = new BigDecimal(itemShareListDetail.getOriginPrice().longValue());
            BigDecimal bigDecimal1 = new BigDecimal( "100");
            BigDecimal divide = bigDecimal.divide(bigDecimal1, 2, RoundingMode.HALF_UP);
            holder.shareGoodPrice.setText("￥" + divide);
        } else {
            holder.shareGoodPrice.setText("");
        }
        // Profit is a BigDecimal in hundredths, rounded half up to two places, e.g. 1234.5 / 100 =
        // 12.345 -> "￥12.35".
        if (itemShareListDetail.getShareProfit() != null) {
            BigDecimal divide = itemShareListDetail.getShareProfit().divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
            holder.shareProfit.setText("￥" + divide.toString());
        } else {
            holder.shareProfit.setText("");
        }
        // A null stored result counts as not shared.
        if (StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod())) {
            Boolean itemShareResult = itemShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod());
            if (itemShareResult != null && itemShareResult) {
                holder.isGoodShared.setTextColor(-2565928);
                holder.isGoodShared.setText("已分享");
            } else {
                holder.isGoodShared.setTextColor(-38400);
                holder.isGoodShared.setText("未分享");
            }
        } else {
            // This query is made on every bind while no period is cached. The callback writes into
            // the holder it captured at bind time only while it is still at the same position.
            itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                @Override
                public void onSuccess(String groupPeriod) {
                    // The period is saved before the position check, so later binds take the
                    // cached branch even when this row was recycled.
                    groupPeriodPreferences.saveGroupPeriod(groupPeriod);
                    // A recycled holder now shows another item, so writing this item's label into
                    // it would be wrong.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    // 查询历史分享结果
                    Boolean itemShareResult = itemShareResultPreferences.getItemShareResult(String.valueOf(itemShareListDetail.getItemId()), groupPeriodPreferences.getGroupPeriod());
                    if (itemShareResult != null && itemShareResult) {
                        holder.isGoodShared.setTextColor(-2565928);
                        holder.isGoodShared.setText("已分享");
                    } else {
                        holder.isGoodShared.setTextColor(-38400);
                        holder.isGoodShared.setText("未分享");
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // The label is not touched on error, so a recycled holder keeps the text from
                    // its previous item.
                    UIUtils.showToast(StringUtils.isNotBlank(errMsg) ? errMsg : "查询商品信息异常");
                }
            });
        }
        // Boolean.TRUE.equals treats null as false, so a missing flag hides the badge.
        if (Boolean.TRUE.equals(itemShareListDetail.getThousandPeopleGroup())) {
            holder.itemThousand.setVisibility(View.VISIBLE);
        } else {
            holder.itemThousand.setVisibility(View.GONE);
        }
        if (Boolean.TRUE.equals(itemShareListDetail.getTimeLimitSeckill())) {
            holder.itemSeckill.setVisibility(View.VISIBLE);
        } else {
            holder.itemSeckill.setVisibility(View.GONE);
        }

        //如果设置了回调，则设置点击事件
        if (onItemClickListener != null) {
            // The handler is attached only if a listener was set before this bind and reports the
            // position captured at bind time.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemShareListDetails.size();
    }

    /**
     * Caches the child views once per inflated row so binding avoids repeated lookups.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        TextView shareProfit;

        SimpleDraweeView shareMainPic;

        TextView shareGoodPrice;

        RelativeLayout itemLayout;

        TextView isGoodShared;

        ImageView itemSeckill;

        ImageView itemThousand;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            shareProfit = itemView.findViewById(R.id.share_detail_profit);
            shareMainPic = itemView.findViewById(R.id.share_detail_image);
            shareGoodPrice = itemView.findViewById(R.id.share_detail_good_price);
            itemLayout = itemView.findViewById(R.id.keyboard_item_share_list_detail);
            isGoodShared = itemView.findViewById(R.id.share_detail_has_shared);
            itemSeckill = itemView.findViewById(R.id.keyboard_share_item_seckill);
            itemThousand = itemView.findViewById(R.id.keyboard_share_item_thousand);
        }
    }

    /**
     * Rows already bound keep their previous click state until they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        this.onItemClickListener = onItemClickLitener;
    }

    /**
     * No notify call follows, so the caller must refresh the adapter after replacing the data.
     */
    public void setData(List<ItemShareListDetail> shareItemResultList) {
        this.itemShareListDetails = shareItemResultList;
    }

    /**
     * arg1 must be a Long item id; each matching row is rebound, including duplicates.
     */
    @Subscribe
    public void subEvent(KeyboardEvent event) {
        if ("keyboard_item_share_success".equals(event.getEventName())) {
            Long itemId = (Long) event.getArg1();
            for (int i = 0; i < itemShareListDetails.size(); i++) {
                if (itemId.equals(itemShareListDetails.get(i).getItemId())) {
                    // The row is rebound; onBindViewHolder reads the stored share result.
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Receives the clicked row view and its adapter position from the bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
