// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// the answer to the page's prompt() through which a call arrives.
package com.apkfuns.jsbridge.common;

public interface IPromptResult {
    void confirm(String value);
}
