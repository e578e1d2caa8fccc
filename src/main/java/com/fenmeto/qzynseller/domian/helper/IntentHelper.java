/*
 * Holds request and result codes for activities started for a result, and turns the Intent
 * returned from image selection into a string of paths. onActivityResult handles only
 * REQUEST_IMAGE and REQUEST_IMAGEPAI. For any other request code, or when resultCode is not
 * RESULT_OK, it returns null.
 */
package com.fenmeto.qzynseller.domian.helper;

import android.content.Intent;

import java.util.ArrayList;

public class IntentHelper {
    ///////////////////跳转参值
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    ///////////相册
    //    可以多选图片
    public static final int REQUEST_IMAGE = 2;
    //    只有拍照的图片
    public static final int REQUEST_IMAGEPAI = 3;
    //    修改昵称
    public static final int XIUGAINICHENG = 5;
    //    修改家乡
    public static final int XIUGAIJIAXIANG = 6;
    //    绑定新手机号
    public static final int BANGDINGSHOUJI = 7;
    //    修改密码
    public static final int XIUGAIMIMA = 8;

    public static String onActivityResult(final int requestCode, final int resultCode ,
                                        Intent data, ArrayList<String> imgPaths) {
        String result = null;
        switch (requestCode) {
            case REQUEST_IMAGE://处理多选图片
                if (resultCode == RESULT_OK) {
                    // 获取返回的图片列表
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    StringBuilder builder = new StringBuilder();
                    for (String inpath : path) {
                        builder.append(inpath).append("\n");
                    }
                    // Paths are joined with newlines, and trim drops the trailing one; for
                    // example, [a, b] gives "a\nb".
                    result = builder.toString().trim();
                }
                break;
            case REQUEST_IMAGEPAI:///////////相册
                if (resultCode == RESULT_OK) {
                    // The single-image case reads the same "select_result" key, but as one string.
                    result = data.getStringExtra("select_result");
                }
                break;
        }
        return result;
    }
}
