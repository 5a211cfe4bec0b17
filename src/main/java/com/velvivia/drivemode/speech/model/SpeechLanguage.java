/*
 * Enumerates the speech languages on offer, each with a Locale, a string resource id for its
 * display name and a fixed sample text. Each constant overrides the abstract getVoiceId with its
 * own switch over SpeechEngine, so a voice identifier is found by calling that method on the
 * language constant and passing the engine. In every constant two engine cases are matched and any
 * other engine value yields null. For three languages one of the matched cases gives an empty
 * string rather than a voice identifier.
 */
package com.velvivia.drivemode.speech.model;

import com.velvivia.drivemode.R;

import java.util.Locale;

/**
 * Constants are declared with bodies, so each one is an anonymous subclass and must implement
 * getVoiceId.
 */
public enum SpeechLanguage {
    /**
     * Locale.US carries both a language and a country, which separates this constant from
     * ENGLISH_UK even though both share the English language code.
     */
    ENGLISH_US(Locale.US, R.string.pref_tts_language_english_us, "Hello. This is the test.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            // Switching on a null engine throws NullPointerException before any case is tested, so
            // callers must pass a real SpeechEngine.
            switch (engine) {
                case SVOX:
                    return "eng_usa_fem";
                case IVONA:
                    return "eng.usa.kendra";
                default:
                    return null;
            }
        }
    },
    ENGLISH_UK(Locale.UK, R.string.pref_tts_language_english_uk, "Hello. This is the test.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "eng_gbr_fem";
                case IVONA:
                    return "eng.gbr.amy";
                default:
                    return null;
            }
        }
    },
    GERMAN(Locale.GERMAN, R.string.pref_tts_language_german, "Hallo. Dies ist der Test.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "deu_deu_fem";
                case IVONA:
                    return "deu.deu.marlene";
                default:
                    return null;
            }
        }
    },
    FRENCH(Locale.FRENCH, R.string.pref_tts_language_french, "Bonjour. Ceci est le test.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "fr_fr_fem";
                case IVONA:
                    return "fra.fra.celine";
                default:
                    return null;
            }
        }
    },
    /**
     * java.util.Locale has no Spanish constant, so a language-only locale is built from the code,
     * with no country set.
     */
    SPANISH(new Locale("es"), R.string.pref_tts_language_spanish, "Hola. Esta es la prueba.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "es_es_fem";
                case IVONA:
                    return "spa.esp.conchita";
                default:
                    return null;
            }
        }
    },
    ITALIAN(Locale.ITALIAN, R.string.pref_tts_language_italian, "Ciao. Questa è la prova.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "ita_ita_fem";
                case IVONA:
                    return "ita.ita.giorgio";
                default:
                    return null;
            }
        }
    },
    /**
     * As with Spanish, no Locale constant exists, so only the language code is given.
     */
    PORTUGUESE(new Locale("pt"), R.string.pref_tts_language_portuguese, "Olá. Este é o teste.") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "por_prt_fem";
                case IVONA:
                    // This case returns an empty string, not null, so a caller that only checks
                    // for null will treat it as a usable identifier.
                    return "";
                default:
                    return null;
            }
        }
    },
    CHINESE(Locale.CHINESE, R.string.pref_tts_language_chinese, "你好。这是测试。") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "cmn_chn_fem";
                case IVONA:
                    return "";
                default:
                    return null;
            }
        }
    },
    JAPANESE(Locale.JAPANESE, R.string.pref_tts_language_japanese, "こんにちは。これはテストメッセージです。") {
        @Override
        public String getVoiceId(SpeechEngine engine) {
            switch (engine) {
                case SVOX:
                    return "jpn_jpn_fem";
                case IVONA:
                    return "";
                default:
                    return null;
            }
        }
    };

    /**
     * Fixed per constant and never changed after construction.
     */
    private final Locale locale;
    private final int nameResId;
    private final String sampleText;

    SpeechLanguage(Locale locale, int nameResId, String sampleText) {
        this.locale = locale;
        this.nameResId = nameResId;
        this.sampleText = sampleText;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getSampleText() {
        return sampleText;
    }

    /**
     * A new SpeechEngine value falls through to the default case in every constant and gets null
     * until each switch gains a case for it.
     */
    public abstract String getVoiceId(SpeechEngine engine);
}
