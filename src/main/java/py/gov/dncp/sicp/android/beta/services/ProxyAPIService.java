/*
 * Declares the app's proxy API for devices, subscriptions, trainings and suppliers. Methods that
 * return Response are synchronous in Retrofit: they block and throw RetrofitError on failure, so
 * callers such as LicitacionPresenterImpl run them off the main thread. Methods that take a
 * Callback run asynchronously.
 */
package py.gov.dncp.sicp.android.beta.services;

import java.util.List;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.model.Dispositivo;
import py.gov.dncp.sicp.android.beta.model.GrupoEvento;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCapacitaciones;
import py.gov.dncp.sicp.android.beta.model.JSONResponseCategoriasProveedor;
import py.gov.dncp.sicp.android.beta.model.JSONResponseProductosProveedor;
import py.gov.dncp.sicp.android.beta.model.Proveedor;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * API proxy de la aplicacion. Cada llamada lleva "Basic " + base64(mail:registrationId), salvo
 * addUsuario, que usa el codigo de la aplicacion en lugar del registration id.
 */
public interface ProxyAPIService {

    /**
     * Synchronous; the Dispositivo is sent as the request body.
     */
    @POST("/dispositivos")
    Response addUsuario(@Header("Authorization") String authorization, @Body Dispositivo dispositivo);

    @POST("/suscripciones/eventos")
    Response suscribirEventos(@Header("Authorization") String authorization, @Body List<GrupoEvento> grupoEventos);

    /**
     * Form-encoded: the id travels in the POST body as a field named id, not in the path.
     */
    @FormUrlEncoded
    @POST("/suscripciones/licitaciones")
    Response suscribirLicitacion(@Header("Authorization") String authorization, @Field("id") String idPlanificacion);

    /**
     * Removal takes the id in the path. It must be the same value that suscribirLicitacion sent as
     * its field.
     */
    @DELETE("/suscripciones/licitaciones/{id}")
    Response eliminarSuscripcionLicitacion(@Header("Authorization") String authorization, @Path("id") String idPlanificacion);

    /**
     * Offset and limit are separate string query parameters here, not a map.
     */
    @GET("/capacitaciones")
    void getCapacitaciones(@Header("Authorization") String authorization, @Query("offset") String offset, @Query("limit") String limit, Callback<JSONResponseCapacitaciones> callback);

    /**
     * Looked up by ruc, while the two supplier calls below take a slug.
     */
    @GET("/proveedores/{ruc}")
    void getProveedor(@Header("Authorization") String authorization, @Path("ruc") String ruc, Callback<Proveedor> callback);

    /**
     * The query map adds its entries as query parameters on top of the slug path.
     */
    @GET("/proveedores/{slug}/categorias")
    void getCategoriasPorProveedor(@Header("Authorization") String authorization, @QueryMap Map<String, String> query, @Path("slug") String slug, Callback<JSONResponseCategoriasProveedor> callback);

    @GET("/proveedores/{slug}/productos")
    void getProductosPorProveedor(@Header("Authorization") String authorization, @QueryMap Map<String, String> query, @Path("slug") String slug, Callback<JSONResponseProductosProveedor> callback);
}
