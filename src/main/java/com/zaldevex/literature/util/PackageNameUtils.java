package com.zaldevex.literature.util;

import android.content.Context;

public class PackageNameUtils {
    /**
     * True only for a non-null context whose package name is exactly "com.zaldevex.literature".
     */
    public static boolean getPackageNames(Context context){
        if(null != context){
            String packageNameOne = context.getPackageName();
            if(packageNameOne.equals("com.zaldevex.literature")){
               return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
