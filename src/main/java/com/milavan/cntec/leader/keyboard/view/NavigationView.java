/*
 * Builds a bottom navigation bar: a logo button, a scrolling ToolButtons list and a finish button
 * side by side, plus four divider views. setData stores the tools. The first tool is represented
 * by the logo, which is checked when index 0 is selected and hinted when that tool has a badge.
 * The list shows the remaining tools, shifted down by one. Clicks go out through onKeyEvent: the
 * logo sends list index 0 and each list item sends its position plus one. onMeasureLayout returns
 * seven rectangles in the order onOrientationChanged adds the children.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.cntec.leader.keyboard.base.AutoLayout;
import com.milavan.cntec.leader.keyboard.base.BaseButton;
import com.milavan.cntec.leader.keyboard.base.BaseButtonGroup;
import com.milavan.cntec.leader.keyboard.base.FlagRestraint;
import com.milavan.cntec.leader.keyboard.base.ITool;
import com.milavan.cntec.leader.keyboard.base.LayoutUtil;
import com.milavan.cntec.leader.keyboard.base.ModuleBackground;
import com.milavan.cntec.leader.keyboard.base.ParamParser;
import com.milavan.cntec.leader.keyboard.base.SimpleButton;
import com.milavan.cntec.leader.keyboard.base.SkinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航
 */

public class NavigationView extends BaseButtonGroup {
    /**
     * Tools as last passed to setData. Entry 0 belongs to the logo button and the rest belong to
     * the list.
     */
    private List<ITool> mDatas;
    /**
     * Checked state for registered buttons; only the logo is registered with it.
     */
    private FlagRestraint.BooleanRestraint mChecked = new FlagRestraint.BooleanRestraint(this, false) {
        @Override
        protected void doFlag(BaseButton btn, boolean checked) {
            btn.doChecked(checked);
        }
    };
    /**
     * Hinted state for registered buttons; only the logo is registered with it.
     */
    private FlagRestraint.BooleanRestraint mHinted = new FlagRestraint.BooleanRestraint(this, false) {
        @Override
        protected void doFlag(BaseButton btn, boolean hinted) {
            btn.doHinted(hinted);
        }
    };

    public NavigationView(Context context) {
        super(context);
        mDatas = new ArrayList<>();
    }

    /**
     * Index 0 checks the logo. Each list subtracts one from the index to get its own position, so
     * 3 checks list item 2 and unchecks the logo. A negative index clears both.
     */
    public void setChecked(int i) {
        mChecked.doFlag(i == 0);

        for (int a = 0; a < getChildCount(); ++a) {
            View child = getChildAt(a);
            if (child instanceof ToolButtons) {
                ((ToolButtons) child).setChecked(i);
            }
        }
    }

    public List<ITool> getData() {
        return mDatas;
    }

    /**
     * A null list leaves the stored tools untouched and only scrolls each list back to its start.
     */
    public void setData(List<? extends ITool> tools) {
        if (tools == null) {
            for (int a = 0; a < getChildCount(); ++a) {
                View child = getChildAt(a);
                if (child instanceof ToolButtons) {
                    ((ToolButtons) child).setList(null);
                }
            }
        } else {
            // The lists receive mDatas itself, which ToolButtons.setList edits briefly. The logo
            // is hinted only when the first tool has a badge.
            mDatas.clear();
            mDatas.addAll(tools);
            mHinted.doFlag(mDatas.size() > 0 && mDatas.get(0).getBadge() != null);

            for (int a = 0; a < getChildCount(); ++a) {
                View child = getChildAt(a);
                if (child instanceof ToolButtons) {
                    ((ToolButtons) child).setList(mDatas);
                }
            }
        }
    }

    @Override
    public void initLayout(boolean port) {
        // Sizes the group as fixed fractions of the portrait and landscape layout values from
        // LayoutUtil.
        setLayout(LayoutUtil.getPortraitLayout() * 0.120f,
                LayoutUtil.getLandscapeLayout() * 0.068f);
    }

    @Override
    public void initSkin(boolean port) {
        // Reads the background from the skin's NAVIGATION section, or from _NAVIGATION in
        // landscape.
        setBackgroundDrawable(ModuleBackground.parse(
                SkinUtil.getValue(port ? "NAVIGATION" : "_NAVIGATION", "background"), 0));
        initHigher(port);
    }

