/*
 * Concrete editor web view that adds nothing to EditorWebViewAbstract.
 */
package com.ss.android.editor;

public class EditorWebView extends EditorWebViewAbstract {

}
