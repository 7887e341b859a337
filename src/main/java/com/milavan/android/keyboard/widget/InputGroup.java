/*
 * Shows a fixed-length code as a horizontal row of square buttons and keeps the typed characters
 * in numberList, the one record of input. Every insert or delete changes that list and then
 * redraws all buttons from it. Callers feed characters one at a time through insertText. Each
 * insert reports the new length, and filling the last slot reports the joined code. The row is
 * rebuilt from scratch whenever setMaxCount runs, including once from the constructor.
 */
package com.milavan.android.keyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.milavan.android.keyboard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框组合
 */
public class InputGroup extends LinearLayout {
    private static final String TAG = "InputGroup";

    private int DEFAULT_MAX_COUNT = 6;
    private int maxCount = DEFAULT_MAX_COUNT;

    private Context mContext;

    private List<String> numberList;
    private List<Button> inputCodeList;
    private int mCurrentIndex = 0;

    private InputGroup.OnInputCompleteListener mListener;
    private OnInputListener onInputListener;

    public interface OnInputCompleteListener {

        void onComplete(String code);

    }

    public InputGroup(Context context) {
        this(context, null);
    }

    public InputGroup(Context context, @Nullable AttributeSet atts) {
        this(context, atts, 0);
    }

    public InputGroup(Context context, @Nullable AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        mContext = context;

        // Both lists must exist before setMaxCount below, which clears inputCodeList and refills
        // it while building the row.
        inputCodeList = new ArrayList<>();
        numberList = new ArrayList<>();

        initAttr(context, atts, defStyleAttr);
        setMaxCount(maxCount);
    }

    public void setOnInputCompleteListener(InputGroup.OnInputCompleteListener listener) {
        this.mListener = listener;
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputGroup, defStyleAttr, defStyleAttr);
        maxCount = ta.getInt(R.styleable.InputGroup_maxCount, DEFAULT_MAX_COUNT);
        ta.recycle();
    }

    /**
     * 初始化InputGroup，动态添加输入框
     */
    private void initView() {
        // Removes the old row so a later setMaxCount does not append to it; the caller has already
        // cleared inputCodeList.
        removeAllViews();
        // Each button is a square of this dimension with 10 px of margin on each side, so a row of
        // 6 spans six sizes plus 120 px.
        int viewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.input_code_one_size);
        int padding = 10;
        for (int i = 0; i < maxCount; i++) {
            // Inflated with no parent, so the container is given explicit wrap-content params for
            // this LinearLayout.
            ViewGroup container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_code_input, null);
            container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Button view = container.findViewById(R.id.button);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
            params.setMargins(padding, 0, padding, 0);
            view.setLayoutParams(params);
            view.setText("");
            view.setSelected(false);
            view.setEnabled(false);
            inputCodeList.add(view);
            addView(container);
        }
    }

    public void setMaxCount(int count) {
        maxCount = count;
        inputCodeList.clear();
        initView();
    }

    /**
     * 先写入到数组，然后将数组绑定到View
     * 判断时候满了，满了触发回调
     *
     * @param text
     */
    public void insertText(String text) {
        inputCodeList.get(mCurrentIndex).setText(text);
        // Once the list is full, the next character starts a new code. With maxCount 6, a seventh
        // insert clears the six entries and leaves only the new one.
        if (numberList.size() < maxCount) {
            numberList.add(text);
        } else {
            numberList.clear();
            numberList.add(text);
        }
        putNumIntoTextView(numberList);

        // The first argument is the new entry count, that is the 1-based position just filled, not
        // a zero-based index.
        if (onInputListener != null) {
            onInputListener.onInput(numberList.size(), text);
        }

        // Fires each time the count reaches maxCount. Entering 1 to 6 yields onComplete("123456"),
        // and the next insert then restarts the code.
        if (numberList.size() == maxCount) {
            if (mListener != null) {
                mListener.onComplete(getInputResult());
            }
        }
    }

    /**
     * Concatenates the entries in input order.
     */
    public String getInputResult() {
        // Returns an empty string when nothing has been entered.
        String result = "";
        for (int i = 0; i < numberList.size(); i++) {
            result += numberList.get(i);
        }
        return result;
    }

    /**
     * Resets entries and boxes without calling either listener.
     */
    public void clear() {
        for (Button et : inputCodeList) {
            et.setText("");

            et.setSelected(false);
            et.setEnabled(false);

        }
        numberList.clear();
    }

    /**
     * On an empty list only the redraw happens. No listener is told about deletes here.
     */
    public void deleteText() {
        if (numberList.size() > 0) numberList.remove(numberList.size() - 1);
        putNumIntoTextView(numberList);
    }

    //填充数字并或及数字所在位置
    private void putNumIntoTextView(List<String> strings) {
        //填充数字前，全部设置成没填充的状态
        for (Button et : inputCodeList) {
            // Every box is first reset to empty, unselected and disabled, which also drops the
            // selection left by showError.
            et.setText("");

            et.setSelected(false);
            et.setEnabled(false);

        }
        //核心部分，填充输入框
        for (int i = 0; i < strings.size(); i++) {
            // While the code is incomplete, each filled box and the next empty one, at index
            // strings.size(), are enabled; with 2 of 6 entries, boxes 0 to 2 are enabled. When the
            // list is full, the size check keeps that index from passing the last box, and all
            // boxes stay disabled.
            String s = strings.get(i);
            //获取文本框中的数据，即用户已经输入的字符后，就把该文本框设置为输入状态
            if (strings.size() < maxCount) {
                inputCodeList.get(i).setEnabled(true);
                inputCodeList.get(strings.size()).setEnabled(true);
            }
            inputCodeList.get(i).setText(s);
        }
    }

    //检查index 是否越界
    private boolean checkIndexValidate() {
        return mCurrentIndex >= 0 && mCurrentIndex < maxCount;
    }

    public void showError() {
        // Moves 30 px right from rest over 100 ms, and a repeat count of 3 plays it four times in
        // all. One animation object is shared by every box, so they move together.
        TranslateAnimation shake = new TranslateAnimation(0,
                30, 0, 0);
        shake.setDuration(100);
        shake.setRepeatCount(3);
        shake.setInterpolator(new LinearInterpolator());

        //文本框出现震荡，并设置为选中状态
        for (Button et : inputCodeList) {
            // Selection stays on until the next redraw from insertText, deleteText or clear, or
            // until setMaxCount replaces the buttons.
            et.setSelected(true);
            et.startAnimation(shake);
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {

        /**
         * @param currentIndex 当前输入位数
         * @param currentValue 当前输入的字符
         */
        void onInput(int currentIndex, String currentValue);
    }

}
