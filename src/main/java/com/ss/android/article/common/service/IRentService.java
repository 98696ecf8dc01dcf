/*
 * Opens the car rental order pages. One is for a car series; the other is for a given car at the
 * listed stores. Each is also given the group id and a title.
 */
package com.ss.android.article.common.service;

import android.content.Context;

/**
 * Car rental module service, looked up through ModuleLoader; without a registered module the
 * lookup yields a proxy that does nothing.
 */
public interface IRentService {

    void openRentOrder(Context context, String title, String brandName, String seriesId,
                       String seriesName, String seriesImage, String groupId);

    void openRentStoreOrder(Context context, String title, String brandName, String seriesId,
                            String seriesName, String carId, String carName, String rentStoreIds,
                            String groupId, boolean fromDetail);
}
