/*
 * Routes keyboard output either to the host editor through the base service or, while an EditEvent
 * is registered, to that event: delete, enter, typed text and composing text go to its methods,
 * while sending, emoji pasting and other keys are dropped. onStartInputView reads the action key
 * and keyboard type from the editor's attributes and caches them, applying them only when no event
 * is registered. setEditEvent forces search and chinese while an event is set and restores the
 * cached pair when it is cleared.
 */
package com.milavan.cntec.leader.keyboard.service;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.milavan.cntec.leader.keyboard.view.WDIMEKeyboardView.KeyboardAction;
import com.milavan.cntec.leader.keyboard.view.WDIMEKeyboardView.KeyboardType;

public abstract class EditService extends PopupService {

    /**
     * Last values read in onStartInputView; they are kept while an edit event overrides the
     * keyboard, so clearing the event restores them.
     */
    private KeyboardAction mKeyboardAction = KeyboardAction.none;
    private KeyboardType mKeyboardType = KeyboardType.chinese;

    private EditEvent mEditEvent;
    public boolean hasEditEvent() {
        return mEditEvent != null;
    }
    public void setEditEvent(EditEvent eventBack) {
        // Assigns and tests in one step; a non-null event shows search and the chinese keyboard
        // whatever the editor asked for.
        if ((mEditEvent = eventBack) != null) {
            setKeyboardAction(KeyboardAction.search);
            setKeyboardType(KeyboardType.chinese);
        } else {
            setKeyboardAction(mKeyboardAction);
            setKeyboardType(mKeyboardType);
        }
    }

    protected abstract void setKeyboardAction(KeyboardAction action);
    protected abstract void setKeyboardType(KeyboardType type);

    @Override
    public void sendDownUpKeyEvents(int keyCode) {
        if (mEditEvent != null) {
            // With an event set, only DEL and ENTER do anything; every other key code is dropped
            // rather than sent to the editor.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    mEditEvent.doDelete();
                    return;
                case KeyEvent.KEYCODE_ENTER:
                    mEditEvent.doEnter();
                    return;
                default:
                    return;
            }
        }
        super.sendDownUpKeyEvents(keyCode);
    }

    @Override
    public void performSendAction() {
        if (mEditEvent != null) return;
        super.performSendAction();
    }

    @Override
    public void performEditorAction(int editorAction) {
        if (mEditEvent != null) {
            mEditEvent.doEnter();
            return;
        }
        super.performEditorAction(editorAction);
    }

    @Override
    public void sendMessage(String message) {
        if (mEditEvent != null) {
            mEditEvent.doInput(message);
            return;
        }
        super.sendMessage(message);
    }

    @Override
    public void performPasteEmoji() {
        if (mEditEvent != null) return;
        super.performPasteEmoji();
    }

    @Override
    public void setComposingText(String availablePinyin) {
        if (mEditEvent != null) {
            mEditEvent.doCompose(availablePinyin);
            return;
        }
        super.setComposingText(availablePinyin);
    }

    @Override
    public void finishComposingText() {
        if (mEditEvent != null) {
            // Null tells the event that composition has ended.
            mEditEvent.doCompose(null);
            return;
        }
        super.finishComposingText();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // A restart keeps the previous action and type.
        if (restarting) return;

        // The action is masked together with IME_FLAG_NO_ENTER_ACTION, so when that flag is set
        // the value matches no case and the action falls to none; SEARCH plus the flag yields
        // none.
        if (attribute != null) {
            // Get the action key we should show.
            switch (attribute.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_DONE:
                    mKeyboardAction = KeyboardAction.done;
                    break;
                case EditorInfo.IME_ACTION_GO:
                    mKeyboardAction = KeyboardAction.go;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    mKeyboardAction = KeyboardAction.next;
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    mKeyboardAction = KeyboardAction.search;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    mKeyboardAction = KeyboardAction.send;
                    break;
                case EditorInfo.IME_ACTION_PREVIOUS:
                    mKeyboardAction = KeyboardAction.previous;
                    break;
                case EditorInfo.IME_ACTION_NONE:
                default:
                    mKeyboardAction = KeyboardAction.none;
                    break;
            }

            // Password variations are checked before the class and give the english keyboard.
            switch (attribute.inputType & EditorInfo.TYPE_MASK_VARIATION) {
                //密码
                case EditorInfo.TYPE_TEXT_VARIATION_PASSWORD:
                case EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                case EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                    mKeyboardType = KeyboardType.english;
                    break;
                default:
                    //默认情况下显示全键盘
                    switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
                        // Text and unmatched classes give chinese; phone, date/time and number
                        // classes give the number keyboard.
                        case EditorInfo.TYPE_CLASS_TEXT:
                            mKeyboardType = KeyboardType.chinese;
                            break;
                        case 16:
                        case EditorInfo.TYPE_CLASS_PHONE:
                        case EditorInfo.TYPE_CLASS_DATETIME:
                        case EditorInfo.TYPE_CLASS_NUMBER:
                            mKeyboardType = KeyboardType.number;
                            break;
                        case 128:
                            mKeyboardType = KeyboardType.english;
                            break;
                        default:
                            mKeyboardType = KeyboardType.chinese;
                            break;
                    }
                    break;
            }

            // While an event is registered the new values are only cached; setEditEvent(null)
            // applies them later.
            if (mEditEvent == null) {
                setKeyboardAction(mKeyboardAction);
                setKeyboardType(mKeyboardType);
            }
        }
    }

    public interface EditEvent {
        void doCompose(String text);
        void doInput(String text);
        void doEnter();
        void doDelete();
    }
}
