/*
 * Carries the fields that describe one downloadable item, such as its title, app name, ad and
 * model ids, button texts, fallback URL and the notification and mobile-data flags. It exposes
 * them through getters that implement IDownloadModel. Values enter through ModelBuilder, whose
 * setters store into builder fields and return the builder for chaining. build() hands the builder
 * to the private constructor, which copies it into a new model. The builder starts four flags at
 * true, so a built model differs from one made by the public no-argument constructor.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.model.IDownloadModel;

/** 下载相关的字段 */
public final class DownloadModel implements IDownloadModel {
    /** 标题 **/
    private String title;

    /** app名字 */
    private String appName;

    /** 下载链接 */
    private String url;

    /** 包名 **/
    private String packageName;

    /** 版本名称 */
    private String versionName;

    /** 版本号 */
    private int versionCode;

    private String logExtra;

    /**
     * Filled by ModelBuilder.setClickButtonTag, because the builder has no setter named after this
     * field.
     */
    private String eventTag;

    /** 类型 */
    private String category;

    private String extraValue;

    /** 标签 */
    private String label;

    /** 扩展字段 */
    private Object extra;

    /** 显示通知 */
    private boolean showNotification;

    /** mimetype */
    private String mimeType;

    /** iconUrl */
    private String iconUrl;

    /** 描述 */
    private String description;

    /** deeplink */
    private String deepLink;

    /** 来源 */
    private String source;

    /** 广告id */
    private String adId;

    /** 模型id */
    private String modelId;

    /** 正标题  */
    private String positiveText;

    /** 负标题 */
    private String negativeText;

    /** 备选Url */
    private String fallbackUrl;

    /** 是否允许点击打开应用 */
    private boolean enableClick;

    /** 是否开启下载提示窗 */
    private boolean enableDownloadAlert;

    /** 是否允许使用流量下载 */
    private boolean allowMobileData;

    /** referer */
    private String referer;

    /** 0 for a web download, 1 for an app ad. */
    private int type;

    /** Whether its events are reported. */
    private boolean report;

    /**
     * 构造方法
     */
    private DownloadModel(ModelBuilder builder) {
        // Plain copy with no checks: null strings, a 0 versionCode and any type value pass through
        // unchanged to the model.
        title = builder.title;
        appName = builder.appName;
        url = builder.url;
        packageName = builder.packageName;
        versionName = builder.versionName;
        // The builder has no setter for url, packageName, versionName, logExtra,
        // extraValue, iconUrl, description, deepLink, mimeType, extra or referer. A builder-made
        // model carries null for all of these.
        logExtra = builder.logExtra;
        eventTag = builder.eventTag;
        category = builder.category;
        label = builder.label;
        extraValue = builder.extraValue;
        iconUrl = builder.iconUrl;
        description = builder.description;
        source = builder.source;
        adId = builder.adId;
        modelId = builder.modelId;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        deepLink = builder.deepLink;
        fallbackUrl = builder.fallbackUrl;
        mimeType = builder.mimeType;
        extra = builder.extra;
        versionCode = builder.versionCode;
        // These four flags take the builder's true defaults unless a setter changed them;
        // enableDownloadAlert has no builder setter, so it is always true in a built model.
        showNotification = builder.showNotification;
        enableClick = builder.enableClick;
        enableDownloadAlert = builder.enableDownloadAlert;
        allowMobileData = builder.allowMobileData;
        referer = builder.referer;
        // type and report are copied but have no getter in this class; they are 0 and false unless
        // setType or enableReport was called.
        type = builder.type;
        report = builder.report;
    }

    /**
     * Bypasses the builder, so every flag is false here: notifications off, clicks, the download
     * alert and mobile data all disallowed. Every string is null and versionCode is 0.
     */
    public DownloadModel(){

    }

    /**
     * @return 返回标题
     */
    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * @return app名称
     */
    @Override
    public final String getAppName() {
        return appName;
    }

    /**
     * @return 下载链接
     */
    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * @return 包名
     */
    @Override
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @return 版本名称
     */
    @Override
    public final String getVersionName() {
        return versionName;
    }

    @Override
    public final String getLogExtra() {
        return logExtra;
    }

    /**
     * Returns the tag given to ModelBuilder.setClickButtonTag, the only builder method that writes
     * eventTag.
     */
    @Override
    public final String getEventTag() {
        return eventTag;
    }

    @Override
    public final String getCategory() {
        return category;
    }

