package com.milavan.cntec.leader.module.weex;

/**
 * WEEX路由Url 传递的参数名
 */
public class WeexConsts {

    public static String CACHE_PATH = "/cache";
    public static String WEEX_CACHE_PATH = CACHE_PATH +"/weex/";
    // 页面名字
    public static final String WEEX_PAGE_NAME = "page-name";

    // 是否显示原生标题
    public static final String WEEX_TITLE = "title";

    // 原生标题loading
    public static final String WEEX_LOADING_TITLE = "weex_loading_title";

    // WEEX_BACKPAGE声明了跳转的WEEX页面是否返回上一页
    public static final String WEEX_BACKPAGE = "backpage";

    // JSONModel是WEEX页面需要的json参数
    public static final String WEEX_JSON_MODEL = "jsonModel";

    // METHOD POST OR GET
    public static final String WEEX_METHOD = "method";

    // json参数会传递到WEEX页面
    public static final String WEEX_URL_PARAMS = "urlParams";

    // 跳转URL
    public static final String WEEX_URL = "url";


    /*****************************Weex Demo Bundle JS - Native props  (BEGIN)*********************/

    /**
     * Input (Demo用)
     */
    public interface Input {
        // 内容全选
        String SELECT_ALL = "selectAll";

        // 内容选中 参数为字符串 selection=start,end
        String SELECTION = "selection";

        // 输入框聚焦
        String FOCUS = "focus";
    }

    /**
     * Scanner
     */
    public interface Scanner {

        // 是否显示闪光灯按钮 bool
        String FLASH = "flash";

        // 条形码类型
        String CODE_TYPE = "codeType";
        String CODE_TYPE_ALL = "ALL"; // 全部支援码类型
        String CODE_TYPE_CODE128 = "CODE128"; // 一维码
        String CODE_TYPE_CODE39 = "CODE39"; // 一维码
        String CODE_TYPE_CODE93 = "CODE93"; // 一维码
        String CODE_TYPE_CODABAR = "CODABAR"; // 一维码
        String CODE_TYPE_QRCODE = "QRCODE"; // 二维码

        // 取景框是否显示边框
        String SHOW_FRAME = "showFrame";

        // 是否自动对焦
        String AUTO_FOCUS = "autoFocus";

        // 是否直接返回
        String RESULT = "result";

        // 是否禁用此功能
        String DISABLED = "disabled";
    }

    /*****************************Weex Demo Bundle JS - Native props (END)*********************/
}
