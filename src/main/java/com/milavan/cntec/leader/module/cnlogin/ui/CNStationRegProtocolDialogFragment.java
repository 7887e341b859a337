/*
 * Shows a non-cancelable protocol-agreement dialog. Its title, texts, listeners and flags are set
 * through setters before showing, and onCreateView applies them to the inflated layout. The
 * content line is filled with clickable protocol links by generateContent. The agree and disagree
 * buttons dismiss the dialog before calling their listeners. An inset area calls the cancel or
 * negative listener without dismissing. onStart sizes the window from the screen metrics and the
 * height field.
 */
package com.milavan.cntec.leader.module.cnlogin.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.register.ProtocolModel;
import com.ali.user.mobile.utils.ElderUtil;
import com.ali.user.mobile.utils.ProtocolHelper;
import com.milavan.cntec.leader.R;

import java.util.HashMap;

public class CNStationRegProtocolDialogFragment extends DialogFragment {

    protected CharSequence mTitleText;
    protected CharSequence mContextText;
    protected TextView mTitleTV;
    protected TextView mContentTV;
    protected View.OnClickListener mPositiveListener;
    protected View.OnClickListener mNagetiveListener;
    protected String mLogoUrl;
    /**
     * When false, onCreateView hides the disagree button, so only the agree button and the inset
     * area can trigger a listener.
     */
    protected boolean negativeVisible = true;
    protected View aliuser_protocal_inset_ll;
    protected String mOneKeyProtocol;
    protected String mOneKeyProtocolUrl;
    protected String mPostiveBtnText;
    protected String mNegativeBtnText;
    protected View.OnClickListener mCancelListener;
    /**
     * Desired dialog height in dp, converted to pixels in onStart; the default 0 means wrap
     * content.
     */
    protected int height = 0;
    protected boolean needAdaptElder;
    protected boolean useOrangeColor;
    protected String mPageSpm;
    /**
     * Default page name passed to ProtocolHelper; setPageNameSpm replaces both it and the spm.
     */
    protected String mPageName = "Page_OneKey_Reg";
    protected boolean first = false;

    public boolean isNegativeVisible() {
        return negativeVisible;
    }

