/*
 * Maps each voice command to the phrases that trigger it and tests speech transcripts against
 * them. Phrases come from one comma-separated string resource per command. Each resource is parsed
 * on first use and cached per type, so containsCommand looks up a command's resource only once.
 */
package com.velvivia.drivemode.commons.speech;

import android.content.Context;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VoiceCommandDictionary {
    @ForApplication
    @Inject
    Context context;
    /**
     * Filled lazily by getPhrases; access goes through that synchronized method, so concurrent
     * callers share one parsed list per command.
     */
    private final Map<CommandType, List<String>> commandPhrases = new EnumMap(CommandType.class);

    public enum CommandType {
        LISTEN_MESSAGE(R.string.voice_command_message_listen),
        CANCEL(R.string.voice_command_message_cancel),
        START_NAVIGATION(R.string.voice_command_message_start_navigating),
        REPLY_MESSAGE(R.string.voice_command_message_reply),
        LISTEN_AGAIN(R.string.voice_command_message_listen_again),
        ANSWER_INCOMING_CALL(R.string.voice_command_phone_answer_incoming_call),
        YES(R.string.voice_command_message_confirm_positive),
        NO(R.string.voice_command_message_confirm_negative),
        CALL_DIRECTLY(R.string.voice_command_call_directly),
        MESSAGE_DIRECTLY(R.string.voice_command_message_directly),
        NAVIGATE_DIRECTLY(R.string.voice_command_navigate_directly),
        DISABLE(R.string.voice_command_disable),
        PLAY_MUSIC_DIRECTLY(R.string.voice_command_play_music),
        UNKNOWN(0);
        
        private final int resId;
        /**
         * Enum constants are shared across the whole app, so a label set through setLabel is seen
         * by every later getLabel caller.
         */
        private String label;

        private CommandType(int resId) {
            this.resId = resId;
        }

        public CommandType setLabel(String label) {
            this.label = label;
            return this;
        }

        public String getLabel() {
            return this.label;
        }
    }

    @Inject
    VoiceCommandDictionary() {
    }

    public synchronized List<String> getPhrases(CommandType commandType) {
        List<String> phrases = this.commandPhrases.get(commandType);
        if (phrases != null) {
            return phrases;
        }
        phrases = new ArrayList<>();
        // Each piece is passed through StringUtils.trimSafely, empty results are skipped and the
        // rest are lowercased; for example, a resource "Yes,OK" gives ["yes", "ok"].
        for (String phrase : this.context.getString(commandType.resId).split(",")) {
            phrase = StringUtils.trimSafely(phrase);
            if (!TextUtils.isEmpty(phrase)) {
                phrases.add(phrase.toLowerCase());
            }
        }
        this.commandPhrases.put(commandType, phrases);
        return phrases;
    }

    public boolean containsCommand(List<String> transcripts, CommandType commandType) {
        List<String> commands = getPhrases(commandType);
        List<String> words = new ArrayList();
        // Transcripts are split on single spaces, and the words from all transcripts are pooled;
        // an empty transcript list yields false.
        for (String transcript : transcripts) {
            words.addAll(Arrays.asList(transcript.split(" ", 0)));
        }
        for (String command : commands) {
            for (String word : words) {
                // Each word is lowercased to match the lowercase phrases; the method returns true
                // at the first word that StringUtils.contains reports as holding a phrase, for
                // example transcript "Yes please" with phrase "yes".
                if (StringUtils.contains(word.toLowerCase(), command)) {
                    return true;
                }
            }
        }
        return false;
    }
}
