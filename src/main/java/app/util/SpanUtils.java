/*
 * Joins two or three strings in order into one SpannableString and gives each non-empty part its
 * own foreground color; one variant also gives each part its own absolute text size. Each method
 * keeps a running end offset, so a part's span starts where the previous colored part ended, and
 * an empty part gets no span. The SPAN_EXCLUSIVE_EXCLUSIVE flag keeps text inserted later at a
 * part's edges outside that part's span.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds spannable text whose parts carry their own color and size.
 */
public class SpanUtils {

    /**
     * Joins two parts and gives each its own color.
     */
    public static SpannableString buildColorSpan(String strA, String strB, int colorA, int colorB) {
        String mStrA = strA;
        String mStrB = strB;
        String mFullInfo = mStrA + mStrB;
        SpannableString ss = new SpannableString(mFullInfo);

        // Stays 0 when the first part is empty, so the second part's span starts at index 0.
        int lenA = 0;// end of the first part
        if (!TextUtils.isEmpty(mStrA)) {
            lenA = mStrA.length();
            ss.setSpan(new ForegroundColorSpan(colorA), 0, lenA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(mStrB)) {
            // Example: "Total: " (7 chars) and "12" give colorA on 0 to 7 and colorB on 7 to 9.
            ss.setSpan(new ForegroundColorSpan(colorB), lenA, lenA + mStrB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    /**
     * Joins two parts and gives each its own color and absolute text size.
     */
    public static SpannableString buildColorAndSizeSpan(String strA, String strB, int colorA, int colorB, int sizeA, int sizeB) {
        String mStrA = strA;
        String mStrB = strB;
        String mFullInfo = mStrA + mStrB;

        SpannableString ss = new SpannableString(mFullInfo);

        // Offset shared by the color and size spans, so both cover exactly the same range for each
        // part.
        int lenA = 0;// end of the first part
        if (!TextUtils.isEmpty(mStrA)) {
            lenA = mStrA.length();
            ss.setSpan(new ForegroundColorSpan(colorA), 0, lenA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The single-argument AbsoluteSizeSpan takes the size in pixels, so sizeA and sizeB
            // are pixel values.
            ss.setSpan(new AbsoluteSizeSpan(sizeA), 0, lenA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(mStrB)) {
            ss.setSpan(new ForegroundColorSpan(colorB), lenA, lenA + mStrB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(sizeB), lenA, lenA + mStrB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Joins three parts and gives each its own color.
     */
    public static SpannableString buildThreePartSpan(String strA, String strB, String strC, int colorA, int colorB, int colorC) {
        String mFullInfo = strA + strB + strC;
        SpannableString spannableString = new SpannableString(mFullInfo);
        int lenA = 0;
        if (!TextUtils.isEmpty(strA)) {
            lenA = strA.length();
            spannableString.setSpan(new ForegroundColorSpan(colorA), 0, lenA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(strB)) {
            spannableString.setSpan(new ForegroundColorSpan(colorB), lenA, lenA + strB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offset moves on only past a non-empty middle part: with "a", "" and "cc", colorC
            // covers 1 to 3.
            lenA += strB.length();
        }
        if (!TextUtils.isEmpty(strC)) {
            // The third span starts at the running offset, which is the combined length of the
            // first two parts.
            spannableString.setSpan(new ForegroundColorSpan(colorC), lenA, lenA + strC.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
