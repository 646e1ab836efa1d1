/*
 * Loads the items of a call for bids into the items list, either all of them or only those of one
 * lot. obtenerItems resets the view, gets an access token and builds one callback that both
 * endpoints share, so success and failure handling are the same whichever endpoint is chosen.
 * Every failure, whether from the token or from HTTP, ends in fallar and the 404 panel.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Log;

import py.gov.dncp.sicp.android.beta.model.JSONResponseContratacionesConv;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.view.ListaItemsView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pide los items de una convocatoria, o los de uno de sus lotes, a la API de datos; cualquier
 * falla muestra el panel 404, el unico error de la vista.
 */
public class ListaItemsPresenterImpl implements ListaItemsPresenter {

    private ListaItemsView mView;

    public ListaItemsPresenterImpl(ListaItemsView mView) {
        this.mView = mView;
    }

    /**
     * @param idConvocatoria id de la convocatoria.
     * @param idLote id del lote, o null para los items de toda la convocatoria.
     */
    @Override
    public void obtenerItems(final String idConvocatoria, final String idLote) {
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
                // Built once, before the branch, so both endpoints fill the list from the first
                // graph entry and share the same failure path.
                Callback<JSONResponseContratacionesConv> callback = new Callback<JSONResponseContratacionesConv>() {
                    @Override
                    public void success(JSONResponseContratacionesConv respuesta, Response response) {
                        mView.llenarListaItems(respuesta.getGraph().get(0).getList());
                        mView.hideProgressBar();
                        mView.showContent();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("ListaItemsPresenter", "llamada a la api: FAIL " + error.getMessage());
                        fallar();
                    }
                };
                // Only null selects the whole-call endpoint. Any other value, even an empty
                // string, is sent as the lot path segment.
                if (idLote == null) {
                    na.getService().getItems("Bearer " + token, idConvocatoria, callback);
                } else {
                    na.getService().getItemsLote("Bearer " + token, idConvocatoria, idLote, callback);
                }
            }
        });
    }

    /**
     * Stops the spinner and shows the 404 panel. The content stays hidden, as obtenerItems left
     * it.
     */
    private void fallar() {
        mView.hideProgressBar();
        mView.showError404();
    }
}