    @Override
    protected void initHigher(boolean port) {
        // Only a ModuleBackground gets a gravity, and the value depends on isHigher and the
        // orientation.
        Drawable d = getBackground();
        if (d instanceof ModuleBackground) {
            float gravity;
            if (!isHigher) {
                gravity = port ? 7.5f : 4.2941175f;
            } else {
                gravity = port ? 6.791667f : 5.558823f;
            }
            ((ModuleBackground) d).setGravity(gravity);
        }
    }

    @Override
    protected void onOrientationChanged(boolean port) {
        // Rebuilds all children in the order logo, list, finish, then dividers 1 to 4. This
        // matches the order of the rectangles that onMeasureLayout returns.
        removeAllViews();
        if (port) {
            addView(onCreateLogoButton(port));
            addView(new ToolButtons(port));
            addView(onCreateFinishButton(port));
            addView(onCreateDivideButton(port, 1));// 分割线1
            addView(onCreateDivideButton(port, 2));// 分割线2
            addView(onCreateDivideButton(port, 3));// 分割线3
            addView(onCreateDivideButton(port, 4));// 分割线4
        } else {
            addView(onCreateLogoButton(port));
            addView(new ToolButtons(port));
            addView(onCreateFinishButton(port));
            addView(onCreateDivideButton(port, 1));// 分割线1
            addView(onCreateDivideButton(port, 2));// 分割线2
            addView(onCreateDivideButton(port, 3));// 分割线3
            addView(onCreateDivideButton(port, 4));// 分割线4
        }
    }

    /**
     * Reads the skin value divider1 to divider4 as a URI and takes its color query parameter. A
     * missing value or parameter falls back to fully transparent.
     */
    private View onCreateDivideButton(final boolean port, final int index) {
        return new BaseButton(getContext()) {
            @Override
            protected void doSet() {
                String colors = SkinUtil.getValue(port ? "NAVIGATION" : "_NAVIGATION", "divider" + index);
                Uri uri = colors == null ? null : Uri.parse(colors);
                String clr = uri == null ? null : uri.getQueryParameter("color");
                setBackgroundColor(ParamParser.parseARGB(clr, Color.argb(0, 0, 0, 0)));
            }
        };
    }

    /**
     * Logo registered with both the checked and hinted restraints; releasing it reports list index
     * 0.
     */
    private View onCreateLogoButton(final boolean port) {
        return mHinted.doRegister(mChecked.doRegister(new SimpleButton(getContext()) {
            @Override
            protected boolean onRelease() {
                return NavigationView.this.onKeyEvent("list", "0");
            }

            @Override
            protected void doSet() {
                BaseButtonGroup.Builder.initButton(this,
                        port ? "NAVIGATION.BUTTON.LOGO" : "_NAVIGATION.BUTTON.LOGO",
                        port ? 0x10010002 : 0x20010002);
            }
        }));
    }

    /**
     * Releasing this button sends the release/finish key event.
     */
    private View onCreateFinishButton(final boolean port) {
        return new SimpleButton(getContext()) {
            @Override
            protected boolean onRelease() {
                return NavigationView.this.onKeyEvent("release", "finish");
            }

            @Override
            protected void doSet() {
                BaseButtonGroup.Builder.initButton(this,
                        port ? "NAVIGATION.BUTTON.FINISH" : "_NAVIGATION.BUTTON.FINISH",
                        port ? 0x10010003 : 0x20010003);
            }
        };
    }

