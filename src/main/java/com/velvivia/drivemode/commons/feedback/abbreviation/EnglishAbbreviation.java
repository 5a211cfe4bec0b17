/*
 * Maps uppercase chat abbreviations to spelled-out English phrases and rewrites text by
 * substituting them. expandAbbreviations walks the constants in declaration order and replaces
 * every literal occurrence of each constant's name with its expansion, so earlier constants are
 * substituted before later ones.
 */
package com.velvivia.drivemode.commons.feedback.abbreviation;

public enum EnglishAbbreviation {
    AAF("as a friend"),
    AAP("always a pleasure"),
    ABT("about"),
    ACC("anyone can come"),
    AFAIK("as far as I know"),
    AKA("also known as"),
    AML("all my love"),
    ASAP("as soon as possible"),
    BBQ("barbecue"),
    BBL("be back later"),
    BBS("be back soon"),
    BMG("be my guest"),
    BRB("be right back"),
    BTW("by the way"),
    CUL("see you later"),
    CUS("see you soon"),
    DW("don't worry"),
    FAQ("frequently asked questions"),
    FWIF("for what it's worth"),
    FYI("for your information"),
    GJ("good job"),
    GL("good luck"),
    IMHO("in my humble opinion"),
    IMO("in my oppinion"),
    JK("just kidding"),
    LMAO("laughing my ass off"),
    LGTM("looks good to me"),
    LGTK("looks good to kai"),
    LGTJ("looks good to jamie"),
    ORLY("oh really?"),
    MSG("message"),
    NP("no problem"),
    PLZ("please"),
    TBA("to be assigned"),
    TBD("to be determined"),
    TGIF("thanks godness it's friday"),
    TTYL("talk to you later"),
    LOL("laughs");

    private final String expansion;

    EnglishAbbreviation(String expansion) {
        this.expansion = expansion;
    }

    public String getExpansion() {
        return expansion;
    }

    /**
     * Matching is case-sensitive and substring-based because it uses String.contains and
     * String.replace. "BRB soon" becomes "be right back soon", "brb" is left alone, and a short
     * form inside a longer uppercase word is replaced too. A null input throws
     * NullPointerException at the first contains call.
     */
    public static String expandAbbreviations(String input) {
        String message = input;

        for (EnglishAbbreviation abbreviation : values()) {
            // toString of an enum constant is its declared name, such as "ASAP", and that name is
            // the text searched for.
            String shortForm = abbreviation.toString();
            if (message.contains(shortForm)) {
                message = message.replace(shortForm, abbreviation.getExpansion());
            }
        }

        return message;
    }

}
