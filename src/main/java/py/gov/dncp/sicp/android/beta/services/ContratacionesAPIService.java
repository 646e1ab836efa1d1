/*
 * Declares the data API endpoints as a Retrofit interface. Every method here is asynchronous and
 * delivers its result to the Callback. Procurement endpoints return JSONResponseContrataciones or
 * JSONResponseContratacionesConv, and the presenters read the first graph entry of either. The
 * catalog endpoints return plain lists, which SplashPresenterImpl stores in Realm.
 */
package py.gov.dncp.sicp.android.beta.services;

import java.util.List;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContratacionesConv;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * API de datos de contrataciones. Salvo el token, cada llamada lleva "Bearer " + token de acceso.
 */
public interface ContratacionesAPIService {

    /**
     * Pide un token de acceso con "Basic " + la clave de la aplicacion; la respuesta trae
     * "access_token".
     */
    @POST("/oauth/token")
    void getAccessToken(@Header("Authorization") String authorization, Callback<Map<String, String>> callback);

    /**
     * Licitaciones filtradas por la consulta (offset, limit, convocantes, categorias, etapas,
     * tipos_procedimiento, tipo_fecha, fecha_desde, fecha_hasta, items).
     */
    @GET("/licitaciones")
    void getLicitaciones(@Header("Authorization") String authorization, @QueryMap Map<String, String> query, Callback<JSONResponseContrataciones> callback);

    /**
     * Looked up by the procurement code; the presenter reads the procurement from the first graph
     * entry.
     */
    @GET("/licitaciones/{id}")
    void getLicitacion(@Header("Authorization") String authorization, @Path("id") String id, Callback<JSONResponseContrataciones> callback);

    @GET("/convocatorias/{id}/lotes")
    void getLotes(@Header("Authorization") String authorization, @Path("id") String idConvocatoria, Callback<JSONResponseContratacionesConv> callback);

    @GET("/convocatorias/{id}/items")
    void getItems(@Header("Authorization") String authorization, @Path("id") String idConvocatoria, Callback<JSONResponseContratacionesConv> callback);

    /**
     * Both path segments are required; ListaItemsPresenterImpl calls getItems instead when there
     * is no lot id.
     */
    @GET("/convocatorias/{id}/lotes/{lote}/items")
    void getItemsLote(@Header("Authorization") String authorization, @Path("id") String idConvocatoria, @Path("lote") String idLote, Callback<JSONResponseContratacionesConv> callback);

    /**
     * Keyed by slug rather than by id. An empty list in the first graph entry is shown as the 404
     * panel.
     */
    @GET("/adjudicaciones/{slug}")
    void getAdjudicaciones(@Header("Authorization") String authorization, @Path("slug") String slug, Callback<JSONResponseContratacionesConv> callback);

    /**
     * Catalog endpoints take no query and return the whole list, which is saved in Realm with
     * copyToRealmOrUpdate.
     */
    @GET("/categorias")
    void getCategorias(@Header("Authorization") String authorization, Callback<List<Categoria>> callback);

    @GET("/etapas")
    void getEtapas(@Header("Authorization") String authorization, Callback<List<Etapa>> callback);

    @GET("/tipos-fecha")
    void getTiposFecha(@Header("Authorization") String authorization, Callback<List<TipoFecha>> callback);

    @GET("/tipos-procedimiento")
    void getTiposProcedimiento(@Header("Authorization") String authorization, Callback<List<TipoProcedimiento>> callback);

    /**
     * Reloaded by SplashPresenterImpl when its table is empty or the ACT_CONVOCANTES flag is set.
     */
    @GET("/entidades")
    void getEntidades(@Header("Authorization") String authorization, Callback<List<Entidad>> callback);

    @GET("/items-nivel4")
    void getItemsNivel4(@Header("Authorization") String authorization, Callback<List<ItemNivel4>> callback);
}
