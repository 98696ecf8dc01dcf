/*
 * Builds an empty-state NoDataView from image, text and button options, optionally adds it to a
 * container, and returns it hidden. create and createCentered differ only in the centered flag.
 * Centered mode wraps the view's content and centers it both ways; otherwise it fills the parent
 * and is centered horizontally. Each option class is built through private constructors and static
 * factories. Its package-private fields go unchanged to the NoDataView setters, and numeric fields
 * left unset hold -1.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class NoDataViewFactory {

    public static NoDataView create(Context context, View container, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption) {
        return build(context, container, imgOption, textOption,
                buttonOption, false);
    }

    public static NoDataView createCentered(Context context, View container, ImgOption imgOption, TextOption textOption, ButtonOption buttonOption) {
        return build(context, container, imgOption, textOption,
                buttonOption, true);
    }

    private static NoDataView build(Context context,
                                   View container, ImgOption imgOption,
                                   TextOption textOption,
                                   ButtonOption buttonOption,
                                   boolean centered) {
        // Options are applied before attaching: button first, then image, then text.
        NoDataView noDataView = new NoDataView(context);

        noDataView.setButtonOption(buttonOption);
        noDataView.setImgOption(imgOption);
        noDataView.setTextOption(textOption);

        // With a null container, or one that is not a RelativeLayout, LinearLayout or FrameLayout,
        // the view is returned unattached.
        if (container != null) {
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParam =
                        new RelativeLayout.LayoutParams(
                                centered ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                                centered ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT
                        );

                // Centered mode uses CENTER_IN_PARENT; otherwise only horizontal centering
                // applies.
                layoutParam.addRule(centered ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_HORIZONTAL);

                ((RelativeLayout)container).addView(noDataView, layoutParam);
            } else if (container instanceof LinearLayout) {
                ((LinearLayout)container).addView(noDataView);
                // addView without params gives the LinearLayout's default params, which are then
                // fetched so their gravity can be set.
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)noDataView.getLayoutParams();
                llp.gravity = centered ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL;
                noDataView.setLayoutParams(llp);

            } else if (container instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout)container;
                if (centered) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    // Index 0 places the view before any existing children, so it draws beneath
                    // them.
                    frameLayout.addView(noDataView, 0, lp);
                } else {
                    frameLayout.addView(noDataView, 0);
                }
            }
        }
        // The view is GONE in every case, so it takes no space until made visible.
        noDataView.setVisibility(View.GONE);
        return noDataView;
    }

    public final static class ImgOption {

        ImgType imgType;
        /**
         * -1 marks an unset resource or size.
         */
        int imageRes = -1;
        int imageWidth = -1;
        int imageHeight = -1;

        private ImgOption() {
        }

        /**
         * Differs from ofType only in setting imageRes to 0 instead of leaving it at -1.
         */
        public static ImgOption ofTypeWithDefault(ImgType type) {
            ImgOption option = new ImgOption();
            option.imgType = type;
            option.imageRes = 0;
            return option;
        }

        public static ImgOption ofType(ImgType type) {
            ImgOption option = new ImgOption();
            option.imgType = type;
            return option;
        }
    }

    public enum ImgType {
        NOT_NETWORK,
        NOT_ARTICLE,
        DELETE_ARTICLE,
        NOT_FAVORITE,
        NOT_BLACKLIST,
        NOT_LOCATION,
        NOT_FOUND
    }

    public final static class TextOption {
        CharSequence text;
        String subText;
        /**
         * Stays -1 and subText stays null when built through ofText.
         */
        int textResId = -1;

        private TextOption() {
        }

        public static TextOption ofText(CharSequence text) {
            TextOption option = new TextOption();
            option.text = text;
            return option;
        }
    }

    public final static class ButtonOption {
        ButtonInfo buttonInfo;
        /**
         * Stays -1 when built through ofButton, which sets only buttonInfo.
         */
        int buttonType = -1;

        private ButtonOption() {
        }

        public static ButtonOption ofButton(ButtonInfo buttonInfo) {
            ButtonOption option = new ButtonOption();
            option.buttonInfo = buttonInfo;
            return option;

        }
    }

    public final static class ButtonInfo {
        String text;
        View.OnClickListener clickListener;

        /**
         *
         * @param text 按钮文案
         * @param clickListener 监听器
         */
        public ButtonInfo(String text, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
        }
    }
}
