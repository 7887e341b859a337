/*
 * Minimal input method that inflates one test layout as the keyboard and another as the candidates
 * bar. It asks for the candidates bar to be shown when the keyboard view is created.
 */
package com.milavan.cntec.leader.keyboard.test;

import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.milavan.cntec.leader.R;

public class FastInputIME extends InputMethodService {

    @Override
    public View onCreateInputView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_test,null,false);
        // Requested here so the candidates view appears together with the keyboard view.
        setCandidatesViewShown(true);
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        int inputType = info.inputType;
    }

    @Override
    public View onCreateCandidatesView() {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.candidates_test, null, false);
    }

}
