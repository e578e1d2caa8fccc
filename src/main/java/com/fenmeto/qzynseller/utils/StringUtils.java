/*
 * Maps a numeric grade to its Chinese label for two kinds of record, using the same table for
 * both.
 */
package com.fenmeto.qzynseller.utils;

public class StringUtils {
    public static String numberTransToStringHelper(int type){
        // Values 1 to 5 get their level label; 0 and every other value, including negatives, keep
        // the default set here.
        String result = "未定级";
        if (type == 0){
            result = "未定级";
        }else if (type == 1){
            result = "一级";
        }else if (type == 2){
            result = "二级";
        }else if (type == 3){
            result = "三级";
        }else if (type == 4){
            result = "四级";
        }else if (type == 5){
            result = "五级";
        }
        return result;
    }

    public static String numberTransToStringFarmer(int type){
        // Same mapping as the helper variant above.
        String result = "未定级";
        if (type == 0){
            result = "未定级";
        }else if (type == 1){
            result = "一级";
        }else if (type == 2){
            result = "二级";
        }else if (type == 3){
            result = "三级";
        }else if (type == 4){
            result = "四级";
        }else if (type == 5){
            result = "五级";
        }
        return result;
    }

}
