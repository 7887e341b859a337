/*
 * Paints the label of one key onto a Canvas. For the key code handed to draw, it picks a drawable
 * or a string and passes it to ImagePainter, TextPainter or HintPainter, with a size, colour and
 * centre point computed from the view's height and width. setFitMode, setColor and setFont only
 * store values, and draw reads them again on every call, so a change shows on the next draw. draw
 * lets the inherited mTransform save the canvas and adds a centred scale. It then runs one switch
 * for the NAVIGATION and CANDIDATE codes and one for the NUMBER, ENGLISH, CHINESE26, CHINESE9,
 * STROKE, WRITE, SYMBOL and DICTION codes, and finally restores the canvas once if anything was
 * saved.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.keyboard.base.BaseContent;
import com.milavan.cntec.leader.keyboard.base.Constant;
import com.milavan.cntec.leader.keyboard.base.LayoutUtil;
import com.milavan.cntec.leader.keyboard.util.UrlBuffer;

/**
 * 描述：自定义按键显示内容
 *
 */
public class ConciseContent extends BaseContent {

    /**
     * Read only in draw, where it multiplies the orientation-dependent value derived from mResist.
     * The product is the canvas scale about the key centre. A product of exactly 1 leaves labels
     * unscaled, while 0 shrinks every label to the centre point.
     */
    private float mHeight = 1; // 缩放系数， [0, +oo)
    /**
     * Never applied to the canvas directly. draw passes it to LayoutUtil.getPortraitResist or
     * LayoutUtil.getLandscapeResist, chosen by the current orientation, and only the returned
     * value enters the scale product.
     */
    private float mResist = 1; // 抵抗系数， [0, 1]

    /**
     * Primary label colour. The default has all four ARGB channels at zero, i.e. fully
     * transparent, until setColor runs. draw never paints with it raw: it goes through
     * mTransform.alpha into priColor, which paints the main glyphs and every image except the
     * speech layer on space keys.
     */
    private int mColor = Color.argb(0x00, 0x00, 0x00, 0x00);
    /**
     * Secondary colour, also transparent by default. After mTransform.alpha it becomes midColor,
     * used for the small digits or symbols on multi-label keys, the speech image laid over space
     * keys, and the de-emphasised half of the switch and filter labels.
     */
    private int mViceColor = Color.argb(0x00, 0x00, 0x00, 0x00);
    /**
     * Passed as-is to every TextPainter.draw and TextPainter.measure call, including while it is
     * still null. Images and the hint go through painters that take no typeface.
     */
    private Typeface mFont = null;

    /**
     * Both arguments go straight to BaseContent; this class keeps no copy of them. It starts with
     * scale 1, resist 1, transparent colours and no font.
     */
    public ConciseContent(int level, int func) { super(level, func); }

    /**
     * Clamps before storing, so draw can rely on mHeight >= 0 and 0 <= mResist <= 1. Example:
     * setFitMode(-0.5f, 1.7f) stores 0 and 1, while setFitMode(1.2f, 0.3f) stores both unchanged.
     * Math.max and Math.min return NaN when either argument is NaN, so a NaN argument is stored as
     * NaN.
     */
    public void setFitMode(float scale, float resist) {
        mHeight = Math.max(0, scale);
        mResist = Math.max(0, Math.min(1, resist)); // 抵抗系数范围为[0, 1]
    }
    /**
     * Stores both ARGB ints unchanged. The alpha step through mTransform.alpha happens in draw on
     * each call, not here, so these fields always hold exactly what the caller passed.
     */
    public void setColor(int color, int vice) {
        mColor = color; // 文字主色调
        mViceColor = vice; // 文字副色调
    }
    /**
     * Replaces the typeface for all text labels from the next draw on. A null value is accepted
     * and reaches the painters as null.
     */
    public void setFont(Typeface font) {
        mFont = font;
    }

