package com.zaldevex.literature.util;

import java.math.BigDecimal;

public class DecimalUtil {
    /**
     * 保留两位小数
     */
    public static double getTwoDouble(double number){
        // The double's shortest decimal form is used, so 2.675 becomes 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(number);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
