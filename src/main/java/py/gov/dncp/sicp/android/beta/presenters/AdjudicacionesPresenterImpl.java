/*
 * Loads the awarded items of a procurement for the awards screen. obtenerAdjudicaciones resets the
 * view to a spinner, asks NetworkAccess for an access token, then calls getAdjudicaciones with it
 * as a Bearer header. Success fills the list and shows content, while a token error, an HTTP
 * failure or an empty list all go through fallar to the 404 panel.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Log;

import py.gov.dncp.sicp.android.beta.model.JSONResponseContratacionesConv;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.view.AdjudicacionesView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pide los items adjudicados de una licitacion a la API de datos; cualquier falla, o una
 * licitacion sin adjudicaciones, muestra el panel 404, el unico error de la vista.
 */
public class AdjudicacionesPresenterImpl implements AdjudicacionesPresenter {

    private AdjudicacionesView mView;

    public AdjudicacionesPresenterImpl(AdjudicacionesView mView) {
        this.mView = mView;
    }

    @Override
    public void obtenerAdjudicaciones(final String slug) {
        // Hiding both the content and the 404 panel first lets a retry start clean, whatever the
        // last call left showing.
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
                na.getService().getAdjudicaciones("Bearer " + token, slug, new Callback<JSONResponseContratacionesConv>() {
                    @Override
                    public void success(JSONResponseContratacionesConv respuesta, Response response) {
                        // Only the first graph entry is read, and an empty list there is handled
                        // like a failure, so this screen never shows an empty list.
                        if (respuesta.getGraph().get(0).getList().isEmpty()) {
                            fallar();
                            return;
                        }
                        mView.llenarListaAdjudicaciones(respuesta.getGraph().get(0).getList());
                        mView.hideProgressBar();
                        mView.showContent();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("AdjudicacionesPresenter", "llamada a la api: FAIL " + error.getMessage());
                        fallar();
                    }
                });
            }
        });
    }

    /**
     * Shared ending for every failure path: it stops the spinner and leaves the content hidden,
     * since obtenerAdjudicaciones hid it at the start.
     */
    private void fallar() {
        mView.hideProgressBar();
        mView.showError404();
    }
}
