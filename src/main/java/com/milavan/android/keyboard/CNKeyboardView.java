package com.milavan.android.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.util.AttributeSet;

/**
 * Number pad of the verification-code input (res/xml/keyboard_number.xml: digits, delete and
 * confirm). Every key is handed to the OnKeyActionListener with its code.
 */
public class CNKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    private OnKeyActionListener mOnKeyActionListener;
    private boolean mPlayVoice;
    private boolean mEnableConfirm = true;

    public CNKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CNKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setKeyboard(new Keyboard(context, R.xml.keyboard_number));
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setOnKeyActionListener(OnKeyActionListener listener) {
        this.mOnKeyActionListener = listener;
    }

    public void setPlayVoice(boolean playVoice) {
        this.mPlayVoice = playVoice;
    }

    /**
     * Shows the confirm key enabled or disabled.
     */
    public void setEnableConfirm(boolean enableConfirm) {
        this.mEnableConfirm = enableConfirm;
        Keyboard.Key key = KeyboardUtils.getKeyByKeyCode(getKeyboard(), Keyboard.KEYCODE_DONE);
        if (key != null) {
            key.on = enableConfirm;
            invalidateAllKeys();
        }
    }

    public boolean isEnableConfirm() {
        return mEnableConfirm;
    }

    /**
     * Plays the key click sound when voice is on.
     */
    public void playClick(int primaryCode, String text) {
        if (!mPlayVoice) {
            return;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int effect;
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                effect = AudioManager.FX_KEYPRESS_DELETE;
                break;
            case Keyboard.KEYCODE_DONE:
                effect = AudioManager.FX_KEYPRESS_RETURN;
                break;
            default:
                effect = AudioManager.FX_KEYPRESS_STANDARD;
                break;
        }
        audioManager.playSoundEffect(effect);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mOnKeyActionListener != null) {
            mOnKeyActionListener.onKeyAction(primaryCode, null);
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (mOnKeyActionListener != null && text != null && text.length() > 0) {
            mOnKeyActionListener.onKeyAction(text.charAt(0), text);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface OnKeyActionListener {
        void onKeyAction(int primaryCode, CharSequence text);
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
