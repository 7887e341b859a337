/*
 * Mobile-number and verification-code login screen built on the base mobile login fragment. It
 * mirrors the account screen. The layout hook also forces the inherited isHistoryMode flag off.
 * initViews replaces the protocol text with two linked agreements. onCheckLogin shows a consent
 * dialog when the agreement switch is on and the checkbox is unticked, and continues to
 * doRealAction only once the user agrees.
 */
package com.milavan.cntec.leader.module.cnlogin.ui;

import android.graphics.Color;
import android.view.View;

import com.ali.user.mobile.login.ui.AliUserMobileLoginFragment;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cntec.leader.R;

import java.util.HashMap;

public class LoginMobileCodeFragment extends AliUserMobileLoginFragment {

    @Override
    protected int getLayoutContent() {
        // Side effect: every request for the layout id also clears the inherited isHistoryMode
        // flag.
        isHistoryMode = false;
        return R.layout.login_fragment_mobile_and_verification_code;
    }

    @Override
    public void initViews(View root){
        super.initViews(root);
        ProtocolModel protocolModel = new ProtocolModel();
        protocolModel.protocolTitle = "已阅读并同意以下协议：《菜鸟服务协议》及《菜鸟隐私权政策》";
        protocolModel.protocolItemColor = Color.parseColor("#FE6837") ;
        // Keys must repeat the bracketed titles in protocolTitle exactly; keep both in step when
        // editing.
        protocolModel.protocolItems = new HashMap<>();
        protocolModel.protocolItems.put("《菜鸟服务协议》", "https://page.example/cn/docs/?spm=a2d5h.12421324.0.0#/content/yizhanshangye_privacy_updated");
        protocolModel.protocolItems.put("《菜鸟隐私权政策》", "https://page.example/cn/docs/?spm=tars.cms-article.0.0.75a03053BMegEs#/content/sitepolicy_zh");
        ProtocolHelper.generateProtocol(protocolModel, mAttachedActivity, mProtocolTV, getPageName(), getPageSpm(), false);
    }

    @Override
    protected void onCheckLogin(final int loginType) {
        // If the switch is off, the checkbox is null or it is already ticked, the dialog is
        // skipped and login runs immediately.
        if (mCheckBoxSwitch && mProtocolCB != null && !mProtocolCB.isChecked()) {
            uiShown("checkAgreement_dialog");
            final CNStationRegProtocolDialogFragment dialogFragment = new CNStationRegProtocolDialogFragment();
            dialogFragment.setTitle("为了更好地保障您的合法权益，请您阅读并同意以下协议：");
            dialogFragment.setContent("菜鸟隐私协议");
            dialogFragment.setOneKeyProtocol("《菜鸟隐私协议》");
            dialogFragment.setOneKeyProtocolUrl("https://page.example/cn/docs/?spm=a2d5h.12421324.0.0#/content/yizhanzhanggui_privacy_updated");
            dialogFragment.setNeedAdaptElder(needAdaptElder);
            dialogFragment.setPageNameSpm(getPageName(), getPageSpm());
            dialogFragment.setFirst(false);
            dialogFragment.setPostiveBtnText("同意");
            dialogFragment.setNegativeBtnText("不同意");
            // Closing through this button leaves the checkbox unticked and does not start login.
            // Nothing runs if the fragment is no longer active.
            dialogFragment.setNagetive(v -> {
                if (isActive()) {
                    addControl("Agreement_Button_Agree");
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            // Ticking the checkbox before doRealAction means later attempts pass the gate above
            // without the dialog.
            dialogFragment.setPositive(v -> {
                if (isActive()) {
                    addControl("Agreement_Button_Cancel");
                    dialogFragment.dismissAllowingStateLoss();
                    mProtocolCB.setChecked(true);
                    doRealAction(loginType);
                }
            });
            // Without an attached activity the dialog cannot be shown, and this login attempt
            // stops.
            if (getActivity() != null) {
                dialogFragment.show(getActivity().getSupportFragmentManager(), getPageName());
            }
        } else {
            doRealAction(loginType);
        }
    }
}
