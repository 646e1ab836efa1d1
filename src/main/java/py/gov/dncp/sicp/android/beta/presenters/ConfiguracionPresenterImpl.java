/*
 * Checks the code the user entered under codigo_ruc in the default preferences against remote
 * services, either as a convocante or as a proveedor, and records the result under the PROPERTY_
 * keys in a private preferences file. For a proveedor it looks up the supplier by RUC. It then
 * fetches the supplier's categories, mapped to local Realm ids, and all of its products, and
 * stores both as comma-separated lists. For a convocante it first obtains an access token, then
 * queries licitaciones filtered by the code. A failed check sets tipo_persona to Ciudadano; the
 * class also copies notification flags and subscribes to event groups with a blocking request.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.CategoriaProveedor;
import py.gov.dncp.sicp.android.beta.model.GrupoEvento;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCategoriasProveedor;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.model.JSONResponseProductosProveedor;
import py.gov.dncp.sicp.android.beta.model.Pagination;
import py.gov.dncp.sicp.android.beta.model.ProductoProveedor;
import py.gov.dncp.sicp.android.beta.model.Proveedor;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ContratacionesAPIService;
import py.gov.dncp.sicp.android.beta.services.ProxyAPIService;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.ConfiguracionActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfiguracionPresenterImpl implements ConfiguracionPresenter {

    /**
     * These keys live in the private file returned by getGCMPreferences, not in the default
     * preferences. setearCiudadano and llamadaResultados clear slug, UOC and RUC by writing an
     * empty string to each.
     */
    public static final String
            PROPERTY_SLUG_PROVEEDOR = "slug_proveedor",
            PROPERTY_CATEGORIAS_PROVEEDOR = "categorias_proveedor",
            PROPERTY_PRODUCTOS_PROVEEDOR = "productos_proveedor",
            PROPERTY_CODIGO_UOC = "codigo_convocante",
            PROPERTY_RUC_PROVEEDOR = "ruc_proveedor";

    /**
     * The network helpers are reassigned on each call that needs them. service must be set before
     * llamadaResultados runs, because that method calls service.getLicitaciones.
     */
    private NetworkAccess na;

    private ContratacionesAPIService service;
    private ProxyAPIService proxyAPIService;

    /**
     * The context serves both preference files, the Realm instance, string resources and toasts,
     * so it must stay usable until the asynchronous callbacks finish.
     */
    private Context context;

    public ConfiguracionPresenterImpl(Context c) {
        this.context = c;
    }

    @Override
    public void setearConvocante() {
        // service is assigned before the token request because llamadaResultados, which runs from
        // the token callback, reads it.
        na = NetworkAccess.getInstance(null);
        service = na.getService();
        na.getAccessToken(new CallbackProximo() {
            @Override
            public void proximaEjecucion(String accessToken) {
                llamadaResultados(accessToken);
            }

            @Override
            public void onError() {

            }
        });
    }
    
    @Override
    public boolean setearProveedor() {
        // Two preference files are involved here. The default one supplies the entered code and
        // receives tipo_persona, while prefs receives the PROPERTY_ keys through one editor that
        // every callback below shares.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences prefs = getGCMPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        final String ruc = sharedPref.getString("codigo_ruc", "");

        // The Basic credentials are the account mail and the registration id joined by a colon,
        // Base64-encoded without line breaks; suscribir builds the same header.
        String credenciales = AuthorizationAccess.getMail() + ":" + AuthorizationAccess.getRegistrationId(context);
        final String authorization = "Basic " + Base64.encodeToString(credenciales.getBytes(), Base64.NO_WRAP);

        na = NetworkAccess.getInstance(context);
        proxyAPIService = na.getProxyService();

        // The lookup is asynchronous, so this method returns true at once, before any response
        // arrives, and the return value does not tell whether the RUC was accepted.
        proxyAPIService.getProveedor(authorization, ruc, new Callback<Proveedor>() {
            @Override
            public void success(Proveedor proveedor, Response response) {
                Log.i("RESPONSE", "RESPONSE: " + response.getStatus());
                // Only an exact 200 goes on; any other status that Retrofit passes to success
                // stores nothing and shows no toast.
                if (response.getStatus() == 200) {
                    final String slug = proveedor.getSlug();

                    // This empty map is sent unchanged with both follow-up requests, so the first
                    // products call uses the service's default paging.
                    Map<String, String> query = new HashMap<>();

                    //Obtener categorías en la cual trabaja el proveedor
                    proxyAPIService.getCategoriasPorProveedor(authorization, query, proveedor.getSlug(), new Callback<JSONResponseCategoriasProveedor>() {
                        @Override
                        public void success(JSONResponseCategoriasProveedor catProvJSON, Response response) {
                            // The category and product requests run side by side and may finish in
                            // either order. Each commits through the same editor, and both write
                            // the slug, so the slug is stored by whichever answers first.
                            List<CategoriaProveedor> resultCatProv = catProvJSON.getList();

                            editor.putString(PROPERTY_SLUG_PROVEEDOR, slug);

                            String codigosCategoria = "";

                            // Server category codes are turned into local Categoria ids, so the
                            // stored list only holds categories already present in Realm.
                            Realm realm = Realm.getInstance(context);
                            RealmResults<Categoria> results = realm.allObjectsSorted(Categoria.class, "codigo", true);

                            RealmQuery<Categoria> e = results.where();
                            // Each codigo must be numeric, or parseInt throws. A codigo missing
                            // locally is left out, and no categories store "".
                            if (!resultCatProv.isEmpty()) {
                                e.equalTo("codigo", Integer.parseInt(resultCatProv.get(0).getCategoriaCodigo()));
                                Categoria categoria = e.findFirst();

                                if (categoria != null) {
                                    codigosCategoria = codigosCategoria.concat(Integer.toString(categoria.getId()));
                                }
                            }

                            // Starts at 1 because the first id was written without a leading
                            // comma; a comma goes only after an id already written.
                            for (int i = 1; i < resultCatProv.size(); i++) {
                                RealmResults<Categoria> resultsFor = realm.allObjectsSorted(Categoria.class, "codigo", true);

                                RealmQuery<Categoria> eFor = resultsFor.where();
                                eFor.equalTo("codigo", Integer.parseInt(resultCatProv.get(i).getCategoriaCodigo()));
                                Categoria categoriaFor = eFor.findFirst();
                                if (categoriaFor == null) {
                                    continue;
                                }

                                // For example, take server codes 10, 20 and 30, where Realm has
                                // codigo 10 with id 3, no codigo 20, and codigo 30 with id 7. The
                                // first block writes "3", index 1 is skipped, and index 2 appends
                                // ",7", giving "3,7".
                                if (!codigosCategoria.isEmpty()) {
                                    codigosCategoria = codigosCategoria.concat(",");
                                }
                                codigosCategoria = codigosCategoria.concat(Integer.toString(categoriaFor.getId()));
                            }
                            // Storing a proveedor also clears the convocante code and records the
                            // RUC that was used for the lookup.
                            editor.putString(PROPERTY_CATEGORIAS_PROVEEDOR, codigosCategoria);
                            editor.putString(PROPERTY_CODIGO_UOC, "");
                            editor.putString(PROPERTY_RUC_PROVEEDOR, ruc);
                            editor.commit();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("ConfPresenterImpl", "Error: " + error.getMessage());
                        }
                    });

                    //Obtener productos
                    proxyAPIService.getProductosPorProveedor(authorization, query, proveedor.getSlug(), new Callback<JSONResponseProductosProveedor>() {
                        @Override
                        public void success(JSONResponseProductosProveedor prodProvJSON, Response response) {
                            // The first products request only learns the total. A second request
                            // with limit equal to that total then fetches every product in a
                            // single page.
                            Pagination paginacion = prodProvJSON.getPaginacion();
                            int totalItems;

                            // When pagination reports 57 items, the query becomes offset=0,
                            // limit=57. Without pagination data the size of the returned page is
                            // used instead, so a page of 20 items gives limit=20.
                            if (paginacion != null) {
                                totalItems = paginacion.getTotalItems();
                            } else {
                                totalItems = prodProvJSON.getList().size();
                            }

                            Map<String, String> query = new HashMap<>();
                            query.put("offset", Integer.toString(0));
                            query.put("limit", Integer.toString(totalItems));

                            // This call uses the slug captured from the proveedor response, the
                            // same value the first products call passed.
                            proxyAPIService.getProductosPorProveedor(authorization, query, slug, new Callback<JSONResponseProductosProveedor>() {
                                @Override
                                public void success(JSONResponseProductosProveedor prodProvTodosJSON, Response response) {
                                    List<ProductoProveedor> resultProdProv = prodProvTodosJSON.getList();

                                    editor.putString(PROPERTY_SLUG_PROVEEDOR, slug);

                                    String codigosProductos = "";

                                    // Keeps only the text before the first '-', so "42-1" is
                                    // stored as "42". No products store "".
                                    if (!resultProdProv.isEmpty()) {
                                        codigosProductos = codigosProductos.concat(resultProdProv.get(0).getCodigo().split("-")[0]);
                                    }

                                    // A comma goes before each product after the first; for
                                    // example, codes "42-1", "17-3" and "8" give "42,17,8".
                                    for (int i = 1; i < resultProdProv.size(); i++) {
                                        codigosProductos = codigosProductos.concat(",");
                                        codigosProductos = codigosProductos.concat(resultProdProv.get(i).getCodigo().split("-")[0]);
                                    }
                                    editor.putString(PROPERTY_PRODUCTOS_PROVEEDOR, codigosProductos);
                                    editor.commit();
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    Log.e("ConfPresenterImpl", "Error: " + error.getMessage());
                                }
                            });
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("ConfPresenterImpl", "Error: " + error.getMessage());
                        }
                    });

                    // The confirmation toast appears as soon as the lookup returns 200, while the
                    // category and product requests may still be pending.
                    CharSequence text = context.getString(R.string.proveedor_guardado) + ruc;
                    Log.i("ConfPresenterImpl", text.toString());
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("ConfPresenterImpl", "Error: " + error.getMessage());
                // Only network failures and HTTP 404 show a toast; any other failure is only
                // logged.
                if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                    CharSequence text = context.getString(R.string.error_validar_codigo);
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.show();
                }

                // For HTTP-kind errors Retrofit attaches the response, so its status can be read
                // here.
                if(error.getKind().equals(RetrofitError.Kind.HTTP) && error.getResponse().getStatus() == 404) {
                    CharSequence text = context.getString(R.string.proveedor_invalido) + ruc + ".";
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.show();
                }
                Log.i("ConfPresenterImpl", "Proveedor inválido. RUC: " + sharedPref.getString("codigo_ruc", ""));
                // Every failure, whatever its kind, sets the user to Ciudadano in the default
                // preferences. The PROPERTY_ keys in the private file keep whatever values they
                // already had.
                sharedPref.edit().putString("tipo_persona", "Ciudadano").commit();
                editor.commit();
            }
        });

        return true;
    }

    @Override
    public boolean setearCiudadano() {
        // This clears slug, UOC and RUC but leaves the stored category and product lists as they
        // were; it always returns true.
        final SharedPreferences prefs = getGCMPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PROPERTY_SLUG_PROVEEDOR, "");
        editor.putString(PROPERTY_CODIGO_UOC, "");
        editor.putString(PROPERTY_RUC_PROVEEDOR, "");
        CharSequence text = context.getString(R.string.ciudadano_guardado);
        Log.i("ConfPresenterImpl", text.toString());

        editor.commit();

        //Mostrar toast de confirmacion
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();

        return true;
    }

    @Override
    public void setearConfiguracion() {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences prefs = getGCMPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        // Copies the two notification flags from the default preferences into the private file,
        // writing false for any flag not yet set.
        editor.putBoolean("conf_cambio", sharedPref.getBoolean("conf_cambio", false));
        editor.putBoolean("conf_aclaraciones", sharedPref.getBoolean("conf_aclaraciones", false));

        editor.commit();
    }

    @Override
    public int suscribir() {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // Groups are added in a fixed order. With both flags on, the list is CONF_CAMBIO_ESTADO_ID
        // then CONF_MODIFICACIONES_ACLARACIONES_ID; with neither flag on, an empty list is sent.
        List<GrupoEvento> grupoEventos = new ArrayList<>();

        if (sharedPref.getBoolean("conf_cambio", false)) {
            GrupoEvento g = new GrupoEvento();
            g.setId(Parametro.CONF_CAMBIO_ESTADO_ID);
            grupoEventos.add(g);
        }

        if (sharedPref.getBoolean("conf_aclaraciones", false)) {
            GrupoEvento g = new GrupoEvento();
            g.setId(Parametro.CONF_MODIFICACIONES_ACLARACIONES_ID);
            grupoEventos.add(g);
        }


        String authorization = AuthorizationAccess.getMail() + ":" + AuthorizationAccess.getRegistrationId(context);
        authorization = "Basic " + Base64.encodeToString(authorization.getBytes(), Base64.NO_WRAP);
        na = NetworkAccess.getInstance(context);
        proxyAPIService = na.getProxyService();

        // This Retrofit call is synchronous. It blocks the calling thread, so it must not run on
        // Android's main thread, and a failed request is thrown as a RetrofitError instead of
        // returning a status.
        Response r = proxyAPIService.suscribirEventos(authorization, grupoEventos);

        return r.getStatus();
    }

    /**
     * Checks the entered code as a convocante by querying licitaciones filtered by it. The
     * response body is never read; only success or failure matters.
     */
    private void llamadaResultados(String accessToken) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences prefs = getGCMPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        Map<String, String> query = new HashMap<>();
        query.put("offset", String.valueOf(0));
        query.put("limit", Parametro.LIMIT_PARAM_FETCH_LICITACIONES);

        // The role keys are cleared and committed before the request, so the UOC stays empty if
        // the query fails or never answers.
        editor.putString(PROPERTY_SLUG_PROVEEDOR, "");
        editor.putString(PROPERTY_RUC_PROVEEDOR, "");
        editor.putString(PROPERTY_CODIGO_UOC, "");

        editor.commit();

        // The code stored under codigo_ruc serves as the convocante filter, with offset 0 and the
        // page size taken from Parametro.
        query.put("convocantes", sharedPref.getString("codigo_ruc", ""));

        Log.i("ResultadosPresenter", "Agregado a query: convocantes= " + sharedPref.getString("codigo_ruc", ""));

        final String codigoConv = sharedPref.getString("codigo_ruc", "");
        service.getLicitaciones("Bearer " + accessToken, query, new Callback<JSONResponseContrataciones>() {
            @Override
            public void success(JSONResponseContrataciones jsonResponseContrataciones, Response response) {
                CharSequence text = context.getString(R.string.uoc_guardada) + codigoConv;
                // The code is stored as PROPERTY_CODIGO_UOC only after a successful query.
                editor.putString(PROPERTY_CODIGO_UOC, sharedPref.getString("codigo_ruc", ""));
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                Log.i("ConfPresenterImpl", "UOC Guardada con codigo: " + sharedPref.getString("codigo_ruc", ""));
                editor.commit();
                toast.show();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("ConfPresenterImpl", "Error: " + error.getMessage());
                if(error.getKind().equals(RetrofitError.Kind.NETWORK)) {
                    CharSequence text = context.getString(R.string.error_validar_codigo);
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.show();
                }

                // As in setearProveedor, only network failures and HTTP 404 produce a toast, and
                // every failure resets tipo_persona to Ciudadano.
                if(error.getKind().equals(RetrofitError.Kind.HTTP) && error.getResponse().getStatus() == 404) {
                    CharSequence text = context.getString(R.string.uoc_invalida) +  codigoConv + "." ;
                    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.show();
                }
                Log.i("ConfPresenterImpl", "UOC no existe. Código: " + sharedPref.getString("codigo_ruc", ""));
                sharedPref.edit().putString("tipo_persona", "Ciudadano").commit();
                editor.commit();
            }
        });
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // This is a private file named after ConfiguracionActivity's simple class name, separate
        // from the default preferences this class also reads.
        return context.getSharedPreferences(ConfiguracionActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }
}
