package com.velvivia.drivemode.message.model.formatter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules that make an incoming message speakable before it is read aloud. */
public class MessageFormattersTest {

    @Test
    public void smileysAreSpokenAsWords() {
        SmileyFormatter formatter = new SmileyFormatter();
        assertEquals("ok  happy face", formatter.format("ok :)"));
        // ">:[" is consumed whole, not left as ">" + sad face
        assertEquals("no  sad face", formatter.format("no >:["));
        assertEquals("see you  winking face", formatter.format("see you ;)"));
    }

    @Test
    public void onlyLongRunsOfUnderscoresAreDropped() {
        EliminateContinuingUnderscoresFormatter formatter = new EliminateContinuingUnderscoresFormatter();
        assertEquals("ab", formatter.format("a______b"));
        assertEquals("a____b", formatter.format("a____b"));
    }

    @Test
    public void theUsualShortFormOfForWhatItsWorthIsSpokenInFull() {
        assertEquals(" for what it's worth it works", new AbbreviationFormatter().format("FWIW it works"));
    }
}
