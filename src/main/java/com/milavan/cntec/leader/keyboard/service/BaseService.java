/*
 * Wraps InputConnection calls for the editor currently bound to the input method: committing and
 * composing text, editor actions, reading or clearing the whole field, and a clipboard paste. Each
 * method fetches the connection at call time. When there is none, it does nothing or returns an
 * empty string. Some methods use this service's own connection and others the one from
 * WDIMEService.getService(), so those rely on that call returning a service.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.content.ClipboardManager;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * 最基础Service，实现了一些基础的编辑框操作,实现插入数据
 */
public class BaseService extends InputMethodService {

    /**
     * 发送点击
     */
    public void performSendAction() {
        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return;
        }
        // Sends IME_ACTION_SEND whatever action the editor declares in its EditorInfo;
        // performEditorAction takes the code as an argument instead.
        inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);

    }

    public void setComposingText(String text) {
        if (text == null) {
            return;
        }
        InputConnection inputConnection = WDIMEService.getService().getCurrentInputConnection();
        if (null == inputConnection) {
            return;
        }
        // A cursor position of 1 places the cursor just after the composing text. Each call
        // replaces the current composing region rather than appending to it.
        inputConnection.setComposingText(text, 1);
    }

    /**
     * 取消输入模式
     */
    public void finishComposingText() {

        InputConnection inputConnection = WDIMEService.getService().getCurrentInputConnection();
        if (inputConnection == null) {
            return;
        }
        // Keeps the composing text as it stands and ends the composing region, so the next
        // setComposingText starts a new region.
        inputConnection.finishComposingText();
    }

    /**
     * @param actionCode {@link EditorInfo#IME_ACTION_UNSPECIFIED}
     *                   {@link EditorInfo#IME_ACTION_NONE}
     *                   {@link EditorInfo#IME_ACTION_GO}
     *                   {@link EditorInfo#IME_ACTION_SEARCH}
     *                   {@link EditorInfo#IME_ACTION_SEND}
     *                   {@link EditorInfo#IME_ACTION_NEXT}
     *                   {@link EditorInfo#IME_ACTION_DONE}
     */
    public void performEditorAction(int actionCode) {
        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return;
        }
        inputConnection.performEditorAction(actionCode);
    }

    public void sendMessage(String msg) {
        this.sendMessage(msg, 1);
    }

    public void sendMessage(String msg, int what) {
        // A null or empty msg commits nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return;
        }
        // what is passed as commitText's newCursorPosition. The value 1, which sendMessage(String)
        // uses, leaves the cursor after the inserted text.
        inputConnection.commitText(String.valueOf(msg), what);
    }

    /**
     * 获取整个editbox输入框的字符
     */
    public String getEditorText() {
        StringBuilder sb = new StringBuilder();
        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return sb.toString();
        }
        // Selecting all makes getSelectedText return the whole field, and it replaces any
        // selection the user had.
        inputConnection.performContextMenuAction(android.R.id.selectAll);
        CharSequence text = inputConnection.getSelectedText(0);
        // If nothing comes back, the field is left fully selected. Otherwise the selection
        // collapses to the end of the text; for example, a 5-char field ends with the cursor at 5.
        if (text != null) {
            sb.append(text);
            //将光标移动至最后
            inputConnection.setSelection(text.length(), text.length());

        }
        return sb.toString();
    }

    /**
     * 获取光标前后最多100个字符
     */
    public String getEditorTextByCursor() {
        StringBuilder sb = new StringBuilder();
        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return sb.toString();
        }
        // Each side is limited to 100 chars, so the result is at most 200 chars: before-text then
        // after-text, with no marker where the cursor was.
        CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
        CharSequence after = inputConnection.getTextAfterCursor(100, 0);

        if (before != null) {
            sb.append(before);
        }
        if (after != null) {
            sb.append(after);
        }
        return sb.toString();
    }

    /**
     * 删除所有
     */
    public void delAllEditorText() {
        InputConnection inputConnection = this.getCurrentInputConnection();
        if (null == inputConnection) {
            return;
        }
        // Select-all must come before the simulated DEL key, so one key press removes the whole
        // selection. DEL alone would delete only the character before the cursor.
        inputConnection.performContextMenuAction(android.R.id.selectAll);
        //模拟删除
        sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
    }


    public boolean isWechat() {

        EditorInfo editorInfo = this.getCurrentInputEditorInfo();
        if (editorInfo == null) {
            return false;
        }
        // True only for an exact package-name match; a null packageName gives false.
        if (TextUtils.equals("com.tencent.mm", editorInfo.packageName)) {
            return true;
        }
        return false;
    }

    public void performPasteEmoji() {

        // Runs only when isWechat() is true; otherwise the method does nothing.
        if (this.isWechat()) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
            // The clipboard is overwritten with a single space before the paste, so the previous
            // clipboard text is replaced.
            cmb.setText(" ");
            InputConnection inputConnection = WDIMEService.getService().getCurrentInputConnection();
            if (inputConnection == null) {
                return;
            }
            inputConnection.performContextMenuAction(android.R.id.paste);
        }

    }
}
