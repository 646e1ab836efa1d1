/*
 * Builds and holds, once per process, the Retrofit clients for the data API and the proxy API,
 * both sharing one Gson converter. Callers get the singleton through getInstance and then ask it
 * for the service they need. getAccessToken wraps the data API's token call and hands the outcome
 * to a CallbackProximo, either the token or an error.
 */
package py.gov.dncp.sicp.android.beta.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ContratacionesAPIService;
import py.gov.dncp.sicp.android.beta.services.ProxyAPIService;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * Acceso unico a las dos APIs. Gson solo lee y escribe los campos marcados con @Expose.
 */
public class NetworkAccess {

    /**
     * Created on the first getInstance call and then kept.
     */
    private static NetworkAccess instance;

    private ContratacionesAPIService service;
    private ProxyAPIService proxyService;

    private NetworkAccess() {
        // Fields without @Expose, such as Categoria.icono, are skipped both when parsing and when
        // writing.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        GsonConverter converter = new GsonConverter(gson);
        // The endpoints come from Parametro. Each RestAdapter turns its interface into a working
        // service object.
        service = new RestAdapter.Builder().setEndpoint(Parametro.URL_API_CONTRATACIONES)
                .setConverter(converter).build().create(ContratacionesAPIService.class);
        proxyService = new RestAdapter.Builder().setEndpoint(Parametro.URL_API_PROXY)
                .setConverter(converter).build().create(ProxyAPIService.class);
    }

    /**
     * El contexto no se usa, por eso tambien sirve con null.
     */
    public static synchronized NetworkAccess getInstance(Context context) {
        // Because the method is synchronized, the check and the creation happen as one step, and
        // concurrent first calls share a single instance.
        if (instance == null) {
            instance = new NetworkAccess();
        }
        return instance;
    }

    public ContratacionesAPIService getService() {
        return service;
    }

    public ProxyAPIService getProxyService() {
        return proxyService;
    }

    /**
     * Pide un token de acceso a la API de datos y se lo pasa, sin el prefijo Bearer, a
     * proximaEjecucion; si falla, llama a onError.
     */
    public void getAccessToken(final CallbackProximo callback) {
        // Sends Basic credentials from Parametro.REQUEST_TOKEN. The call is asynchronous and
        // returns at once.
        service.getAccessToken("Basic " + Parametro.REQUEST_TOKEN, new Callback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> token, Response response) {
                // If the response has no access_token key, proximaEjecucion receives null.
                callback.proximaEjecucion(token.get("access_token"));
            }

            @Override
            public void failure(RetrofitError error) {
                // No detail from the RetrofitError is passed on.
                callback.onError();
            }
        });
    }
}
