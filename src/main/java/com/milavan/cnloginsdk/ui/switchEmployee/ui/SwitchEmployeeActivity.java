/*
 * Screen that lists the user's employee records, lets one be picked and switches the session to
 * it. initViews reads the "type" extra and the current session's employee id, binds the adapter to
 * mMarkedEmployeeInfoArrayList, shows progress and asks the presenter for the list; results come
 * back through initListView and switchEmployee. mEmployeeId is shared state: seeded from the
 * session, overwritten by row clicks and read by the switch button. Success, setup errors and the
 * title-bar back button end in onSuccess or onError, which notify SwitchEmployeePostHandler's
 * callback only for the FROM_INTENT type and then finish.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.customer.sdk.handler.SwitchEmployeePostHandler;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.activity.BaseActivity;
import com.milavan.cnloginsdk.ui.switchEmployee.presenter.SwitchEmployeePresenter;
import com.milavan.cnloginsdk.ui.switchEmployee.view.ISwitchEmployeeView;
import com.milavan.cnloginsdk.ui.widget.CNTitleBar;
import com.milavan.cnloginsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.StringUtils;

public class SwitchEmployeeActivity extends BaseActivity implements
        ISwitchEmployeeView {
    protected ListView listView;
    protected TextView switchBtn;
    protected CNTitleBar cnTitleBar;

    /**
     * The adapter holds this same list object, so initListView refills it in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    protected List<MarkedEmployeeInfo> mMarkedEmployeeInfoArrayList = new ArrayList<>();
    protected SwitchEmployeeAdapter mListAdapter;

    /**
     * Stays null when the "type" extra is blank, and then onSuccess and onError notify no
     * callback.
     */
    protected String mIntentType;
    protected Long mEmployeeId;

    private SwitchEmployeePresenter mPresenter;

    @Override
    public int getLayoutContent() {
        return R.layout.cnloginsdk_activity_switchcompany;
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.cnloginsdk_switchcompany_list);
        switchBtn = (TextView) findViewById(R.id.cnloginsdk_switchcompany_switchbtn);
        cnTitleBar = (CNTitleBar) findViewById(R.id.cnloginsdk_switchcompany_titleBar);
        // finish() only schedules the close, so even after a setup error the rest of initViews
        // still runs.
        getIntentType();
        SessionInfo sessionInfo = LoginInfoContainer.getSessionInfo();
        // Without a session mEmployeeId stays null, and the screen reports an invalid parameter
        // and closes.
        if (sessionInfo == null) {
            onError(Consts.SwitchEmployeeError.SWITCH_EMPLOYEE_ERROR_PARAM_INVALID);
        } else {
            mEmployeeId = sessionInfo.getEmployeeId();
        }

        mListAdapter = new SwitchEmployeeAdapter(this, mMarkedEmployeeInfoArrayList);
        listView.setAdapter(mListAdapter);

        mPresenter = new SwitchEmployeePresenter(this);
        addListeners();
        // The dialog is dismissed in initListView whether the load succeeds or fails.
        showProgress(getResources().getString(R.string.cnloginsdk_loading));
        mPresenter.getEmployeeInfo();
    }

    @Override
    public void onSuccess() {
        // Calling equals on the constant means a null mIntentType simply matches no branch.
        if (Consts.SwitchEmployeeIntentType.FROM_INTENT.type.equals(mIntentType)) {
            if (null != SwitchEmployeePostHandler.loginPostHandlerSpiCallback) {
                SwitchEmployeePostHandler.loginPostHandlerSpiCallback.onSuccess();
            }
        } else if (Consts.SwitchEmployeeIntentType.FROM_JS.type.equals(mIntentType)) {
        }
        finish();
    }

    @Override
    public void onError(Consts.SwitchEmployeeError e) {
        if (Consts.SwitchEmployeeIntentType.FROM_INTENT.type.equals(mIntentType)) {
            if (null != SwitchEmployeePostHandler.loginPostHandlerSpiCallback) {
                // The numeric error code is handed to the callback as a string, together with the
                // error message.
                int retCode = e.errorCode;
                String msg = e.errorMsg;
                SwitchEmployeePostHandler.loginPostHandlerSpiCallback.onFail(String.valueOf(retCode), msg);
            }
        } else if (Consts.SwitchEmployeeIntentType.FROM_JS.type.equals(mIntentType)) {
        }
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.Show2UI(this, msg);
    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void dismissProgress() {
        super.dismissProgressDialog();
    }

    @Override
    public void initListView(ResponseResult<List<CnmEmployeeInfo>> response) {
        dismissProgress();
        // A failed response or an empty list leaves the current rows unchanged and shows no
        // message.
        if (response.isSuccess()) {
            List<CnmEmployeeInfo> cnmEmployeeInfoList = response.getData();
            if (cnmEmployeeInfoList != null && cnmEmployeeInfoList.size() > 0) {
                mMarkedEmployeeInfoArrayList.clear();
                for (CnmEmployeeInfo employeeInfo : cnmEmployeeInfoList) {
                    MarkedEmployeeInfo markedEmployeeInfo = new MarkedEmployeeInfo();
                    // Long.equals compares values, so with session id 42 and listed ids 17 and 42
                    // only the second row starts selected.
                    if (employeeInfo.getEmployeeId().equals(mEmployeeId)) {
                        markedEmployeeInfo.setSelected(true);
                    } else {
                        markedEmployeeInfo.setSelected(false);
                    }
                    markedEmployeeInfo.setCnmEmployeeInfo(employeeInfo);
                    mMarkedEmployeeInfoArrayList.add(markedEmployeeInfo);
                }
                mListAdapter.notifyDataSetChanged();
                measureListView();
            }
        }
    }

    @Override
    public void switchEmployee(ResponseResult<SessionInfo> response) {
        dismissProgress();
        if (response.isSuccess()) {
            SessionInfo sessionInfo = response.getData();
            // A successful response without an employee id neither closes the screen nor shows a
            // toast.
            if (sessionInfo != null && sessionInfo.getEmployeeId() != null) {
                mEmployeeId = sessionInfo.getEmployeeId();
                onSuccess();
            }
        } else {
            showToast(response.getErrorMessage());
        }
    }

    /**
     * Fixes the ListView's height to the sum of all row heights plus the dividers between rows, so
     * every row shows without scrolling. measure(0, 0) passes UNSPECIFIED for both sides, so each
     * row reports its natural size. For example, three rows of 60 px with a 1 px divider give 60 *
     * 3 + 1 * 2 = 182 px. It is called only after a non-empty load, so getCount() - 1 is never
     * negative.
     */
    private void measureListView() {
        int totalHeight = 0;
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh, unattached row just
            // for measuring.
            View listItem = mListAdapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mListAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void addListeners() {
        // listview的item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the clicked one keeps at most one row marked.
                for (int index = 0; index < parent.getCount(); index++) {
                    ((SwitchEmployeeAdapter) parent.getAdapter()).getItem(index).setSelected(false);
                }
                if (mMarkedEmployeeInfoArrayList != null && mMarkedEmployeeInfoArrayList.size() > 0) {
                    CnmEmployeeInfo cnmEmployeeInfo = mMarkedEmployeeInfoArrayList.get(position).getCnmEmployeeInfo();
                    if (cnmEmployeeInfo != null) {
                        // A click only records the choice; nothing is sent until the switch button
                        // is pressed.
                        mEmployeeId = cnmEmployeeInfo.getEmployeeId();
                    }
                }
                ((SwitchEmployeeAdapter) parent.getAdapter()).getItem(position).setSelected(true);
                ((SwitchEmployeeAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        // 切换按钮点击事件
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is treated the same as no selection and only prompts the user to choose.
                if (mEmployeeId != null && mEmployeeId != 0L) {
                    mPresenter.switchEmployee(mEmployeeId);
                } else {
                    String tips = getResources().getString(R.string.cnloginsdk_choose_enterprise);
                    showToast(tips);
                }
            }
        });

        // 标题栏返回按钮点击事件
        cnTitleBar.setOnBackLisstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the title-bar back button is reported as a cancel error before the
                // screen closes.
                onError(Consts.SwitchEmployeeError.SWITCH_EMPLOYEE_ERROR_CANCEL);
            }
        });
    }

    /**
     * A missing or blank "type" extra is reported as an invalid parameter, which closes the
     * screen.
     */
    private void getIntentType() {
        String type = getIntent().getStringExtra("type");
        if (StringUtils.isBlank(type)) {
            onError(Consts.SwitchEmployeeError.SWITCH_EMPLOYEE_ERROR_PARAM_INVALID);
        } else {
            mIntentType = type;
        }
    }
}
