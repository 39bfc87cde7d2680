package app.translate.task;

import app.storage.LanguagePrefs;

import free.translate.all.language.voice.chat.translator.ui.conversation.ConversationFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Starts one translation request for the first string in texts. run reads the saved source and
 * target language codes and picks the direction from the fragment's isRecordingFrom flag. It
 * URL-encodes the trimmed text and builds the request address. It then hands that address to the
 * fragment's own inner TranslateTask, which performs the request.
 */
public class TranslateTask implements Runnable {

    public final ConversationFragment.ResultsCallback fragmentHolder;
    /**
     * This raw list is expected to hold Strings. Only element 0 is used.
     */
    public final ArrayList texts;

    public TranslateTask(ConversationFragment.ResultsCallback fragmentHolder, ArrayList texts) {
        this.fragmentHolder = fragmentHolder;
        this.texts = texts;
    }

    @Override
    public void run() {
        String languageCodeFrom = LanguagePrefs.getLanguage(fragmentHolder.fragment.getActivity(), "KEY_LANG_FROM").code;
        String languageCodeTo = LanguagePrefs.getLanguage(fragmentHolder.fragment.getActivity(), "KEY_LANG_TO").code;
        // When true, the text is translated from the source language into the target language.
        // Otherwise the two are swapped.
        boolean fromUser = fragmentHolder.fragment.isRecordingFrom;
        try {
            if (fromUser) {
                // URLEncoder turns "hello world" into "hello+world", so spaces and symbols survive
                // inside the query string.
                String q = URLEncoder.encode(((String) texts.get(0)).trim(), "UTF-8");
                // The host comes from the translate.host system property, falling back to the
                // built-in default. sl and tl carry the source and target language codes.
                fragmentHolder.fragment.new TranslateTask(fragmentHolder.fragment.isRecordingFrom, ((String) texts.get(0)).trim()).execute(new String[]{System.getProperty("translate.host", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=" + languageCodeFrom + "&tl=" + languageCodeTo + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + q});
            } else {
                String q = URLEncoder.encode(((String) texts.get(0)).trim(), "UTF-8");
                // With the from-language "en" and the to-language "es", this branch sends sl=es
                // and tl=en.
                fragmentHolder.fragment.new TranslateTask(fragmentHolder.fragment.isRecordingFrom, ((String) texts.get(0)).trim()).execute(new String[]{System.getProperty("translate.host", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=" + languageCodeTo + "&tl=" + languageCodeFrom + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + q});
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this catch should not run in practice.
            e.printStackTrace();
        }
    }

    }
