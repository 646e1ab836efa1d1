package py.gov.dncp.sicp.android.beta.network;

import static org.junit.Assert.*;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.model.Dispositivo;
import py.gov.dncp.sicp.android.beta.model.GrupoEvento;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCapacitaciones;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCategoriasProveedor;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.model.JSONResponseProductosProveedor;
import py.gov.dncp.sicp.android.beta.model.Proveedor;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ProxyAPIService;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class NetworkAccessTest {

    private static final NetworkAccess na = NetworkAccess.getInstance(null);
    private static final ProxyAPIService proxy = na.getProxyService();

    /** Espera el callback en el hilo principal; un fallo se lanza. */
    private static <T> T pedir(Consumer<Callback> llamada) {
        Object[] r = new Object[1];
        llamada.accept(new Callback<T>() {
            public void success(T t, Response response) {
                r[0] = t;
            }

            public void failure(RetrofitError e) {
                r[0] = e;
            }
        });
        Prueba.esperar(() -> r[0] != null);
        if (r[0] instanceof RetrofitError) {
            throw (RetrofitError) r[0];
        }
        return (T) r[0];
    }

    private static int estado(Runnable llamada) {
        try {
            llamada.run();
            return 200;
        } catch (RetrofitError e) {
            return e.getResponse().getStatus();
        }
    }

    private static String basic(String cred) {
        return "Basic " + Base64.encodeToString(cred.getBytes(), Base64.NO_WRAP);
    }

    private static Map<String, String> query(String... par) {
        Map<String, String> q = new HashMap<>();
        for (int i = 0; i < par.length; i += 2) {
            q.put(par[i], par[i + 1]);
        }
        return q;
    }

    private static List<String> ids(String bearer, String... consulta) {
        JSONResponseContrataciones r = pedir(cb -> na.getService().getLicitaciones(bearer, query(consulta), cb));
        return r.getGraph().stream().map(g -> g.getId()).collect(Collectors.toList());
    }

    @Test
    public void licitacionesConTokenPaginasYFiltros() {
        ServidorApis.iniciar();
        String[] token = new String[1];
        na.getAccessToken(new CallbackProximo() {
            public void onError() {
                fail("sin token");
            }

            public void proximaEjecucion(String t) {
                token[0] = t;
            }
        });
        Prueba.esperar(() -> token[0] != null);
        String bearer = "Bearer " + token[0];

        assertEquals(Arrays.asList("300011", "300010", "300007"), ids(bearer, "offset", "0", "limit", "3"));
        assertEquals(Arrays.asList("300003", "300012"), ids(bearer, "offset", "10", "limit", "5"));
        assertEquals(Arrays.asList("300001", "300005"), ids(bearer, "convocantes", "101", "categorias", "1"));
        assertEquals(404, estado(() -> ids(bearer, "convocantes", "999")));
        assertEquals(401, estado(() -> ids(bearer + "x")));
    }

    @Test
    public void capacitacionesPorPaginasYProveedor() throws Exception {
        Prueba.registrado(RuntimeEnvironment.getApplication(), "reg-red");
        String auth = basic(Prueba.MAIL + ":reg-red");

        JSONResponseCapacitaciones p1 = pedir(cb -> proxy.getCapacitaciones(auth, "0", "10", cb));
        assertEquals(12, p1.getPaginacion().getTotalItems());
        JSONResponseCapacitaciones p2 = pedir(cb -> proxy.getCapacitaciones(auth, "10", "10", cb));
        assertEquals(Arrays.asList(10, 2), Arrays.asList(p1.getList().size(), p2.getList().size()));
        assertEquals(404, estado(() -> pedir(cb -> proxy.getCapacitaciones(auth, "20", "10", cb))));

        String slug = ((Proveedor) pedir(cb -> proxy.getProveedor(auth, "80067890", cb))).getSlug();
        JSONResponseCategoriasProveedor cats = pedir(cb -> proxy.getCategoriasPorProveedor(auth, query(), slug, cb));
        assertEquals("4", cats.getList().get(1).getCategoriaCodigo());
        JSONResponseProductosProveedor pag = pedir(cb -> proxy.getProductosPorProveedor(auth, query(), slug, cb));
        assertEquals(12, pag.getPaginacion().getTotalItems());
        JSONResponseProductosProveedor todos = pedir(cb -> proxy.getProductosPorProveedor(auth, query("limit", "12"), slug, cb));
        assertEquals(Arrays.asList(10, 12), Arrays.asList(pag.getList().size(), todos.getList().size()));
        assertEquals(404, estado(() -> pedir(cb -> proxy.getProveedor(auth, "11111111", cb))));
    }

    @Test
    public void registroConCodigoYEventos() {
        ServidorApis.iniciar();
        String mail = "red@example.com", reg = "reg-eventos";
        Dispositivo d = new Dispositivo();
        d.setMail(mail);
        d.setRegistrationId(reg);
        assertEquals(401, estado(() -> proxy.addUsuario(basic(mail + ":otra-clave"), d)));
        assertNull(ServidorApis.registrationId(mail));
        proxy.addUsuario(basic(mail + ":" + Parametro.CODIGO_APLICACION), d);
        assertEquals(reg, ServidorApis.registrationId(mail));

        GrupoEvento g = new GrupoEvento();
        g.setId(Parametro.CONF_MODIFICACIONES_ACLARACIONES_ID);
        assertEquals(200, proxy.suscribirEventos(basic(mail + ":" + reg), Arrays.asList(g)).getStatus());
        assertEquals(Arrays.asList(2), ServidorApis.gruposSuscritos(mail));
    }
}
