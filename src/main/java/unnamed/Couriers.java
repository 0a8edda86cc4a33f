package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Courier codes of the domestic cost check, in the order of its courier list, without "all".
 */
public class Couriers {

    public static final List<String> CODES = Collections.unmodifiableList(Arrays.asList(
            "alfa", "anteraja", "dakota", "dse", "exaq", "first", "ide", "idl", "jet", "jne",
            "jnt", "lion", "ncs", "ninja", "nss", "pcp", "pop", "pos", "rcl", "rex", "rpx", "sap",
            "siap", "sicepat", "slis", "sentral", "tiki", "trawlbens", "wahana", "zona"));
}
