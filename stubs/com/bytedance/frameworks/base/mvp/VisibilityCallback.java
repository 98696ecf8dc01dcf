// Outside SDK (the app framework's MVP base, served by no registry): the root type of the views that presenters
// drive (the account screens use it under this name).
package com.bytedance.frameworks.base.mvp;

public interface VisibilityCallback {
}