    /**
     * Returns the tag given to ModelBuilder.setClickItemTag, the only builder method that writes
     * label.
     */
    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String getExtraValue() {
        return extraValue;
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final String getModelId() {
        return modelId;
    }

    @Override
    public final String getPositiveText() {
        return positiveText;
    }

    @Override
    public final String getNegativeText() {
        return negativeText;
    }

    @Override
    public final String getDeepLink() {
        return deepLink;
    }

    @Override
    public final String getFallbackUrl() {
        return fallbackUrl;
    }

    @Override
    public final String getMimeType() {
        return mimeType;
    }

    @Override
    public final Object getExtra() {
        return extra;
    }

    /**
     * Returns 0 for a built model whose builder never had setVersionCode called.
     */
    @Override
    public final int getVersionCode() {
        return versionCode;
    }

    @Override
    public final boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public final boolean isEnableClick() {
        return enableClick;
    }

    @Override
    public final boolean isEnableDownloadAlert() {
        return enableDownloadAlert;
    }

    @Override
    public final boolean isAllowMobileData() {
        return allowMobileData;
    }

    @Override
    public final String getReferer() {
        return referer;
    }



    /**
     * Each field starts as null, 0 or false, except the four flags set to true below. build() can
     * be called again after more setters, and each call gives a separate model.
     */
    public static final class ModelBuilder {
         /** 标题 **/
        private String title;

         /** app名字 */
        private String appName;

        /** 下载链接 */
        private String url;

        /** 包名 **/
        private String packageName;

        /** 版本名称 */
        private String versionName;

        /** 版本号 */
        private int versionCode;

        private String logExtra;

        private String eventTag;

        /** 类型 */
        private String category;

        private String extraValue;

        /** 标签 */
        private String label;

        /** 扩展字段 */
        private Object extra;

        /** 显示通知 */
        private boolean showNotification = true;

        /** mimetype */
        private String mimeType;

        /** iconUrl */
        private String iconUrl;

        /** 描述 */
        private String description;

        /** deeplink */
        private String deepLink;

        /** 来源 */
        private String source;

        /** 广告id */
        private String adId;

        /** 模型id */
        private String modelId;

        /** 正标题  */
        private String positiveText;

        /** 负标题 */
        private String negativeText;

        /** 备选Url */
        private String fallbackUrl;

        /** 是否允许点击打开应用 */
        private boolean enableClick = true;

        /** 是否开启下载提示窗 */
        private boolean enableDownloadAlert = true;

        /** 是否允许使用流量下载 */
        private boolean allowMobileData = true;

        private String referer;
        /**
         * Stays 0 until setType is called.
         */
        private int type;
        /**
         * Starts false; enableReport is the only method that changes it, and nothing turns it back
         * off.
         */
        private boolean report;

        public ModelBuilder(){

        }
        

        /** 设置标题 */
        public final ModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }


        /** 设置app名字 */
        public final ModelBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /** 设置分类 */
        public final ModelBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        /** 设置来源 */
        public final ModelBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        /** 设置广告id */
        public final ModelBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /** 设置模型id */
        public final ModelBuilder setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        /** 设置正标题 */
        public final ModelBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** 设置负标题 */
        public final ModelBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** 设置备选Url */
        public final ModelBuilder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        /** 设置版本号 */
        public final ModelBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /** 设置是否显示通知 */
        public final ModelBuilder setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /** 允许点击打开app */
        public final ModelBuilder enableClick() {
            // enableClick already starts true, so this call only matters after setEnabled(false).
            // Whichever of the two methods is called last decides the value.
            this.enableClick = true;
            return this;
        }

        /** 不允许使用流量下载 */
        public final ModelBuilder disableMobileData() {
            // The builder has no method that sets allowMobileData back to true once this has been
            // called.
            this.allowMobileData = false;
            return this;
        }

        /** The tag its button clicks are reported with. */
        public final ModelBuilder setClickButtonTag(String clickButtonTag) {
            // The button tag is kept in eventTag, which the model returns from getEventTag.
            this.eventTag = clickButtonTag;
            return this;
        }

        /** The tag its item clicks are reported with. */
        public final ModelBuilder setClickItemTag(String clickItemTag) {
            // The item tag is kept in label, which the model returns from getLabel.
            this.label = clickItemTag;
            return this;
        }

        /**
         * Stores any int without a range check; the model's field notes 0 for a web download and 1
         * for an app ad.
         */
        public final ModelBuilder setType(int type) {
            this.type = type;
            return this;
        }

        /** Whether a click may open the app. */
        public final ModelBuilder setEnabled(boolean enabled) {
            // Writes the same field as enableClick(). For example, setEnabled(false).enableClick()
            // leaves it true, while enableClick().setEnabled(false) leaves it false.
            this.enableClick = enabled;
            return this;
        }

        public final ModelBuilder enableReport() {
            this.report = true;
            return this;
        }

        /**
         * 构建下载字段实例对象
         *
         * @return 一个新的{@link DownloadModel}
         */
        public final DownloadModel build() {
            // Copies the builder's current values, so later setter calls on this builder do not
            // change the returned model.
            return new DownloadModel(this);
        }
    }
}
