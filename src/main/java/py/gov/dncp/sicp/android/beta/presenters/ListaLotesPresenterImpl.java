/*
 * Loads the lots of one call for tenders into a ListaLotesView. It first clears the view to a
 * progress state. It then asks NetworkAccess for an access token and, once the token arrives,
 * requests the lots with it as a Bearer header. On success the view is filled and shown. A token
 * error or a failed request both end in fallar.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Log;

import py.gov.dncp.sicp.android.beta.model.JSONResponseContratacionesConv;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.view.ListaLotesView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pide los lotes de una convocatoria a la API de datos; cualquier falla muestra el panel 404, el
 * unico error de la vista.
 */
public class ListaLotesPresenterImpl implements ListaLotesPresenter {

    private ListaLotesView mView;

    public ListaLotesPresenterImpl(ListaLotesView mView) {
        this.mView = mView;
    }

    @Override
    public void obtenerLotes(final String idLicitacion) {
        // Hiding both panels before showing progress means a repeated call starts from the same
        // state, whatever an earlier call left visible.
        mView.hideContent();
        mView.hideError404();
        mView.showProgressBar();
        final NetworkAccess na = NetworkAccess.getInstance(mView.getContext());
        na.getAccessToken(new CallbackProximo() {
            @Override
            public void onError() {
                fallar();
            }

            @Override
            public void proximaEjecucion(String token) {
                // The lot request is nested in proximaEjecucion because it can only be sent once
                // the token exists.
                na.getService().getLotes("Bearer " + token, idLicitacion, new Callback<JSONResponseContratacionesConv>() {
                    @Override
                    public void success(JSONResponseContratacionesConv respuesta, Response response) {
                        // Takes the list from the first @graph entry only, before the progress bar
                        // is removed and the content shown.
                        mView.llenarLotes(respuesta.getGraph().get(0).getList());
                        mView.hideProgressBar();
                        mView.showContent();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("ListaLotesPresenter", "llamada a la api: FAIL " + error.getMessage());
                        fallar();
                    }
                });
            }
        });
    }

    /**
     * Shared ending for both failure paths; the content stays hidden, as obtenerLotes left it.
     */
    private void fallar() {
        mView.hideProgressBar();
        mView.showError404();
    }
}
