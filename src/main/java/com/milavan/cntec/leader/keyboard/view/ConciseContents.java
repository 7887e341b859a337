/*
 * Paints a toolbar tool button. The button's ITool supplies the toolbar icon, which is drawn
 * centred and sized from the view height, and its badge, which is drawn at the upper right.
 * setFitMode, setColor and setFont store settings that draw reads on every call. The size factor
 * combines mHeight with an orientation-specific resist value from LayoutUtil, so the same view is
 * drawn at a different scale in portrait and landscape.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.milavan.cntec.leader.keyboard.base.Constant;
import com.milavan.cntec.leader.keyboard.base.ITool;
import com.milavan.cntec.leader.keyboard.base.LayoutUtil;
import com.milavan.cntec.leader.keyboard.util.TypeConstant;
import com.milavan.cntec.leader.keyboard.util.UrlBuffer;

public class ConciseContents extends BaseContents {

    /**
     * Both default to 1, so before setFitMode is called the factor depends only on the LayoutUtil
     * resist values for mResist = 1.
     */
    private float mHeight = 1, mResist = 1;
    /**
     * Colours start fully transparent until setColor is called.
     */
    private int mColor = Color.argb(0, 0, 0, 0);
    private int mViceColor = Color.argb(0, 0, 0, 0);
    private Paint mBackgroundPaint = new Paint();
    private Typeface mFont;

    public ConciseContents(int type) {
        super(type);
        mBackgroundPaint.setColor(Color.argb(0, 0, 0, 0));
        mFont = null;
    }

    public void setFitMode(float height, float resist) {
        // Negative heights are raised to 0 and resist is held in [0, 1]. For example,
        // setFitMode(-2, 1.5) stores 0 and 1, and a zero height makes every size below 0.
        mHeight = Math.max(0, height);
        mResist = Math.max(0, Math.min(1, resist));
    }

    public void setColor(int color, int viceColor, int background) {
        mColor = color;
        mViceColor = viceColor;
        mBackgroundPaint.setColor(background);
    }

    public void setFont(Typeface font) {
        mFont = font;
    }

    @Override protected void draw(View view, Canvas canvas, int tag) {
        boolean portrait = LayoutUtil.isPortrait(view.getContext());
        // All sizes below are this factor times the view height. With a factor of 1 and a view 100
        // px tall, the icon is 55.81, the badge is 13.95, and the badge sits 23.26 right of and
        // above the centre.
        float height = mHeight * (portrait ? LayoutUtil.getPortraitResist(mResist)
        : LayoutUtil.getLandscapeResist(mResist));
        int width = view.getWidth();
        int view_height = view.getHeight();
        float x = width / 2;
        float y = view_height / 2;

        int color = mColor;
        int viceColor = mViceColor;
        Paint paint = null;
        if (Color.alpha(mBackgroundPaint.getColor()) != 0) {
            paint = mBackgroundPaint;
        }
        Typeface font = mFont;

        // If the view carries no ITool model, the method draws nothing for either tag.
        ITool iTool = getITool(view);
        getString(view);

        // both states draw the tool icon centered, with its badge at the top right
        switch (tag) {
            case Constant.NAVIGATION_LST_TOOLS: {
                if (iTool != null) {
                    ImagePainter.instance.draw(UrlBuffer
                        .obtain(TypeConstant.getToolbarImageByType(iTool.getType())),
                        0.5581f * height * view_height, color, x, y, canvas);
                    HintPainter.instance.draw(iTool.getBadge(), 0.1395f * height * view_height,
                        Color.parseColor("#FE5A4C"), x + 0.2326f * height * view_height,
                        y - 0.2326f * height * view_height, canvas);
                }
                break;
            }
            // Draws exactly the same as the case above. Any tag value outside these two cases draws
            // nothing.
            case Constant._NAVIGATION_LST_TOOLS: {
                if (iTool != null) {
                    ImagePainter.instance.draw(UrlBuffer
                        .obtain(TypeConstant.getToolbarImageByType(iTool.getType())),
                        0.5581f * height * view_height, color, x, y, canvas);
                    HintPainter.instance.draw(iTool.getBadge(), 0.1395f * height * view_height,
                        Color.parseColor("#FE5A4C"), x + 0.2326f * height * view_height,
                        y - 0.2326f * height * view_height, canvas);
                }
                break;
            }
        }
    }

}
