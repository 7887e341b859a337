/*
 * Shows one item's share material inside the keyboard: its spread text with a check toggle, and a
 * horizontal strip of pictures the user can tick. Pressing the share button sends the chosen
 * pictures and text. onCreate needs paramJsonString to be set already, because it parses that JSON
 * into the item detail that every later step reads. Picture selection is kept in two parallel
 * lists, positions and URLs, and the adapter reads the positions for its marks. A share first
 * sends the pictures through the web bridge and the text through SendManager. Once the group
 * period is known, it then reports one tracking record per part sent, saves the share result and
 * posts a keyboard event.
 */
package com.milavan.cntec.leader.keyboard.business;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.btlibrary.util.CollectionUtils;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.keyboard.KeyboardFilePermissionActivity;
import com.milavan.cntec.leader.keyboard.util.SendManager;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;
import com.milavan.cntec.leader.module.cache.keyboard.IMaterialShareResultPreferences;
import com.milavan.cntec.leader.module.eventbus.KeyboardEvent;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEMaterialItemAdapter;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.cntec.leader.module.windvane.jsbridge.ShareJSBridgeManager;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 键盘分享素材Tab点击"分享"进入的页面
 */
public class IMEMaterialsDetailView extends KeyboardBaseView implements View.OnClickListener, IMEMaterialItemAdapter.ItemMaterialShareDetailListener {
    private TextView mMaterialText;
    private RecyclerView materialRecyclerView;
    private Button mShareMaterial;
    private IMEMaterialItemAdapter adapter;
    private WVUCWebView mWebView;
    /**
     * Holds an empty detail until onCreate replaces it with the object parsed from
     * paramJsonString.
     */
    private ItemShareListDetail itemShareListDetail = new ItemShareListDetail();
    /**
     * URLs of the ticked pictures in click order; this is the list sent on share. It changes
     * together with clickPositionList in the item click handler.
     */
    private List<String> readySendPicUrls = new ArrayList<>();
    /**
     * Adapter positions of the ticked pictures in click order, handed to the adapter so it can
     * mark and number the selections.
     */
    private List<Integer> clickPositionList = new ArrayList<>();
    private IGroupPeriodPreferences groupPeriodPreferences;
    private IMaterialShareResultPreferences materialShareResultPreferences;
    private IMEItemManager itemManager;
    private TextView secondTitle;
    /**
     * Whether the spread text goes out with the share. It starts true, which matches the ticked
     * image shown when text exists, and tapping either check image flips it.
     */
    private Boolean textSelectFlag = true;
    ImageView selectedImageView;
    ImageView unselectedImageView;
    TextView numberTextView;

