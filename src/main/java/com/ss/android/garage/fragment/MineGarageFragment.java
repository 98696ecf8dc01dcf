/*
 * Reuses GarageFragment, changing only the page id it returns.
 */
package com.ss.android.garage.fragment;

public class MineGarageFragment extends GarageFragment {
    @Override
    public String getPageId() {
        return "page_brand_list_garage";
    }
}
