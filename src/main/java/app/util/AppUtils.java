package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvizo.travel.AppConstants;
import com.zenvizo.travel.R;
import com.zenvizo.travel.widget.ConfirmDialog;

import app.session.TravelPrefs;
import app.cache.CacheDirUtils;
import toolkit.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Difference between two yyyy-MM-dd dates in milliseconds, narrowed to int.
     *
     * @param date1
     * @param date2
     * @return difference in milliseconds, 0 if a date cannot be parsed
     */
    public static int getDateDiff(String date1, String date2) {
        // Parsing uses the default time zone, so both dates resolve to local midnight. A parse
        // failure leaves 0, which looks the same as two equal dates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        int diff = 0;
        try {
            d1 = simpleDateFormat.parse(date1);
            d2 = simpleDateFormat.parse(date2);
            // One day is 86,400,000 ms. The int keeps the exact value only up to 2,147,483,647 ms,
            // just under 25 days. Larger differences are clamped to the int range, keeping their sign.
            long delta = d1.getTime() - d2.getTime();
            diff = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, delta));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    public static long getDaysLaterMillis(int days) {
        Calendar c = Calendar.getInstance();
        // Adding days rolls over month and year ends and keeps the current time of day. A negative
        // count goes back.
        c.add(Calendar.DATE, days);
        return c.getTimeInMillis();
    }

    public static long getDateDeltaMillis(String date1, long date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long diff = 0;
        try {
            Date d1 = simpleDateFormat.parse(date1);
            // The result is positive when local midnight of date1 lies after date2. It stays 0 if
            // date1 does not parse.
            diff = d1.getTime() - date2;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    public static String formatFourDecimals(double value) {
        // The output always has at least one integer digit and exactly four decimals, so 0.5 gives
        // "0.5000".
        DecimalFormat df = new DecimalFormat("##0.0000");
        return df.format(value);
    }

    public static String formatTwoDecimals(float value) {
        // The default locale decides the decimal separator, so some locales print a comma.
        return String.format(Locale.getDefault(), "%1$.2f", value);
    }

    /**
     * Formats a byte count as B, KB, MB or G.
     */
    public static String formatFileSize(long size) {
        // "#.00" prints no leading zero, so 0 would come out as ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "G";
        }
    }

    /**
     * Total size of the file and bitmap caches.
     */
    public static String getCacheSize(Context mContext) {
        long cacheSize = 0L;
        File cacheDir = new File(AppConstants.COMPRESS_DIR);
        File avatarCacheDir = new File(CacheDirUtils.getCacheDir(mContext, "xBitmapCache"));
        cacheSize += FileUtils.getSize(cacheDir);
        cacheSize += FileUtils.getSize(avatarCacheDir);
        // A zero total shows "0KB" rather than the ".00B" that formatFileSize would give.
        if (cacheSize > 0) {
            return AppUtils.formatFileSize(cacheSize);
        } else {
            return "0KB";
        }
    }

    public static String formatTwoDecimals(String value) {
        // Float.valueOf throws NumberFormatException for text that is not a number. Only null and
        // empty input turn into "".
        return TextUtils.isEmpty(value) ? "" : String.format(Locale.getDefault(), "%1$.2f", Float.valueOf(value));
    }

    /**
     * Formats today shifted by the given number of days.
     *
     * @param pattern
     * @param offset
     * @return
     */
    public static String formatDateOffset(String pattern, int offset) {
        Calendar calc = Calendar.getInstance();
        calc.add(Calendar.DATE, offset);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(calc.getTime());
    }


    /**
     * Shows a dialog that asks the user to log in again when the account has expired.
     */
    public static void showExpiredDialog(final Context context, int code) {
        // Any other code returns without showing anything.
        if (100003 == code) {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setTitle("\u63d0\u793a").setMessage("\u60a8\u7684\u5e10\u53f7\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u9646").setLeftButton(new DismissClickListener(dialog)).setRightButton(new LoginClickListener(context, dialog));
            dialog.show();
        }
    }


    /**
     * Hides the soft keyboard.
     *
     * @param context
     */
    public static  void hideKeyboard(Context context, TextView view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openActivity(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Shows a short toast if the context is not null.
     */
    public static void showToast(Context context, String text) {
        if (null != context) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        if (null != context) {
            Toast.makeText(context, text, duration).show();
        }
    }



    // Helper function to attached style for refresh colors
    public static void setupRefreshColors(SwipeRefreshLayout refreshView) {
        refreshView.setColorSchemeResources(
                R.color.theme_color_aquamarine,
                R.color.theme_color_carmine,
                R.color.theme_color_green,
                R.color.theme_color_mazarine,
                R.color.theme_color_orange,
                R.color.theme_color_wathet,
                R.color.theme_color_yellow,
                R.color.theme_color_gray);
    }

    /**
     * Starts the pull-to-refresh indicator and blocks further pulls.
     */
    public static void lockRefresh(SwipeRefreshLayout refreshView, boolean isRefresh) {
        if (null != refreshView) {
            if (isRefresh) {
                refreshView.setRefreshing(true);
            }
            // Pulling is disabled even when isRefresh is false. unlockRefresh enables it again.
            refreshView.setEnabled(false);
        }
    }

    /**
     * gets current time as a string
     *
     * @return pretty formatted string
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * Formats a timestamp with the given pattern.
     *
     * @param lastTime
     * @return
     */
    public static String formatTime(String pattern, long lastTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }


    /**
     * Stops the pull-to-refresh indicator and allows pulling again.
     */
    public static void unlockRefresh(SwipeRefreshLayout refreshView, boolean isRefresh) {
        if (null != refreshView) {
            if (isRefresh) {
                refreshView.setRefreshing(false);
            }
            refreshView.setEnabled(true);
        }
    }

    /**
     * Logs out by clearing the stored user.
     *
     * @param context
     */
    public static void logout(Context context) {
        TravelPrefs.clearUser(context);
    }

    /**
     * Clears the app directory and the image cache.
     *
     * @param context
     */
    public static void clearCache(Context context) {
        File file = new File(AppConstants.APP_DIR);
        FileUtils.clear(file);
        new ImageLoader(context).clearCache();
    }


    /**
     * Opens the dialer with the given number.
     *
     * @param context
     * @param phoneNumber
     */
    public static void dialPhone(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            Uri uri = Uri.parse("tel:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(intent);
        }
    }
}
