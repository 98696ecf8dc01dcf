/*
 * Static helpers that show, toggle and hide the soft keyboard through the system
 * InputMethodManager, plus a heuristic that guesses whether the keyboard is open. Each keyboard
 * call gets the manager from the given Context and swallows any exception. A failure therefore
 * leaves the keyboard unchanged and is not reported.
 */
package com.ss.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import android.app.Activity;

/**
 * 键盘显示与隐藏的工具类
 */
public final class SoftInputUtils {
    /**
     * 显示输入法
     */
    public static void showSoftInput2(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 切换输入法
     */
    public static void toggleSoftInput2(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Flips the keyboard between shown and hidden; which of the two happens depends on its
            // current state.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The context must be an Activity. Any other context fails the cast, the exception is
            // swallowed and nothing is hidden.
            imm.hideSoftInputFromWindow(
                    ((Activity) context).getWindow().getDecorView()
                            .getWindowToken(), 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 收起输入法
     */
    public static void hideSoftInputFromBinder(Context context, IBinder binder) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInputFromWindow2(Context context, Window window) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    window.getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 软件盘是否显示
     */
    public static boolean isKeyboardShown(View view) {
        // Measures how far the window's visible frame stops above the view's bottom, and counts a
        // gap over 100 dp as the keyboard. Example at density 3: bottom 2200 and frame bottom 1400
        // give a gap of 800, which exceeds 300 px, so the result is true. Unlike the other
        // methods, exceptions here are not caught.
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int scrolHeight = view.getBottom() - r.bottom;
        return (scrolHeight > (100 * metrics.density));
    }
}