    public void setNegativeVisible(boolean negativeVisible) {
        this.negativeVisible = negativeVisible;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    public boolean isNeedAdaptElder() {
        return needAdaptElder;
    }

    public void setNeedAdaptElder(boolean needAdaptElder) {
        this.needAdaptElder = needAdaptElder;
    }

    public void setPageNameSpm(String pageName, String spm) {
        this.mPageName = pageName;
        this.mPageSpm = spm;
    }

    public void setFirst(boolean flag) {
        this.first = flag;
    }

    /**
     * Set in onAttach and used by generateContent, which relies on attach happening before
     * onCreateView in the fragment lifecycle.
     */
    private Activity mAttachedActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AliUserDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Sizing is skipped when the dialog or activity is missing, leaving the theme's default
        // window size.
        if ((dialog != null) && (getActivity() != null)) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The local height shadows the field and holds pixels. For example, height 300 dp at
            // density 3 gives 900 px, and a 1080 px wide screen gives a width of (int)(1080 *
            // 0.78) = 842 px.
            int height = (int) (this.height * dm.density);
            int width = (int) (dm.widthPixels * 0.78);
            dialog.getWindow().setLayout(width, this.height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height);
        }
    }

    public void setUseOrangeColor(boolean useOrangeColor) {
        this.useOrangeColor = useOrangeColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //取消顶部显示的标题栏
        try {
            // Any failure to drop the title bar is only printed, so the view is still built.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(getLayoutContent(), container);

        aliuser_protocal_inset_ll = view.findViewById(R.id.aliuser_protocal_inset_ll);
        if (null != aliuser_protocal_inset_ll) {
            // This click prefers the cancel listener and falls back to the negative one. Unlike
            // the buttons it does not dismiss the dialog, so the listener must close it if needed.
            aliuser_protocal_inset_ll.setOnClickListener(v -> {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                } else if (mNagetiveListener != null) {
                    mNagetiveListener.onClick(v);
                }
            });
        }

        mTitleTV = (TextView) view.findViewById(R.id.aliuser_operation_tip);
        if (mTitleTV != null) {
            //默认支持滚动
            mTitleTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            // An empty title leaves the layout's own text in place; the same rule applies to the
            // content and button texts below.
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleTV.setText(mTitleText);
            }
        }

        mContentTV = (TextView) view.findViewById(R.id.aliuser_operation_sencondary_tip);
        if (mContentTV != null && !TextUtils.isEmpty(mContextText)) {
            mContentTV.setText(mContextText);
        }

        // Runs after the content text is applied and writes the generated protocol links into the
        // same mContentTV.
        generateContent(view);

        Button positiveTV = (Button) view.findViewById(R.id.aliuser_operation_agree);
        if (positiveTV != null) {

            positiveTV.setOnClickListener(v -> {
                // Dismissal happens before the listener runs, and uses the state-loss variant so a
                // click after the state is saved does not throw.
                CNStationRegProtocolDialogFragment.this.dismissAllowingStateLoss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }

            });

            if (!TextUtils.isEmpty(mPostiveBtnText)) {
                positiveTV.setText(mPostiveBtnText);
            }

            // -1 from the data provider means no custom drawable or color, so the layout styling
            // stays.
            if (DataProviderFactory.getDataProvider().getBtnDrawable() != -1) {
                positiveTV.setBackgroundResource(DataProviderFactory.getDataProvider().getBtnDrawable());
            }
            if (DataProviderFactory.getDataProvider().getBtnTextColor() != -1) {
                positiveTV.setTextColor(getResources().getColor(DataProviderFactory.getDataProvider().getBtnTextColor()));
            }
        }

        Button negativeTV = (Button) view.findViewById(R.id.aliuser_operation_disagree);
        if (negativeTV != null) {
            negativeTV.setOnClickListener(v -> {
                CNStationRegProtocolDialogFragment.this.dismissAllowingStateLoss();
                if (mNagetiveListener != null) {
                    mNagetiveListener.onClick(v);

                }
            });
            if (negativeVisible) {
                negativeTV.setVisibility(View.VISIBLE);
            } else {
                negativeTV.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mNegativeBtnText)) {
                negativeTV.setText(mNegativeBtnText);
            }
            if (DataProviderFactory.getDataProvider().getCancelBtnDrawable() != -1) {
                negativeTV.setBackgroundResource(DataProviderFactory.getDataProvider().getCancelBtnDrawable());
            }
            if (DataProviderFactory.getDataProvider().getCancelBtnTextColor() != -1) {
                negativeTV.setTextColor(getResources().getColor(DataProviderFactory.getDataProvider().getCancelBtnTextColor()));
            }
        }

        if (needAdaptElder) {
            // Any of these four views can be null if the layout lacks the id, since findViewById
            // results are only null-checked above.
            ElderUtil.scaleTextSize(mTitleTV, mContentTV, positiveTV, negativeTV);
        }

        // Back presses and outside touches will not close the dialog; only the buttons or a
        // listener can.
        setCancelable(false);
        return view;
    }

    /**
     * Override to use another layout; it must keep the ids looked up in onCreateView, or those
     * parts are skipped.
     */
    protected int getLayoutContent() {
        return R.layout.aliuser_reg_protocol_dialog;
    }

    protected void generateContent(View rootView) {
        ProtocolModel model = new ProtocolModel();
        // The title lists two protocols, and each key put in protocolItems below matches one
        // bracketed name in it. The link text and the keys must stay identical.
        model.protocolTitle = "已阅读并同意以下协议：《菜鸟服务协议》及《菜鸟隐私权政策》";
        model.protocolItemColor = Color.parseColor("#FE6837");
        model.protocolItems = new HashMap<>();

        model.protocolItems.put("《菜鸟隐私权政策》", "https://protocol.example/docs/privacy");
        model.protocolItems.put("《菜鸟服务协议》", "https://protocol.example/docs/service");

        // Passes false where initViews on the login screen passes true, and also passes the page
        // spm set through setPageNameSpm.
        ProtocolHelper.generateProtocol(model, mAttachedActivity, mContentTV, mPageName, mPageSpm, false);
    }

    public void setPositive(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNagetive(View.OnClickListener listener) {
        mNagetiveListener = listener;
    }

    public View.OnClickListener getCancelListener() {
        return mCancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public void setOneKeyProtocol(String protocol) {
        mOneKeyProtocol = protocol;
    }

    public void setOneKeyProtocolUrl(String protocolUrl) {
        mOneKeyProtocolUrl = protocolUrl;
    }

    public void setNegativeBtnText(String text) {
        mNegativeBtnText = text;
    }

    public void setPostiveBtnText(String text) {
        mPostiveBtnText = text;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A show that throws IllegalStateException is printed and dropped, so the dialog
            // simply does not appear and no listener fires.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param text 描述的具体信息
     */
    public void setContent(CharSequence text) {
        // Stored in mTitleText, which onCreateView puts into the view with id
        // aliuser_operation_tip.
        mTitleText = text;
    }

    /**
     * @param text 视图上面的标题
     */
    public void setTitle(CharSequence text) {
        // Stored in mContextText, which onCreateView puts into the view with id
        // aliuser_operation_sencondary_tip.
        mContextText = text;
    }

}
