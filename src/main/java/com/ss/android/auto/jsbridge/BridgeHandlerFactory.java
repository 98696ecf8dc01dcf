/*
 * Gives the payment manager a fresh list of three handlers on each call, all built on the given
 * bridge: WebActionHandler, GarageJsBridge and RentDialogHandler, in that order.
 */
package com.ss.android.auto.jsbridge;

import java.util.Arrays;
import java.util.List;

import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.app.jsbridge.PaymentManager;

public final class BridgeHandlerFactory
  implements PaymentManager.PaymentProvider
{
  @Override
  public List<PaymentManager.PaymentHandler> getHandlers(AppJsBridge bridge)
  {
    return Arrays.asList(new PaymentManager.PaymentHandler[] { new WebActionHandler(bridge), new GarageJsBridge(bridge), new RentDialogHandler(bridge) });
  }
}
