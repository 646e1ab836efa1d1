/*
 * Feeds the latest-procurements list one page at a time. cargarUltimasLicitaciones gets an access
 * token, and llamadaLicitaciones then requests one page using an offset and the limit from
 * Parametro. Each page's results go to llenarLicitaciones, so the view decides how to combine
 * pages. Page 1 alone drives the spinner, the content and the error panel; later pages load
 * without touching them.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.view.ListaLicitacionesView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pide las ultimas licitaciones por paginas; solo la pagina 1 cambia el progreso, el contenido y
 * el error.
 */
public class ListaLicitacionPresenterImpl implements ListaLicitacionPresenter {

    private ListaLicitacionesView mView;
    /**
     * Assigned on each cargarUltimasLicitaciones call and read later by llamadaLicitaciones, so
     * that method must not run before a load has started.
     */
    private NetworkAccess na;

    public ListaLicitacionPresenterImpl(ListaLicitacionesView mView) {
        this.mView = mView;
    }

    @Override
    public void cargarUltimasLicitaciones(final int pagina) {
        na = NetworkAccess.getInstance(mView.getContext());
        // Only the first page resets the screen. Later pages leave the loaded list visible while
        // they fetch.
        if (pagina == 1) {
            mView.hideContent();
            mView.hideError();
            mView.showProgressBar();
        }
        // La API de datos pide primero un token de acceso.
        na.getAccessToken(new CallbackProximo() {
            @Override
            public void onError() {
                Log.i("ListaLicitacionPres", "no se obtuvo el token de acceso");
                fallar(pagina);
            }

            @Override
            public void proximaEjecucion(String token) {
                llamadaLicitaciones("Bearer " + token, pagina);
            }
        });
    }

    private void llamadaLicitaciones(String auth, final int pagina) {
        // Offset and limit go into the map as strings, and Retrofit sends each entry as a query
        // parameter.
        Map<String, String> query = new HashMap<>();
        // Paginas desde 1: con limit 10, la pagina 3 pide offset 20.
        Integer offset = (pagina - 1) * Integer.parseInt(Parametro.LIMIT_PARAM_FETCH_LICITACIONES);
        query.put("offset", offset.toString());
        query.put("limit", Parametro.LIMIT_PARAM_FETCH_LICITACIONES);

        na.getService().getLicitaciones(auth, query, new Callback<JSONResponseContrataciones>() {
            @Override
            public void success(JSONResponseContrataciones respuesta, Response response) {
                Log.i("ListaLicitacionPres", "pagina " + pagina + ": " + respuesta.getGraph().size());
                // Empty pages are passed on as well; the view receives whatever list the API
                // returned.
                mView.llenarLicitaciones(respuesta.getGraph());
                if (pagina == 1) {
                    mView.hideProgressBar();
                    mView.showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i("ListaLicitacionPres", "llamada a la api: FAIL " + error.getMessage());
                fallar(pagina);
            }
        });
    }

    /**
     * Una pagina siguiente que falla deja el listado como estaba.
     */
    private void fallar(int pagina) {
        if (pagina == 1) {
            mView.hideProgressBar();
            mView.showError();
        }
    }
}
