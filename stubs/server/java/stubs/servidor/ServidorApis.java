/*
 * Sustituto de los dos servidores con los que habla la aplicacion: la API publica de datos de
 * contrataciones (/datos/api/v2) y la API proxy de la propia aplicacion (/proxy/api). Los
 * verdaderos no se pueden alcanzar desde aqui, asi que este servidor HTTP pequeno (JDK httpserver
 * + Gson) atiende en 127.0.0.1:8181, las direcciones de Parametro. Cada respuesta se calcula con
 * los datos de datos-api.json y con la peticion: tokens de acceso, cabeceras Basic, filtros,
 * offset/limit, busquedas y 404 de lo desconocido; los dispositivos y las suscripciones se guardan
 * en memoria mientras corre la JVM. Lo usan las pruebas y el arranque de la aplicacion aqui.
 */
package stubs.servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class ServidorApis {

    public static final int PUERTO = 8181;
    static final String DATOS = "/datos/api/v2";
    static final String PROXY = "/proxy/api";
    /** Los mismos valores que Parametro.REQUEST_TOKEN y Parametro.CODIGO_APLICACION. */
    static final String CLAVE_TOKEN = "solicitud-sicp-beta";
    static final String CODIGO_APLICACION = "sicp-android-beta";
    static final int LIMITE_POR_DEFECTO = 10;

    private static HttpServer servidor;
    private static JsonObject datos;
    /** Licitaciones de la mas nueva a la mas vieja por fecha de publicacion. */
    private static List<JsonObject> licitaciones;

    private static final Set<String> tokens = new HashSet<>();
    /** mail -> registration id del dispositivo dado de alta. */
    private static final Map<String, String> dispositivos = new HashMap<>();
    private static final Map<String, List<Integer>> grupos = new HashMap<>();
    private static final Map<String, Set<String>> suscripciones = new HashMap<>();
    private static final Map<String, Integer> forzados = new LinkedHashMap<>();

    private ServidorApis() {
    }

    /** Carga los datos la primera vez y levanta el servidor si no esta corriendo. */
    public static synchronized void iniciar() {
        if (datos == null) {
            cargarDatos();
        }
        if (servidor != null) {
            return;
        }
        // Otra JVM de pruebas de esta maquina puede tener el puerto: se espera a que lo suelte.
        long limite = System.currentTimeMillis() + 120000;
        while (servidor == null) {
            try {
                servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", PUERTO), 0);
            } catch (IOException e) {
                if (System.currentTimeMillis() > limite) {
                    throw new IllegalStateException("no se pudo abrir el puerto " + PUERTO, e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IllegalStateException(ie);
                }
            }
        }
        servidor.createContext("/", ServidorApis::atender);
        servidor.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "servidor-apis");
            t.setDaemon(true);
            return t;
        }));
        servidor.start();
    }

    /** Baja el servidor (las llamadas fallan por red); lo guardado en memoria se conserva. */
    public static synchronized void detener() {
        if (servidor != null) {
            servidor.stop(0);
            servidor = null;
        }
    }

    /**
     * Desde ahora, toda peticion cuya ruta empiece con pathPrefix (completa, "/proxy/api/capacitaciones",
     * o relativa a su API, "/capacitaciones") recibe ese estado sin mas.
     */
    public static synchronized void forzarEstado(String pathPrefix, int status) {
        forzados.put(pathPrefix, status);
    }

    /** Quita los estados forzados. */
    public static synchronized void limpiar() {
        forzados.clear();
    }

    /** Grupos de eventos a los que se suscribio el dispositivo de ese mail (vacia si ninguno). */
    public static synchronized List<Integer> gruposSuscritos(String mail) {
        List<Integer> lista = grupos.get(mail);
        return lista == null ? Collections.<Integer>emptyList() : new ArrayList<>(lista);
    }

    /** Ids de las licitaciones a las que esta suscrito ese mail. */
    public static synchronized Set<String> licitacionesSuscritas(String mail) {
        Set<String> ids = suscripciones.get(mail);
        return ids == null ? Collections.<String>emptySet() : new LinkedHashSet<>(ids);
    }

    /** El registration id con el que se dio de alta ese mail, o null. */
    public static synchronized String registrationId(String mail) {
        return dispositivos.get(mail);
    }

    private static void cargarDatos() {
        InputStream in = ServidorApis.class.getResourceAsStream("/datos-api.json");
        if (in == null) {
            throw new IllegalStateException("falta datos-api.json en el classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            datos = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        licitaciones = new ArrayList<>();
        for (JsonElement e : datos.getAsJsonArray("licitaciones")) {
            licitaciones.add(e.getAsJsonObject());
        }
        Collections.sort(licitaciones, (a, b) -> {
            int c = texto(b, "fecha_publicacion").compareTo(texto(a, "fecha_publicacion"));
            return c != 0 ? c : texto(b, "id").compareTo(texto(a, "id"));
        });
    }

    /** Una respuesta: estado y cuerpo (JSON, HTML o nada). */
    private static final class Respuesta {
        final int estado;
        final String cuerpo;
        final String tipo;

        Respuesta(int estado, String cuerpo, String tipo) {
            this.estado = estado;
            this.cuerpo = cuerpo;
            this.tipo = tipo;
        }
    }

    private static Respuesta json(JsonElement cuerpo) {
        return new Respuesta(200, cuerpo.toString(), "application/json; charset=UTF-8");
    }

    private static Respuesta estado(int estado) {
        JsonObject error = new JsonObject();
        error.addProperty("status", estado);
        return new Respuesta(estado, error.toString(), "application/json; charset=UTF-8");
    }

    private static void atender(HttpExchange ex) throws IOException {
        Respuesta r;
        try {
            r = responder(ex);
        } catch (NumberFormatException | JsonParseException | IllegalStateException e) {
            r = estado(400);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = estado(500);
        }
        byte[] bytes = r.cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.tipo);
        ex.sendResponseHeaders(r.estado, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static Respuesta responder(HttpExchange ex) throws IOException {
        String ruta = ex.getRequestURI().getRawPath();
        String metodo = ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> query = parametros(ex.getRequestURI().getRawQuery());
        byte[] cuerpo = leer(ex.getRequestBody());
        synchronized (ServidorApis.class) {
            String api = ruta.startsWith(DATOS) ? DATOS : ruta.startsWith(PROXY) ? PROXY : "";
            String relativa = ruta.substring(api.length());
            for (Map.Entry<String, Integer> f : forzados.entrySet()) {
                if (ruta.startsWith(f.getKey()) || (!api.isEmpty() && relativa.startsWith(f.getKey()))) {
                    return estado(f.getValue());
                }
            }
            List<String> partes = new ArrayList<>();
            for (String p : relativa.split("/")) {
                if (!p.isEmpty()) {
                    partes.add(URLDecoder.decode(p, StandardCharsets.UTF_8));
                }
            }
            if (api.equals(DATOS)) {
                return datos(metodo, partes, auth, query);
            }
            if (api.equals(PROXY)) {
                return proxy(metodo, partes, auth, query, new String(cuerpo, StandardCharsets.UTF_8));
            }
            if (metodo.equals("GET") && (ruta.equals("/portal") || ruta.equals("/portal/ayuda"))) {
                String titulo = ruta.endsWith("ayuda") ? "Ayuda" : "Portal de contrataciones";
                return new Respuesta(200, "<html><head><meta charset=\"utf-8\"><title>" + titulo + "</title></head><body><h1>"
                        + titulo + "</h1><p>P&aacute;gina de prueba del servidor sustituto.</p></body></html>",
                        "text/html; charset=UTF-8");
            }
            return estado(404);
        }
    }

    // ---- API de datos ----

    private static Respuesta datos(String metodo, List<String> p, String auth, Map<String, String> q) {
        if (metodo.equals("POST") && p.equals(Arrays.asList("oauth", "token"))) {
            if (!("Basic " + CLAVE_TOKEN).equals(auth)) {
                return estado(401);
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            return json(o);
        }
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            return estado(401);
        }
        if (!metodo.equals("GET") || p.isEmpty()) {
            return estado(404);
        }
        String recurso = p.get(0);
        if (p.size() == 1) {
            switch (recurso) {
                case "licitaciones":
                    return buscarLicitaciones(q);
                case "categorias":
                case "etapas":
                case "entidades":
                    return json(datos.get(recurso));
                case "tipos-fecha":
                case "tipos-procedimiento":
                case "items-nivel4":
                    return json(datos.get(recurso.replace('-', '_')));
                default:
                    return estado(404);
            }
        }
        if (recurso.equals("licitaciones") && p.size() == 2) {
            JsonObject l = buscar(licitaciones, "id", p.get(1));
            return l == null ? estado(404) : json(graph(l));
        }
        if (recurso.equals("adjudicaciones") && p.size() == 2) {
            JsonObject l = buscar(licitaciones, "slug", p.get(1));
            if (l == null) {
                return estado(404);
            }
            JsonArray filas = datos.getAsJsonObject("adjudicaciones").getAsJsonArray(p.get(1));
            return json(listado(l, filas == null ? new JsonArray() : filas));
        }
        if (recurso.equals("convocatorias") && p.size() >= 3) {
            JsonObject l = buscar(licitaciones, "convocatoria", p.get(1));
            if (l == null) {
                return estado(404);
            }
            JsonObject conv = datos.getAsJsonObject("convocatorias").getAsJsonObject(p.get(1));
            JsonArray lotes = conv != null && conv.has("lotes") ? conv.getAsJsonArray("lotes") : new JsonArray();
            if (p.size() == 3 && p.get(2).equals("lotes")) {
                JsonArray filas = new JsonArray();
                for (JsonElement lote : lotes) {
                    filas.add(sin(lote.getAsJsonObject(), "items"));
                }
                return json(listado(l, filas));
            }
            if (p.size() == 3 && p.get(2).equals("items")) {
                return json(listado(l, items(conv)));
            }
            if (p.size() == 5 && p.get(2).equals("lotes") && p.get(4).equals("items")) {
                for (JsonElement e : lotes) {
                    JsonObject lote = e.getAsJsonObject();
                    if (texto(lote, "id").equals(p.get(3)) || texto(lote, "numero").equals(p.get(3))) {
                        return json(listado(l, lote.getAsJsonArray("items")));
                    }
                }
            }
        }
        return estado(404);
    }

    private static Respuesta buscarLicitaciones(Map<String, String> q) {
        Set<String> convocantes = lista(q.get("convocantes"));
        for (String c : convocantes) {
            if (buscar(datos.getAsJsonArray("entidades"), "codigo", c) == null) {
                return estado(404);
            }
        }
        Set<String> categorias = lista(q.get("categorias"));
        Set<String> etapas = lista(q.get("etapas"));
        Set<String> tipos = lista(q.get("tipos_procedimiento"));
        Set<String> items = lista(q.get("items"));
        String campoFecha = vacio(q.get("tipo_fecha")) ? "fecha_publicacion" : q.get("tipo_fecha");
        String desde = q.get("fecha_desde");
        String hasta = q.get("fecha_hasta");
        List<JsonObject> hallados = new ArrayList<>();
        for (JsonObject l : licitaciones) {
            String fecha = texto(l, campoFecha);
            fecha = fecha.length() > 10 ? fecha.substring(0, 10) : fecha;
            if (coincide(convocantes, texto(l.getAsJsonObject("convocante"), "codigo"))
                    && coincide(categorias, texto(l.getAsJsonObject("categoria"), "codigo"))
                    && coincide(etapas, texto(l.getAsJsonObject("etapa"), "codigo"))
                    && coincide(tipos, texto(l.getAsJsonObject("tipo_procedimiento"), "codigo"))
                    && (vacio(desde) || (!fecha.isEmpty() && fecha.compareTo(desde) >= 0))
                    && (vacio(hasta) || (!fecha.isEmpty() && fecha.compareTo(hasta) <= 0))
                    && (items.isEmpty() || tieneItem(l, items))) {
                hallados.add(l);
            }
        }
        JsonArray graph = new JsonArray();
        for (JsonObject l : pagina(hallados, q)) {
            graph.add(l);
        }
        JsonObject o = new JsonObject();
        o.add("@graph", graph);
        return json(o);
    }

    private static boolean tieneItem(JsonObject licitacion, Set<String> codigos) {
        JsonObject conv = datos.getAsJsonObject("convocatorias").getAsJsonObject(texto(licitacion, "convocatoria"));
        for (JsonElement item : items(conv)) {
            for (String codigo : codigos) {
                if (texto(item.getAsJsonObject(), "producto_codigo").startsWith(codigo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Items de una convocatoria: los suyos y los de cada lote. */
    private static JsonArray items(JsonObject conv) {
        JsonArray todos = new JsonArray();
        if (conv == null) {
            return todos;
        }
        if (conv.has("items")) {
            todos.addAll(conv.getAsJsonArray("items"));
        }
        if (conv.has("lotes")) {
            for (JsonElement lote : conv.getAsJsonArray("lotes")) {
                todos.addAll(lote.getAsJsonObject().getAsJsonArray("items"));
            }
        }
        return todos;
    }

    private static JsonObject graph(JsonElement uno) {
        JsonArray graph = new JsonArray();
        graph.add(uno);
        JsonObject o = new JsonObject();
        o.add("@graph", graph);
        return o;
    }

    /** {"@graph":[{datos de la licitacion, "list":[...], "pagination":{"total_items":n}}]} */
    private static JsonObject listado(JsonObject licitacion, JsonArray filas) {
        JsonObject conv = new JsonObject();
        for (String k : new String[]{"convocante", "categoria", "tipo_procedimiento", "estado"}) {
            conv.add(k, licitacion.get(k));
        }
        conv.add("list", filas);
        conv.add("pagination", paginacion(filas.size()));
        return graph(conv);
    }

    // ---- API proxy ----

    private static Respuesta proxy(String metodo, List<String> p, String auth, Map<String, String> q, String cuerpo) {
        String[] credencial = basic(auth);
        if (metodo.equals("POST") && p.equals(Collections.singletonList("dispositivos"))) {
            if (credencial == null || !credencial[1].equals(CODIGO_APLICACION)) {
                return estado(401);
            }
            JsonObject d = new JsonParser().parse(cuerpo).getAsJsonObject();
            if (vacio(texto(d, "mail")) || vacio(texto(d, "registration_id"))) {
                return estado(400);
            }
            dispositivos.put(texto(d, "mail"), texto(d, "registration_id"));
            return json(d);
        }
        if (credencial == null || !credencial[1].equals(dispositivos.get(credencial[0]))) {
            return estado(401);
        }
        String mail = credencial[0];
        if (metodo.equals("POST") && p.equals(Arrays.asList("suscripciones", "eventos"))) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement g : new JsonParser().parse(cuerpo).getAsJsonArray()) {
                ids.add(g.getAsJsonObject().get("id").getAsInt());
            }
            grupos.put(mail, ids);
            return json(new JsonParser().parse(cuerpo));
        }
        if (p.size() >= 2 && p.get(0).equals("suscripciones") && p.get(1).equals("licitaciones")) {
            String id = metodo.equals("POST") && p.size() == 2 ? parametros(cuerpo).get("id")
                    : metodo.equals("DELETE") && p.size() == 3 ? p.get(2) : null;
            if (id == null || buscar(licitaciones, "id", id) == null) {
                return estado(404);
            }
            Set<String> ids = suscripciones.get(mail);
            if (ids == null) {
                ids = new LinkedHashSet<>();
                suscripciones.put(mail, ids);
            }
            if (metodo.equals("POST")) {
                ids.add(id);
            } else {
                ids.remove(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            return json(o);
        }
        if (!metodo.equals("GET")) {
            return estado(404);
        }
        if (p.equals(Collections.singletonList("capacitaciones"))) {
            JsonArray todas = datos.getAsJsonArray("capacitaciones");
            if (entero(q.get("offset"), 0) >= todas.size()) {
                return estado(404);
            }
            List<JsonElement> filas = new ArrayList<>();
            for (JsonElement c : todas) {
                filas.add(c);
            }
            return json(pagina(filas, todas.size(), q));
        }
        if (p.size() >= 2 && p.get(0).equals("proveedores")) {
            if (p.size() == 2) {
                JsonObject prov = buscar(datos.getAsJsonArray("proveedores"), "ruc", p.get(1));
                if (prov == null) {
                    return estado(404);
                }
                JsonObject o = new JsonObject();
                for (String k : new String[]{"slug", "ruc", "razon_social"}) {
                    o.add(k, prov.get(k));
                }
                return json(o);
            }
            JsonObject prov = buscar(datos.getAsJsonArray("proveedores"), "slug", p.get(1));
            if (prov == null || p.size() != 3 || !(p.get(2).equals("categorias") || p.get(2).equals("productos"))) {
                return estado(404);
            }
            String clave = p.get(2).equals("categorias") ? "categoria_codigo" : "producto_codigo";
            List<JsonElement> filas = new ArrayList<>();
            for (JsonElement codigo : prov.getAsJsonArray(p.get(2))) {
                JsonObject fila = new JsonObject();
                fila.add("proveedor_slug", prov.get("slug"));
                fila.add(clave, codigo);
                filas.add(fila);
            }
            return json(pagina(filas, filas.size(), q));
        }
        return estado(404);
    }

    /** {"list":[la pagina], "pagination":{"total_items":total}} */
    private static JsonObject pagina(List<JsonElement> filas, int total, Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : pagina(filas, q)) {
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("pagination", paginacion(total));
        return o;
    }

    /** Los elementos desde offset (0 si falta), a lo sumo limit (10 si falta). */
    private static <T> List<T> pagina(List<T> filas, Map<String, String> q) {
        int desde = Math.min(entero(q.get("offset"), 0), filas.size());
        int hasta = Math.min(desde + entero(q.get("limit"), LIMITE_POR_DEFECTO), filas.size());
        return filas.subList(desde, hasta);
    }

    private static JsonObject paginacion(int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total_items", total);
        return o;
    }

    // ---- utilidades ----

    /** {mail, clave} de "Basic base64(mail:clave)", o null. */
    private static String[] basic(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String claro;
        try {
            claro = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int dos = claro.indexOf(':');
        return dos < 0 ? null : new String[]{claro.substring(0, dos), claro.substring(dos + 1)};
    }

    private static JsonObject buscar(Iterable<? extends JsonElement> lista, String clave, String valor) {
        for (JsonElement e : lista) {
            if (texto(e.getAsJsonObject(), clave).equals(valor)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject sin(JsonObject o, String clave) {
        JsonObject copia = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().equals(clave)) {
                copia.add(e.getKey(), e.getValue());
            }
        }
        return copia;
    }

    private static String texto(JsonObject o, String clave) {
        JsonElement e = o == null ? null : o.get(clave);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean coincide(Set<String> aceptados, String valor) {
        return aceptados.isEmpty() || aceptados.contains(valor);
    }

    /** Valores separados por comas; vacia si no hay filtro. */
    private static Set<String> lista(String valor) {
        Set<String> s = new LinkedHashSet<>();
        if (valor != null) {
            for (String v : valor.split(",")) {
                if (!v.trim().isEmpty()) {
                    s.add(v.trim());
                }
            }
        }
        return s;
    }

    private static boolean vacio(String s) {
        return s == null || s.isEmpty();
    }

    private static int entero(String s, int porDefecto) {
        return vacio(s) ? porDefecto : Integer.parseInt(s.trim());
    }

    private static Map<String, String> parametros(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String par : raw.split("&")) {
            int igual = par.indexOf('=');
            String k = igual < 0 ? par : par.substring(0, igual);
            String v = igual < 0 ? "" : par.substring(igual + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] leer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
