package com.commonlib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;

/**
 * Styled texts: amounts with a small "￥", goods titles led by their platform's name, and texts
 * whose web addresses can be tapped.
 */
public class String2SpannableStringUtil {

    private static SpannableString money(String prefix, String money) {
        SpannableString text = new SpannableString(prefix + StringUtils.getNonNullString(money));
        text.setSpan(new RelativeSizeSpan(0.7f), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** "￥12.50" with a small "￥". */
    public static SpannableString getMoneyText(String money) {
        return money("￥", money);
    }

    public static SpannableString formatMoney(String money) {
        return getMoneyText(money);
    }

    public static SpannableString toSpannable(String money) {
        return getMoneyText(money);
    }

    public static SpannableString formatPrice(String money) {
        return getMoneyText(money);
    }

    public static SpannableString toPriceText(String money) {
        return getMoneyText(money);
    }

    /** A deduction: "-￥3.00" with a small "-￥". */
    public static SpannableString formatDeductMoney(String money) {
        return money("-￥", money);
    }

    /** The text with its web addresses made links. */
    public static SpannableString getLinkText(String text) {
        SpannableString span = new SpannableString(StringUtils.getNonNullString(text));
        Linkify.addLinks(span, Linkify.WEB_URLS);
        return span;
    }

    public static SpannableString toLinkSpannable(String text) {
        return getLinkText(text);
    }

    /** The name of a goods platform by its type, "" for an unknown one. */
    public static String platformName(int platformType) {
        switch (platformType) {
            case 1:
                return "淘宝";
            case 2:
                return "天猫";
            case 3:
                return "京东";
            case 4:
                return "拼多多";
            case 9:
                return "唯品会";
            case 11:
                return "考拉";
            case 12:
                return "苏宁";
            default:
                return "";
        }
    }

    /** A goods title led by its platform's name in white on red. */
    public static SpannableString getPlatformTitle(Context context, String title, int platformType) {
        String name = platformName(platformType);
        if (name.isEmpty()) {
            return new SpannableString(StringUtils.getNonNullString(title));
        }
        String label = " " + name + " ";
        SpannableString text = new SpannableString(label + " " + StringUtils.getNonNullString(title));
        text.setSpan(new BackgroundColorSpan(Color.parseColor("#f73737")), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(0.8f), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString getPlatformTitleCompact(Context context, String title, int platformType) {
        return getPlatformTitle(context, title, platformType);
    }

    public static SpannableString toTitleSpan(Context context, String title, int platformType) {
        return getPlatformTitle(context, title, platformType);
    }
}
