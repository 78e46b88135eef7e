package com.evratia.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

public class LocalManageUtil {

    /**
     * 修改语言
     */
    public static Context setLocal(Context context) {
        return updateResources(context, getSetLocale());
    }

    /**
     * 更新语言
     */
    private static Context updateResources(Context context, Locale locale) {
        // Sets the JVM default as well, so Locale-dependent formatting matches the app resources.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copies the current configuration so only the locale changes.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        // The context's own resources take the locale as well, for hosts that keep an activity's
        // resources apart from the contexts made from it.
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        // Returns a new context for the locale; an activity takes it as its base context.
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * 获取保存的语言
     */
    private static Locale getSetLocale() {
        // Stored index selects the locale; when nothing has been stored yet it defaults to
        // SIMPLE_CHINESE.
        int index = MMKV.defaultMMKV().decodeInt(LocalKeys.MMKV_LANGUAGE_TYPE, LocalKeys.SIMPLE_CHINESE);
        switch (index) {
            case LocalKeys.SIMPLE_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LocalKeys.TRADITIONAL_CHINESE:
                return Locale.TRADITIONAL_CHINESE;
            case LocalKeys.ENGLISH:
                return Locale.ENGLISH;
            case LocalKeys.FRENCH:
                return Locale.FRENCH;
            case LocalKeys.JAPANESE:
                return Locale.JAPANESE;
            case LocalKeys.RUSSIAN:
                // Russian and Spanish have no Locale constant, so they are built from language and
                // country codes.
                return new Locale("ru", "RU");
            case LocalKeys.SPANISH:
                return new Locale("es", "ES");
        }
        // Any unknown stored index falls back to Locale.CHINA rather than failing.
        return Locale.CHINA;
    }

    /**
     * Integer codes stored under MMKV_LANGUAGE_TYPE; changing a value breaks locales already saved
     * by users.
     */
    public static class LocalKeys {
        public static final String MMKV_LANGUAGE_TYPE = "languageType";

        public static final int SIMPLE_CHINESE = 0;
        public static final int TRADITIONAL_CHINESE = 1;
        public static final int ENGLISH = 2;
        public static final int FRENCH = 3;
        public static final int JAPANESE = 4;
        public static final int RUSSIAN = 5;
        public static final int SPANISH = 6;

    }
}
