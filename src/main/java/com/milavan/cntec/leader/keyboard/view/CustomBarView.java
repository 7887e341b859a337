/*
 * Inflates the candidates_test layout into itself and forwards its buttons to WDIMEService: three
 * send a tab index through onTabClick and the fourth closes the keyboard through onClose. showBack
 * switches between showing the main button alone and showing the pop button with the title.
 */
package com.milavan.cntec.leader.keyboard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.keyboard.base.ITool;
import com.milavan.cntec.leader.keyboard.service.WDIMEService;

public class CustomBarView extends FrameLayout {


    Button mainButton;
    Button dismissButton;
    Button goodsButton;
    Button popButton;
    TextView titleTextView;

    public CustomBarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.candidates_test, this, true);

        mainButton = (Button) findViewById(R.id.jump_main_app);
        dismissButton = (Button) findViewById(R.id.dismiss_keyboard);
        goodsButton = (Button) findViewById(R.id.keyboard_jump_goods);
        popButton = (Button) findViewById(R.id.keyboard_pop);
        titleTextView = (TextView) findViewById(R.id.textView);

        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 for the main-app button; the goods and pop buttons send 1 and 2.
                onTabClick(0, null);

            }
        });
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WDIMEService.getService().onClose();
            }
        });
        goodsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(1, null);
            }
        });

        popButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTabClick(2, null);
            }
        });
    }

    /**
     * isShow is unboxed, so it must not be null. INVISIBLE keeps the hidden views' space, so the
     * bar's layout does not shift when toggled.
     */
    public void showBack(Boolean isShow) {
        if (isShow) {
            mainButton.setVisibility(INVISIBLE);
            popButton.setVisibility(VISIBLE);
            titleTextView.setVisibility(VISIBLE);

        } else {
            mainButton.setVisibility(VISIBLE);
            popButton.setVisibility(INVISIBLE);
            titleTextView.setVisibility(INVISIBLE);
        }
    }


    /**
     * iTool is not used; only the index reaches the service.
     */
    private void onTabClick(int type, ITool iTool) {
        WDIMEService.getService().onTabClick(type);
    }
}
