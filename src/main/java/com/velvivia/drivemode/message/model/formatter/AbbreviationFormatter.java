package com.velvivia.drivemode.message.model.formatter;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Expands uppercase chat abbreviations into words. Matching is case-sensitive, so lowercase "brb"
 * is left as is.
 */
@Singleton
public class AbbreviationFormatter implements Formatter {

    /**
     * The patterns run in list order, each on the previous one's output. The expansions are
     * lowercase, so no later pattern matches them again.
     */
    private static final List<Pair<Pattern, String>> replacements = new ArrayList<>();

    static {
        // The first branch matches at the start of the text and the second after whitespace. The
        // matched whitespace and the character after the abbreviation are consumed, so the
        // replacement adds its own spaces. Example: "BRB now" becomes " be right back now".
        replacements.add(new Pair(Pattern.compile("^AAF(\\s|$)|\\sAAF[^a-zA-Z]"), " as a friend ")); // as a friend
        replacements.add(new Pair(Pattern.compile("^AAP(\\s|$)|\\sAAP[^a-zA-Z]"), " always a pleasure ")); // always a pleasure
        replacements.add(new Pair(Pattern.compile("^ABT(\\s|$)|\\sABT[^a-zA-Z]"), " about ")); // about
        replacements.add(new Pair(Pattern.compile("^ACC(\\s|$)|\\sACC[^a-zA-Z]"), " anyone can come ")); // anyone can come
        replacements.add(new Pair(Pattern.compile("^AFAIK(\\s|$)|\\sAFAIK[^a-zA-Z]"), " as far as I know ")); // as far as I know
        replacements.add(new Pair(Pattern.compile("^AKA(\\s|$)|\\sAKA[^a-zA-Z]"), " also known as ")); // also known as
        replacements.add(new Pair(Pattern.compile("^AML(\\s|$)|\\sAML[^a-zA-Z]"), " all my love ")); // all my love
        replacements.add(new Pair(Pattern.compile("^BBQ(\\s|$)|\\sBBQ[^a-zA-Z]"), " barbecue ")); // barbecue
        replacements.add(new Pair(Pattern.compile("^BBL(\\s|$)|\\sBBL[^a-zA-Z]"), " be back later ")); // be back later
        replacements.add(new Pair(Pattern.compile("^BBS(\\s|$)|\\sBBS[^a-zA-Z]"), " be back soon ")); // be back soon
        replacements.add(new Pair(Pattern.compile("^BMG(\\s|$)|\\sBMG[^a-zA-Z]"), " be my guest ")); // be my guest
        replacements.add(new Pair(Pattern.compile("^BRB(\\s|$)|\\sBRB[^a-zA-Z]"), " be right back ")); // be right back
        replacements.add(new Pair(Pattern.compile("^BTW(\\s|$)|\\sBTW[^a-zA-Z]"), " by the way ")); // by the way
        replacements.add(new Pair(Pattern.compile("^CUL(\\s|$)|\\sCUL[^a-zA-Z]"), " see you later ")); // see you later
        replacements.add(new Pair(Pattern.compile("^CUS(\\s|$)|\\sCUS[^a-zA-Z]"), " see you soon ")); // see you soon
        replacements.add(new Pair(Pattern.compile("^DW(\\s|$)|\\sDW[^a-zA-Z]"), " don't worry ")); // don't worry
        replacements.add(new Pair(Pattern.compile("^FAQ(\\s|$)|\\sFAQ[^a-zA-Z]"), " frequently asked questions ")); // frequently asked questions
        replacements.add(new Pair(Pattern.compile("^FWIW(\\s|$)|\\sFWIW[^a-zA-Z]"), " for what it's worth ")); // for what it's worth
        replacements.add(new Pair(Pattern.compile("^FYI(\\s|$)|\\sFYI[^a-zA-Z]"), " for your information ")); // for your information
        replacements.add(new Pair(Pattern.compile("^GL(\\s|$)|\\sGL[^a-zA-Z]"), " good luck ")); // good luck
        replacements.add(new Pair(Pattern.compile("^IMHO(\\s|$)|\\sIMHO[^a-zA-Z]"), " in my humble opinion ")); // in my humble opinion
        replacements.add(new Pair(Pattern.compile("^IMO(\\s|$)|\\sIMO[^a-zA-Z]"), " in my opinion ")); // in my opinion
        replacements.add(new Pair(Pattern.compile("^JK(\\s|$)|\\sJK[^a-zA-Z]"), " just kidding ")); // just kidding
        replacements.add(new Pair(Pattern.compile("^LMAO(\\s|$)|\\sLMAO[^a-zA-Z]"), " laughing my ass off ")); // laughing my ass off
        replacements.add(new Pair(Pattern.compile("^LGTM(\\s|$)|\\sLGTM[^a-zA-Z]"), " looks good to me ")); // looks good to me
        replacements.add(new Pair(Pattern.compile("^ORLY(\\s|$)|\\sORLY[^a-zA-Z]"), " oh really ")); // oh really
        replacements.add(new Pair(Pattern.compile("^MSG(\\s|$)|\\sMSG[^a-zA-Z]"), " message ")); // message
        replacements.add(new Pair(Pattern.compile("^NP(\\s|$)|\\sNP[^a-zA-Z]"), " no problem ")); // no problem
        replacements.add(new Pair(Pattern.compile("^PLZ(\\s|$)|\\sPLZ[^a-zA-Z]"), " please ")); // please
        replacements.add(new Pair(Pattern.compile("^TBA(\\s|$)|\\sTBA[^a-zA-Z]"), " to be assigned ")); // to be assigned
        replacements.add(new Pair(Pattern.compile("^TBD(\\s|$)|\\sTBD[^a-zA-Z]"), " to be determined ")); // to be determined
        replacements.add(new Pair(Pattern.compile("^TGIF(\\s|$)|\\sTGIF[^a-zA-Z]"), " thanks god it's friday ")); // thanks god it's friday
        replacements.add(new Pair(Pattern.compile("^TTYL(\\s|$)|\\sTTYL[^a-zA-Z]"), " talk to you later ")); // talk to you later
    }

    @Inject
    public AbbreviationFormatter() {
    }

    /**
     * Text must not be null, because Pattern.matcher rejects null. Empty text comes back
     * unchanged.
     */
    @Override
    public String format(String text) {
        String newText = text;
        for (Pair<Pattern, String> replacement : replacements) {
            newText = replacement.first.matcher(newText).replaceAll(replacement.second);
        }
        return newText;
    }
}
