/*
 * Runs a procurement search with the filters the user chose and shows the first page of matches.
 * obtenerResultados resets the view and gets an access token. llamadaResultados then turns every
 * non-empty string in the Bundle into a query parameter, alongside offset 0 and the configured
 * limit. An empty result or an HTTP 404 shows the 404 panel; a token error or any other failure
 * shows the network error.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ContratacionesAPIService;
import py.gov.dncp.sicp.android.beta.view.ResultadosView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Busca en la API de datos las licitaciones que coinciden con los filtros de la busqueda y las
 * muestra; trae la primera pagina de resultados.
 */
public class ResultadosPresenterImpl implements ResultadosPresenter {

    private ResultadosView mView;
    /**
     * na and service are set in obtenerResultados and used by llamadaResultados, so a search must
     * always start through obtenerResultados.
     */
    private NetworkAccess na;
    private ContratacionesAPIService service;

    public ResultadosPresenterImpl(ResultadosView view) {
        this.mView = view;
    }

    /**
     * Cada valor de data va como parametro de la consulta bajo su misma clave (categorias,
     * etapas, convocantes, ...); los vacios no filtran.
     */
    @Override
    public void obtenerResultados(final Bundle data, int tipoAdjudicacion) {
        // tipoAdjudicacion is only logged; it adds nothing to the query.
        Log.i("ResultadosPresenter", "obtener resultados, tipo de adjudicacion: " + tipoAdjudicacion);

        na = NetworkAccess.getInstance(mView.getContext());
        service = na.getService();

        mView.hideContent();
        mView.hideError404();
        mView.showProgressBar();

        na.getAccessToken(new CallbackProximo() {
            @Override
            public void proximaEjecucion(String accessToken) {
                llamadaResultados(accessToken, data);
            }

            @Override
            public void onError() {
                mView.hideProgressBar();
                mView.showNetworkError();
            }
        });
    }

    private void llamadaResultados(String accessToken, Bundle data) {
        Map<String, String> query = new HashMap<>();
        // Always the first page: offset 0 with the limit from Parametro.
        query.put("offset", String.valueOf(0));
        query.put("limit", Parametro.LIMIT_PARAM_FETCH_LICITACIONES);

        // Keys are copied as they stand, so a Bundle key categorias becomes the query parameter
        // categorias. A filter key named offset or limit would replace the paging value set above.
        for (String parametro : data.keySet()) {
            // Bundle.getString returns null for a key whose value is not a String, so such entries
            // are skipped together with the empty ones.
            String valor = data.getString(parametro);
            if (valor != null && !valor.isEmpty()) {
                query.put(parametro, valor);
                Log.i("ResultadosPresenter", "Agregado a query: " + parametro + "= " + valor);
            }
        }

        service.getLicitaciones("Bearer " + accessToken, query, new Callback<JSONResponseContrataciones>() {
            @Override
            public void success(JSONResponseContrataciones jsonResponseContrataciones, Response response) {
                List<Graph> resultado = jsonResponseContrataciones.getGraph();
                mView.hideProgressBar();
                // An empty list is reported exactly like a 404: there is nothing to show.
                if (resultado.isEmpty()) {
                    mView.showError404();
                } else {
                    mView.llenarResultados(resultado);
                    mView.showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("ResultadosPresenter", "Error: " + error.getMessage());
                mView.hideProgressBar();
                // La API responde 404 cuando un filtro no existe, p. ej. un convocante
                // desconocido: tampoco hay licitaciones que mostrar.
                if (error.getKind().equals(RetrofitError.Kind.HTTP) && error.getResponse().getStatus() == 404) {
                    mView.showError404();
                } else {
                    // Reached on network errors, conversion errors and HTTP statuses other than
                    // 404.
                    mView.showNetworkError();
                }
            }
        });
    }
}
