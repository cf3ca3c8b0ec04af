/*
 * City table of the local weather stand-in: a stand-in for the AccuWeather API v1 and the
 * place-autocomplete service, for runs and tests on this machine (see WeatherStubServer).
 */
package weatherstub;

import java.time.ZoneId;

final class Cities {

    static final class City {
        final String key, name, countryId, country;
        final double lat, lon;
        final ZoneId zone;

        City(String key, Object[] row) {
            this.key = key;
            name = (String) row[0];
            countryId = (String) row[1];
            country = (String) row[2];
            lat = (Double) row[3];
            lon = (Double) row[4];
            zone = ZoneId.of((String) row[5]);
        }
    }

    /** Name, country id, country, latitude, longitude, IANA zone; the key is derived from the index. */
    private static final Object[][] TABLE = {
        {"Paris", "FR", "France", 48.8566, 2.3522, "Europe/Paris"},
        {"London", "GB", "United Kingdom", 51.5074, -0.1278, "Europe/London"},
        {"New York", "US", "United States", 40.7128, -74.0060, "America/New_York"},
        {"Tokyo", "JP", "Japan", 35.6762, 139.6503, "Asia/Tokyo"},
        {"Sydney", "AU", "Australia", -33.8688, 151.2093, "Australia/Sydney"},
        {"Buenos Aires", "AR", "Argentina", -34.6037, -58.3816, "America/Argentina/Buenos_Aires"},
        {"Cape Town", "ZA", "South Africa", -33.9249, 18.4241, "Africa/Johannesburg"},
        {"Mumbai", "IN", "India", 19.0760, 72.8777, "Asia/Kolkata"},
        {"Cairo", "EG", "Egypt", 30.0444, 31.2357, "Africa/Cairo"},
        {"Moscow", "RU", "Russia", 55.7558, 37.6173, "Europe/Moscow"},
        {"São Paulo", "BR", "Brazil", -23.5505, -46.6333, "America/Sao_Paulo"},
        {"Los Angeles", "US", "United States", 34.0522, -118.2437, "America/Los_Angeles"},
        {"Mexico City", "MX", "Mexico", 19.4326, -99.1332, "America/Mexico_City"},
        {"Nairobi", "KE", "Kenya", -1.2921, 36.8219, "Africa/Nairobi"},
        {"Singapore", "SG", "Singapore", 1.3521, 103.8198, "Asia/Singapore"},
        {"Auckland", "NZ", "New Zealand", -36.8485, 174.7633, "Pacific/Auckland"},
        {"Toronto", "CA", "Canada", 43.6532, -79.3832, "America/Toronto"},
        {"Berlin", "DE", "Germany", 52.5200, 13.4050, "Europe/Berlin"},
        {"Madrid", "ES", "Spain", 40.4168, -3.7038, "Europe/Madrid"},
        {"Rome", "IT", "Italy", 41.9028, 12.4964, "Europe/Rome"},
        {"Lima", "PE", "Peru", -12.0464, -77.0428, "America/Lima"},
        {"Jakarta", "ID", "Indonesia", -6.2088, 106.8456, "Asia/Jakarta"},
        {"Seoul", "KR", "South Korea", 37.5665, 126.9780, "Asia/Seoul"},
        {"Dubai", "AE", "United Arab Emirates", 25.2048, 55.2708, "Asia/Dubai"},
        {"Chicago", "US", "United States", 41.8781, -87.6298, "America/Chicago"},
        {"Pune", "IN", "India", 18.5204, 73.8567, "Asia/Kolkata"},
        {"Paramaribo", "SR", "Suriname", 5.8520, -55.2038, "America/Paramaribo"},
        {"Panama City", "PA", "Panama", 8.9824, -79.5199, "America/Panama"},
        {"Palermo", "IT", "Italy", 38.1157, 13.3615, "Europe/Rome"},
        {"Perth", "AU", "Australia", -31.9505, 115.8605, "Australia/Perth"},
        {"Honolulu", "US", "United States", 21.3069, -157.8583, "Pacific/Honolulu"},
        {"Reykjavik", "IS", "Iceland", 64.1466, -21.9426, "Atlantic/Reykjavik"},
        {"Kathmandu", "NP", "Nepal", 27.7172, 85.3240, "Asia/Kathmandu"},
    };

    static final City[] ALL = new City[TABLE.length];

    static {
        for (int i = 0; i < TABLE.length; i++) {
            // Keys are 1001 plus the row index, so inserting or moving a row changes every later
            // key; they bear no relation to AccuWeather's own location keys.
            ALL[i] = new City(String.valueOf(1001 + i), TABLE[i]);
        }
    }

    /**
     * Only the table's cities exist: any other key gives null, which the server answers with 404.
     */
    static City byKey(String key) {
        for (City c : ALL) {
            if (c.key.equals(key)) {
                return c;
            }
        }
        return null;
    }

    private Cities() {
    }
}
