/*
 * Single tab cell that shows a title, a shared or unshared badge, and a highlighted or plain look.
 * initView inflates the cell layout and caches its child views, which loadData and setHighlight
 * then update. Both methods need initView to have run first, and every constructor calls it.
 * Display data arrives as an ItemTabBarItemDO holding a title and a shared flag.
 */
package com.milavan.cntec.leader.keyboard.view.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;

public class ItemTabBarItem extends LinearLayout{

    private TextView titleTextView;
    private TextView subtitleTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private LinearLayout innerLayout;

    private boolean highlight = false;

    private ItemTabBarItemDO tabBarItemDO;

    public ItemTabBarItem(Context context) {
        super(context);
        initView();
    }

    public ItemTabBarItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemTabBarItem(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemTabBarItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.keyboard_good_detail_tabbar_item, this);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_textview);
        leftImageView = (ImageView) findViewById(R.id.keyboard_tab_left);
        rightImageView = (ImageView) findViewById(R.id.keyboard_tab_right);
        innerLayout = (LinearLayout) findViewById(R.id.inner_layout);


    }

    /**
     * data must not be null, because its fields are read directly. A shared item gets the gray
     * rounded badge and an unshared item gets the red one, and the padded label text is swapped
     * along with the background.
     */
    public void loadData(ItemTabBarItemDO data){
        titleTextView.setText(data.title);
        if(data.shared){
            subtitleTextView.setText(" 已分享 ");
            subtitleTextView.setBackgroundResource(R.drawable.keyboard_tab_item_round_gray);
        }else{
            subtitleTextView.setText(" 未分享 ");
            subtitleTextView.setBackgroundResource(R.drawable.keyboard_tab_item_round_red);
        }
    }

    /**
     * A highlighted cell gets one inner background color and shows both side images. A plain cell
     * gets the other color and sets the images to INVISIBLE, which keeps their space, so the cell
     * width stays the same in both states.
     */
    public void setHighlight(boolean isHighlight){
        this.highlight = isHighlight;
        if(this.highlight){
            innerLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            leftImageView.setVisibility(View.VISIBLE);
            rightImageView.setVisibility(View.VISIBLE);
        }else{
            innerLayout.setBackgroundColor(Color.parseColor("#E2E3E6"));
            leftImageView.setVisibility(View.INVISIBLE);
            rightImageView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Plain holder passed to loadData; shared starts as false, so a newly built one shows the
     * unshared badge unless setShared is called.
     */
    public static class ItemTabBarItemDO{
        private String title;
        private boolean shared;
        public ItemTabBarItemDO(String title){
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isShared() {
            return shared;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }


    }

}
