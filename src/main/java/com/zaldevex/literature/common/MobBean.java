/*
 * Holds four guidance event names as public static Strings that are not final, so they are read
 * live rather than inlined and can be reassigned at runtime.
 */
package com.zaldevex.literature.common;

public class MobBean {
    /**
     * 引导流程对应的打点
     */
    public static String GUIDANCE_CHOICECHANNEL_MAN = "guidance_choicechannel_man";
    public static String GUIDANCE_CHOICECHANNEL_WOMAN = "guidance_choicechannel_woman";
    public static String GUIDANCE_CHOICECLOSEGUESSYOULIKE = "guidance_choicecloseguessyoulike";
    public static String GUIDANCE_CHOICESECLETBOOKS = "guidance_choicesecletbooks";
}
