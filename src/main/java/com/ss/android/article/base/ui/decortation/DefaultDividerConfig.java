/*
 * Keeps the builder that created it; the DividerConfig interface it implements declares no
 * methods.
 */
package com.ss.android.article.base.ui.decortation;

final class DefaultDividerConfig implements ItemDividerDecoration.DividerConfig {
    final ItemDividerDecoration.Builder builder;

    DefaultDividerConfig(ItemDividerDecoration.Builder builder) {
        this.builder = builder;
    }
}
