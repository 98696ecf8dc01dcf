/*
 * Wraps a list of FeaturedSectionBean entries under the single field sections.
 */
package com.ss.android.globalcard.bean;

import java.util.List;

public class FeaturedSectionCardContentBean {
    public List<FeaturedSectionBean> sections;
}