    public IMEMaterialsDetailView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        materialShareResultPreferences = PreferenceManager.getInstance().getMaterialShareResultPreferences();
        groupPeriodPreferences = PreferenceManager.getInstance().getGroupPeriodPreferences();
        itemManager = new IMEItemManager();
        // paramJsonString must already hold the item detail JSON; the text, the picture list and
        // the item id used below all come from this parsed object.
        itemShareListDetail = JSON.toJavaObject(JSON.parseObject(paramJsonString), ItemShareListDetail.class);
        inflate(getContext(), R.layout.keyboard_materials_detail, this);
        mMaterialText = (TextView) findViewById(R.id.keyboard_share_material_text);
        mMaterialText.setText(itemShareListDetail.getSpreadTexts());
        secondTitle = (TextView) findViewById(R.id.second_title);
        materialRecyclerView = (RecyclerView) findViewById(R.id.keyboard_material_detail_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Lays the pictures out in one row that scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new IMEMaterialItemAdapter(itemShareListDetail.getMaterialPicUrlList());
        adapter.setSelectedPositions(clickPositionList);
        // Clicks go to this anonymous listener, not to the class's own empty onItemClick.
        adapter.setMaterialShareDetailListener(new IMEMaterialItemAdapter.ItemMaterialShareDetailListener() {
            @Override
            public void onItemClick(IMEMaterialItemAdapter.GoodsViewHolder holder, int position) {
                // A picture counts as selected only when both its position and its URL are
                // recorded; it is then removed from both lists, and otherwise it is added to both.
                // Example: tapping position 2 twice first adds 2 and its URL, then removes them.
                if (clickPositionList.contains(position) && readySendPicUrls.contains(itemShareListDetail.getMaterialPicUrlList().get(position))) {
                    // Searches by value and removes by index, because passing the int position to
                    // remove would treat it as an index rather than as the Integer value.
                    for (int i = 0; i < clickPositionList.size(); i++) {
                        if (clickPositionList.get(i).equals(position)) {
                            clickPositionList.remove(i);
                        }
                    }
                    // This remove takes a String, so it removes the first equal URL rather than an
                    // index.
                    readySendPicUrls.remove(itemShareListDetail.getMaterialPicUrlList().get(position));
                } else {
                    clickPositionList.add(position);
                    readySendPicUrls.add(itemShareListDetail.getMaterialPicUrlList().get(position));
                }
                // Rebinding renumbers the remaining selections 1..n in click order. Example: select
                // 4, 1, 3, then deselect 1, and 4 shows 1 while 3 shows 2.
                adapter.notifyDataSetChanged();
            }
        });
        materialRecyclerView.setAdapter(adapter);
        mShareMaterial = (Button) findViewById(R.id.keyboard_share_material_button);
        mShareMaterial.setOnClickListener(this);
        mWebView = (WVUCWebView) findViewById(R.id.web_web);
        selectedImageView = (ImageView) findViewById(R.id.text_selected_image);
        unselectedImageView = (ImageView) findViewById(R.id.text_unselected_image);
        selectedImageView.setOnClickListener(this);
        unselectedImageView.setOnClickListener(this);
        numberTextView = (TextView) findViewById(R.id.text_textView2);
        // With spread text, the ticked image shows, matching textSelectFlag's initial true.
        // Without it, the check images, the title and the text are all hidden, and a share sends
        // only pictures because the blank check below fails.
        if (StringUtils.isNotBlank(itemShareListDetail.getSpreadTexts())) {
            selectedImageView.setVisibility(View.VISIBLE);
            unselectedImageView.setVisibility(View.INVISIBLE);
        } else {
            selectedImageView.setVisibility(View.INVISIBLE);
            unselectedImageView.setVisibility(View.INVISIBLE);
            secondTitle.setVisibility(View.INVISIBLE);
            mMaterialText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Required by the implemented interface; the adapter was given the anonymous listener in
     * onCreate, so picture clicks are handled there.
     */
    @Override
    public void onItemClick(IMEMaterialItemAdapter.GoodsViewHolder holder, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard_share_material_button:
                // The share reports wait for the group period, which may still have to be queried.
                final List<Map<String, String>> spms = new ArrayList<>();
                // Pictures are shared only when at least one is ticked.
                if (!CollectionUtils.isEmpty(readySendPicUrls)) {
                    JSONObject imageListObj = new JSONObject();
                    // The bridge takes the URLs as a JSON object string with a single imageList
                    // array.
                    imageListObj.put("imageList", readySendPicUrls);
                    String imageListStr = imageListObj.toJSONString();
                    WVCallBackContext callBackContext = new WVCallBackContext(mWebView);
                    // Without album permission, a dialog offers to open the permission screen, and
                    // the whole share stops at the return. No text is sent, no record is made and
                    // no event is posted.
                    if (!PrivacyManager.getInstance().checkPermissionTypeEnable("album",MainApplication.getInstance())) {
                            WDIMEDialogView.showDialog("您还有素材未分享", "\"菜鸟驿站商业\"想访问您的相册，为了帮助您实现图片保存以及扫码的时候识别相册中的照片", "关闭", "去授权", IMEMaterialsDetailView.this, new WDIMEDialogView.OnSelectListener() {
                                @Override
                                public void rightButtonClick(WDIMEDialogView view) {
                                    // showDialog added the dialog to this view, so it is removed
                                    // from here before the permission activity starts.
                                    removeView(view);
                                    Intent intent = new Intent(MainApplication.getInstance(), KeyboardFilePermissionActivity.class);
                                    // The activity is started from the application context, not
                                    // from an activity, which Android only allows with this flag.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MainApplication.getInstance().startActivity(intent);
                                }

                                @Override
                                public void leftButtonClick(WDIMEDialogView view) {
                                    removeView(view);
                                }
                            });
                            return;
                    }
                    ShareJSBridgeManager.shareMultiImage(imageListStr, callBackContext);
                    // One tracking record per part sent; the group period is added later in
                    // sendMaterialSpm.
                    Map<String, String> utSpmParam = new HashMap<>();
                    utSpmParam.put("moduleName", "sharebutton_picture");
                    utSpmParam.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                    spms.add(utSpmParam);
                }
                // Text goes out only when it is ticked and not blank; sendGoods is called first,
                // then performSendAction.
                if (textSelectFlag && itemShareListDetail.getSpreadTexts() != null
                        && StringUtils.isNotBlank(itemShareListDetail.getSpreadTexts())) {
                    SendManager.sendGoods(getContext(), itemShareListDetail.getSpreadTexts());
                    SendManager.performSendAction();
                    Map<String, String> utSpmParam = new HashMap<>();
                    utSpmParam.put("moduleName", "sharebutton_text");
                    utSpmParam.put("itemId", String.valueOf(itemShareListDetail.getItemId()));
                    spms.add(utSpmParam);
                }
                // With a cached group period, the records and the share result go out at once.
                // Otherwise the period is queried, cached on success and then used, so both wait
                // for that reply.
                if (StringUtils.isNotBlank(groupPeriodPreferences.getGroupPeriod())) {
                    sendMaterialSpm(spms, groupPeriodPreferences.getGroupPeriod());
                    materialShareResultPreferences.saveItemShareResult(String.valueOf(itemShareListDetail.getItemId()),
                            groupPeriodPreferences.getGroupPeriod(), true);
                } else {
                    // The spms list is final so that this callback can report the records
                    // collected above once the reply arrives.
                    itemManager.queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
                        @Override
                        public void onSuccess(String groupPeriod) {
                            groupPeriodPreferences.saveGroupPeriod(groupPeriod);
                            sendMaterialSpm(spms, groupPeriod);
                            materialShareResultPreferences.saveItemShareResult(String.valueOf(itemShareListDetail.getItemId()),
                                    groupPeriod, true);

                        }

                        @Override
                        public void onError(String errMsg) {
                            // A null or blank error message is replaced by a fixed one. On error
                            // only a toast shows, and no record or share result is saved.
                            if (!StringUtils.isNotBlank(errMsg)) {
                                errMsg = "查询商品信息异常";
                            }
                            UIUtils.showToast(errMsg);
                        }
                    });
                }
                //通知键盘已经分享完成
                KeyboardEvent keyboardEvent = new KeyboardEvent("keyboard_materials_share_success");
                // The event is posted as soon as the share starts, even if the group period query
                // has not answered yet.
                keyboardEvent.setArg1(itemShareListDetail.getItemId());
                EventBus.getDefault().post(keyboardEvent);
                break;
            // Both check images run the same toggle, so a tap on whichever one is visible flips
            // textSelectFlag and swaps which image shows.
            case R.id.text_selected_image:
                if (!textSelectFlag) {
                    selectedImageView.setVisibility(View.VISIBLE);
                    unselectedImageView.setVisibility(View.INVISIBLE);
                    textSelectFlag = !textSelectFlag;
                } else {
                    selectedImageView.setVisibility(View.INVISIBLE);
                    unselectedImageView.setVisibility(View.VISIBLE);
                    textSelectFlag = !textSelectFlag;
                }
                break;
            case R.id.text_unselected_image:
                if (!textSelectFlag) {
                    selectedImageView.setVisibility(View.VISIBLE);
                    unselectedImageView.setVisibility(View.INVISIBLE);
                    textSelectFlag = !textSelectFlag;
                } else {
                    selectedImageView.setVisibility(View.INVISIBLE);
                    unselectedImageView.setVisibility(View.VISIBLE);
                    textSelectFlag = !textSelectFlag;
                }
        }
    }

    /**
     * Adds the group period to each collected record, changing the maps in place, and reports each
     * one through both helper calls. Each part sent therefore yields two reports, and an empty
     * list reports nothing.
     */
    private void sendMaterialSpm(List<Map<String, String>> spms, String period) {
        for (Map<String, String> utSpmParam : spms) {
            utSpmParam.put("group_period", period);
            IMEShareSpmHelper.utSpm("cngl_keyboard_itemmaterial", "cngl_keyboard_share_material", utSpmParam);
            IMEShareSpmHelper.shareUTSpm("cngl_keyboard_itemmaterial", "cngl_keyboard_share_material", utSpmParam);
        }
    }
}
