/*
 * Checks mobile numbers, phone numbers and identity card numbers with whole-string regular
 * expressions. Identity numbers also get a strict calendar check of the birth date, and 18-digit
 * numbers a weighted checksum.
 */
package com.dalritor.wymc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 格式校验
 */
public class ValidateUtils {
    private static final int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 手机号码：1 开头的 11 位数字
     */
    public static boolean isMobile(String mobile) {
        // The second digit must be 3 to 9, followed by nine more digits. matches tests the whole
        // string, so surrounding spaces fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 电话号码：手机号码或固定电话（可带区号，如 010-12345678）
     */
    public static boolean isPhone(String phone) {
        // Landline form: an optional area code of 0 plus two or three digits and an optional
        // hyphen, then a 7- or 8-digit number that does not start with 0.
        return isMobile(phone) || (phone != null && phone.matches("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$"));
    }

    /**
     * 身份证号码：15 位（出生日期有效）或 18 位（出生日期有效且校验码正确）
     */
    public static boolean IDCardValid(String idCard) {
        if (idCard == null)
            return false;
        if (idCard.matches("^\\d{15}$")) {
            // A 15-digit number holds a two-digit year at indices 6 to 11, so "19" is prefixed to
            // form yyyyMMdd.
            return isDate("19" + idCard.substring(6, 12));
        }
        // Indices 6 to 13 hold the full birth date. The last character may be a digit or X in
        // either case.
        if (!idCard.matches("^\\d{17}[\\dXx]$") || !isDate(idCard.substring(6, 14)))
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight at its position. The sum mod
            // 11 indexes ID_CARD_CHECK; for example, remainder 2 requires X.
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHT[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK[sum % 11];
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
