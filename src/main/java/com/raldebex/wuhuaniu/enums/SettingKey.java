/*
 * Enumerates six setting key names; CONTACT_US marks the contact-us entry.
 */
package com.raldebex.wuhuaniu.enums;

public enum SettingKey {
    PIC_PATH,
    ABOUT_DI,
    APP_VERSION_ANDROID,
    CONTACT_US,//联系我们
    TERMINAL_BEGIN,
    TERMINAL_END;
}