    /**
     * Paints one key label in a fixed order: first the canvas state is saved (by mTransform.save
     * or by the scale step), then both switches make their painter calls, then the canvas is
     * restored exactly once. This way every painter sees the same transform. Any early return
     * added between the save and the final restore must also restore when dirty is true; otherwise
     * the canvas save stack stays unbalanced for whatever is drawn next on that canvas.
     */
    @Override
    protected void draw(View view, Canvas canvas, int code, boolean enter, boolean shift, boolean hint, boolean lock, boolean white, boolean caps, int action, int state) {
        // The boolean is treated as "a save is pending". When true, the single restore at the end
        // balances it, and the scale step below reuses that saved state instead of saving a second
        // time.
        boolean dirty = mTransform.save(canvas, view.getWidth(), view.getHeight(), true, true, true);
        // 放缩系数，影响每个按键内部图像、文本的整体大小
        boolean portrait = LayoutUtil.isPortrait(view.getContext());
        // The overall label scale is mHeight times the orientation helper's result for mResist;
        // for example, mHeight 1.2 and a helper result of 0.9 give 1.08. Orientation is read from
        // the view's context on each draw, so rotating the device changes the factor without any
        // setter call.
        float scale = mHeight * (portrait ? LayoutUtil.getPortraitResist(mResist) : LayoutUtil.getLandscapeResist(mResist));
        // The comparison is exact, so only a product of exactly 1.0f skips scaling; any other
        // value, even 0.99999994, applies a scale. Saving here only when nothing was saved yet
        // keeps a single pending save, matched by the single restore at the end.
        if (scale != 1) { if (!dirty) { canvas.save(); dirty = true; }
            // The pivot is the view centre computed with integer division, so a 101-pixel-wide
            // view pivots at x = 50. Scaling about this point keeps labels centred while they grow
            // or shrink.
            canvas.scale(scale, scale, view.getWidth() / 2, view.getHeight() / 2);
        }

        // Every size below is a fraction of h, never of w, so a wide key such as space gets the
        // same glyph size as a narrow key of equal height; w only sets horizontal positions. w / 2
        // and h / 2 truncate: with h = 45, h / 2 is 22, while h * 1.1f / 2 stays 24.75.
        int w = view.getWidth(), h = view.getHeight();
        // Both colours are derived once per draw and shared by every case except the hint, which
        // has its own fixed colour. A change in setColor or in mTransform's result therefore shows
        // on all keys together.
        int priColor = mTransform.alpha(mColor), midColor = mTransform.alpha(mViceColor);
        // The first switch handles only the NAVIGATION and CANDIDATE codes, each paired with its
        // underscore-prefixed twin. The second switch still runs afterwards for every code, and a
        // code matched by neither makes no painter call. Java rejects two case labels with equal
        // constant values in one switch, so a new Constant code must not equal an existing one
        // used there.
        Typeface font = this.mFont; switch (code) {
            // The stacked labels share one body, so the plain and the underscore-prefixed code
            // paint the same image at the same size.
            case Constant._NAVIGATION_BTN_LOGO:
            case Constant.NAVIGATION_BTN_LOGO:
                // The logo image is sized 0.5581h and centred on the view. With h = 43, the size
                // is 24.0 and the centre is (w/2, 21).
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.bar_logo), h * 0.5581f, priColor, w / 2, h / 2, canvas);
                // The hint painter receives null when hint is false and an empty string when it is
                // true. Its size is 0.1395h, and its centre lies 0.2326h right of and above the
                // view centre, toward the top-right corner: with h = 43, the size is 6.0 at (w/2 +
                // 10.0, 11.0). Its colour is the fixed #FE5A4C, parsed on each draw and
                // independent of setColor and mTransform.alpha.
                HintPainter.instance.draw(!hint ? null : "", h * 0.1395f, Color.parseColor("#FE5A4C"), w / 2 + h * 0.2326f, h / 2 - h * 0.2326f, canvas);
                break;
            case Constant._NAVIGATION_BTN_FINISH:
            case Constant.NAVIGATION_BTN_FINISH:
                // Same size and centre as the logo, differing only in the drawable; no hint is
                // painted for this button.
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.bar_finish), h * 0.5581f, priColor, w / 2, h / 2, canvas);
                break;
            // The CANDIDATE buttons reuse the 0.5581h size, so all four bar icons render at one
            // scale.
            case Constant._CANDIDATE_BTN_DICTION:
            case Constant.CANDIDATE_BTN_DICTION:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.bar_diction), h * 0.5581f, priColor, w / 2, h / 2, canvas);
                break;
            case Constant._CANDIDATE_BTN_CLOSE:
            case Constant.CANDIDATE_BTN_CLOSE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.bar_close), h * 0.5581f, priColor, w / 2, h / 2, canvas);
                break;
        }
        // 回车键：action 为 0 时显示回车图标，其余取值显示对应动作文字，未知取值不绘制
        switch (code) {
            // NUMBER digits are centred at (w/2, h/2) at 0.41102156h, about 41.1 at h = 100. Each
            // digit has its own case, so the string is fixed per code rather than derived from the
            // code's value.
            case Constant.NUMBER_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_ONE: TextPainter.instance.draw(font, "1", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_TWO: TextPainter.instance.draw(font, "2", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_THREE: TextPainter.instance.draw(font, "3", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_FOUR: TextPainter.instance.draw(font, "4", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_FIVE: TextPainter.instance.draw(font, "5", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_SIX: TextPainter.instance.draw(font, "6", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_SEVEN: TextPainter.instance.draw(font, "7", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_EIGHT: TextPainter.instance.draw(font, "8", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_NINE: TextPainter.instance.draw(font, "9", h * 0.41102156f, priColor, w / 2, h / 2, canvas); break;
            // Punctuation and word labels in this group use the smaller 0.2876294h (28.8 at h =
            // 100), so single symbols and two-character labels such as 返回 share one size.
            case Constant.NUMBER_BTN_POINT: TextPainter.instance.draw(font, ".", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_AT: TextPainter.instance.draw(font, "@", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_RETURN: TextPainter.instance.draw(font, "返回", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            // When white is false, the keyboard_backspace_white drawable is chosen; when true,
            // keyboard_backspace_black. Every backspace case in this method uses this same
            // mapping. Icons in this group use 0.66370887h, or 66.4 at h = 100.
            case Constant.NUMBER_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
            case Constant.NUMBER_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            // Unlike the space keys of the other groups, the NUMBER space paints a single
            // keyboard_space image with no midColor speech layer.
            case Constant.NUMBER_BTN_SPACE: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
            // The break after the inner switch's closing brace ends this outer case. Without it,
            // control would fall through into the next case label and also paint that key's label.
            case Constant.NUMBER_BTN_ENTER: switch (action) {
                // Only action 0 paints an icon, sized like the group's other icons; each listed
                // non-zero value maps to one fixed label. Values are matched exactly, so a
                // combined value such as 64 | 128 = 192 matches no case.
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                // Three-character labels (下一步, 上一步) use 0.91 times the two-character size:
                // 0.2876294 × 0.91 ≈ 0.2617428. The same 0.91 ratio holds in every enter case
                // below.
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // The underscore-prefixed NUMBER codes repeat the plain layout with every factor about
            // 1.27 times larger. Digits go from 0.41102156h to 0.52179575h, text from 0.2876294h
            // to 0.36514825h, and icons from 0.66370887h to 0.8425847h. At h = 100, a digit grows
            // from 41.1 to 52.2.
            case Constant._NUMBER_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_ONE: TextPainter.instance.draw(font, "1", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_TWO: TextPainter.instance.draw(font, "2", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_THREE: TextPainter.instance.draw(font, "3", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_FOUR: TextPainter.instance.draw(font, "4", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_FIVE: TextPainter.instance.draw(font, "5", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_SIX: TextPainter.instance.draw(font, "6", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_SEVEN: TextPainter.instance.draw(font, "7", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_EIGHT: TextPainter.instance.draw(font, "8", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_NINE: TextPainter.instance.draw(font, "9", h * 0.52179575f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_POINT: TextPainter.instance.draw(font, ".", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_AT: TextPainter.instance.draw(font, "@", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_RETURN: TextPainter.instance.draw(font, "返回", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            // Same white/black backspace choice as the plain group, at the larger icon factor of
            // 0.8425847h (84.3 at h = 100).
            case Constant._NUMBER_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._NUMBER_BTN_SPACE: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            // Same action values as the plain enter key; only the factors differ. The
            // three-character labels are again 0.91 of the two-character size (0.33228493 against
            // 0.36514825).
            case Constant._NUMBER_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // ENGLISH letter keys paint two labels. The letter is lower-case when caps is false
            // and upper-case when true, at 0.417h centred at y = 0.57h. A fixed secondary
            // character in midColor is drawn at 0.245h, centred at y = 0.19h. Both sit at x = w/2.
            // At h = 100, the letter is 41.7 at y = 57 and the secondary is 24.5 at y = 19, above
            // the letter.
            case Constant.ENGLISH_BTN_Q: TextPainter.instance.draw(font, !caps ? "q" : "Q", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_W: TextPainter.instance.draw(font, !caps ? "w" : "W", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_E: TextPainter.instance.draw(font, !caps ? "e" : "E", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_R: TextPainter.instance.draw(font, !caps ? "r" : "R", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_T: TextPainter.instance.draw(font, !caps ? "t" : "T", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_Y: TextPainter.instance.draw(font, !caps ? "y" : "Y", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_U: TextPainter.instance.draw(font, !caps ? "u" : "U", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_I: TextPainter.instance.draw(font, !caps ? "i" : "I", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_O: TextPainter.instance.draw(font, !caps ? "o" : "O", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_P: TextPainter.instance.draw(font, !caps ? "p" : "P", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "0", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            // The middle and bottom rows carry symbols instead of digits as secondary labels; the
            // sizes and positions are identical to the top row.
            case Constant.ENGLISH_BTN_A: TextPainter.instance.draw(font, !caps ? "a" : "A", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "~", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_S: TextPainter.instance.draw(font, !caps ? "s" : "S", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "!", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_D: TextPainter.instance.draw(font, !caps ? "d" : "D", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "@", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_F: TextPainter.instance.draw(font, !caps ? "f" : "F", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "#", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_G: TextPainter.instance.draw(font, !caps ? "g" : "G", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "%", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_H: TextPainter.instance.draw(font, !caps ? "h" : "H", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "'", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_J: TextPainter.instance.draw(font, !caps ? "j" : "J", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "&", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_K: TextPainter.instance.draw(font, !caps ? "k" : "K", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "*", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_L: TextPainter.instance.draw(font, !caps ? "l" : "L", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "?", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_Z: TextPainter.instance.draw(font, !caps ? "z" : "Z", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "(", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_X: TextPainter.instance.draw(font, !caps ? "x" : "X", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ")", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_C: TextPainter.instance.draw(font, !caps ? "c" : "C", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "-", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_V: TextPainter.instance.draw(font, !caps ? "v" : "V", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "_", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_B: TextPainter.instance.draw(font, !caps ? "b" : "B", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ":", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_N: TextPainter.instance.draw(font, !caps ? "n" : "N", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ";", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.ENGLISH_BTN_M: TextPainter.instance.draw(font, !caps ? "m" : "M", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "/", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            // Comma and full stop have no secondary label. They sit at the view centre at 0.3021h,
            // the group's text size (30.2 at h = 100).
            case Constant.ENGLISH_BTN_COMMA: TextPainter.instance.draw(font, ",", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.ENGLISH_BTN_STOP: TextPainter.instance.draw(font, ".", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            // caps selects the shift drawable: keyboard_shift_close when false,
            // keyboard_shift_open when true. It is sized 0.6971h like the group's other icons.
            case Constant.ENGLISH_BTN_SHIFT: ImagePainter.instance.draw(UrlBuffer.obtain(!caps ? R.drawable.keyboard_shift_close : R.drawable.keyboard_shift_open), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
            case Constant.ENGLISH_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
            case Constant.ENGLISH_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            // The three-character 123 label keeps the full 0.3021h; only the enter labels get the
            // 0.91 reduction.
            case Constant.ENGLISH_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.ENGLISH_BTN_SPACE:
                // Two images share one centre and size. space_space in priColor is painted first
                // and space_speech in midColor second, so the speech layer lands on top; swapping
                // the two calls would put the primary layer over it.
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.6971f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.6971f, midColor, w / 2, h / 2, canvas);
                break;
            case Constant.ENGLISH_BTN_SWITCH:
                // Each half is offset from the middle by half of the other half's measured width,
                // each measured at the size it is drawn at. Take w = 120, measure("中/") = 40 and
                // measure("英") = 30: 中/ is placed at x = 45 and 英 at x = 80. Reading x as the text
                // centre, as the w/2 placements elsewhere do, the spans are 25..65 and 65..95, so
                // the halves touch and the pair is centred on 60.
                TextPainter.instance.draw(font, "中/", 0.2072f*h, midColor, (w - TextPainter.instance.measure(font, "英", 0.3108f*h)) / 2, h / 2 + h * 0.0288f, canvas);
                // In the ENGLISH group, 英 gets priColor and the larger size, while 中/ is drawn in
                // midColor at 2/3 of that size (0.2072 / 0.3108). The small part is lowered by
                // 0.0288h, which is 2.88 at h = 100.
                TextPainter.instance.draw(font, "英", 0.3108f*h, priColor, (w + TextPainter.instance.measure(font, "中/", 0.2072f*h)) / 2, h / 2, canvas);
                break;
            // Same action table as the NUMBER enter key, with this group's factors: icon 0.6971h
            // and text 0.3021h.
            case Constant.ENGLISH_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // The underscore-prefixed ENGLISH codes move the secondary character to the upper
            // right: it is centred at (0.75w, 0.2h) at 0.25h, while the letter grows to 0.45h at y
            // = 0.55h. With w = 80 and h = 100, the letter is centred at (40, 55) and the
            // secondary at (60, 20).
            case Constant._ENGLISH_BTN_Q: TextPainter.instance.draw(font, !caps ? "q" : "Q", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_W: TextPainter.instance.draw(font, !caps ? "w" : "W", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_E: TextPainter.instance.draw(font, !caps ? "e" : "E", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_R: TextPainter.instance.draw(font, !caps ? "r" : "R", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_T: TextPainter.instance.draw(font, !caps ? "t" : "T", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_Y: TextPainter.instance.draw(font, !caps ? "y" : "Y", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_U: TextPainter.instance.draw(font, !caps ? "u" : "U", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_I: TextPainter.instance.draw(font, !caps ? "i" : "I", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_O: TextPainter.instance.draw(font, !caps ? "o" : "O", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_P: TextPainter.instance.draw(font, !caps ? "p" : "P", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "0", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_A: TextPainter.instance.draw(font, !caps ? "a" : "A", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "~", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_S: TextPainter.instance.draw(font, !caps ? "s" : "S", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "!", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_D: TextPainter.instance.draw(font, !caps ? "d" : "D", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "@", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_F: TextPainter.instance.draw(font, !caps ? "f" : "F", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "#", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_G: TextPainter.instance.draw(font, !caps ? "g" : "G", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "%", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_H: TextPainter.instance.draw(font, !caps ? "h" : "H", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "'", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_J: TextPainter.instance.draw(font, !caps ? "j" : "J", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "&", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_K: TextPainter.instance.draw(font, !caps ? "k" : "K", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "*", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_L: TextPainter.instance.draw(font, !caps ? "l" : "L", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "?", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_Z: TextPainter.instance.draw(font, !caps ? "z" : "Z", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "(", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_X: TextPainter.instance.draw(font, !caps ? "x" : "X", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ")", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_C: TextPainter.instance.draw(font, !caps ? "c" : "C", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "-", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_V: TextPainter.instance.draw(font, !caps ? "v" : "V", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "_", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_B: TextPainter.instance.draw(font, !caps ? "b" : "B", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ":", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_N: TextPainter.instance.draw(font, !caps ? "n" : "N", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ";", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._ENGLISH_BTN_M: TextPainter.instance.draw(font, !caps ? "m" : "M", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "/", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            // The underscore groups reuse 0.36514825h for punctuation and word labels and
            // 0.8425847h for icons, the same factors as the underscore NUMBER group. Against the
            // plain ENGLISH 0.3021h and 0.6971h, both are about 1.21 times larger.
            case Constant._ENGLISH_BTN_COMMA: TextPainter.instance.draw(font, ",", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._ENGLISH_BTN_STOP: TextPainter.instance.draw(font, ".", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            // Same caps-to-drawable mapping as the plain shift key, at the larger icon factor.
            case Constant._ENGLISH_BTN_SHIFT: ImagePainter.instance.draw(UrlBuffer.obtain(!caps ? R.drawable.keyboard_shift_close : R.drawable.keyboard_shift_open), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._ENGLISH_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._ENGLISH_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._ENGLISH_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            // Same two-layer order as the plain space key: the speech layer in midColor is painted
            // over the primary one.
            case Constant._ENGLISH_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.8425847f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.8425847f, midColor, w / 2, h / 2, canvas);
                break;
            // Same two-part arrangement as the plain switch key, scaled by about 1.21. The parts
            // keep the 2/3 size ratio (0.25044262 / 0.37566394), and the lowering becomes
            // 0.034810558h.
            case Constant._ENGLISH_BTN_SWITCH:
                TextPainter.instance.draw(font, "中/", 0.25044262f*h, midColor, (w - TextPainter.instance.measure(font, "英", 0.37566394f*h)) / 2, h / 2 + h * 0.034810558f, canvas);
                TextPainter.instance.draw(font, "英", 0.37566394f*h, priColor, (w + TextPainter.instance.measure(font, "中/", 0.25044262f*h)) / 2, h / 2, canvas);
                break;
            // Enter labels use the underscore text factor 0.36514825h, or 0.33228493h for the
            // three-character ones.
            case Constant._ENGLISH_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // CHINESE26 letter keys always paint the upper-case letter: caps is not consulted for
            // these codes, so the label is the same in both states. Sizes and positions match the
            // ENGLISH letter keys: 0.417h at y = 0.57h, with the secondary at 0.245h and y =
            // 0.19h.
            case Constant.CHINESE26_BTN_Q: TextPainter.instance.draw(font, "Q", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_W: TextPainter.instance.draw(font, "W", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_E: TextPainter.instance.draw(font, "E", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_R: TextPainter.instance.draw(font, "R", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_T: TextPainter.instance.draw(font, "T", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_Y: TextPainter.instance.draw(font, "Y", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_U: TextPainter.instance.draw(font, "U", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_I: TextPainter.instance.draw(font, "I", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_O: TextPainter.instance.draw(font, "O", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_P: TextPainter.instance.draw(font, "P", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "0", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_A: TextPainter.instance.draw(font, "A", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "~", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_S: TextPainter.instance.draw(font, "S", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "!", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_D: TextPainter.instance.draw(font, "D", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "@", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_F: TextPainter.instance.draw(font, "F", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "#", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_G: TextPainter.instance.draw(font, "G", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "%", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_H: TextPainter.instance.draw(font, "H", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "'", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_J: TextPainter.instance.draw(font, "J", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "&", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_K: TextPainter.instance.draw(font, "K", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "*", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_L: TextPainter.instance.draw(font, "L", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "?", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_Z: TextPainter.instance.draw(font, "Z", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "(", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_X: TextPainter.instance.draw(font, "X", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ")", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_C: TextPainter.instance.draw(font, "C", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "-", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_V: TextPainter.instance.draw(font, "V", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "_", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_B: TextPainter.instance.draw(font, "B", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ":", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_N: TextPainter.instance.draw(font, "N", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, ";", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            case Constant.CHINESE26_BTN_M: TextPainter.instance.draw(font, "M", h * 0.417f, priColor, w / 2, h * 1.14f / 2, canvas); TextPainter.instance.draw(font, "/", h * 0.245f, midColor, w / 2, h * 0.38f / 2, canvas); break;
            // These codes paint the full-width forms ， and 。 at the centre, whereas the ENGLISH
            // comma and stop paint ASCII , and .
            case Constant.CHINESE26_BTN_COMMA: TextPainter.instance.draw(font, "，", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE26_BTN_STOP: TextPainter.instance.draw(font, "。", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            // The apostrophe code shows the two-character label 分词 rather than a symbol, at the
            // same 0.3021h.
            case Constant.CHINESE26_BTN_APOSTROPHE: TextPainter.instance.draw(font, "分词", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE26_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE26_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE26_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE26_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.6971f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.6971f, midColor, w / 2, h / 2, canvas);
                break;
            // The order is mirrored from the ENGLISH switch key: 中 comes first in priColor at the
            // larger size, and /英 follows in midColor, lowered by 0.0288h. 中 is placed at (w −
            // width of /英) / 2 and /英 at (w + width of 中) / 2, so the pair stays centred.
            case Constant.CHINESE26_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.3108f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.2072f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.2072f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.3108f*h)) / 2, h / 2 + h * 0.0288f, canvas);
                break;
            // Enter table identical in values and factors to the ENGLISH enter key.
            case Constant.CHINESE26_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // Same corner layout as the underscore ENGLISH letters: the letter is at 0.45h centred
            // at (w/2, 0.55h), and the secondary is at 0.25h centred at (0.75w, 0.2h). The letter
            // is again always upper-case.
            case Constant._CHINESE26_BTN_Q: TextPainter.instance.draw(font, "Q", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_W: TextPainter.instance.draw(font, "W", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_E: TextPainter.instance.draw(font, "E", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_R: TextPainter.instance.draw(font, "R", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_T: TextPainter.instance.draw(font, "T", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_Y: TextPainter.instance.draw(font, "Y", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_U: TextPainter.instance.draw(font, "U", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_I: TextPainter.instance.draw(font, "I", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_O: TextPainter.instance.draw(font, "O", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_P: TextPainter.instance.draw(font, "P", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "0", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_A: TextPainter.instance.draw(font, "A", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "~", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_S: TextPainter.instance.draw(font, "S", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "!", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_D: TextPainter.instance.draw(font, "D", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "@", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_F: TextPainter.instance.draw(font, "F", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "#", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_G: TextPainter.instance.draw(font, "G", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "%", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_H: TextPainter.instance.draw(font, "H", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "'", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_J: TextPainter.instance.draw(font, "J", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "&", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_K: TextPainter.instance.draw(font, "K", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "*", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_L: TextPainter.instance.draw(font, "L", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "?", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_Z: TextPainter.instance.draw(font, "Z", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "(", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_X: TextPainter.instance.draw(font, "X", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ")", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_C: TextPainter.instance.draw(font, "C", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "-", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_V: TextPainter.instance.draw(font, "V", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "_", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_B: TextPainter.instance.draw(font, "B", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ":", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_N: TextPainter.instance.draw(font, "N", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, ";", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE26_BTN_M: TextPainter.instance.draw(font, "M", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "/", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            // Full-width ， and 。 again, now at the underscore text factor 0.36514825h.
            case Constant._CHINESE26_BTN_COMMA: TextPainter.instance.draw(font, "，", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_STOP: TextPainter.instance.draw(font, "。", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_APOSTROPHE: TextPainter.instance.draw(font, "分词", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE26_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.8425847f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.8425847f, midColor, w / 2, h / 2, canvas);
                break;
            // Chinese-first switch layout at the underscore factors 0.37566394h and 0.25044262h,
            // with a 0.034810558h lowering.
            case Constant._CHINESE26_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.37566394f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.25044262f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.25044262f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.37566394f*h)) / 2, h / 2 + h * 0.034810558f, canvas);
                break;
            case Constant._CHINESE26_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // CHINESE9 0 has no secondary label and uses the text size 0.2876294h, while 1 is
            // centred alone at 0.329h, the letter-group size. At h = 100, "0" is 28.8 and "1" is
            // 32.9.
            case Constant.CHINESE9_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE9_BTN_ONE: TextPainter.instance.draw(font, "1", h * 0.329f, priColor, w / 2, h / 2, canvas); break;
            // Letter-group keys put the letters at 0.329h centred at y = 0.56h and the digit at
            // 0.217h in midColor at y = 0.21h. At h = 100, that is 32.9 at y = 56 and 21.7 at y =
            // 21. Four-letter groups (PQRS, WXYZ) use the same size as three-letter ones.
            case Constant.CHINESE9_BTN_TWO: TextPainter.instance.draw(font, "ABC", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_THREE: TextPainter.instance.draw(font, "DEF", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_FOUR: TextPainter.instance.draw(font, "GHI", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_FIVE: TextPainter.instance.draw(font, "JKL", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_SIX: TextPainter.instance.draw(font, "MNO", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_SEVEN: TextPainter.instance.draw(font, "PQRS", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_EIGHT: TextPainter.instance.draw(font, "TUV", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.CHINESE9_BTN_NINE: TextPainter.instance.draw(font, "WXYZ", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            // 清空 uses the group's text size 0.2876294h; the group's icon size is 0.66370887h, the
            // same as the NUMBER group.
            case Constant.CHINESE9_BTN_CLEAR: TextPainter.instance.draw(font, "清空", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE9_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE9_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE9_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.CHINESE9_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.66370887f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.66370887f, midColor, w / 2, h / 2, canvas);
                break;
            // Chinese-first switch layout with this group's sizes: 0.19727512 / 0.29591265 keeps
            // the 2/3 ratio, and 0.02742048h is the lowering.
            case Constant.CHINESE9_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.29591265f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.19727512f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.19727512f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.29591265f*h)) / 2, h / 2 + h * 0.02742048f, canvas);
                break;
            // Enter factors match the NUMBER enter key: icon 0.66370887h, text 0.2876294h, and
            // three-character text 0.26174277h.
            case Constant.CHINESE9_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // Underscore CHINESE9 0 uses 0.36514825h and 1 uses 0.45h; both are centred with no
            // secondary label.
            case Constant._CHINESE9_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE9_BTN_ONE: TextPainter.instance.draw(font, "1", h * 0.45f, priColor, w / 2, h / 2, canvas); break;
            // Letter groups use the corner layout of the underscore letter keys: letters at 0.45h
            // around (w/2, 0.55h) and the digit at 0.25h around (0.75w, 0.2h).
            case Constant._CHINESE9_BTN_TWO: TextPainter.instance.draw(font, "ABC", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_THREE: TextPainter.instance.draw(font, "DEF", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_FOUR: TextPainter.instance.draw(font, "GHI", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_FIVE: TextPainter.instance.draw(font, "JKL", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_SIX: TextPainter.instance.draw(font, "MNO", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_SEVEN: TextPainter.instance.draw(font, "PQRS", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_EIGHT: TextPainter.instance.draw(font, "TUV", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_NINE: TextPainter.instance.draw(font, "WXYZ", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._CHINESE9_BTN_CLEAR: TextPainter.instance.draw(font, "清空", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            // Backspace, space and enter here use the shared underscore icon factor 0.8425847h.
            case Constant._CHINESE9_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE9_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE9_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._CHINESE9_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.8425847f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.8425847f, midColor, w / 2, h / 2, canvas);
                break;
            case Constant._CHINESE9_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.37566394f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.25044262f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.25044262f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.37566394f*h)) / 2, h / 2 + h * 0.034810558f, canvas);
                break;
            case Constant._CHINESE9_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // STROKE uses the CHINESE9 factors. Its 0 is a centred single label at 0.2876294h, but
            // unlike CHINESE9, its 1 key also carries a secondary digit.
            case Constant.STROKE_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            // Keys 1 to 5 show one CJK character, 6 and 7 two-character labels, and 8 and 9 ASCII
            // colon and semicolon, each with its digit in midColor above.
            case Constant.STROKE_BTN_ONE: TextPainter.instance.draw(font, "一", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_TWO: TextPainter.instance.draw(font, "丨", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_THREE: TextPainter.instance.draw(font, "丿", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_FOUR: TextPainter.instance.draw(font, "丶", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_FIVE: TextPainter.instance.draw(font, "ㄥ", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            // Two-character labels here are not reduced: 通配 and 分词 use the same 0.329h as single
            // characters.
            case Constant.STROKE_BTN_SIX: TextPainter.instance.draw(font, "通配", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_SEVEN: TextPainter.instance.draw(font, "分词", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_EIGHT: TextPainter.instance.draw(font, ":", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            case Constant.STROKE_BTN_NINE: TextPainter.instance.draw(font, ";", h * 0.329f, priColor, w / 2, h * 1.12f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.217f, midColor, w / 2, h * 0.42f / 2, canvas); break;
            // 清空 and the remaining STROKE control keys share the CHINESE9 text and icon factors.
            case Constant.STROKE_BTN_CLEAR: TextPainter.instance.draw(font, "清空", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.STROKE_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
            case Constant.STROKE_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.STROKE_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
            case Constant.STROKE_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.66370887f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.66370887f, midColor, w / 2, h / 2, canvas);
                break;
            // Same Chinese-first switch arrangement and factors as the CHINESE9 switch key.
            case Constant.STROKE_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.29591265f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.19727512f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.19727512f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.29591265f*h)) / 2, h / 2 + h * 0.02742048f, canvas);
                break;
            case Constant.STROKE_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.66370887f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.2876294f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.26174277f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // Underscore STROKE mirrors underscore CHINESE9: 0 is centred at 0.36514825h, and the
            // stroke keys use the corner layout.
            case Constant._STROKE_BTN_ZERO: TextPainter.instance.draw(font, "0", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._STROKE_BTN_ONE: TextPainter.instance.draw(font, "一", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "1", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_TWO: TextPainter.instance.draw(font, "丨", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "2", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_THREE: TextPainter.instance.draw(font, "丿", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "3", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_FOUR: TextPainter.instance.draw(font, "丶", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "4", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_FIVE: TextPainter.instance.draw(font, "ㄥ", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "5", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            // 通配 and 分词 take the full 0.45h here as well.
            case Constant._STROKE_BTN_SIX: TextPainter.instance.draw(font, "通配", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "6", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_SEVEN: TextPainter.instance.draw(font, "分词", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "7", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_EIGHT: TextPainter.instance.draw(font, ":", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "8", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_NINE: TextPainter.instance.draw(font, ";", h * 0.45f, priColor, w / 2, h * 1.1f / 2, canvas); TextPainter.instance.draw(font, "9", h * 0.25f, midColor, w * 1.5f / 2, h * 0.4f / 2, canvas); break;
            case Constant._STROKE_BTN_CLEAR: TextPainter.instance.draw(font, "清空", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._STROKE_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
            case Constant._STROKE_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._STROKE_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
            case Constant._STROKE_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.8425847f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.8425847f, midColor, w / 2, h / 2, canvas);
                break;
            // Switch factors are identical to the underscore CHINESE9 and CHINESE26 switch keys.
            case Constant._STROKE_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.37566394f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.25044262f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.25044262f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.37566394f*h)) / 2, h / 2 + h * 0.034810558f, canvas);
                break;
            case Constant._STROKE_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.8425847f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.36514825f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.33228493f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // WRITE punctuation uses 0.34140322h (34.1 at h = 100), larger than the group's
            // 0.3021h for 符 and 123. ? and ! are ASCII, while ， and 。 are full-width.
            case Constant.WRITE_BTN_COMMA: TextPainter.instance.draw(font, "，", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_STOP: TextPainter.instance.draw(font, "。", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_QUESTION: TextPainter.instance.draw(font, "?", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_EXCLAMATION: TextPainter.instance.draw(font, "!", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            // WRITE shares the ENGLISH icon size 0.6971h.
            case Constant.WRITE_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
            case Constant.WRITE_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.6971f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.6971f, midColor, w / 2, h / 2, canvas);
                break;
            // Same switch arrangement and factors as the CHINESE26 switch key.
            case Constant.WRITE_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.3108f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.2072f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.2072f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.3108f*h)) / 2, h / 2 + h * 0.0288f, canvas);
                break;
            // Enter factors match the ENGLISH enter key: icon 0.6971h, text 0.3021h,
            // three-character text 0.27491102h.
            case Constant.WRITE_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.6971f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.3021f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.27491102f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // Underscore WRITE scales unevenly. Punctuation grows by about 1.35 to 0.46145776h,
            // while icons (0.7877927h) and the 符/123 labels (0.34140322h) grow by about 1.13. As a
            // result, the underscore 符 has the same size as the plain WRITE punctuation.
            case Constant._WRITE_BTN_COMMA: TextPainter.instance.draw(font, "，", h * 0.46145776f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_STOP: TextPainter.instance.draw(font, "。", h * 0.46145776f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_QUESTION: TextPainter.instance.draw(font, "?", h * 0.46145776f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_EXCLAMATION: TextPainter.instance.draw(font, "!", h * 0.46145776f, priColor, w / 2, h / 2, canvas); break;
            // Backspace uses the WRITE-specific 0.7877927h rather than the 0.8425847h of the other
            // underscore groups.
            case Constant._WRITE_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.7877927f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_SYMBOL: TextPainter.instance.draw(font, "符", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_NUMBER: TextPainter.instance.draw(font, "123", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
            case Constant._WRITE_BTN_SPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_space), h * 0.7877927f, priColor, w / 2, h / 2, canvas);
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_space_speech), h * 0.7877927f, midColor, w / 2, h / 2, canvas);
                break;
            // Switch at 0.35123506h and 0.23415673h (2/3 ratio) with a 0.03254688h lowering: the
            // plain WRITE factors times about 1.13.
            case Constant._WRITE_BTN_SWITCH:
                TextPainter.instance.draw(font, "中", 0.35123506f*h, priColor, (w - TextPainter.instance.measure(font, "/英", 0.23415673f*h)) / 2, h / 2, canvas);
                TextPainter.instance.draw(font, "/英", 0.23415673f*h, midColor, (w + TextPainter.instance.measure(font, "中", 0.35123506f*h)) / 2, h / 2 + h * 0.03254688f, canvas);
                break;
            // Enter labels take 0.34140322h, and 0.31067693h for three characters (0.91 of it);
            // the icon matches the group's 0.7877927h.
            case Constant._WRITE_BTN_ENTER: switch (action) {
                case 0: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.keyboard_enter), h * 0.7877927f, priColor, w / 2, h / 2, canvas); break;
                case 64: TextPainter.instance.draw(font, "开始", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
                case 128: TextPainter.instance.draw(font, "搜索", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
                case 256: TextPainter.instance.draw(font, "发送", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
                case 512: TextPainter.instance.draw(font, "下一步", h * 0.31067693f, priColor, w / 2, h / 2, canvas); break;
                case 1024: TextPainter.instance.draw(font, "完成", h * 0.34140322f, priColor, w / 2, h / 2, canvas); break;
                case 2048: TextPainter.instance.draw(font, "上一步", h * 0.31067693f, priColor, w / 2, h / 2, canvas); break;
            } break;

            // SYMBOL codes cover the return, lock, down, up and backspace keys. Return text is
            // drawn at 0.38880268h and icons at 0.8971676h, the largest icon factor among the
            // plain groups (89.7 at h = 100).
            case Constant.SYMBOL_BTN_RETURN: TextPainter.instance.draw(font, "返回", h * 0.38880268f, priColor, w / 2, h / 2, canvas); break;
            // lock false shows symbol_lock_open and true shows symbol_lock_close.
            case Constant.SYMBOL_BTN_LOCK: ImagePainter.instance.draw(UrlBuffer.obtain(!lock ? R.drawable.symbol_lock_open : R.drawable.symbol_lock_close), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;
            // DOWN and UP use the common_down and common_up drawables, which the DICTION cases
            // reuse at the same sizes.
            case Constant.SYMBOL_BTN_DOWN: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_down), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;
            case Constant.SYMBOL_BTN_UP: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_up), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;
            case Constant.SYMBOL_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;

            // Underscore SYMBOL factors are only about 1% larger (0.39245814 vs 0.38880268,
            // 0.90560263 vs 0.8971676). At h = 100, the icon goes from 89.7 to 90.6.
            case Constant._SYMBOL_BTN_RETURN: TextPainter.instance.draw(font, "返回", h * 0.39245814f, priColor, w / 2, h / 2, canvas); break;
            case Constant._SYMBOL_BTN_LOCK: ImagePainter.instance.draw(UrlBuffer.obtain(!lock ? R.drawable.symbol_lock_open : R.drawable.symbol_lock_close), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
            case Constant._SYMBOL_BTN_DOWN: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_down), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
            case Constant._SYMBOL_BTN_UP: ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_up), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
            case Constant._SYMBOL_BTN_BACKSPACE: ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;

            // Each row groups one code per DICTION family under one body with the SYMBOL sizes
            // (0.38880268h text, 0.8971676h icons), so the row paints the same whichever family's
            // code arrives.
            case Constant.DICTION26_BTN_RETURN: case Constant.DICTION9_BTN_RETURN: case Constant.DICTION_STROKE_BTN_RETURN: case Constant.DICTION_WRITE_BTN_RETURN:
                TextPainter.instance.draw(font, "返回", h * 0.38880268f, priColor, w / 2, h / 2, canvas); break;
            // This row groups three codes. Both words use the same 0.333333h, and the slash stays
            // attached to the de-emphasised word: 单字/ then 全部, or 单字 then /全部. Any non-zero state,
            // including a negative one, takes the second branch.
            case Constant.DICTION26_BTN_FILTER: case Constant.DICTION9_BTN_FILTER: case Constant.DICTION_STROKE_BTN_FILTER:
                // state 为 0 时突出“全部”，否则突出“单字”
                if (state == 0) {
                    // Centring works as on the switch keys. With w = 120, measure("单字/") = 45 and
                    // measure("全部") = 30, 单字/ goes to x = 45 and 全部 to x = 82.5. Read as centres,
                    // the spans are 22.5..67.5 and 67.5..97.5, touching and centred on 60.
                    TextPainter.instance.draw(font, "单字/", h * 0.333333f, midColor, (w - TextPainter.instance.measure(font, "全部", h * 0.333333f)) / 2, h / 2, canvas);
                    TextPainter.instance.draw(font, "全部", h * 0.333333f, priColor, (w + TextPainter.instance.measure(font, "单字/", h * 0.333333f)) / 2, h / 2, canvas);
                } else {
                    // The else branch swaps which word carries the slash and which colour each
                    // word gets. The offsets are measured again from the new strings, so the pair
                    // stays centred even though 单字 and /全部 differ in width from 单字/ and 全部.
                    TextPainter.instance.draw(font, "单字", h * 0.333333f, priColor, (w - TextPainter.instance.measure(font, "/全部", h * 0.333333f)) / 2, h / 2, canvas);
                    TextPainter.instance.draw(font, "/全部", h * 0.333333f, midColor, (w + TextPainter.instance.measure(font, "单字", h * 0.333333f)) / 2, h / 2, canvas);
                }
                break;
            // The down, up and backspace rows repeat the SYMBOL drawables and the 0.8971676h icon
            // size.
            case Constant.DICTION26_BTN_DOWN: case Constant.DICTION9_BTN_DOWN: case Constant.DICTION_STROKE_BTN_DOWN: case Constant.DICTION_WRITE_BTN_DOWN:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_down), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;
            case Constant.DICTION26_BTN_UP: case Constant.DICTION9_BTN_UP: case Constant.DICTION_STROKE_BTN_UP: case Constant.DICTION_WRITE_BTN_UP:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_up), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;
            // Same white/black backspace mapping as every other backspace case.
            case Constant.DICTION26_BTN_BACKSPACE: case Constant.DICTION9_BTN_BACKSPACE: case Constant.DICTION_STROKE_BTN_BACKSPACE: case Constant.DICTION_WRITE_BTN_BACKSPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.8971676f, priColor, w / 2, h / 2, canvas); break;

            // Underscore DICTION rows reuse the underscore SYMBOL factors: 0.39245814h for text
            // and 0.90560263h for icons.
            case Constant._DICTION26_BTN_RETURN: case Constant._DICTION9_BTN_RETURN: case Constant._DICTION_STROKE_BTN_RETURN: case Constant._DICTION_WRITE_BTN_RETURN:
                TextPainter.instance.draw(font, "返回", h * 0.39245814f, priColor, w / 2, h / 2, canvas); break;
            // The underscore filter uses 0.3364669h, about 1.0094 times the plain 0.333333h,
            // matching the SYMBOL step; its two branches repeat the plain filter's centring.
            case Constant._DICTION26_BTN_FILTER: case Constant._DICTION9_BTN_FILTER: case Constant._DICTION_STROKE_BTN_FILTER:
                if (state == 0) {
                    TextPainter.instance.draw(font, "单字/", h * 0.3364669f, midColor, (w - TextPainter.instance.measure(font, "全部", h * 0.3364669f)) / 2, h / 2, canvas);
                    TextPainter.instance.draw(font, "全部", h * 0.3364669f, priColor, (w + TextPainter.instance.measure(font, "单字/", h * 0.3364669f)) / 2, h / 2, canvas);
                } else {
                    TextPainter.instance.draw(font, "单字", h * 0.3364669f, priColor, (w - TextPainter.instance.measure(font, "/全部", h * 0.3364669f)) / 2, h / 2, canvas);
                    TextPainter.instance.draw(font, "/全部", h * 0.3364669f, midColor, (w + TextPainter.instance.measure(font, "单字", h * 0.3364669f)) / 2, h / 2, canvas);
                }
                break;
            // Down, up and backspace at the underscore icon factor 0.90560263h.
            case Constant._DICTION26_BTN_DOWN: case Constant._DICTION9_BTN_DOWN: case Constant._DICTION_STROKE_BTN_DOWN: case Constant._DICTION_WRITE_BTN_DOWN:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_down), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
            case Constant._DICTION26_BTN_UP: case Constant._DICTION9_BTN_UP: case Constant._DICTION_STROKE_BTN_UP: case Constant._DICTION_WRITE_BTN_UP:
                ImagePainter.instance.draw(UrlBuffer.obtain(R.drawable.common_up), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
            case Constant._DICTION26_BTN_BACKSPACE: case Constant._DICTION9_BTN_BACKSPACE: case Constant._DICTION_STROKE_BTN_BACKSPACE: case Constant._DICTION_WRITE_BTN_BACKSPACE:
                ImagePainter.instance.draw(UrlBuffer.obtain(!white ? R.drawable.keyboard_backspace_white : R.drawable.keyboard_backspace_black), h * 0.90560263f, priColor, w / 2, h / 2, canvas); break;
        }

        // Restores only when something above saved, either because mTransform.save returned true
        // or because the scale step saved. This single restore matches the single pending save
        // tracked by dirty, so the next key draws on an unmodified canvas.
        if (dirty) canvas.restore();
    }

}
