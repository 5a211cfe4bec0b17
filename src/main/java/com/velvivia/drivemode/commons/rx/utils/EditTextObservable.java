/*
 * Turns an EditText's text-change events into an RxJava stream of plain strings, one per change.
 */
package com.velvivia.drivemode.commons.rx.utils;

import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.Observable;
import rx.functions.Func1;

public class EditTextObservable {

    private EditTextObservable() {
    }

    public static Observable<String> textChanges(final EditText editText) {
        return RxTextView.textChangeEvents(editText)
                .map(new Func1<TextViewTextChangeEvent, String>() {
                    @Override
                    public String call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        return extractText(textViewTextChangeEvent);
                    }
                });
    }

    /**
     * Copies the event's CharSequence into a String. Subscribers therefore get a fixed value
     * rather than the field's editable text, which keeps changing as the user types.
     */
    static String extractText(TextViewTextChangeEvent textViewTextChangeEvent) {
        return textViewTextChangeEvent.text().toString();
    }
}
