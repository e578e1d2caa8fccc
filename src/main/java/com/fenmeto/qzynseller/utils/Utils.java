/*
 * Static helpers with no shared state: regex checks for phone numbers, ID numbers and passwords,
 * small TextView and EditText helpers, a file size formatter, a dial intent, and conversions
 * between timestamps and date text or calendar fields, all in the device's default time zone.
 */
package com.fenmeto.qzynseller.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 校验、文本、日期等常用方法
 */
public class Utils {

    private Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    //////////////////////////校验//////////////////////////

    /**
     * 大陆手机号: 1开头的11位数字, 第二位3-9
     */
    public static boolean isPhone(String phone) {
        // Needs a leading 1, a second digit from 3 to 9 and exactly nine more digits; null fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号: 15位数字, 或17位数字加校验位(数字或X), 18位时核对校验位
     */
    public static boolean isIDCard(String num) {
        if (num == null) {
            return false;
        }
        // Any 15 digits pass with no checksum.
        if (num.matches("^\\d{15}$")) {
            return true;
        }
        // A lowercase x as the last character passes here and is upper-cased in the comparison
        // below.
        if (!num.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        // Weighted sum of the first 17 digits; sum % 11, in 0 to 10, indexes checks for the
        // expected last character, e.g. a remainder of 2 requires 'X'.
        for (int i = 0; i < 17; i++) {
            sum += (num.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(num.charAt(17)) == checks[sum % 11];
    }

    /**
     * 密码只能由英文字母和数字组成, 且两者都要有. 长度由调用者另行检查
     */
    public static boolean passwordFormat(String password) {
        // The two lookaheads demand at least one digit and one letter, and the main class allows
        // nothing else, so abc123 passes while abcdef, abc_12, empty and null fail.
        return password != null && password.matches("^(?=.*\\d)(?=.*[A-Za-z])[\\dA-Za-z]+$");
    }

    //////////////////////////文本//////////////////////////

    /**
     * 光标移到文本末尾
     */
    public static void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        // Falls back to position 0 when getText returns null.
        editText.setSelection(text == null ? 0 : text.length());
    }

    /**
     * 显示 "标签+数值", 数值部分用红色
     */
    public static void initTextColor(TextView textView, String label, String value) {
        // The red span runs from label.length() to the end, covering only the value.
        SpannableString span = new SpannableString(label + value);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.red)),
                label.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 文件大小的可读形式, 如 1536 → "1.5 KB"
     */
    public static String getReadableFileSize(long size) {
        // Zero or negative sizes give "0" with no unit.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is floor(log base 1024 of size), e.g. 1536: 3.186 / 3.010 ≈ 1.06, so 1,
        // giving 1536 / 1024 = 1.5 and unit KB; 500 gives 0 and "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Keeps at most one decimal and groups thousands by the default locale, e.g. 1023 shows as
        // "1,023 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void CallPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //////////////////////////日期//////////////////////////

    /**
     * 秒级时间戳转文字.
     * type 0: yyyy.MM.dd (起止日期), 1: yyyy-MM-dd (与 getStringToDate 互转),
     * 2: yyyy-MM-dd HH:mm:ss, 3: MM-dd HH:mm (消息时间), 其他同 2
     */
    public static String getDateToStringHaveTime(long seconds, int type) {
        String pattern;
        switch (type) {
            case 0:
                pattern = "yyyy.MM.dd";
                break;
            case 1:
                pattern = "yyyy-MM-dd";
                break;
            case 3:
                pattern = "MM-dd HH:mm";
                break;
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        // Seconds become milliseconds through a long multiply; formatting uses the default time
        // zone, so the same timestamp can show a different day on another device.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * "yyyy-MM-dd" 转为毫秒时间戳(当天0点), 格式不对时为 0
     */
    public static long getStringToDate(String date) {
        try {
            // Parses as local midnight in the default zone; the lenient parser rolls an
            // out-of-range month into the next year, and text after a valid date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒时间戳的年
     */
    public static int getYear(long time) {
        return getCalendar(time).get(Calendar.YEAR);
    }

    /**
     * 毫秒时间戳的月(1-12)
     */
    public static int getMonth(long time) {
        // Calendar.MONTH counts from 0, so +1 gives January as 1.
        return getCalendar(time).get(Calendar.MONTH) + 1;
    }

    /**
     * 毫秒时间戳的日
     */
    public static int getDay(long time) {
        return getCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * time 之后第 n+1 天的同一时刻(n=0 即明天), 毫秒
     */
    public static long getTomorrowDate(long time, int n) {
        Calendar calendar = getCalendar(time);
        // Calendar rolls over month and year ends; e.g. n = 2 adds 3 days.
        calendar.add(Calendar.DAY_OF_MONTH, n + 1);
        return calendar.getTimeInMillis();
    }

    /**
     * time 之前第 n+1 天的同一时刻(n=0 即昨天), 毫秒
     */
    public static long getYestoryDate(long time, int n) {
        Calendar calendar = getCalendar(time);
        // n = 0 moves back 1 day; a negative n moves the other way.
        calendar.add(Calendar.DAY_OF_MONTH, -(n + 1));
        return calendar.getTimeInMillis();
    }

    private static Calendar getCalendar(long time) {
        // A new Calendar per call in the default zone and locale, so no state is shared between
        // calls.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
