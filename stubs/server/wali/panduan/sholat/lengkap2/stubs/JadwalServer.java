/*
 * Stand-in for the prayer-schedule server that FragmentSetting names, which cannot be reached here.
 * It answers GET <base>/jadwalsholat/<cityId>/<yyyy-MM-dd> with that city's schedule for that
 * date, worked out with adhan from the app's own city list.
 */
package wali.panduan.sholat.lengkap2.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import wali.panduan.sholat.lengkap2.data.GlobalVariable;

public class JadwalServer {

    private final HttpServer server;
    private final Map<String, JSONObject> cities = new HashMap<>();

    private JadwalServer(int port, File provinsiJson) throws Exception {
        JSONArray provinces = new JSONArray(new String(Files.readAllBytes(provinsiJson.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray kota = provinces.getJSONObject(i).getJSONArray("kota");
            for (int j = 0; j < kota.length(); j++) {
                cities.put(kota.getJSONObject(j).getString("kabkoKode"), kota.getJSONObject(j));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/jadwalsholat/", this::handle);
    }

    /**
     * Serves on 127.0.0.1 at port (0 takes any free one) until stop.
     */
    public static JadwalServer start(int port, File provinsiJson) throws Exception {
        JadwalServer s = new JadwalServer(port, provinsiJson);
        s.server.start();
        return s;
    }

    /**
     * The address to store under GlobalVariable.JADWAL_SERVER_KEY.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/jadwalsholat";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int status = 404;
        String body = "{\"error\":\"kota tidak dikenal\"}";
        JSONObject city = parts.length == 4 ? cities.get(parts[2]) : null;
        if (city != null) {
            try {
                String zone = city.getString("timeZone");
                SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                ymd.setTimeZone(TimeZone.getTimeZone(zone));
                ymd.setLenient(false);
                Date noon = ymd.parse(parts[3] + " 12:00");
                String[] times = GlobalVariable.jadwalUntuk(city.getDouble("lat"), city.getDouble("lon"), zone, noon).split(",");
                JSONObject jadwal = new JSONObject();
                for (int i = 0; i < GlobalVariable.getJadwalTask.KEYS.length; i++) {
                    jadwal.put(GlobalVariable.getJadwalTask.KEYS[i], times[i]);
                }
                body = new JSONObject().put("id", parts[2]).put("lokasi", city.getString("kabkoNama"))
                        .put("tanggal", parts[3]).put("jadwal", jadwal).toString();
                status = 200;
            } catch (ParseException e) {
                status = 400;
                body = "{\"error\":\"tanggal tidak sah\"}";
            } catch (Exception e) {
                status = 500;
                body = "{\"error\":\"" + e.getMessage() + "\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server on its own: args are the port (8099) and the city list (the app's asset).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File json = new File(args.length > 1 ? args[1] : "src/main/assets/provinsi.json");
        System.out.println("jadwal server at " + start(port, json).url());
    }
}
