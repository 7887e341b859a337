/*
 * Holds the update settings: the action taken after a successful update check, whether installs
 * are silent, whether silent downloads may use or continue on a mobile network, and the package
 * name a silent install needs. An instance is filled through its setters or assembled by the
 * nested Builder, whose create copies the five collected values into a fresh object.
 * getDefaultConfig is a preset Builder run. InstallReceiver falls back to the package name of the
 * config that UpdateManager returns.
 */
package com.milavan.android.updatemanager.config;

import com.milavan.android.updatemanager.UpdateActionType;

public class UpdateConfig {

    /**
     * 检查更新成功后成如何处理是do_nothing,下载更新还是直接安装
     */
    private UpdateActionType updateType;

    /**
     * 是否静默安装
     */
    private boolean silentInstall = false;

    /**
     * 是否在移动网络下静默下载更新
     */
    private boolean silentDownloadInMobile = false;

    /**
     * 在静默下载wifi环境下改变为非wifi环境且下载未完成是否需要继续下载(是否在移动环境下下载)
     */
    private boolean needUpdateSilentNotWifi = false;

    /**
     * 在静默安装情况下需要设置这个
     */
    private String packageName;

    public UpdateActionType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateActionType updateType) {
        this.updateType = updateType;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public void setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
    }

    public boolean isNeedUpdateSilentNotWifi() {
        return needUpdateSilentNotWifi;
    }

    public void setNeedUpdateSilentNotWifi(boolean needUpdateSilentNotWifi) {
        this.needUpdateSilentNotWifi = needUpdateSilentNotWifi;
    }

    public boolean isSilentDownloadInMobile() {
        return silentDownloadInMobile;
    }

    public void setSilentDownloadInMobile(boolean silentDownloadInMobile) {
        this.silentDownloadInMobile = silentDownloadInMobile;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Builds the defaults: the silent-download action, all three flags false, and packageName set
     * to an empty string rather than left null.
     */
    public static UpdateConfig getDefaultConfig(){
        return new Builder()
                .setSilentDownloadInMobile(false)
                .setSilentInstall(false)
                .setNeedUpdateSilentNotWifi(false)
                .setUpdateType(UpdateActionType.ACTION_DOWNLOAD_SILENT)
                .setPackageName("").create();
    }

    /**
     * A setter that is never called leaves its Java default, so updateType and packageName come
     * out null and the three flags come out false.
     */
    public static class Builder {

        private UpdateActionType updateType;

        private boolean silentInstall;

        private boolean silentDownloadInMobile;

        private boolean needUpdateSilentNotWifi;

        private String packageName;

        public Builder setSilentInstall(boolean silentInstall) {
            this.silentInstall = silentInstall;
            return this;
        }

        public Builder setNeedUpdateSilentNotWifi(boolean needUpdateSilentNotWifi) {
            this.needUpdateSilentNotWifi = needUpdateSilentNotWifi;
            return this;
        }

        public Builder setSilentDownloadInMobile(boolean silentDownloadInMobile) {
            this.silentDownloadInMobile = silentDownloadInMobile;
            return this;
        }

        public Builder setUpdateType(UpdateActionType updateType) {
            this.updateType = updateType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Each call returns a new UpdateConfig, so one Builder can be reused and later setter
         * calls do not alter configs already created.
         */
        public UpdateConfig create(){
            UpdateConfig config = new UpdateConfig();
            config.setNeedUpdateSilentNotWifi(needUpdateSilentNotWifi);
            config.setSilentInstall(silentInstall);
            config.setSilentDownloadInMobile(silentDownloadInMobile);
            config.setUpdateType(updateType);
            config.setPackageName(packageName);
            return config;
        }

    }
}
