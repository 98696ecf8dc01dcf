// Outside SDK (the app framework's MVP base, served by no registry): its MvpView, the view a presenter drives.
package com.bytedance.frameworks.base.mvp;

public interface MvpView extends VisibilityCallback {
}
