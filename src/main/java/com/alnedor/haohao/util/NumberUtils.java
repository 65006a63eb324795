/*
 * Number-to-text helpers for prices and decimal display. Cent amounts arrive as strings or doubles
 * and are divided by 100. The double helpers round through DecimalFormat with US symbols, then
 * parse the text back to double, so the output follows Double.toString and drops trailing zeros
 * unless padded. formatPrice instead rounds half up with BigDecimal.
 */
package com.alnedor.haohao.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * Parses whole cents with Integer.parseInt, so text that is not an integer throws
     * NumberFormatException. "0" is handled separately because the "##.00" pattern requires no
     * integer digit: "150" gives "1.50" but "5" gives ".05". The decimal separator follows the
     * default locale.
     */
    public static String formatCentsToYuan(String cents) {
        String result = "";
        if ("0".equals(cents)) {
            result = "0.00";
        } else {
            Float priceYuan = (float) (Integer.parseInt(cents) / 100.0);
            DecimalFormat df = new DecimalFormat("##.00");
            result = df.format(priceYuan);
        }
        return result;
    }
    public static String formatCentsToYuan(double cents) {
        // The long cast drops fractional cents: 199.9 becomes "199" and then "1.99".
        return formatCentsToYuan(String.valueOf((long) cents));
    }

    /**
     * Matches only numbers written with a decimal point, optionally signed and with an exponent.
     * "1.5", ".5", "3." and "-2.0e3" match, but a plain integer such as "12" does not.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^[-+]??(\\d++[.]\\d*?|[.]\\d+?)([eE][-+]??\\d++)?$");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * Drops a trailing ".0", so 3.0 gives "3"; 2.5 and 1.05 are unchanged.
     */
    public static String floatToPlainString(Float num) {
        String numNew = num.toString();
        if (numNew.endsWith(".0")) {
            return numNew.substring(0, numNew.length() - 2);
        }
        return numNew;


    }

    /**
     * Rounds to one decimal with DecimalFormat's default half-even mode, then reparses: 2.34 gives
     * "2.3" and 3 gives "3.0".
     */
    public static String formatDoubleShort(double doubleNum) {
        String mstring=new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US)).format(doubleNum);
        double num=Double.parseDouble(mstring);
        return ""+num;
    }
    /**
     * Pads a single decimal digit to two, so 1.5 gives "1.50" and 3 gives "3.0" padded to "3.00".
     */
    public static String formatDoubleTwoDecimals(double doubleNum) {
        String mstring=new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US)).format(doubleNum);
        double num=Double.parseDouble(mstring);
        String str = num+"";
        if(str.contains(".")){
            String lastStr = str.substring(str.indexOf(".")+1, str.length());
            if(lastStr.length()==1){
                str += "0";
            }
        }
        return str;
    }

    /**
     * Rounds to at most four decimals, and the reparse drops trailing zeros: 1.23456 gives
     * "1.2346".
     */
    public static String formatDoubleFourDecimals(double doubleNum) {
        String mstring=new DecimalFormat(".####", new DecimalFormatSymbols(Locale.US)).format(doubleNum);
        double num=Double.parseDouble(mstring);
        return ""+num;
    }

    /**
     * 价格（元）显示为两位小数：1.5 gives "1.50", 0.5 gives "0.50", 1.234 gives "1.23", 2.675 gives
     * "2.68" (half up on the decimal value) and 1.0E7 gives "10000000.00". The point is always "."
     * whatever the device locale.
     */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
