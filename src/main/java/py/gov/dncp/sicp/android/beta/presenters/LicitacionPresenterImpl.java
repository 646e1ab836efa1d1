/*
 * Drives the detail screen of one procurement and its subscription. cargarLicitacion fetches the
 * procurement with a Bearer token and keeps the first graph entry in the licitacion field.
 * almacenarSuscripcion, getLicitacion and the redraw after any subscription change all read that
 * field, so a load or setLicitacion must come first. Subscription changes go to the proxy API with
 * Basic credentials on an AsyncTask. Only after the server accepts them is the Realm copy written
 * or removed through LicitacionDAO and the view redrawn.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.LicitacionDAO;
import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.model.JSONResponseContrataciones;
import py.gov.dncp.sicp.android.beta.network.CallbackProximo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.LicitacionView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Carga una licitacion de la API de datos y guarda o borra su suscripcion en la API proxy y en
 * Realm.
 */
public class LicitacionPresenterImpl implements LicitacionPresenter {

    private LicitacionView mView;
    /**
     * Last loaded procurement. It is null until cargarLicitacion succeeds or setLicitacion is
     * called, and it is reused when a subscription change redraws the view.
     */
    private Graph licitacion;
    private NetworkAccess na;

    public LicitacionPresenterImpl(LicitacionView view) {
        this.mView = view;
        // Fetched once here and shared by the token, data and proxy calls of this presenter.
        this.na = NetworkAccess.getInstance(view.getContext());
    }

    /**
     * La API de datos busca la licitacion por su codigo; el slug no hace falta para pedirla.
     */
    @Override
    public void cargarLicitacion(final String codigo, String slug) {
        // This view has three separate error panels, so all of them are hidden before the spinner
        // appears.
        mView.hideContent();
        mView.hideError();
        mView.hideError404();
        mView.showProgressBar();
        na.getAccessToken(new CallbackProximo() {
            @Override
            public void onError() {
                mView.hideProgressBar();
                mView.showError();
            }

            @Override
            public void proximaEjecucion(String token) {
                na.getService().getLicitacion("Bearer " + token, codigo, new Callback<JSONResponseContrataciones>() {
                    @Override
                    public void success(JSONResponseContrataciones respuesta, Response response) {
                        // Only the first graph entry is kept. The layout is chosen from its slug,
                        // not from the slug passed in.
                        licitacion = respuesta.getGraph().get(0);
                        mView.loadConvocatoria(licitacion);
                        mView.asignarLayout(licitacion.getSlug());
                        mView.hideProgressBar();
                        mView.showContent();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("LicitacionPresenter", "llamada a la api: FAIL " + error.getMessage());
                        mView.hideProgressBar();
                        // An HTTP 404 means the procurement does not exist and gets its own panel.
                        // Network errors, conversion errors and any other status show the generic
                        // error.
                        if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse().getStatus() == 404) {
                            mView.showError404();
                        } else {
                            mView.showError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void almacenarSuscripcion(Context mContext) {
        // Sends the id of the loaded procurement, so a successful load or setLicitacion must come
        // before it.
        cambiarSuscripcion(true, licitacion.getId(), mContext);
    }

    /**
     * @param idLicitacion id de la licitacion suscrita.
     */
    @Override
    public void eliminarSuscripcion(String idLicitacion, Context mContext) {
        cambiarSuscripcion(false, idLicitacion, mContext);
    }

    /**
     * Llama a la API proxy fuera del hilo principal; si responde bien, guarda o borra la
     * suscripcion en Realm y vuelve a cargar la licitacion en la vista.
     */
    private void cambiarSuscripcion(final boolean suscribir, final String id, final Context context) {
        // The credential string is mail:registrationId. It is Base64-encoded with NO_WRAP so the
        // header value stays on one line, and it goes into the Basic header that ProxyAPIService
        // expects.
        String auth = AuthorizationAccess.getMail(context) + ":" + AuthorizationAccess.getRegistrationId(context);
        final String authString = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        // The proxy methods return Response synchronously and would block the caller.
        // doInBackground runs them off the main thread, and onPostExecute handles the outcome back
        // on the main thread, where Toasts and view calls are allowed.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    if (suscribir) {
                        na.getProxyService().suscribirLicitacion(authString, id);
                    } else {
                        na.getProxyService().eliminarSuscripcionLicitacion(authString, id);
                    }
                    return true;
                } catch (RetrofitError err) {
                    Log.i("LicitacionPresenter", "Error: " + err.getMessage());
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {
                    Toast.makeText(context, R.string.suscripcion_no_guardada, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (suscribir) {
                    // Persists the current licitacion field rather than an object looked up by id,
                    // so the field must still hold the procurement that was subscribed.
                    LicitacionDAO.persistir(context, licitacion);
                } else {
                    LicitacionDAO.eliminar(context, id);
                }
                Toast.makeText(context, suscribir ? R.string.suscripcion_guardada : R.string.suscripcion_eliminada, Toast.LENGTH_SHORT).show();
                // Reloads the view from the same object after Realm has changed.
                mView.loadConvocatoria(licitacion);
            }
        }.execute();
    }

    @Override
    public Graph getLicitacion() {
        return licitacion;
    }

    @Override
    public void setLicitacion(Graph l) {
        this.licitacion = l;
    }
}
