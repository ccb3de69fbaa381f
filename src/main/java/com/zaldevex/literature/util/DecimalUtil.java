package com.zaldevex.literature.util;

import java.math.BigDecimal;

public class DecimalUtil {
    /**
     * 保留两位小数
     */
    public static double getTwoDouble(double number){
        // The double's exact binary value is used, so 2.675, stored just below, becomes 2.67.
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
