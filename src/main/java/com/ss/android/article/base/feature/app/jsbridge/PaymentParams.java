/*
 * Bundles a bridge with four payment strings; all five fields are final and set only by the
 * constructor, with no null checks.
 */
package com.ss.android.article.base.feature.app.jsbridge;

final class PaymentParams {

  final AppJsBridge handler;
  final String appId;
  final String appKey;
  final String signature;
  final String extra;

  PaymentParams(AppJsBridge handler, String appId, String appKey, String signature, String extra) {
    this.handler = handler;
    this.appId = appId;
    this.appKey = appKey;
    this.signature = signature;
    this.extra = extra;
  }
}
