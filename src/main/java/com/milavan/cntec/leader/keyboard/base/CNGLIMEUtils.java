/*
 * Static helpers for the rest of the app: deleting and copying files, closing and flushing
 * quietly, dp and sp conversion, input-method status checks and settings shortcuts, launching
 * other apps or their market page, choosing a cache directory, saving a bitmap as JPEG, coloring
 * part of a string, and parsing numbers with a fallback. The methods are independent except that
 * isCNGLIME builds on getCurrentIME and both app launchers build on isAppInstalled. Many catch
 * their own exceptions, print them and return null, false or a default. jumpToKeyboardSetting,
 * chooseKeyboard and openMainApp take no Context and use MainApplication.getInstance() instead.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.milavan.cntec.leader.MainApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.util.List;

public class CNGLIMEUtils {

    /**
     * Null or missing files count as deleted; a failed delete returns false but still schedules
     * deletion at VM exit.
     */
    public static boolean deleteFile( File file ){
        if( file == null ){
            return true;
        }

        if( file.exists() ){
            boolean ret = file.delete();
            if( !ret ){
                file.deleteOnExit();
            }

            return ret;
        }else {
            return true;
        }
    }

    /**
     * Copies to a sibling file with ".png" appended to the full name, so "photo.jpg" becomes
     * "photo.jpg.png".
     */
    public static void copyFile( File f ){
        File dest = new File( f.getParentFile(), f.getName() + ".png" );
        copyFile( f, dest );
    }

    /**
     * The source is opened first, so a missing source fails before the destination is touched; any
     * failure is only printed, and the caller gets no result.
     */
    public static void copyFile( File src , File dst ) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try{
            fis = new FileInputStream(src);
            in = new BufferedInputStream(fis);
            // Removes any old destination and creates its parent directories before writing.
            dst.delete();
            dst.getParentFile().mkdirs();
            dst.getParentFile().createNewFile();
            fos = new FileOutputStream(dst);
            out = new BufferedOutputStream(fos);

            // Copies in 5 KB chunks until read returns -1 at end of stream; flush then pushes the
            // last buffered bytes to the file before the streams close.
            byte[] buffer = new byte[5 * 1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            flush(out);
        }catch ( Exception e ){
            e.printStackTrace();
        }finally{
            // Both the buffered wrappers and the raw streams are closed; closing a stream that is
            // already closed has no further effect.
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(fos);
            closeQuietly(fis);
        }
    }


    /**
     * Null-safe; a failing close is printed, not thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void flush(Flushable flushable) {
        try {
            if (flushable != null) {
                flushable.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest integer: 10 dp at
     * density 2.75 is 27.5, giving 28. Negative inputs truncate toward zero, so -10 dp gives -27.
     */
    public static int dp2px( Context context, float value ) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font size setting, unlike density, so the same sp value
     * grows with larger system text.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * If no app handles the market URI, startActivity throws, and a toast reports that no market
     * is installed.
     */
    public static void toMarket(Activity activity, String packageName ){
        try{
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch( Exception e ){
            Toast.makeText(activity, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the versionName of this app's own package; null for a null context or a failed
     * lookup.
     */
    public static String getAppVersion(Context context){
        if(context == null){
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when this app's package appears, compared case-insensitively, among the enabled input
     * methods; any failure returns false.
     */
    public static boolean isEnable(Context pContext) {
        if (pContext == null) {
            return false;
        }

        try {
            InputMethodManager imm = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
            if (mInputMethodProperties == null || mInputMethodProperties.size() == 0) {
                return false;
            }
            for (InputMethodInfo imi : mInputMethodProperties) {
                if (pContext.getPackageName().equalsIgnoreCase(imi.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The setting holds the selected input method's component id, which starts with its package
     * name; returns null on failure.
     */
    public static String getCurrentIME(Context pContext) {
        if (pContext == null) {
            return null;
        }

        try {
            return Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context rather than from an activity.
     */
    public static void jumpToKeyboardSetting(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT  );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(intent);
    }

    /**
     * Shows the system dialog for switching the active input method.
     */
    public static void chooseKeyboard(){
        InputMethodManager imeManager = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imeManager.showInputMethodPicker();
    }


    /**
     * Checks that the current input method's id contains the package name rather than equals it,
     * so the class part of the id does not need to be known.
     */
    public static boolean isCNGLIME(Context context){
        if (context == null) {
            return false;
        }

        String currentIME = getCurrentIME(context);
        if(!TextUtils.isEmpty(currentIME) && currentIME.contains(context.getPackageName())){
            return true;
        }

        return false;
    }

    /**
     * A missing package throws NameNotFoundException, which leaves packageInfo null and the result
     * false.
     */
    public static boolean isAppInstalled(Context context, String packageName){
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(packageInfo != null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * An installed app without a launch intent is silently not opened. A missing app gets a toast
     * and then its market page, with a second toast if no market app can open it.
     */
    public static void toApp(Context context, String packageName){
        if(isAppInstalled(context, packageName)){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            String toast = "检测到您未安装微店卖家版，请前往应用市场安装";
            Toast.makeText(context.getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
            try{
                Uri uri = Uri.parse(String.format("market://details?id=%s", packageName));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch( Exception e ){
                Toast.makeText(context.getApplicationContext(), "您没有安装应用市场", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as toApp for a fixed package, except that a missing launch intent falls back to
     * starting a named activity of that package directly.
     */
    public static void toWeidianApp(Context context){
        String packageName = "com.koudai.weishop";
        if(isAppInstalled(context, packageName)){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                intent = new Intent();
                ComponentName component = new ComponentName(packageName, "com.koudai.weishop.launch.ui.activity.SplashScreenActivity");
                intent.setComponent(component);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            String toast = "检测到您未安装微店卖家版，请前往应用市场安装";
            Toast.makeText(context.getApplicationContext(), toast, Toast.LENGTH_SHORT).show();

            try{
                Uri uri = Uri.parse(String.format("market://details?id=%s", packageName));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch( Exception e ){
                Toast.makeText(context.getApplicationContext(), "您没有安装应用市场", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void toFeedback(Context context){
    }

    /**
     * Unwraps ContextWrapper layers until one is an Activity, so a view built with a themed
     * wrapper context still resolves to its activity; returns null when the chain reaches a
     * non-wrapper first.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

    /**
     * Prefers the external cache directory when external storage is mounted or built in and that
     * directory is available, otherwise uses the internal cache directory; returns null only for a
     * null context.
     */
    public static String getDiskCacheDir(Context context){
        if(context == null){
            return null;
        }
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if(context.getExternalCacheDir() != null){
                cachePath = context.getExternalCacheDir().getPath();
            }else{
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * maxSize is passed as the JPEG quality (0 to 100), not as a byte limit. The whole compressed
     * image is held in memory before writing, and after a successful write the bitmap is recycled,
     * so the caller must not draw it again.
     */
    public static File compressAndGenImage(Bitmap image, String outPath,int maxSize)throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 对图片进行压缩，指定压缩多少，作用到 os 中
        image.compress(Bitmap.CompressFormat.JPEG, maxSize, os);
        FileOutputStream out = new FileOutputStream(outPath);
        try {
            out.write(os.toByteArray());
            out.flush();
        } finally {
            out.close();
        }
        image.recycle();
        return new File(outPath);
    }

    public static void openMainApp(){

        // Starts the launch intent of the fixed package from the application context.
        Intent intent = MainApplication.getInstance().getPackageManager().getLaunchIntentForPackage("com.milavan.cntec.leader");
        MainApplication.getInstance().startActivity(intent);
    }

    /**
     * hexstring goes through Color.parseColor, for example "#FF0000" or "#80FF0000", and an
     * unparsable string throws. start and end are offsets into basestring; with
     * SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not colored.
     */
    public static SpannableStringBuilder getColorText(String basestring, String hexstring,int start,int end){

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(basestring);

        int color = Color.parseColor(hexstring);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Null or empty text returns the default without parsing. Text that does not parse, such as
     * "12a", " 5" with a leading space, or "2147483648", which overflows int, is printed and also
     * returns the default.
     */
    public static int safeInt(String text, int defaultValue){

        if(TextUtils.isEmpty(text)){
            return defaultValue;
        }

        try {
            return Integer.parseInt(text);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * Unlike the integer variants, Double.parseDouble trims surrounding whitespace and accepts
     * forms such as "1e3", which gives 1000.0.
     */
    public static double safeDouble(String text, double defaultValue){

        if(TextUtils.isEmpty(text)){
            return defaultValue;
        }

        try {
            return Double.parseDouble(text);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * Same fallback rules as safeDouble; values beyond float range, such as "1e40", become
     * infinity rather than failing.
     */
    public static float safeFloat(String text, float defaultValue){

        if(TextUtils.isEmpty(text)){
            return defaultValue;
        }

        try {
            return Float.parseFloat(text);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * Values outside -32768 to 32767, such as "40000", fail to parse and return the default.
     */
    public static short safeShort(String text, short defaultValue){

        if(TextUtils.isEmpty(text)){
            return defaultValue;
        }

        try {
            return Short.parseShort(text);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * Accepts the full long range; a trailing "L", as in "5L", does not parse and returns the
     * default.
     */
    public static long safeLong(String text, long defaultValue){

        if(TextUtils.isEmpty(text)){
            return defaultValue;
        }

        try {
            return Long.parseLong(text);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }



}
