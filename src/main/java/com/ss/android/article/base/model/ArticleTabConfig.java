/*
 * Holds one shared page name in a lazily created singleton, and maps page keys to tab keys through
 * a static method.
 */
package com.ss.android.article.base.model;

public class ArticleTabConfig {
    private static volatile ArticleTabConfig instance;


    /**
     * Only "car_page" and "home_page" map to a tab key; any other page gives "". A null page
     * throws NullPointerException, because a Java switch on a null String does so.
     */
    public static String mapPageToTab(String page) {
        String tab= "";
        switch (page) {
            case "car_page":
                tab = "tab_garage";
                break;
            case "home_page":
                tab = "tab_stream";
                break;
        }
        return tab;
    }

    private ArticleTabConfig() {

    }

    /**
     * Uses double-checked locking, and the volatile field makes sure other threads see a fully
     * built instance.
     */
    public static ArticleTabConfig getInstance() {
        if (instance == null) {
            synchronized (ArticleTabConfig.class) {
                if (instance == null) {
                    instance = new ArticleTabConfig();
                }
            }
        }
        return instance;
    }

    private String pageName;

    public final ArticleTabConfig setPageName(String page) {
        pageName = page;
        return this;
    }

    public final String getPageName() {
        return pageName;
    }

    /**
     * Resets to "" rather than null, so after clearing, getPageName returns an empty string.
     */
    public final void clearPageName() {
        pageName = "";
    }

}
