/*
 * Empty marker interface; it declares no methods, so implementing it adds only a type tag.
 */
package com.ss.android.article.common.detail;

public interface ModuleMarker {
}
