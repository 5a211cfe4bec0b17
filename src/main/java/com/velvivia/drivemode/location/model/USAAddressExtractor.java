/*
 * Finds likely US street addresses in free text by pairing a broad regex scan with a weighted
 * scoring model. extractAddresses strips the app's message footer from the body, collects every
 * addressPattern match, flattens line breaks and keeps only candidates that isAddress scores above
 * zero. isAddress builds the model on first use: loadCityModel appends two city-list factors to
 * the shared static builder, after the five factors set up in the static block, and then builds
 * the model. The regex deliberately over-matches because the cue word, state and zip parts are
 * optional, so the model is what filters out non-addresses.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.bayes.Model;
import com.velvivia.drivemode.commons.bayes.RegexFactor;
import com.squareup.phrase.Phrase;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class USAAddressExtractor implements AddressExtractor {

    private static final String logTag = USAAddressExtractor.class.getSimpleName();

    /**
     * Case-insensitive scan for 2–5 digits plus whitespace, with a lookahead that skips times such
     * as "10 am" or "11 PM". It continues with a short prefix, a street name of up to 30 letters
     * and an optional suffix word. Next come an optional letters-then-digits segment (up to 10
     * chars of letters, spaces, tabs or #, then 1–5 digits), a city of up to 30 letters, and an
     * optional state and zip. Since \s can cross line breaks, a match may span several lines.
     */
    static final Pattern addressPattern =
            Pattern.compile(
                    "\\b(\\d{2,5}\\s+)" +  // house number
                            "(?![a|p]m\\b)" + // avoid am/pm
                            "([a-zA-Z0-9|\\s+]{1,5})?" + // street before cue word
                            "([\\s|,|\\.]+)?" + // separator
                            "([a-zA-Z \\t]{1,30})" +// fuzzy street name though less than 30 chars
                            "(ALLEY|ALY|ANNEX|ANX|ARCADE|ARC|AVENUE|AVE|AV|BAYOO|BYU|BEACH|BCH|BEND|BND" +
                            "|BLUFF|BLF|BLUFFS|BLFS|BOTTOM|BTM|BOULEVARD|BLVD|BRANCH|BR|BRIDGE|BRG|BROOK|BRK" +
                            "|BROOKS|BRKS|BURG|BG|BURGS|BGS|BYPASS|BYP|CAMP|CP|CANYON|CYN|CAPE|CPE|CAUSEWAY" +
                            "|CSWY|CENTER|CTR|CENTERS|CTRS|CIRCLE|CIR|CIRCLES|CIRS|CLIFF|CLF|CLIFFS|CLFS|CLUB" +
                            "|CLB|COMMON|CMN|CORNER|COR|CORNERS|CORS|COURSE|CRSE|COURT|CT|COURTS|CTS|COVE|CV" +
                            "|COVES|CVS|CREEK|CRK|CRESCENT|CRES|CREST|CRST|CROSSING|XING|CROSSROAD|XRD|CURVE" +
                            "|CURV|DALE|DL|DAM|DM|DIVIDE|DV|DRIVE|DR|DRIVES|DRS|ESTATE|EST|ESTATES|ESTS|EXPRESSWAY" +
                            "|EXPY|EXTENSION|EXT|EXTENSIONS|EXTS|FALL|FALL|FALLS|FLS|FERRY|FRY|FIELD|FLD|FIELDS|FLDS" +
                            "|FLAT|FLT|FLATS|FLTS|FORD|FRD|FORDS|FRDS|FOREST|FRST|FORGE|FRG|FORGES|FRGS|FORK|FRK" +
                            "|FORKS|FRKS|FORT|FT|FREEWAY|FWY|GARDEN|GDN|GARDENS|GDNS|GATEWAY|GTWY|GLEN|GLN|GLENS" +
                            "|GLNS|GREEN|GRN|GREENS|GRNS|GROVE|GRV|GROVES|GRVS|HARBOR|HBR|HARBORS|HBRS|HAVEN|HVN" +
                            "|HEIGHTS|HTS|HIGHWAY|HWY|HILL|HL|HILLS|HLS|HOLLOW|HOLW|INLET|INLT|INTERSTATE|I" +
                            "|ISLAND|IS|ISLANDS|ISS|ISLE|ISLE|JUNCTION|JCT|JUNCTIONS|JCTS|KEY|KY|KEYS|KYS" +
                            "|KNOLL|KNL|KNOLLS|KNLS|LAKE|LK|LAKES|LKS|LAND|LAND|LANDING|LNDG|LANE|LN|LIGHT|LGT" +
                            "|LIGHTS|LGTS|LOAF|LF|LOCK|LCK|LOCKS|LCKS|LODGE|LDG|LOOP|LOOP|MALL|MALL|MANOR|MNR" +
                            "|MANORS|MNRS|MEADOW|MDW|MEADOWS|MDWS|MEWS|MEWS|MILL|ML|MILLS|MLS|MISSION|MSN|MOORHEAD" +
                            "|MHD|MOTORWAY|MTWY|MOUNT|MT|MOUNTAIN|MTN|MOUNTAINS|MTNS|NECK|NCK|ORCHARD|ORCH|OVAL" +
                            "|OVAL|OVERPASS|OPAS|PARK|PARK|PARKS|PARK|PARKWAY|PKWY|PARKWAYS|PKWY|PASS|PASS|PASSAGE" +
                            "|PSGE|PATH|PATH|PIKE|PIKE|PINE|PNE|PINES|PNES|PLACE|PL|PLAIN|PLN|PLAINS|PLNS|PLAZA|PLZ" +
                            "|POINT|PT|POINTS|PTS|PORT|PRT|PORTS|PRTS|PRAIRIE|PR|RADIAL|RADL|RAMP|RAMP|RANCH|RNCH" +
                            "|RAPID|RPD|RAPIDS|RPDS|REST|RST|RIDGE|RDG|RIDGES|RDGS|RIVER|RIV|ROAD|RD|ROADS|RDS|ROUTE|RTE" +
                            "|ROW|ROW|RUE|RUE|RUN|RUN|SHOAL|SHL|SHOALS|SHLS|SHORE|SHR|SHORES|SHRS|SKYWAY|SKWY|SPRING|SPG" +
                            "|SPRINGS|SPGS|SPUR|SPUR|SPURS|SPUR|SQUARE|SQ|SQUARES|SQS|STATION|STA|STREAM|STRM|STREET|ST" +
                            "|STREETS|STS|SUMMIT|SMT|TERRACE|TER|THROUGHWAY|TRWY|TRACE|TRCE|TRACK|TRAK|TRAIL|TRL|TUNNEL" +
                            "|TUNL|TURNPIKE|TPKE|UNDERPASS|UPAS|UNION|UN|UNIONS|UNS|VALLEY|VLY|VALLEYS|VLYS|VIADUCT|VIA" +
                            "|VIEW|VW|VIEWS|VWS|VILLAGE|VLG|VILLAGES|VLGS|VILLE|VL|VISTA|VIS|WALK|WALK|WALKS|WALK|WALL|WALL" +
                            "|WAY|WAY|WAYS|WAYS|WELL|WL|WELLS|WLS)?" + // cue word
                            "([\\s|,|\\.|;]+)?" + // separator
                            // city name group
                            "(([a-zA-Z \\t#]{1,10}\\d{1,5})([\\s|,|\\.]+))?" + // if city contains number
                            "([a-zA-Z \\t]{1,30})" + // fuzzy city name though less than 30 chars
                            // state name group
                            "([\\s|,|\\.]+)?" + // separator
                            "\\b(ALABAMA|AL|ALASKA|AK|AMERICAN SAMOA|AS|ARIZONA|AZ|ARKANSAS|AR|CALIFORNIA|" +
                            "CA|COLORADO|CO|CONNECTICUT|CT|DELAWARE|DE|DISTRICT OF COLUMBIA|DC|FEDERATED " +
                            "STATES OF MICRONESIA|FM|FLORIDA|FL|GEORGIA|GA|GUAM|GU|HAWAII|HI|IDAHO|ID|ILLINOIS|" +
                            "IL|INDIANA|IN|IOWA|IA|KANSAS|KS|KENTUCKY|KY|LOUISIANA|LA|MAINE|ME|MARSHALL " +
                            "ISLANDS|MH|MARYLAND|MD|MASSACHUSETTS|MA|MICHIGAN|MI|MINNESOTA|MN|MISSISSIPPI|MS|" +
                            "MISSOURI|MO|MONTANA|MT|NEBRASKA|NE|NEVADA|NV|NEW HAMPSHIRE|NH|NEW JERSEY|NJ|NEW MEXICO|" +
                            "NM|NEW YORK|NY|NORTH CAROLINA|NC|NORTH DAKOTA|ND|NORTHERN MARIANA ISLANDS|MP|OHIO|" +
                            "OH|OKLAHOMA|OK|OREGON|OR|PALAU|PW|PENNSYLVANIA|PA|PUERTO RICO|PR|RHODE ISLAND|RI|SOUTH " +
                            "CAROLINA|SC|SOUTH DAKOTA|SD|TENNESSEE|TN|TEXAS|TX|UTAH|UT|VERMONT|VT|VIRGIN ISLANDS|" +
                            "VI|VIRGINIA|VA|WASHINGTON|WA|WEST VIRGINIA|WV|WISCONSIN|WI|WYOMING|WY)?" +
                            "([\\s|,|\\.]+)?" + // separator
                            "(\\d{5}(-\\d{4})?)?" +  // zipcode
                            "\\b",
                    Pattern.CASE_INSENSITIVE);

    /**
     * "\r\n" is listed before the single characters so that a CRLF pair becomes one space rather
     * than two.
     */
    private static final Pattern newlinePattern =
            Pattern.compile("\r\n|[\n\r\u2028\u2029\u0085]", Pattern.MULTILINE);

    /**
     * Shared by all instances; the static block adds the prior and five factors, and loadCityModel
     * later adds the city factors before building.
     */
    private static final Model.Builder<String> modelBuilder = new Model.Builder<>();

    static {
        // Each factor adds its log-odds when it matches: house number 0.51 ≈ +0.04, question words
        // 0.1 ≈ -2.20, street word 0.72 ≈ +0.94, state 0.71 ≈ +0.90, zip 0.83 ≈ +1.59. Candidates
        // from extractAddresses are trimmed matches that begin with digits, so the anchored
        // house-number factor matches them whenever the house number is followed by whitespace.
        // The prior 0.21 enters as its log-odds ≈ -1.32, like the factors.
        modelBuilder.setInitialScore(Math.log(0.21 / (1 - 0.21)))
                .setScoreMode(Model.ScoreMode.SUM)
                // Factors
                .addFactor(new RegexFactor(0.51, "^\\d{2,5}\\s+.*", Pattern.CASE_INSENSITIVE)) // house number
                .addFactor(new RegexFactor(0.1, "\\b(why|what|where|who|when|how|to|be|fuck|you)\\b", Pattern.CASE_INSENSITIVE)) // negative
                .addFactor(new RegexFactor(0.72,
                        "\\b(ALLEY|ALY|ANNEX|ANX|ARCADE|ARC|AVENUE|AVE|AV|BAYOO|BYU|BEACH|BCH|BEND|BND" +
                                "|BLUFF|BLF|BLUFFS|BLFS|BOTTOM|BTM|BOULEVARD|BLVD|BRANCH|BR|BRIDGE|BRG|BROOK|BRK" +
                                "|BROOKS|BRKS|BURG|BG|BURGS|BGS|BYPASS|BYP|CAMP|CP|CANYON|CYN|CAPE|CPE|CAUSEWAY" +
                                "|CSWY|CENTER|CTR|CENTERS|CTRS|CIRCLE|CIR|CIRCLES|CIRS|CLIFF|CLF|CLIFFS|CLFS|CLUB" +
                                "|CLB|COMMON|CMN|CORNER|COR|CORNERS|CORS|COURSE|CRSE|COURT|CT|COURTS|CTS|COVE|CV" +
                                "|COVES|CVS|CREEK|CRK|CRESCENT|CRES|CREST|CRST|CROSSING|XING|CROSSROAD|XRD|CURVE" +
                                "|CURV|DALE|DL|DAM|DM|DIVIDE|DV|DRIVE|DR|DRIVES|DRS|ESTATE|EST|ESTATES|ESTS|EXPRESSWAY" +
                                "|EXPY|EXTENSION|EXT|EXTENSIONS|EXTS|FALL|FALL|FALLS|FLS|FERRY|FRY|FIELD|FLD|FIELDS|FLDS" +
                                "|FLAT|FLT|FLATS|FLTS|FORD|FRD|FORDS|FRDS|FOREST|FRST|FORGE|FRG|FORGES|FRGS|FORK|FRK" +
                                "|FORKS|FRKS|FORT|FT|FREEWAY|FWY|GARDEN|GDN|GARDENS|GDNS|GATEWAY|GTWY|GLEN|GLN|GLENS" +
                                "|GLNS|GREEN|GRN|GREENS|GRNS|GROVE|GRV|GROVES|GRVS|HARBOR|HBR|HARBORS|HBRS|HAVEN|HVN" +
                                "|HEIGHTS|HTS|HIGHWAY|HWY|HILL|HL|HILLS|HLS|HOLLOW|HOLW|INLET|INLT|INTERSTATE|I" +
                                "|ISLAND|IS|ISLANDS|ISS|ISLE|ISLE|JUNCTION|JCT|JUNCTIONS|JCTS|KEY|KY|KEYS|KYS" +
                                "|KNOLL|KNL|KNOLLS|KNLS|LAKE|LK|LAKES|LKS|LAND|LAND|LANDING|LNDG|LANE|LN|LIGHT|LGT" +
                                "|LIGHTS|LGTS|LOAF|LF|LOCK|LCK|LOCKS|LCKS|LODGE|LDG|LOOP|LOOP|MALL|MALL|MANOR|MNR" +
                                "|MANORS|MNRS|MEADOW|MDW|MEADOWS|MDWS|MEWS|MEWS|MILL|ML|MILLS|MLS|MISSION|MSN|MOORHEAD" +
                                "|MHD|MOTORWAY|MTWY|MOUNT|MT|MOUNTAIN|MTN|MOUNTAINS|MTNS|NECK|NCK|ORCHARD|ORCH|OVAL" +
                                "|OVAL|OVERPASS|OPAS|PARK|PARK|PARKS|PARK|PARKWAY|PKWY|PARKWAYS|PKWY|PASS|PASS|PASSAGE" +
                                "|PSGE|PATH|PATH|PIKE|PIKE|PINE|PNE|PINES|PNES|PLACE|PL|PLAIN|PLN|PLAINS|PLNS|PLAZA|PLZ" +
                                "|POINT|PT|POINTS|PTS|PORT|PRT|PORTS|PRTS|PRAIRIE|PR|RADIAL|RADL|RAMP|RAMP|RANCH|RNCH" +
                                "|RAPID|RPD|RAPIDS|RPDS|REST|RST|RIDGE|RDG|RIDGES|RDGS|RIVER|RIV|ROAD|RD|ROADS|RDS|ROUTE|RTE" +
                                "|ROW|ROW|RUE|RUE|RUN|RUN|SHOAL|SHL|SHOALS|SHLS|SHORE|SHR|SHORES|SHRS|SKYWAY|SKWY|SPRING|SPG" +
                                "|SPRINGS|SPGS|SPUR|SPUR|SPURS|SPUR|SQUARE|SQ|SQUARES|SQS|STATION|STA|STREAM|STRM|STREET|ST" +
                                "|STREETS|STS|SUMMIT|SMT|TERRACE|TER|THROUGHWAY|TRWY|TRACE|TRCE|TRACK|TRAK|TRAIL|TRL|TUNNEL" +
                                "|TUNL|TURNPIKE|TPKE|UNDERPASS|UPAS|UNION|UN|UNIONS|UNS|VALLEY|VLY|VALLEYS|VLYS|VIADUCT|VIA" +
                                "|VIEW|VW|VIEWS|VWS|VILLAGE|VLG|VILLAGES|VLGS|VILLE|VL|VISTA|VIS|WALK|WALK|WALKS|WALK|WALL|WALL" +
                                "|WAY|WAY|WAYS|WAYS|WELL|WL|WELLS|WLS)\\b",
                        Pattern.CASE_INSENSITIVE))
                .addFactor(new RegexFactor(0.71,
                        "\\b(ALABAMA|AL|ALASKA|AK|AMERICAN SAMOA|AS|ARIZONA|AZ|ARKANSAS|AR|CALIFORNIA|" +
                                "CA|COLORADO|CO|CONNECTICUT|CT|DELAWARE|DE|DISTRICT OF COLUMBIA|DC|FEDERATED " +
                                "STATES OF MICRONESIA|FM|FLORIDA|FL|GEORGIA|GA|GUAM|GU|HAWAII|HI|IDAHO|ID|ILLINOIS|" +
                                "IL|INDIANA|IN|IOWA|IA|KANSAS|KS|KENTUCKY|KY|LOUISIANA|LA|MAINE|ME|MARSHALL " +
                                "ISLANDS|MH|MARYLAND|MD|MASSACHUSETTS|MA|MICHIGAN|MI|MINNESOTA|MN|MISSISSIPPI|MS|" +
                                "MISSOURI|MO|MONTANA|MT|NEBRASKA|NE|NEVADA|NV|NEW HAMPSHIRE|NH|NEW JERSEY|NJ|NEW MEXICO|" +
                                "NM|NEW YORK|NY|NORTH CAROLINA|NC|NORTH DAKOTA|ND|NORTHERN MARIANA ISLANDS|MP|OHIO|" +
                                "OH|OKLAHOMA|OK|OREGON|OR|PALAU|PW|PENNSYLVANIA|PA|PUERTO RICO|PR|RHODE ISLAND|RI|SOUTH " +
                                "CAROLINA|SC|SOUTH DAKOTA|SD|TENNESSEE|TN|TEXAS|TX|UTAH|UT|VERMONT|VT|VIRGIN ISLANDS|" +
                                "VI|VIRGINIA|VA|WASHINGTON|WA|WEST VIRGINIA|WV|WISCONSIN|WI|WYOMING|WY)\\b",
                        Pattern.CASE_INSENSITIVE))
                // zip code
                .addFactor(new RegexFactor(0.83, "\\b(\\s+\\d{5}(-\\d{4})?)\\b", Pattern.CASE_INSENSITIVE));
    }

    /**
     * Null until loadCityModel finishes reading the city list; a non-null value marks the model as
     * loaded.
     */
    private Model<String> model;
    /**
     * Source of the raw city list resource and of the footer strings used in extractAddresses.
     */
    private final Application application;

    /**
     * Does no loading here; the city list is read on the first isAddress call.
     */
    public USAAddressExtractor(Application application) {
        this.application = application;
    }

    /**
     * Synchronized with a null check, so concurrent first calls build the model once.
     */
    private synchronized void loadCityModel() {
        if (this.model == null) {
            StringBuilder builder = new StringBuilder();
            // The resource text is placed verbatim inside this group, so its content is compiled
            // as regex syntax, not literal text.
            builder.append("\\b(");
            InputStreamReader reader = null;
            try {
                // Decodes the resource with the platform default charset.
                reader = new InputStreamReader(application.getResources().openRawResource(R.raw.us_cities));
                char buf[] = new char[1024];
                int len;
                // Reads 1024-character chunks until read returns -1, appending only the len
                // characters actually filled.
                while ((len = reader.read(buf)) != -1) {
                    builder.append(buf, 0, len);
                }
            } catch (IOException e) {
                Log.d(logTag, "" + e.getMessage(), e);
                // Returns before the model is built, so model stays null.
                return;
            } finally {
                // Runs on both the success and the error path, so the reader is closed either way.
                CloseableUtils.closeQuietly(reader);
            }
            builder.append(")\\b");
            // Compiled without CASE_INSENSITIVE, so city names must match the list's
            // capitalization, unlike the other factors.
            Pattern cityPattern = Pattern.compile(builder.toString());
            // Both factors use the same pattern and weight 0.72 (log-odds ≈ +0.94). A listed city
            // found after at least two words therefore adds ≈ +1.89, and one found earlier adds
            // only ≈ +0.94.
            modelBuilder.addFactor(new RegexFactor(0.72, cityPattern))
                    .addFactor(new SpaceCountInBeforeCityFactor(0.72, cityPattern, 2)); // 都市名の前に 2 語以上あること
            // Built only after the city factors are added, so the model scores all seven factors.
            model = modelBuilder.build();
        }
    }

    /**
     * Returns candidates in order of appearance, possibly an empty list; a null or empty body
     * gives a new empty list.
     */
    @Override
    public List<String> extractAddresses(String body) {
        if (TextUtils.isEmpty(body)) {
            return new ArrayList<>();
        }

        String messengerNameRegex;
        // Compares only country codes, so any language with the US region takes the templated
        // branch.
        if (Locale.US.getCountry().equals(Locale.getDefault().getCountry())) {
            // Fills the footer URL template with the lazy wildcard "(.*?)" for its path, so a
            // footer with any link path still matches.
            String url = Phrase.from(application, R.string.message_footer_url)
                            .put("path", "(.*?)")
                            .format()
                            .toString();

            // Builds a regex from the messenger footer template, with a wildcard for the messenger
            // name and the URL regex from above.
            messengerNameRegex = Phrase.from(application, R.string.message_footer_messenger_pattern)
                            .put("messenger_name", "(.*?)")
                            .put("url", url)
                            .format()
                            .toString();
        } else {
            // Outside the US region the footer string itself is used as the regex.
            messengerNameRegex = application.getString(R.string.message_footer);
        }
        // Removes every footer occurrence before scanning, so footer text can't be picked up as an
        // address.
        body = body.replaceAll(messengerNameRegex, "");

        List<String> addresses = new ArrayList<>();
        Matcher addressMatcher = addressPattern.matcher(body);
        // find continues after the end of each match, so candidates never overlap and a consumed
        // region isn't rescanned.
        while (addressMatcher.find()) {
            // Trimming leaves the match starting with its house digits, which the anchored
            // house-number factor in the static block relies on.
            String address = addressMatcher.group().trim();
            // Joins lines with spaces; this matters for SpaceCountInBeforeCityFactor, which counts
            // words by splitting only on spaces.
            address = newlinePattern.matcher(address).replaceAll(" ");
            // Only candidates with a positive model score are kept.
            if (isAddress(address)) {
                addresses.add(address);
            }
        }
        return addresses;
    }


    /**
     * Loads the model lazily, then accepts when the summed log-odds exceeds 0, i.e. the combined
     * estimate is above one half. Take "123 Main St Springfield IL 62701", ignoring the city
     * factors. The sum is −1.32 + 0.04 (house) + 0.94 (St) + 0.90 (IL) + 1.59 (zip) = 2.15, so it
     * is accepted. "12 Oak Ave" alone gives −1.32 + 0.04 + 0.94 = −0.34 and is rejected unless a
     * city factor adds ≈ +0.94.
     */
    boolean isAddress(String address) {
        loadCityModel();
        double score = model.score(address);
        return score > 0.0;
    }

    /**
     * 都市名の前に n 語以上ある場合のみスコアを加える Factor
     */
    static class SpaceCountInBeforeCityFactor extends RegexFactor {

        /**
         * Minimum number of words that must come before the first city match; the only caller
         * passes 2.
         */
        private final int minSpaces;

        SpaceCountInBeforeCityFactor(double probability, Pattern pattern, int minSpaces) {
            super(probability, pattern);
            this.minSpaces = minSpaces;
        }

        /**
         * Counts space-separated tokens, not spaces, in the text that ends one character before
         * pos. Take "123 Main St Springfield" with the city at pos 12. substring(0, 11) is "123
         * Main St", which splits into 3 tokens. At pos 1 the substring is empty and split still
         * returns 1.
         */
        private int countSpacesBefore(String text, int pos) {
            if (pos == 0) {
                return 0;
            }
            // pos − 1 drops the character just before the city, normally the separating space, so
            // it adds no empty token.
            return text.substring(0, pos - 1).split(" +").length;
        }

        /**
         * Scores only the first city match. If that match has too few words before it, the factor
         * adds 0 even when a later match would qualify.
         */
        @Override
        public double score(String text) {
            Matcher matcher = this.pattern.matcher(text);

            if(matcher.find()) {
                int pos = matcher.start();
                double baseProbability = getWeight();
                // With minSpaces 2, "12 Springfield" (one word before the city) adds 0, while "123
                // Main St Springfield" adds ≈ +0.94.
                if (countSpacesBefore(text, pos) >= minSpaces) {
                    return Math.log(baseProbability / (1 - baseProbability));
                } else {
                    return 0.0;
                }
            }
            return 0.0;
        }
    }
}
