/*
 * Checks text a user has typed. validateAmount returns whether an amount is acceptable and shows a
 * toast through AppUtils.showToast that explains each rejection. The other methods are silent
 * regular-expression checks for a mobile number, an e-mail address, a decimal and a digit-only
 * string. Every method returns false for null or empty input, and they share no state, so they can
 * be called in any order.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validation of user input.
 */
public class InputValidator {


    /**
     * Checks an amount: at most 7 integer digits and 2 decimals; shows a toast if invalid.
     *
     * @param amount
     * @return
     */
    public static boolean validateAmount(Context context, String amount) {
        boolean validate = false;
        if (TextUtils.isEmpty(amount)) {
            AppUtils.showToast(context, "\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
        } else {
            // Splits on a literal dot: "12.5" gives two parts, "1.2.3" gives three and falls to
            // the last else branch.
            String[] arrays = amount.split("\\.");
            String start = amount.substring(0, 1);
            String end = amount.substring(amount.length() - 1, amount.length());

            // The leading and trailing dot checks come first because split drops trailing empty
            // strings, so "5." would otherwise yield the single part "5" and pass.
            if (".".equals(start) || ".".equals(end)) {
                AppUtils.showToast(context, "\u8bf7\u6b63\u786e\u8f93\u5165\u91d1\u989d");
            } else {
                // With no dot, only the length is limited: "1234567" passes and "12345678" is
                // rejected.
                if (1 == arrays.length) {
                    if (arrays[0].length() > 7) {
                        AppUtils.showToast(context, "\u8bf7\u4e0d\u8981\u8d85\u8fc7\u91d1\u989d\u4e0a\u9650,\u8bf7\u91cd\u65b0\u8f93\u5165");
                    } else {
                        validate = true;
                    }
                } else if (2 == arrays.length) {
                    if (arrays[0].length() > 7) {
                        AppUtils.showToast(context, "\u8bf7\u4e0d\u8981\u8d85\u8fc7\u91d1\u989d\u4e0a\u9650");
                    } else if (arrays[1].length() > 2) {
                        AppUtils.showToast(context, "\u91d1\u989d\u6700\u5c0f\u5355\u4f4d\u4e3a\u5206,\u8bf7\u91cd\u65b0\u8f93\u5165");
                    } else {
                        validate = true;
                    }
                } else {
                    AppUtils.showToast(context, "\u8bf7\u6b63\u786e\u8f93\u5165\u91d1\u989d");
                }
            }
        }
        return validate;
    }


    /**
     * Checks a mainland mobile phone number.
     *
     * @param mobiles
     * @return
     */
    public static boolean isPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            // Accepts exactly eleven digits: a three-digit prefix from the listed groups (13x,
            // 15x, 18x, 145, 147, 170, 176, 177, 178) followed by eight digits, e.g.
            // "13812345678".
            Pattern p = Pattern.compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }

    /**
     * Checks an e-mail address.
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            // Local part of letters, digits, underscore, hyphen and dot; the domain is dotted
            // labels or a bracketed three-number prefix, ending in 2 to 4 letters or 1 to 3 digits
            // and an optional closing bracket.
            Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher m = p.matcher(email);
            return m.matches();
        }
    }

    /**
     * Checks a number, a decimal point allowed.
     *
     * @param inputValue
     * @return
     */
    public static boolean isDecimal(String inputValue) {
        if (inputValue == null || "".equals(inputValue))
            return false;
        // The digits on both sides and the dot are all optional, so "12", ".5", "5." and even a
        // lone "." match.
        String tempRegex = "[0-9]*(\\.?)[0-9]*";
        return Pattern.compile(tempRegex).matcher(inputValue).matches();
    }

    /**
     * Checks an integer made of digits only.
     *
     * @param inputValue
     * @return
     */
    public static boolean isDigits(String inputValue) {
        if (inputValue == null) {
            return false;
        }
        // Needs at least one digit, so the empty string fails without a separate check.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(inputValue).matches();
    }

}
