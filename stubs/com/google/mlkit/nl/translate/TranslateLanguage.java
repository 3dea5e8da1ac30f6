// Stand-in for com.google.mlkit.nl.translate.TranslateLanguage (ML Kit translate, not served here):
// the language codes the app names.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {

    public static final String BENGALI = "bn";
    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";
    public static final String MARATHI = "mr";

    private TranslateLanguage() {
    }
}
