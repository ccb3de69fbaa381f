package com.zaldevex.literature.util;

public class OfflineResource {

    /**
     * 返回离线合成所用的模型文件名（type 未使用）
     *
     * @param type 发音类型
     * @return 模型文件名
     */
    public static String setOfflineVoiceType(String type) {
        // type is ignored, so every voice type gets this same model file.
        return "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    }
}
