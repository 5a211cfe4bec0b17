/*
 * Lowercases recognized phrases and removes spoken command words, so the rest can be matched as a
 * destination, a contact or a navigation target.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Application;

import com.velvivia.drivemode.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DirectVoiceCommandHelper {

    private final Application application;

    @Inject
    public DirectVoiceCommandHelper(Application application) {
        this.application = application;
    }

    public List<String> normalizeDestinations(List<String> rawData) {
        final List<String> result = new ArrayList<>();
        for (String text : rawData) {
            // replaceAll removes each phrase anywhere in the text, not just at the start. The
            // longer form must come first, or "navigate to work" would leave "to work".
            text = text.toLowerCase()
                    .replaceAll("navigate to ", "")
                    .replaceAll("navigate ", "")
                    .replaceAll("go to ", "")
                    .replaceAll("go ", "");

            // Example: "Navigate to Home" becomes "home". If that equals the localized home label,
            // the home marker is added before "home" itself.
            if (text.equals(application.getString(R.string.special_favorite_destination_home).toLowerCase())) {
                result.add("@@@DRIVEMODE_HOME@@@".toLowerCase());
            }
            result.add(text);
        }
        return result;
    }

    public List<String> stripCommandPrefixes(List<String> rawData, VoiceCommandDictionary.CommandType commandType) {
        final List<String> result = new ArrayList<>();
        // Only the two direct command types produce entries; any other type returns an empty list.
        switch (commandType) {
            case CALL_DIRECTLY:
                for (String text : rawData) {
                    result.add(text.toLowerCase().replaceAll("call ", ""));
                }
                break;

            case MESSAGE_DIRECTLY:
                for (String text : rawData) {
                    result.add(text.toLowerCase()
                            .replaceAll("message ", "")
                            .replaceAll("text ", "")
                            .replaceAll("sms ", ""));
                }
                break;
        }
        return result;
    }

    public String normalizeNavigationCommand(List<String> rawData) {
        // Reads only the first candidate, so an empty list throws IndexOutOfBoundsException.
        return rawData.get(0).toLowerCase()
                .replaceAll("navigate to ", "")
                .replaceAll("navigate ", "")
                .replaceAll("navigation to ", "")
                .replaceAll("navigation ", "")
                .replaceAll("go to ", "")
                .replaceAll("go ", "");
    }
}
