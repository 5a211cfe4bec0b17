package com.velvivia.drivemode.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.SparseArray;

import com.velvivia.drivemode.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

/**
 * Validates callers of the public API against the signing certificates listed in
 * res/xml/allowed_api_callers.xml.
 */
public class PackageValidator {

    /**
     * Holds one signing_certificate entry from allowed_api_callers.xml.
     */
    private static final class CallerInfo {
        final String name;
        final String packageName;
        final boolean release;
        final String signature;
        public CallerInfo(String name, String packageName, boolean release, String signature) {
            this.name = name;
            this.packageName = packageName;
            this.release = release;
            this.signature = signature;
        }
    }

    /**
     * Maps a uid to its package names. A null lookup result is stored but reads back as null, so
     * it is fetched again on the next call.
     */
    private final SparseArray<String[]> packagesByUid = new SparseArray<String[]>();


    /**
     * Keyed by Base64 certificate text. Several entries can share one certificate, one per allowed
     * package.
     */
    private final Map<String, ArrayList<CallerInfo>> allowedCallers;

    @Inject
    public PackageValidator(Context context) {
        // The XML is parsed once, at construction.
        this.allowedCallers = parseAllowedCallers(context.getResources().getXml(R.xml.allowed_api_callers));
    }

    private Map<String, ArrayList<CallerInfo>> parseAllowedCallers(XmlResourceParser parser) {
        Map<String, ArrayList<CallerInfo>> allowedCallers = new HashMap<>();

        try {
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only signing_certificate tags are read. Every other tag is skipped.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals("signing_certificate")) {
                    String name = parser.getAttributeValue(null, "name");
                    String packageName = parser.getAttributeValue(null, "package");
                    boolean release = parser.getAttributeBooleanValue(null, "release", false);
                    // Removes all whitespace so multi-line XML text can equal the single-line
                    // Base64.NO_WRAP string built in validateCaller.
                    String signature = parser.nextText().replaceAll("\\s|\\n", "");

                    CallerInfo info = new CallerInfo(name, packageName, release, signature);

                    // A repeated certificate appends to the existing list instead of replacing it.
                    ArrayList<CallerInfo> callerInfos = allowedCallers.get(signature);
                    if (callerInfos == null) {
                        callerInfos = new ArrayList<CallerInfo>();
                        allowedCallers.put(signature, callerInfos);
                    }

                    callerInfos.add(info);
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops reading but keeps the entries read so far. An empty map rejects
            // every caller that is not exempt.
            Timber.tag("PackageValidator").e(e, "Could not read allowed callers from XML.");
        }

        return allowedCallers;
    }


    /**
     * Validates the caller to know if it should fulfill the request.
     *
     * @param context        context used to reach the package manager
     * @param callingPackage the supposed caller's package (it will be cross checked with the callingUid)
     * @param callingUid     the caller's uid obtained with {@link android.os.Binder#getCallingUid()}
     * @return true if the caller package is allowed (using allowed_api_callers.xml file) or false otherwise.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public boolean validateCaller(Context context, String callingPackage, int callingUid) {
        // the system uid (1000) and this process are always trusted
        if (1000 == callingUid || android.os.Process.myUid() == callingUid) {
            // Exempt callers skip both the package ownership check and the certificate check.
            return true;
        }

        // check that the uid is indeed the owner of callingPackage
        String[] packageNames = packagesByUid.get(callingUid);
        // Only a cache miss queries the package manager.
        if (packageNames == null) {
            packageNames = context.getPackageManager().getPackagesForUid(callingUid);
            packagesByUid.put(callingUid, packageNames);
        }

        // A uid with no packages is rejected.
        if (packageNames == null) {
            Timber.tag("PackageValidator").w("Could not verify ownership of package: " + callingPackage + " (uid: " + callingUid + ")");
            return false;
        } else {
            boolean foundCaller = false;
            for (String pkg : packageNames) {
                // callingPackage must be one of the packages owned by this uid, since one uid can
                // own several. A null callingPackage throws NullPointerException here.
                if (callingPackage.equals(pkg)) {
                    foundCaller = true;
                }
            }

            if (!foundCaller) {
                Timber.tag("PackageValidator").w("Uid: " + callingUid + " seems to not be the owner of package: " + callingPackage);
                return false;
            }
        }

        // uid ownership is fine, now validate that the certificate of the caller is in our "allowed" list
        PackageInfo packageInfo;
        // The package manager is always asked for signatures, so a reinstalled package is read afresh.
        try {
            // Try to find the signature of the app in the PackageInfo
            packageInfo = context.getPackageManager().getPackageInfo(callingPackage, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.tag("PackageValidator").w(e, "Package manager can't find package: %s", callingPackage);
            return false;
        }

        // Exactly one certificate is required, so zero or several are rejected.
        if (packageInfo.signatures.length != 1) {
            Timber.tag("PackageValidator").w("Caller has more than one signature certificate!");
            return false;
        }
        // This produces the same single-line Base64 form as the whitespace-stripped XML text, so
        // the map lookup can match.
        String signature = Base64.encodeToString(packageInfo.signatures[0].toByteArray(), Base64.NO_WRAP);

        // Check this signature against the allowed signatures listed in the XML
        ArrayList<CallerInfo> callers = allowedCallers.get(signature);

        if (callers != null) {
            // the certificate is known; the caller's package must also be one of those listed for it
            StringBuffer expectedPackages = new StringBuffer();
            boolean expectedPackageMatches = false;
            // For the log, this collects the names of entries checked before a match is found.
            for (CallerInfo info : callers) {
                if (callingPackage.equals(info.packageName)) {
                    expectedPackageMatches = true;
                    break;
                } else {
                    expectedPackages.append(info.packageName).append(' ');
                }
            }

            if (!expectedPackageMatches) {
                Timber.tag("PackageValidator").i(
                        "Caller has a valid certificate, but its package doesn't match any " +
                                "expected package for the given certificate. Caller's package is %s. " +
                                "Expected packages as defined in res/xml/allowed_api_callers.xml are " +
                                "(%s). This caller's certificate is:\n%s",
                        callingPackage, expectedPackages, signature);
                return false;
            }

            // Both the certificate and the package name matched the same XML entry.
            return true;
        } else {
            Timber.tag("PackageValidator").w("Signature for caller %s is not valid:\n%s", callingPackage, signature);
            // An empty map here usually means the XML had no entries or failed to parse.
            if (allowedCallers.isEmpty()) {
                Timber.tag("PackageValidator").w("The list of valid certificates is empty. Either your file res/xml/allowed_api_callers.xml is empty or there was an error while reading it. Check previous log messages.");
            }
            return false;
        }

    }
}
