/*
 * Holds the settings for one download's confirm dialog and its transfer, filled through
 * ConfigBuilder. Each builder setter stores one value and returns the same builder so calls chain.
 * build() passes the builder to the private constructor, which copies its fields into a new
 * DownloadConfig. The config itself has no setters, so after build() its values are only read,
 * through the getters that implement IDownloadConfig.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.model.IDownloadConfig;

/** 下载相关的配置 */
public final class DownloadConfig implements IDownloadConfig {

    /**
     * 构造方法
     */
    private DownloadConfig(ConfigBuilder builder) {
        // Fields are copied one by one, so setter calls made on the builder after build() change
        // only configs built later.
        themeId = builder.themeId;
        layoutType = builder.layoutType;
        cancelable = builder.cancelable;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        showProgress = builder.showProgress;
        iconResId = builder.iconResId;
        // The builder has no setter for extra or requestCode, so a config from build() always
        // carries null for extra and 0 for requestCode.
        extra = builder.extra;
        useDefault = builder.useDefault;
        requestCode = builder.requestCode;
        linkMode = builder.linkMode;
        downloadMode = builder.downloadMode;
        enableDialog = builder.enableDialog;
        supportMultipleDownload = builder.supportMultipleDownload;
        chunkCount = builder.chunkCount;
        enableNotification = builder.enableNotification;
    }

    /** 弹窗的主题ID */
    private int themeId;

    /** 布局样式 */
    private int layoutType;

    /** 是否可取消 */
    private boolean cancelable;

    /** 点击空白处是否触发取消操作 */
    private boolean canceledOnTouchOutside;

    /** 是否显示进度条 */
    private boolean showProgress;

    /** 请求码 */
    private int requestCode;

    /** 图标资源ID */
    private int iconResId;

    /** 额外属性 */
    private Object extra;

    /** 是否使用默认窗口行为 */
    private boolean useDefault;

    /** How an ad's deep link is tried before its download (0 none). */
    private int linkMode;

    /** How the download starts (0 at once). */
    private int downloadMode;

    /** Whether a confirm dialog comes before the download. */
    private boolean enableDialog;

    /**
     * Set only through ConfigBuilder.setSupportMultipleDownload, and false when that is never
     * called.
     */
    private boolean supportMultipleDownload;

    /** Parts a multiple-part download is split into. */
    private int chunkCount;

    /** Whether the download shows in the notifications. */
    private boolean enableNotification;

    /**
     * Skips the builder and leaves every field at its Java default of 0, false or null, so
     * isEnableDialog() returns false and the dialog settings read as 0 and false.
     */
    public DownloadConfig(){}


    /**
     * Returns the flag from ConfigBuilder.setEnableDialog, which is false when that setter was
     * never called or the no-argument constructor was used.
     */
    public final boolean isEnableDialog() {
        return enableDialog;
    }

    /**
     * @return 主题ID
     */
    @Override
    public final int getThemeId() {
        return themeId;
    }

    /**
     * @return 布局样式
     */
    @Override
    public final int getLayoutType() {
        return layoutType;
    }

    /**
     * @return 是否可取消
     */
    @Override
    public final boolean isCancelable() {
        return cancelable;
    }

    /**
     * @return 点击空白处是否触发取消操作
     */
    @Override
    public final boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }


    /**
     * Every field starts at 0 or false, so any setting left unset reads that way in the built
     * config. The builder can be reused, and each build() makes a separate config from its current
     * values.
     */
    public static final class ConfigBuilder {
        /** 弹窗的主题ID */
        private int themeId;

        /** 布局样式 */
        private int layoutType;

        /** 是否可取消 */
        private boolean cancelable;

        /** 点击空白处是否触发取消操作 */
        private boolean canceledOnTouchOutside;

        /** 是否显示进度条 */
        private boolean showProgress;

        /** 请求码 */
        private int requestCode;

        /** 图标资源ID */
        private int iconResId;

        /** 额外属性 */
        private Object extra;

        /** 是否使用默认窗口行为 */
        private boolean useDefault;

        private int linkMode;

        private int downloadMode;

        private boolean enableDialog;

        private boolean supportMultipleDownload;

        private int chunkCount;

        private boolean enableNotification;

        /**
         * 设置主题样式ID
         */
        public final ConfigBuilder setThemeId(int themeId) {
            this.themeId = themeId;
            return this;
        }

        /**
         * 设置布局样式
         */
        public final ConfigBuilder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        /**
         * 设置是否可以取消
         *
         * @param cancelable 为true时可取消
         */
        public final ConfigBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置是否触发取消事件
         *
         * @param canceledOnTouchOutside true 点击外部会触发取消事件
         */
        public final ConfigBuilder setCanceledOnTouchOutside(
                boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 是否显示进度条
         *
         * @param showProgress true显示
         */
        public final ConfigBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }


        /**
         * 设置图标资源ID
         */
        public final ConfigBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /**
         * 是否使用自带提示窗样式
         */
        public final ConfigBuilder setUseDefault(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }


        /**
         * The value is stored without a range check; the default 0 is the no-deep-link mode that
         * the config's field describes.
         */
        public final ConfigBuilder setLinkMode(int linkMode) {
            this.linkMode = linkMode;
            return this;
        }

        public final ConfigBuilder setDownloadMode(int downloadMode) {
            this.downloadMode = downloadMode;
            return this;
        }

        /**
         * A config built without this call keeps the default false and so has no confirm dialog
         * before the download.
         */
        public final ConfigBuilder setEnableDialog(boolean enableDialog) {
            this.enableDialog = enableDialog;
            return this;
        }

        public final ConfigBuilder setSupportMultipleDownload(boolean supportMultipleDownload) {
            this.supportMultipleDownload = supportMultipleDownload;
            return this;
        }

        /**
         * Any int is accepted, including 0 and negatives, and the value is not tied to
         * setSupportMultipleDownload.
         */
        public final ConfigBuilder setChunkCount(int chunkCount) {
            this.chunkCount = chunkCount;
            return this;
        }

        public final ConfigBuilder setEnableNotification(boolean enableNotification) {
            this.enableNotification = enableNotification;
            return this;
        }

        /**
         * 构建下载配置实例对象
         *
         * @return 一个新的{@link DownloadConfig}
         */
        public final DownloadConfig build() {
            // Each call makes a new config from the builder's values at that moment.
            return new DownloadConfig(this);
        }
    }
}
