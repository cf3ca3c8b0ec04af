/*
 * Checks MoonPhase.getPhaseAngle, in radians, at a known new moon and full moon, and against a
 * published worked value.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoonPhaseTest {

    @Test
    public void phaseAngleIsPiAtNewMoonAndZeroAtFullMoon() {
        MoonPhase moonPhase = new MoonPhase();
        // New moon 2000 January 6 18:14 UTC, full moon 2000 January 21 04:40 UTC.
        assertEquals(Math.PI, moonPhase.getPhaseAngle(new StarDate("2000 January 6.76")), 0.05);
        double full = moonPhase.getPhaseAngle(new StarDate("2000 January 21.19"));
        // A full moon may come out near 2π instead of 0, so the distance to 0 is measured both
        // ways round: 6.25 counts as about 0.033.
        assertEquals(0, Math.min(full, 2 * Math.PI - full), 0.05);
    }

    @Test
    public void phaseAngleMatchesTheLowPrecisionFormulasWorkedExample() {
        // Meeus, Astronomical Algorithms, chapter 48: 1992 April 12, 0h gives i = 68.88 degrees.
        assertEquals(Math.toRadians(68.88), new MoonPhase().getPhaseAngle(new StarDate("1992 April 12")), 0.001);
    }
}