    @Override
    protected List<Rect> onMeasureLayout(boolean port, int lw, int lh) {
        List<Rect> rects = AutoLayout.Cache.obtainList();
        Rect rect;
        int i;

        if (port) {
            // The side slots each take a fixed share of the width, and the vertical dividers span
            // a share of the height. Example: lw 1000 and lh 100 give width 170 and height 72. The
            // slots are x 0-170, 170-830 and 830-1000. The lines are at y 0-1 and 99-100. The
            // dividers are at x 169-171 and 829-831, spanning y 14-86.
            int width = (int) (lw * 0.1704);//底部工具
            int height = (int) (lh * 0.7209);
            for (i = 0; i < 3; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                if (i == 0) {
                    rect.left = 0;
                    rect.right = width;
                } else if (i == 1) {
                    rect.left = width;
                    rect.right = lw - width;
                } else {
                    rect.left = lw - width;
                    rect.right = lw;
                }
                rect.top = 0;
                rect.bottom = rect.top + lh;
                rects.add(rect);
            }

            // Two one-pixel lines across the full width, at the top and bottom edges.
            for (i = 0; i < 2; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                rect.left = 0;
                rect.right = lw;
                if (i == 0) {
                    rect.top = 0;
                } else {
                    rect.top = lh - 1;
                }
                rect.bottom = rect.top + 1;
                rects.add(rect);
            }

            // Two-pixel vertical dividers centred on the slot borders, vertically centred in the
            // bar.
            for (i = 0; i < 2; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                if (i == 0) {
                    rect.left = width - 1;
                    rect.right = width + 1;
                } else {
                    rect.left = lw - width - 1;
                    rect.right = lw - width + 1;
                }
                rect.top = (lh - height) / 2;
                rect.bottom = (lh + height) / 2;
                rects.add(rect);
            }
        } else {
            // Landscape uses the same arrangement with a slightly narrower side slot.
            int width = (int) (lw * 0.1679);//底部工具
            int height = (int) (lh * 0.7209);
            for (i = 0; i < 3; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                if (i == 0) {
                    rect.left = 0;
                    rect.right = width;
                } else if (i == 1) {
                    rect.left = width;
                    rect.right = lw - width;
                } else {
                    rect.left = lw - width;
                    rect.right = lw;
                }
                rect.top = 0;
                rect.bottom = rect.top + lh;
                rects.add(rect);
            }

            for (i = 0; i < 2; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                rect.left = 0;
                rect.right = lw;
                if (i == 0) {
                    rect.top = 0;
                } else {
                    rect.top = lh - 1;
                }
                rect.bottom = rect.top + 1;
                rects.add(rect);
            }

            for (i = 0; i < 2; ++i) {
                rect = AutoLayout.Cache.obtainRect();
                if (i == 0) {
                    rect.left = width - 1;
                    rect.right = width + 1;
                } else {
                    rect.left = lw - width - 1;
                    rect.right = lw - width + 1;
                }
                rect.top = (lh - height) / 2;
                rect.bottom = (lh + height) / 2;
                rects.add(rect);
            }
        }
        return rects;
    }

    /**
     * List part of the bar. It shows every tool except the first, which the logo represents.
     */
    private class ToolButtons extends HorizontalButtons {

        private boolean isPortrait;

        public ToolButtons(boolean b) {
            super(NavigationView.this.getContext());
            isPortrait = b;
            permit(false, false);

            // Padding is a fraction of the screen width; for example, 1080 px in portrait gives
            // (int) 28.998 = 28. HorizontalButtons turns it into gaps before the first item and
            // after the last.
            int width = getResources().getDisplayMetrics().widthPixels;
            int padding = (int) ((isPortrait ? 0.02685f : 0.011f) * width);
            setPadding(padding, 0, padding, 0);

            // Shows the tools already stored, so a rebuild after an orientation change keeps them.
            setList(NavigationView.this.mDatas);
        }

        @Override
        protected void doSets(BaseButton btn) {
            String se;
            int me;
            if (isPortrait) {
                se = "NAVIGATION.LIST.TOOLS";
                me = 0x10010001;
            } else {
                se = "_NAVIGATION.LIST.TOOLS";
                me = 0x20010001;
            }
            // A null btn comes from a skin change and reskins the whole list; otherwise only the
            // given button is reskinned.
            if (btn == null) {
                BaseButtonGroup.Builder.initButtons(this, se, me);
            } else {
                BaseButtonGroup.Builder.initButtonsButton(btn, se, me);
            }
        }

        @Override
        protected int measureWidth(int parentWidth, int parentHeight, Object o) {
            // Every item gets the same width: this list's measured width minus its left and right
            // padding, e.g. 1080 - 28 - 28 = 1024.
            int ctWidth = parentWidth - (getPaddingLeft() + getPaddingRight());
            ((RecyclerView) getNestedChild()).getAdapter().getItemCount();
            return ctWidth;
        }

        @Override
        protected boolean onList(int position) {
            // Adds one to map a list position back to its tool index, because index 0 is the logo;
            // negative positions pass through unchanged.
            return NavigationView.this.onKeyEvent("list", String.valueOf(position >= 0 ? position+1 : position));
        }

        @Override
        public void setChecked(int checked) {
            // Maps a tool index to a list position: 3 becomes 2, and 0 becomes -1, which checks
            // nothing in the list.
            super.setChecked(checked >= 0 ? checked-1 : checked);
        }

        @Override
        public void setList(List list) {
            // Resetting the layout cache first forces descendants to re-layout on the next
            // measure. The first tool is then taken out of the caller's list while the rest are
            // set, and a non-null first tool is put back afterwards. The wrappers hold the models
            // rather than the list, so putting it back does not change what is shown.
            resetLayout();
            Object o = null;
            if (list != null && list.size() > 0) {
                o = list.remove(0);
            }
            super.setList(list);
            if (o != null) {
                list.add(0, o);
            }
        }
    }
}
