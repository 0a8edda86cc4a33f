package unnamed;

/**
 * Addresses of the shipping service. All come from one base address, the system property
 * "ongkir.api.base", so the app and its tests can point at a service on this machine.
 */
public class ApiConfig {

    public static final String baseUrl = System.getProperty("ongkir.api.base", "http://127.0.0.1:8730");

    /** Domestic cost: origin, originType, destination, destinationType, weight (grams), courier. */
    public static final String costUrl = baseUrl + "/cost";

    /** International cost: origin (city id), destination (country id), weight (grams), courier. */
    public static final String internationalCostUrl = baseUrl + "/v2/internationalCost";

    /** Waybill tracking: waybill, courier. */
    public static final String waybillUrl = baseUrl + "/waybill";

    /** JNE tracking: userType, view, height (the encoded waybill). */
    public static final String jneUrl = baseUrl + "/jne/tracking";

    /** When set, "jne" waybills are tracked through jneUrl instead of waybillUrl. */
    public static boolean useJneApi = true;
}
