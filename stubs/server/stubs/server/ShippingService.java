// Stands in for the shipping-cost and waybill-tracking service: domestic and international cost,
// waybill tracking in the "rajaongkir" form and in the JNE form. Answers are built from the request
// and the tables below. Run: java stubs/server/stubs/server/ShippingService.java 8730
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShippingService {

    /** City id: name, province, zone (west to east). The ids are those of the app's city data. */
    private static final Map<String, String[]> CITIES = table("256:Malang:Jawa Timur:3,444:Surabaya:Jawa Timur:3,"
            + "152:Jakarta Pusat:DKI Jakarta:1,23:Bandung:Jawa Barat:1,501:Yogyakarta:DI Yogyakarta:2,"
            + "114:Denpasar:Bali:4,278:Medan:Sumatera Utara:0,254:Makassar:Sulawesi Selatan:5");
    /** Subdistrict id: city id, name. */
    private static final Map<String, String[]> SUBDISTRICTS = table("3578:256:Lowokwaru,3576:256:Klojen,"
            + "3574:256:Blimbing,6131:444:Gubeng,6143:444:Tegalsari,2103:152:Gambir,2109:152:Menteng,337:23:Coblong,"
            + "341:23:Sukajadi,6990:501:Gondokusuman,1576:114:Denpasar Selatan,3895:278:Medan Baru,3530:254:Panakkukang");
    /** Country id: name, zone. */
    private static final Map<String, String[]> COUNTRIES = table("108:Malaysia:1,158:Singapore:1,92:Japan:3,"
            + "11:Australia:3,175:Saudi Arabia:4,210:United States:5");

    /** Domestic services: description, percent of the courier's price per kg, etd. */
    private static final Map<String, String[]> SERVICES = table("REG:Layanan Reguler:100:2-3,"
            + "OKE:Ongkos Kirim Ekonomis:90:3-4,YES:Yakin Esok Sampai:180:1,ONS:Over Night Service:175:1,"
            + "ECO:Economy Service:85:3-5,CARGO:Kargo Darat:60:4-7");
    /** Domestic couriers: code, name, price per kg, services split by "/". */
    private static final Map<String, String[]> RATES = table("alfa:Alfa Trex:9000:REG,anteraja:AnterAja:9500:REG/ONS,"
            + "dakota:Dakota Cargo:10000:CARGO,dse:21 Express:9000:ECO/ONS,exaq:Exaq Express:9000:REG,"
            + "first:First Logistics:10000:REG,ide:ID Express:8500:REG,idl:IDL Cargo:11000:CARGO,"
            + "jet:JET Express:9500:ECO/REG,jne:Jalur Nugraha Ekakurir (JNE):10000:OKE/REG/YES,"
            + "jnt:J&T Express:10000:REG,lion:Lion Parcel:9500:REG/ONS,ncs:Nusantara Card Semesta (NCS):9500:REG/ONS,"
            + "ninja:Ninja Xpress:9500:REG,nss:Nusantara Surya Sakti Express:9000:REG,"
            + "pcp:Priority Cargo and Package (PCP):9000:REG/ONS,pop:POPAKET:9500:REG,pos:POS Indonesia (POS):9000:REG/ONS,"
            + "rcl:Red Carpet Logistics:8500:REG,rex:Royal Express Asia (REX):10000:REG,rpx:RPX Holding (RPX):9500:REG/ONS,"
            + "sap:SAP Express:9000:REG/ONS,siap:SiAP Ekspres:9000:REG,sicepat:SiCepat Express:9500:REG/YES,"
            + "slis:Solusi Ekspres (SLIS):9000:REG,sentral:Sentral Cargo:12000:CARGO,"
            + "tiki:Citra Van Titipan Kilat (TIKI):10000:ECO/REG/ONS,trawlbens:Trawlbens:9000:REG,"
            + "wahana:Wahana Prestasi Logistik:8000:REG,zona:Zona Express:9000:REG");
    /** International couriers: code, name, services "service/base price/price per kg/etd" split by ";". */
    private static final Map<String, String[]> INTERNATIONAL = table("pos:POS Indonesia (POS):"
            + "Paket Pos Biasa/120000/60000/14-30;EMS/250000/95000/5-8,tiki:Citra Van Titipan Kilat (TIKI):"
            + "Documents/150000/80000/5-7;Parcel/180000/90000/5-7,jne:Jalur Nugraha Ekakurir (JNE):INTL/200000/85000/4-7,"
            + "slis:Solusi Ekspres (SLIS):Regular/160000/70000/7-10,expedito:Expedito:Express/230000/100000/3-5");
    /**
     * Shipments: courier, waybill, service, shipper, shipper city, receiver, receiver city, who signed
     * for it (empty while in transit), steps "date|time|description|city" oldest first.
     */
    private static final String[][] SHIPMENTS = {
            {"jne", "8825112045716759", "REG", "Rina Wulandari", "MALANG", "Budi Santoso", "JAKARTA PUSAT", "BUDI SANTOSO",
                    "2024-05-02|09:12|SHIPMENT RECEIVED BY JNE COUNTER OFFICER AT [MALANG]|MALANG;"
                            + "2024-05-03|18:05|RECEIVED AT WAREHOUSE [JAKARTA]|JAKARTA;"
                            + "2024-05-04|10:15|DELIVERED TO [BUDI SANTOSO - JAKARTA PUSAT]|JAKARTA PUSAT"},
            {"jne", "8825112045716760", "OKE", "Dewi Lestari", "SURABAYA", "Andi Pratama", "BANDUNG", "",
                    "2024-05-06|13:30|SHIPMENT RECEIVED BY JNE COUNTER OFFICER AT [SURABAYA]|SURABAYA;"
                            + "2024-05-07|02:10|DEPARTED FROM TRANSIT [SURABAYA]|SURABAYA"},
            {"tiki", "030028471234", "REG", "Hendra Wijaya", "YOGYAKARTA", "Siti Aminah", "DENPASAR", "",
                    "2024-05-05|11:00|Paket diterima di [YOGYAKARTA]|YOGYAKARTA;"
                            + "2024-05-06|08:45|Paket dalam perjalanan ke [DENPASAR]|SURABAYA"},
    };

    private final HttpServer server;

    private ShippingService(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        ShippingService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8730);
        System.out.println("Shipping service on http://127.0.0.1:" + service.port());
    }

    /** Listens on 127.0.0.1 at the port (0 picks a free one). */
    public static ShippingService start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Only these four paths answer, and any HTTP method reaches handle; no header or query
        // string is read, only the form body, so the stub never refuses a request for its method
        // or for a missing key.
        for (String path : new String[]{"/cost", "/v2/internationalCost", "/waybill", "/jne/tracking"}) {
            server.createContext(path, ShippingService::handle);
        }
        server.start();
        return new ShippingService(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A refused request gets HTTP 400 and the rajaongkir status 400 with the reason. */
    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getHttpContext().getPath();
            body = path.equals("/waybill") ? waybill(form)
                    : path.equals("/jne/tracking") ? jneTracking(form) : cost(form, path.startsWith("/v2"));
        } catch (IllegalArgumentException e) {
            code = 400;
            body = obj("rajaongkir", obj("status", obj("code", 400, "description", e.getMessage())));
        }
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Prices grow with the weight in whole kg and by half for each zone: the zone distance between
     * the places at home, the country's zone abroad (where a service also has a base price).
     */
    private static Object cost(Map<String, String> form, boolean international) {
        String[] origin = international ? get(CITIES, param(form, "origin"), "origin") : place(form, "origin");
        String[] destination = international ? get(COUNTRIES, param(form, "destination"), "destination")
                : place(form, "destination");
        double grams = Double.parseDouble(param(form, "weight"));
        int kg = Math.max(1, (int) Math.ceil(grams / 1000));
        int zones = international ? Integer.parseInt(destination[2])
                : Math.abs(Integer.parseInt(origin[3]) - Integer.parseInt(destination[3]));
        List<Object> results = new ArrayList<>();
        for (String courier : param(form, "courier").split(":")) {
            String[] row = get(international ? INTERNATIONAL : RATES, courier.toLowerCase(), "courier");
            List<Object> costs = new ArrayList<>();
            for (String service : international ? row[2].split(";") : row[3].split("/")) {
                String[] s = international ? service.split("/") : SERVICES.get(service);
                // Prices are computed from the tables here, not quoted by couriers: jne REG for
                // 1500 g from Malang (zone 3) to Jakarta Pusat (zone 1) bills 2 kg over 2 zones,
                // so 2 * 10000 * 100 * 4 / 200 = 40000.
                long value = international ? (Long.parseLong(s[1]) + kg * Long.parseLong(s[2])) * (2 + zones) / 2
                        : kg * Long.parseLong(row[2]) * Integer.parseInt(s[2]) * (2 + zones) / 200;
                costs.add(international ? obj("service", s[0], "currency", "IDR", "cost", value, "etd", s[3])
                        : obj("service", s[0], "description", s[1], "cost", List.of(obj("value", value, "etd", s[3], "note", ""))));
            }
            results.add(obj("code", row[0], "name", row[1], "costs", costs));
        }
        Map<String, Object> query = new LinkedHashMap<>(form);
        query.put("weight", Math.round(grams));
        return obj("rajaongkir", obj("query", query, "status", obj("code", 200, "description", "OK"),
                "origin_details", international ? obj("city_id", origin[0], "city_name", origin[1]) : details(origin),
                "destination_details", international ? obj("country_id", destination[0], "country_name", destination[1])
                        : details(destination),
                "results", results));
    }

    private static Object waybill(Map<String, String> form) {
        String[] courier = get(RATES, param(form, "courier").toLowerCase(), "courier");
        // Only the three waybills in SHIPMENTS can be found; any other number, even a real one, is
        // refused with a 400 here.
        String[] s = shipment(courier[0], param(form, "waybill"));
        if (s == null) {
            throw new IllegalArgumentException("Invalid waybill. Nomor resi yang Anda masukkan tidak valid.");
        }
        List<String[]> steps = steps(s);
        String[] first = steps.get(0), last = steps.get(steps.size() - 1);
        boolean delivered = !s[7].isEmpty();
        String status = delivered ? "DELIVERED" : "ON PROCESS";
        List<Object> manifest = new ArrayList<>();
        for (int i = steps.size() - 1; i >= 0; i--) {
            String[] step = steps.get(i);
            manifest.add(obj("manifest_code", String.valueOf(i + 1), "manifest_description", step[2],
                    "manifest_date", step[0], "manifest_time", step[1], "city_name", step[3]));
        }
        return obj("rajaongkir", obj("query", form, "status", obj("code", 200, "description", "OK"),
                "result", obj("delivered", delivered,
                        "summary", obj("courier_code", courier[0], "courier_name", courier[1], "waybill_number", s[1],
                                "service_code", s[2], "waybill_date", first[0], "shipper_name", s[3],
                                "receiver_name", s[5], "origin", s[4], "destination", s[6], "status", status),
                        "details", obj("waybill_number", s[1], "waybill_date", first[0], "waybill_time", first[1],
                                "origin", s[4], "destination", s[6], "shippper_name", s[3], "shipper_city", s[4],
                                "receiver_name", s[5], "receiver_city", s[6]),
                        "delivery_status", obj("status", status, "pod_receiver", s[7],
                                "pod_date", delivered ? last[0] : "", "pod_time", delivered ? last[1] : ""),
                        "manifest", manifest)));
    }

    /** The JNE form: the waybill comes Base64-encoded in "height"; status 0 when found, 1 when not. */
    private static Object jneTracking(Map<String, String> form) {
        // The same three shipments back this path, so any other number gives status 1 instead of a
        // tracking history.
        String[] s = shipment("jne", new String(Base64.getDecoder().decode(param(form, "height")), StandardCharsets.UTF_8));
        if (s == null) {
            return obj("status", 1, "message", "Cnote No. Not Found.");
        }
        List<String[]> steps = steps(s);
        String date = steps.get(0)[0] + " " + steps.get(0)[1];
        List<Object> history = new ArrayList<>();
        for (int i = steps.size() - 1; i >= 0; i--) {
            history.add(obj("date", steps.get(i)[0] + " " + steps.get(i)[1], "desc", steps.get(i)[2]));
        }
        return obj("status", 0, "result", obj(
                "cnote", obj("cnote_no", s[1], "cnote_date", date, "cnote_services_code", s[2],
                        "pod_status", s[7].isEmpty() ? "ON PROCESS" : "DELIVERED", "cnote_receiver_name", s[5]),
                "detail", List.of(obj("cnote_no", s[1], "cnote_date", date, "cnote_origin", s[4],
                        "cnote_destination", s[6], "cnote_shipper_name", s[3], "cnote_shipper_city", s[4],
                        "cnote_receiver_name", s[5], "cnote_receiver_city", s[6])),
                "history", history));
    }

    /** A city "id, name, province, zone", or a subdistrict "id, name, province, zone, city id, city". */
    private static String[] place(Map<String, String> form, String key) {
        if (!"subdistrict".equals(form.get(key + "Type"))) {
            return get(CITIES, param(form, key), key);
        }
        String[] sub = get(SUBDISTRICTS, param(form, key), key);
        String[] city = CITIES.get(sub[1]);
        return new String[]{sub[0], sub[2], city[2], city[3], city[0], city[1]};
    }

    private static Object details(String[] p) {
        return p.length == 4 ? obj("city_id", p[0], "province", p[2], "type", "Kota", "city_name", p[1])
                : obj("subdistrict_id", p[0], "province", p[2], "city_id", p[4], "city", p[5], "subdistrict_name", p[1]);
    }

    private static String[] shipment(String courier, String waybill) {
        for (String[] s : SHIPMENTS) {
            if (s[0].equals(courier) && s[1].equals(waybill.trim())) {
                return s;
            }
        }
        return null;
    }

    private static List<String[]> steps(String[] shipment) {
        List<String[]> steps = new ArrayList<>();
        for (String step : shipment[8].split(";")) {
            steps.add(step.split("\\|"));
        }
        return steps;
    }

    private static String[] get(Map<String, String[]> table, String id, String what) {
        if (table.get(id) == null) {
            throw new IllegalArgumentException("Invalid " + what + ": " + id);
        }
        return table.get(id);
    }

    private static String param(Map<String, String> form, String key) {
        if (form.get(key) == null) {
            throw new IllegalArgumentException("Missing " + key);
        }
        return form.get(key);
    }

    private static Map<String, String[]> table(String rows) {
        Map<String, String[]> table = new HashMap<>();
        for (String row : rows.split(",")) {
            table.put(row.split(":")[0], row.split(":"));
        }
        return table;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map || value instanceof List) {
            boolean map = value instanceof Map;
            for (Object item : map ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
                out.append(out.length() > 0 ? "," : "");
                out.append(map ? json(((Map.Entry<?, ?>) item).getKey()) + ":" + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
            }
            return map ? "{" + out + "}" : "[" + out + "]";
        }
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        for (char c : ((String) value).toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "\"" + out + "\"";
    }
}
