/*
 * Computes a moon phase angle for a StarDate from polynomials in T, the time since 2000 January
 * 1.5 in centuries. The polynomials are combined into a single angle, returned in radians within
 * [0, 2π).
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

class MoonPhase {

    static final double DEG2RAD = Math.PI / 180;

    double getPhaseAngle(StarDate dt) {

        // A null date falls back to a default-constructed StarDate.
        if (dt == null) {
            dt = new StarDate();
        }

        // A date 25 years after the epoch gives T = 0.25.
        double T = (dt.decimalYears() - new StarDate("2000 January 1.5").decimalYears()) / 100;

        double T2 = T * T;
        double T3 = T * T2;
        double T4 = T * T3;

        double lp = 297.8502042 + 445267.1115168 * T - 0.0016300 * T2 + T3 / 545868 + T4 / 113065000;
        lp = angle(lp);

        double m = 357.5291092 + 35999.0502909 * T - 0.0001536 * T2 + T3 / 24490000;
        m = angle(m);

        double mp = 134.9634114 + 477198.8676313 * T + 0.0089970 * T2 - T3 / 3536000 + T4 / 14712000;
        mp = angle(mp);

        // lp is in radians here, so lp / DEG2RAD turns it back into degrees for this sum, while
        // the sine terms take the radian values directly. angle() then wraps the total and
        // converts it to radians.
        double mu = 180 - lp / DEG2RAD - 6.289 * Math.sin(mp) + 2.1 * Math.sin(m)
                - 1.274 * Math.sin(2 * lp - mp) - 0.658 * Math.sin(2 * lp) - 0.214 * Math.sin(2 * mp)
                - 0.11 * Math.sin(lp);
        mu = angle(mu);

        return mu;
    }

    // Reduces an angle in degrees to [0, 360) and returns it in radians
    double angle(double rad) {
        // Example: 725 drops to 365 and then to 5, returned as about 0.0873; -30 rises to 330,
        // returned as about 5.76.
        while (rad >= 360) {
            rad -= 360;
        }

        while (rad < 0) {
            rad += 360;
        }

        return rad * DEG2RAD;
    }

}
