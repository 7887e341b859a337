/*
 * Combines a row of code boxes and an on-screen keyboard into one view. Key presses from the
 * keyboard arrive in onKeyAction and become insert, delete or confirm calls on the InputGroup. The
 * group's completion and per-character events are relayed to the listeners set on this view. The
 * constructor reads XML attributes before building children, because the box count and click-sound
 * setting are pushed into the InputGroup and keyboard as they are wired up. A container for
 * caller-supplied views sits in the same inflated layout.
 */
package com.milavan.android.keyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.android.keyboard.CNKeyboardView;
import com.milavan.android.keyboard.KeyboardUtils;
import com.milavan.android.keyboard.R;

/**
 * 输入验证码View
 */
public class InputCodeView extends FrameLayout implements CNKeyboardView.OnKeyActionListener {
    private static final String TAG = "InputCodeView";

    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_LETTER = 1;

    private Context mContext;

    private View mContentView;
    private InputGroup inputGroupView;
    private CNKeyboardView mKeyboardView;
    private LinearLayout mCustomView;

    private boolean isError = false; // 是否处于错误状态
    private boolean isRandomKeys = false;
    private boolean mPlayVoice = false; // 是否播放点击按键声音效果
    private int keyboardType = 0; // 键盘类型
    private int inputType; // 当前输入的类型
    /**
     * Read from XML at construction and checked in onKeyAction; only setEnableConfirm also passes
     * the value on to the keyboard view.
     */
    private boolean enableConfirm = true; // 确认键盘是否可用 默认可用 为true

    private int DEFAULT_MAX_COUNT = 6;
    /**
     * Pushed into the InputGroup in initInputGroup, replacing whatever count the group read from
     * its own XML.
     */
    private int maxCount = DEFAULT_MAX_COUNT;

    private CNKeyboardView.OnDeleteListener onDeleteListener;
    private InputCodeView.OnInputCompleteListener mListener;
    private OnConfirmListener onConfirmListener;
    private InputGroup.OnInputListener onInputListener;

    @Override
    public void onKeyAction(int primaryCode, CharSequence atChars) {
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                inputGroupView.deleteText();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
                mKeyboardView.playClick(primaryCode, "delete");
                break;
            // Code -3 is swallowed with no sound and no callback.
            case -3:
                break;
            // -998 and -4 both act as confirm. The click sound plays even when confirm is disabled
            // and the listener is skipped.
            case -998:
            case -4: // 确认键
                if (enableConfirm) {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                }
                mKeyboardView.playClick(primaryCode, "done");
                break;
            default:
                if (primaryCode >= 0 && primaryCode <= 127) {
                    // ASCII可打印字符集
                    inputGroupView.insertText(
                            Character.toString((char) primaryCode)
                    );

                    mKeyboardView.playClick(primaryCode, Character.toString((char) primaryCode));
                } else if (primaryCode > 127) {
                    // 中文字符，根据keycode直接取中文名称
                    Keyboard.Key key = KeyboardUtils.getKeyByKeyCode(mKeyboardView.getKeyboard(), primaryCode);
                    inputGroupView.insertText(key.label.toString());
                    mKeyboardView.playClick(primaryCode, key.label.toString());
                }
                break;
        }

    }

    public void setOnInputListener(InputGroup.OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.mListener = listener;
    }

    public interface OnInputCompleteListener {

        void onComplete(String code);

    }

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes must be read first, because initView passes maxCount and mPlayVoice to the
        // children it wires up; swapping these calls would push the field defaults instead.
        initAttributes(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化UI
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflated without a parent, so the root's XML layout params are not applied, and addView
        // gives it this FrameLayout's default params.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_input_code, null);
        mCustomView = mContentView.findViewById(R.id.customView);
        addView(mContentView);

        initInputGroup(context, attrs);
        initKeyboard(context, attrs);
    }

    /**
     * 初始化InputGroup
     */
    private void initInputGroup(Context context, AttributeSet attrs) {
        inputGroupView = (InputGroup) mContentView.findViewById(R.id.inputGroup);
        // The listener field is read when the callback fires, so one set after construction still
        // receives the full code.
        inputGroupView.setOnInputCompleteListener(new InputGroup.OnInputCompleteListener() {
            @Override
            public void onComplete(String code) {
                if (mListener != null) {
                    mListener.onComplete(code);
                }
            }
        });
        inputGroupView.setOnInputListener(new InputGroup.OnInputListener() {
            @Override
            public void onInput(int currentIndex, String currentValue) {
                if (onInputListener != null) {
                    onInputListener.onInput(currentIndex, currentValue);
                }
            }
        });
        // setMaxCount rebuilds every box, so the count read from this view's attributes wins over
        // the group's own.
        inputGroupView.setMaxCount(maxCount);
    }


    /**
     * 初始化键盘
     */
    private void initKeyboard(Context context, AttributeSet attrs) {
        mKeyboardView = (CNKeyboardView) mContentView.findViewById(R.id.keyboardView);
        // Registers this view so every key press goes through onKeyAction.
        mKeyboardView.setOnKeyActionListener(this);

        // 设置按键声音
        mKeyboardView.setPlayVoice(mPlayVoice);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // Both attribute sets are read from this view's own XML tag, so a maxCount placed on the
        // InputCodeView element controls the number of boxes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        if (ta.hasValue(R.styleable.Keyboard_type)) {
            keyboardType = ta.getInt(R.styleable.Keyboard_type, TYPE_NUMBER);
        } else {
            keyboardType = TYPE_NUMBER;
        }

        if (ta.hasValue(R.styleable.Keyboard_random_keys)) {
            isRandomKeys = ta.getBoolean(R.styleable.Keyboard_random_keys, false);
        }

        mPlayVoice = ta.getBoolean(R.styleable.Keyboard_play_voice, false);
        enableConfirm = ta.getBoolean(R.styleable.Keyboard_enable_confirm, true);
        ta.recycle();

        ta = context.obtainStyledAttributes(attrs, R.styleable.InputGroup);

        maxCount = ta.getInt(R.styleable.InputGroup_maxCount, DEFAULT_MAX_COUNT);

        ta.recycle();

    }

    // 设置自定义View
    public void setCustomView(View customView) {
        // Appends, so repeated calls stack several views in the container rather than replacing
        // the earlier one.
        mCustomView.addView(customView);
    }

    public ViewGroup getCustomView() {
        return mCustomView;
    }

    /**
     * Takes CNKeyboardView's listener type. It is called from onKeyAction after the last entry is
     * removed, and before the click sound plays.
     */
    public void setOnDeleteListener(CNKeyboardView.OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public void clear() {
        inputGroupView.clear();
    }

    /**
     * With clear true the entries are dropped before the shake, so the boxes shake empty;
     * otherwise they keep their characters.
     */
    public void showError(boolean clear) {
        isError = true;
        if (clear) {
            inputGroupView.clear();
        }

        inputGroupView.showError();
    }

    /**
     * Only resets the flag. The boxes stay selected from showError until the group next redraws
     * them.
     */
    public void reset() {
        isError = false;
    }

    public String getCurrentCode() {
        return inputGroupView.getInputResult();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface OnInputListener {
        void onInput(int currentIndex, String currentValue);
    }

    /**
     * Updates both the check in onKeyAction and the keyboard view, whereas the XML attribute sets
     * only the local flag.
     */
    public void setEnableConfirm(boolean enableConfirm) {
        this.enableConfirm = enableConfirm;
        mKeyboardView.setEnableConfirm(enableConfirm);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

}
