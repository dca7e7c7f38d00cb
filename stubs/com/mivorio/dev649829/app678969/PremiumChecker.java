// Stand-in for the billing service that tells whether the user bought the premium version. No
// store is reachable here, so it answers "not premium"; only a test's own call to setPremium
// changes that.
package com.mivorio.dev649829.app678969;

final class PremiumChecker {
    private static boolean premium;

    static boolean check() {
        return premium;
    }

    static boolean isPremium() {
        return premium;
    }

    static void setPremium(boolean premium) {
        PremiumChecker.premium = premium;
    }

    private PremiumChecker() {
    }
}
